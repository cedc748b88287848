/*
 * Keeps one process-wide SharedPreferences instance, opened in mode 0 on first use with
 * double-checked locking.
 */
package com.vivo.ad.idcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.crypto.StringDecryptor;

class PrefsHolder {
    /**
     * Volatile so the unlocked first check sees a fully published reference.
     */
    private static volatile SharedPreferences prefs;

    public PrefsHolder() {
    }

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecryptor.decryptString(new byte[]{}, 2), 0);
                }
            }
        }
        return prefs;
    }
}
