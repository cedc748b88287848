package com.vivo.mobilead.util;

import android.content.Context;

/** The host app's package name and label. */
public class AppInfoHelper {
    private final Context context;

    private AppInfoHelper(Context context) {
        this.context = context;
    }

    public static AppInfoHelper from(Context context) {
        return new AppInfoHelper(context);
    }

    /** The app's package name ("" without a context). */
    public String getIdentifier() {
        return context == null ? "" : context.getPackageName();
    }

    /** The app's label ("" without a context). */
    public String getLabel() {
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
