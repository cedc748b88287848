/*
 * Wraps a SharedPreferences instance holding a cached identifier, the time it was stored, and two
 * durations in seconds that decide when it expires or is refreshed. Callers get an instance
 * through create, and each getter returns a default when its key is absent.
 */
package com.vivo.ad.idcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

class CacheStore {
    @NonNull
    private SharedPreferences preferences;

    /**
     * A null preferences argument is replaced by PrefsHolder's shared instance, so the store
     * always wraps a non-null object.
     */
    public static CacheStore create(Context context, @Nullable SharedPreferences preferences) {
        if (preferences == null) {
            preferences = PrefsHolder.getPrefs(context);
        }
        return new CacheStore(preferences);
    }

    private CacheStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private SharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * Defaults to 28800 seconds (eight hours) when nothing was saved.
     */
    public long getMaxAgeSeconds() {
        return getPreferences().getLong(StringDecoder.decodeString(new byte[]{}, 234), 28800);
    }

    /**
     * Defaults to 14400 seconds (four hours).
     */
    public long getRefreshInterval() {
        return getPreferences().getLong(StringDecoder.decodeString(new byte[]{}, 179), 14400);
    }

    @Nullable
    public String getId() {
        return getPreferences().getString(StringDecoder.decodeString(new byte[]{}, 154), null);
    }

    /**
     * An unset value gives 0, making a caller's computed age equal to the current epoch time in
     * seconds.
     */
    public long getTimestamp() {
        return getPreferences().getLong(StringDecryptor.decryptString(new byte[]{}, 212), 0);
    }

    public void setTimestamp(long timestamp) {
        getPreferences().edit().putLong(StringDecoder.decodeString(new byte[]{}, 8), timestamp).apply();
    }

    /**
     * Only positive values are written, so a -1 passed for a missing field keeps the stored value;
     * for example (3600, -1) updates just the first key.
     */
    public void saveDurations(long maxAge, long interval) {
        if (maxAge > 0 || interval > 0) {
            SharedPreferences.Editor editor = getPreferences().edit();
            if (maxAge > 0) {
                editor.putLong(StringDecoder.decodeString(new byte[]{}, 149), maxAge);
            }
            if (interval > 0) {
                editor.putLong(StringDecoder.decodeString(new byte[]{}, 3), interval);
            }
            editor.apply();
        }
    }

    /**
     * Both values share one editor and one apply, so they are committed together.
     */
    public void saveId(String id, long timestampMs) {
        getPreferences().edit()
                .putString(StringDecoder.decodeString(new byte[]{}, 118), id)
                .putLong(StringDecoder.decodeString(new byte[]{}, 128), timestampMs).apply();
    }
}
