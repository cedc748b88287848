/*
 * Stand-in for the SDK's repackaged Lottie (an AAR that Maven cannot put on the class path).
 */
package com.vivo.mobilead.lottie;

import android.graphics.Typeface;

/** Supplies the fonts that an animation's text layers name. */
public class FontAssetDelegate {
    public Typeface fetchFont(String fontFamily) {
        return null;
    }
}
