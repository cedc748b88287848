/*
 * Builds a static map from an interface to a SparseArray of implementations once at class load,
 * putting a NativeService at key 0 under ViewBridge; the ServiceMapProvider method O0O0ooOO is
 * declared native.
 */
package com.service;

import nativebridge.NativeService;

import android.support.util.INkIH9jk;
import android.util.SparseArray;

import java.util.HashMap;

import provider.ServiceMapProvider;

import ads.api.ViewBridge;

public final class ServiceRegistry implements ServiceMapProvider {
    private static final HashMap<Class, SparseArray<Object>> providerMap;
    static {
        INkIH9jk.classes2Init0(359);
        providerMap = new HashMap<>();
        SparseArray<Object> sparseArray = new SparseArray<>();
        sparseArray.put(0, new NativeService());
        providerMap.put(ViewBridge.class, sparseArray);
    }

    @Override
    public native HashMap<Class, SparseArray<Object>> O0O0ooOO();
}
