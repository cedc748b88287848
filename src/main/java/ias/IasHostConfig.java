package ias;

import android.content.SharedPreferences;

import app.config.AppConfig;

/**
 * Where the experimental (IAS) hosts come from: the app's settings hold one base URL per request
 * type under "ias_host_" + type, e.g. "ias_host_v" = "https://exp.example".
 */
public final class IasHostConfig {
    public static final String KEY_PREFIX = "ias_host_";

    private IasHostConfig() {
    }

    /** The base URL for the type, or null when none is set. */
    public static String getHost(String type) {
        SharedPreferences settings = AppConfig.getInstance().getSettings();
        return settings.getString(KEY_PREFIX + type, null);
    }
}
