package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's listener for native-express ad events.
 */
public interface UnifiedVivoNativeExpressAdListener extends com.vivo.mobilead.unified.base.callback.BaseAdListener {
    /** The ad's view is ready to be put on the page. */
    void onAdReady(VivoNativeExpressView view);

    void onAdShow(VivoNativeExpressView view);

    void onAdClick(VivoNativeExpressView view);

    /** The user closed (disliked) the ad. */
    void onAdClose(VivoNativeExpressView view);

    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
