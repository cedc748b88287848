package com.vivo.mobilead.unified.vnative;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdReadyListener;

/** The app's listener for a native ad (pro)'s events. */
public interface ProVivoNativeAdListener extends AdReadyListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
