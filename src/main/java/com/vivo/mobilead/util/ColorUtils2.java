package com.vivo.mobilead.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

/** Parses the colour strings that ad responses and styles carry ("#RRGGBB", "#AARRGGBB"). */
public class ColorUtils2 {

    /** The colour, or transparent when the text isn't a colour. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            VADLog.w(ColorUtils2.class.getSimpleName(), color);
            return Color.TRANSPARENT;
        }
    }

    /** The colour as a single-colour state list. */
    public static ColorStateList parseColorStateList(String color) {
        return ColorStateList.valueOf(parseColor(color));
    }

    /** The colour with its alpha set to {@code alpha} (0 to 255). */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24);
    }
}
