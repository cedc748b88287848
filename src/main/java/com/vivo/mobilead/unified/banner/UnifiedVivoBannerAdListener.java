package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

/**
 * The app's listener for a banner ad's events.
 */
public interface UnifiedVivoBannerAdListener extends BaseAdListener {
    /** The banner loaded; {@code adView} is the view to add. */
    void onAdReady(View adView);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /** The banner could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
