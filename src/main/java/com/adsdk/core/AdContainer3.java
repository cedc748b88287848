/*
 * Implements AdContainer with native methods that add an ad view under a format code and return
 * the host activity and the parent view group.
 */
package com.adsdk.core;

import android.app.Activity;
import android.support.util.INkIH9jk;
import android.view.View;
import android.view.ViewGroup;

public class AdContainer3 implements AdContainer {

    static {
        // Runs once at class initialization, before any instance exists.
        INkIH9jk.classes2Init0(99);
    }

    public AdContainer3(AdSession manager) { }

    @Override
    public native void addADView(View adView, String adFormatCode);

    @Override
    public native Activity getActivity();

    @Override
    public native ViewGroup getParent();
}
