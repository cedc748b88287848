package com.adsdk.ads.nativead.splash;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The native splash ad's view in nativead.NativeAdManager. Its users' bodies are native, so it
 * adds nothing.
 */
public class NativeSplashView extends FrameLayout {
    public NativeSplashView(Context context) {
        super(context);
    }
}
