/*
 * Lazily created singleton holding one SharedPreferences handle, opened in private mode from the
 * helper's context when the instance is built and opened again by refresh. getInstance uses
 * double-checked locking on the class.
 */
package com.vivo.mobilead.cache4;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.GalbeTecHelper;

import app.crypto.StringDecryptor;

public class PrefsCache {
    /**
     * Volatile so double-checked locking never hands out a partly built instance.
     */
    private volatile static PrefsCache instance;
    /**
     * Stays null while the helper has no context, both at construction and on each refresh.
     */
    private SharedPreferences prefs;

    private PrefsCache() {
    }

    public static PrefsCache getInstance() {
        if (instance == null) {
            synchronized (PrefsCache.class) {
                if (instance == null) {
                    instance = new PrefsCache();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing; the prefs handle is left as it is.
     */
    public void clear() {}

    /** Opens the prefs again from the SDK's context, once a tracking record is done. */
    public void refresh() {
        // Without a context the previous handle is kept.
        if (GalbeTecHelper.from().getContext() != null) {
            prefs = GalbeTecHelper.from().getContext().getSharedPreferences(StringDecryptor.decryptString(new byte[]{}, 100), Context.MODE_PRIVATE);
        }
    }

    {
        // The instance initializer runs inside the private constructor, so the first getInstance
        // call opens the prefs when a context exists.
        if (GalbeTecHelper.from().getContext() != null) {
            prefs = GalbeTecHelper.from().getContext().getSharedPreferences(StringDecryptor.decryptString(new byte[]{}, 100), Context.MODE_PRIVATE);
        }
    }

}
