package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The time of the last failed sign-in prompt.
 */
public class SdkPreferences {
    private static SdkPreferences instance;
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    public void saveTime(long time) {
        prefs.edit().putLong("signTime", time).apply();
    }
}
