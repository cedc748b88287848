package com.vivo.mobilead.unified.exitFloat;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's listener for exit-float ad events.
 */
public interface ExitFloatAdListener {
    /** The ad could not be loaded or shown. */
    void onAdFailed(VivoAdError error);
}
