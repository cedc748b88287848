package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds the ad cards draw in code: rounded rectangles of a colour given as a colour string
 * (as {@link Color#parseColor} reads it), optionally with a stroke.
 */
public class DrawableUtil {

    /** How an install button is laid out on a card. */
    public enum ButtonStyle {
        PORTRAIT,
        LANDSCAPE
    }

    /** A rectangle filled with {@code color}, its corners rounded by {@code radiusDp}. */
    public static GradientDrawable createRoundDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        return drawable;
    }

    /** The rounded rectangle with a {@code strokeDp}-wide border of {@code strokeColor}. */
    public static GradientDrawable createRoundDrawable(Context context, float radiusDp, String color,
                                                       String strokeColor, float strokeDp) {
        GradientDrawable drawable = createRoundDrawable(context, radiusDp, color);
        drawable.setStroke(DensityUtils.dp2px(context, strokeDp), Color.parseColor(strokeColor));
        return drawable;
    }

    /** A rectangle shading from {@code startColor} on the left to {@code endColor} on the right. */
    public static GradientDrawable createGradientBackground(Context context, float radiusDp, String startColor,
                                                            String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        return drawable;
    }
}
