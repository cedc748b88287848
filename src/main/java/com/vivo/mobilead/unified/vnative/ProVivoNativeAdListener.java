package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.VivoAdError;

/** The app's listener for a native ad (pro)'s events. */
public interface ProVivoNativeAdListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
