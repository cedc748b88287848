package com.app.consent.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The banner view of the ad host screen (com.app.ads.AdHostActivity). Its users' bodies are
 * native, so it adds nothing.
 */
public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
