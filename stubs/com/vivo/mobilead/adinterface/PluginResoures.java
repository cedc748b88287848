/*
 * Stand-in for the host app's resource bridge (the ad SDK runs as a plug-in and takes some images
 * from its host, which is not in the project). Here the host's resources are the app's own, so
 * it loads the drawable from the given context.
 */
package com.vivo.mobilead.adinterface;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Host resource bridge stand-in. */
public class PluginResoures {
    private static final PluginResoures INSTANCE = new PluginResoures();

    public static PluginResoures getInstance() {
        return INSTANCE;
    }

    /** The host's drawable {@code id}. */
    public Drawable getDrawable(Context context, int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
