/*
 * Stand-in for the preferences base class of the ad SDK's internal "ic" library, which the project
 * doesn't hold. A subclass calls init() with a file name and then reads and writes that file.
 */
package com.vivo.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

/** One SharedPreferences file with typed reads and writes. */
public class BaseSharePreference {
    private SharedPreferences prefs;

    /** Opens the file {@code name}; {@code multiProcess} opens it for several processes. */
    protected void init(Context context, String name, boolean multiProcess) {
        prefs = context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /** The file, or null before init(). */
    public SharedPreferences getSharedPreferences() {
        return prefs;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
