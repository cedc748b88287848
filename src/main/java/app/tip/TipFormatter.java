package app.tip;

import android.content.SharedPreferences;

import ad.data.PopWindowHelper;
import app.config.AppConfig;

/**
 * Reads one named setting for an ad position: the ad's own settings win, then the app's settings
 * for that position ({@code name + "_" + posId}), then the app-wide value ({@code name}), then the
 * fallback.
 */
public final class TipFormatter {
    private TipFormatter() {
    }

    public static String fetchTip(String name, String posId, String fallback, PopWindowHelper adSettings) {
        if (adSettings != null && adSettings.has(name)) {
            return adSettings.getString(name, fallback);
        }
        SharedPreferences settings = AppConfig.getInstance().getSettings();
        String value = settings.getString(name + "_" + posId, null);
        if (value == null) {
            value = settings.getString(name, null);
        }
        return value == null ? fallback : value;
    }

    /** The setting as a number; text that isn't one gives the fallback. */
    public static int format(String name, String posId, int fallback, PopWindowHelper adSettings) {
        String value = fetchTip(name, posId, null, adSettings);
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
