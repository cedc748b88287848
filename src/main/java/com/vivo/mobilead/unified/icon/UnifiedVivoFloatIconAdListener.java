package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's listener for floating-icon ad events.
 */
public interface UnifiedVivoFloatIconAdListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
