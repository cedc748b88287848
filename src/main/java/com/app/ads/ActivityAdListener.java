/*
 * Adapts an AdHostActivity to the AdContainer2 interface: the host is fixed at construction, and
 * both interface methods, adding a labelled view and returning an Activity, are native.
 */
package com.app.ads;

import android.app.Activity;
import android.support.util.INkIH9jk;
import android.view.View;

import com.adsdk.core.AdContainer2;

public class ActivityAdListener implements AdContainer2 {
    public final AdHostActivity host;

    static {
        INkIH9jk.classes2Init0(74);
    }

    public ActivityAdListener(AdHostActivity host) {
        this.host = host;
    }

    @Override
    public native void addADView(View view, String label);

    @Override
    public native Activity getActivity();
}
