package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/** Which parts of the ending card take clicks. */
public class ClickUtils {

    /** Whether the ending card's background (outside its banner and button) takes clicks: for any ad. */
    public static boolean canClickBackground(AdInfo adInfo) {
        return adInfo != null;
    }

    /** Whether the ending card's banner (the app's row) takes clicks: for any ad. */
    public static boolean canClickBanner(AdInfo adInfo) {
        return adInfo != null;
    }
}
