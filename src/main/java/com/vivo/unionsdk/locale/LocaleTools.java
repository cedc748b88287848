package com.vivo.unionsdk.locale;

import android.content.Context;

/**
 * Looks up the app's texts by resource name.
 */
public class LocaleTools {
    private final Context context;

    public LocaleTools(Context context) {
        this.context = context;
    }

    /** The string resource of that name, else the default text. */
    public String getString(String name, String defaultValue) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? defaultValue : context.getString(id);
    }
}
