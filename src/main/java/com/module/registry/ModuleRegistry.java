/*
 * Builds a static map from an interface to a SparseArray of implementations once, when the class
 * loads, with a VideoStateImpl at key 0 under VideoState; O0O0ooOO, required by
 * ServiceMapProvider, is declared native.
 */
package com.module.registry;

import android.support.util.INkIH9jk;
import android.util.SparseArray;

import java.util.HashMap;

import provider.ServiceMapProvider;

import video.VideoStateImpl;

import ads.api.VideoState;

public final class ModuleRegistry implements ServiceMapProvider {
    private static final HashMap<Class, SparseArray<Object>> moduleMap;
    static {
        INkIH9jk.classes2Init0(59);
        moduleMap = new HashMap<>();
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new VideoStateImpl());
        moduleMap.put(VideoState.class, array);
    }

    @Override
    public native HashMap<Class, SparseArray<Object>> O0O0ooOO();
}
