/*
 * A Runnable that bundles an AdManager, a container, a provider and a session in final fields, so
 * its native run method can use them on whatever thread executes it.
 */
package com.adsdk.core;

import android.support.util.INkIH9jk;

public class AdLoadTask2 implements Runnable {

    public final AdManager loader;
    public final AdContainer2 request;
    public final AdProvider response;

    public final AdSession2 info;

    static {
        INkIH9jk.classes2Init0(405);
    }

    public AdLoadTask2(AdManager loader, AdContainer2 request, AdProvider response, AdSession2 info) {
        this.loader = loader;
        this.request = request;
        this.response = response;
        this.info = info;
    }

    @Override
    public native void run();
}
