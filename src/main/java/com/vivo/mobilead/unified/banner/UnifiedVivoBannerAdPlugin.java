package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.animation.MaterialAdView;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView;

/**
 * The SDK's bundled banner ad, used (through com.galbetec's VivoBannerAdWrapper) when no ad plugin
 * runs: it loads through the SDK's chain (see {@link BaseAdPlugin}) and hands the kept ad on the
 * banner view ({@link BannerAdView}) to the listener. Call on the main thread.
 */
public class UnifiedVivoBannerAdPlugin extends BaseAdPlugin {
    public UnifiedVivoBannerAdPlugin(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity, params, listener);
    }

    /** Asks for a banner for the params' position; the listener hears onAdReady or onAdFailed. */
    public void loadAd() {
        load(1, false);
    }

    /** Binds the kept ad to the banner view and hands the view to the listener. */
    @Override
    protected void onAdReady() {
        BannerAdView view = new MaterialAdView(context, 0);
        view.bindAd(adInfo, params);
        ((UnifiedVivoBannerAdListener) listener).onAdReady(view);
    }
}
