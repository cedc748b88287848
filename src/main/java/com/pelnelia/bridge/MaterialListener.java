/*
 * An image-load listener for one native ad's material, tied to the NativeAdLoadListener that
 * created it. One native method receives a URI and a string, the other a URI and a Bitmap.
 */
package com.pelnelia.bridge;

import android.graphics.Bitmap;
import android.support.util.INkIH9jk;

import com.YLVmYFAoXLi.XGdG.nativead.NativeAdImpl;

import app.imageload.ImageLoader2;

public class MaterialListener implements ImageLoader2.LoadListener {

    public final NativeAdLoadListener host;
    public final NativeAdImpl material;

    static {
        INkIH9jk.classesInit0(242);
    }

    public MaterialListener(NativeAdLoadListener host, NativeAdImpl material) {
        this.host = host;
        this.material = material;
    }

    @Override
    public native void O0O0ooOO(String uri, String value);

    @Override
    public native void o0O0(String uri, Bitmap image);
}
