package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdReadyListener;

/**
 * The app's listener for floating-icon ad events.
 */
public interface UnifiedVivoFloatIconAdListener extends AdReadyListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
