package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's listener for native-express ad events.
 */
public interface UnifiedVivoNativeExpressAdListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
