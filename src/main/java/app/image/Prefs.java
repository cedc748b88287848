/*
 * Wraps one private SharedPreferences file from the app config's context, opened lazily on first
 * use. The typed getters return the caller's default for absent keys, and the putters write
 * through apply, which saves asynchronously.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.StringDecryptor;

import app.config.AppConfig;

public class Prefs {

    /**
     * Null until the first getPrefs call; there is no locking, so concurrent first calls may each
     * look up the file.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            // Requires AppConfig to already hold a context; MODE_PRIVATE limits access to this
            // app.
            prefs = AppConfig.getInstance().getContext().getSharedPreferences(StringDecryptor.decryptString(new byte[]{}, 79), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }

    public static int getInt2(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void putInt2(String key, int value) {
        // Each putter opens a fresh editor and applies a single value, so writes are not batched.
        edit2().putInt(key, value).apply();
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean2(String key, boolean value) {
        edit2().putBoolean(key, value).apply();
    }

    public static long getLong2(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void putLong2(String key, long value) {
        edit2().putLong(key, value).apply();
    }
}
