package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Hands out view ids for views built in code. */
public class IdGenerator {

    /** A fresh id that no other generated view uses. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /** Same as {@link #generateViewId()}. */
    public static int generateId() {
        return View.generateViewId();
    }

    /** The background of the SDK's small dialogs: white with rounded corners. */
    public static Drawable createDialogBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, 16));
        return drawable;
    }
}
