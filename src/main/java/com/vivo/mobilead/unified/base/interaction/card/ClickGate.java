package com.vivo.mobilead.unified.base.interaction.card;

import android.view.View;

import com.vivo.mobilead.util.BaseAdView;

/**
 * Lets a download that an H5 page asks for through JavaScript go ahead only as the ad's click mode
 * allows: mode 2 asks for a real touch on the page first; any other mode lets it go.
 */
public class ClickGate {

    public static boolean isClickAllowed(int clickMode, View webView) {
        if (clickMode != 2) {
            return true;
        }
        return webView instanceof BaseAdView && ((BaseAdView) webView).isClick();
    }
}
