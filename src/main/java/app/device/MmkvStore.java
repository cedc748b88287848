package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.config2.AdHost;

/**
 * The app's small key-value store, kept in the Application's default SharedPreferences (the
 * Application comes from AdHost). Safe from any thread.
 */
public final class MmkvStore {
    private MmkvStore() {
    }

    private static SharedPreferences prefs() {
        Context context = AdHost.getInstance().getContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }
}
