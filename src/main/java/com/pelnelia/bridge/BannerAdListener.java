/*
 * Receives vivo banner ad callbacks on behalf of one BannerAgent, session and container. Each
 * callback is native and works from these three values.
 */
package com.pelnelia.bridge;

import android.support.util.INkIH9jk;
import android.view.View;

import com.adsdk.core.AdContainer2;
import com.adsdk.core.AdSession2;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

public class BannerAdListener implements UnifiedVivoBannerAdListener {

    /**
     * Final and set once, so every callback from the ad library sees the same agent, session and
     * container the listener was built with.
     */
    public final BannerAgent host;
    public final AdSession2 info;
    public final AdContainer2 request;

    static {
        INkIH9jk.classesInit0(44);
    }

    public BannerAdListener(BannerAgent host, AdSession2 info, AdContainer2 request) {
        this.host = host;
        this.info = info;
        this.request = request;
    }


    @Override
    public native void onAdReady(View adView);

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdFailed(VivoAdError adError);
}
