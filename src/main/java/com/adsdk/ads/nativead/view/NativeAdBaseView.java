package com.adsdk.ads.nativead.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The base view of a shown native ad, kept by id in nativead.NativeAdManager. Its users' bodies
 * are native, so it adds nothing.
 */
public class NativeAdBaseView extends FrameLayout {
    public NativeAdBaseView(Context context) {
        super(context);
    }
}
