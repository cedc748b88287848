package com.vivo.unionsdk.ids;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device ids stored by the SDK.
 */
public class IdPreferences {
    public static final String KEY_OAID = "oaid";
    public static final String KEY_VAID = "vaid";
    private final SharedPreferences prefs;

    public IdPreferences(Context context) {
        prefs = context.getSharedPreferences("unionsdk_ids", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
