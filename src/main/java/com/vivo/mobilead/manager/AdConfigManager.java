package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's media-side settings, kept in one prefs file of the application: the ad switch,
 * how long material stays cached, the small card's slot and interval, automatic installs,
 * and any numeric setting by name. Callable from any thread once the SDK has its context.
 */
public class AdConfigManager {

    private static final String PREFS = "vivo_ad_config";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_CACHE_HOURS = "cache_hours";
    private static final String KEY_EXPIRE = "expire_time";
    private static final String KEY_EXTRA_EXPIRE = "extra_expire_time";
    private static final String KEY_IDENTIFIER = "identifier";
    private static final String KEY_SMALL_CARD_SLOT = "small_card_slot";
    private static final String KEY_SMALL_CARD_INTERVAL = "small_card_interval";
    private static final String KEY_AUTO_INSTALL = "auto_install";

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** The settings file; the SDK's context must be set. */
    public static SharedPreferences getPrefs() {
        return GalbeTecHelper.from().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether ads are switched on (on unless the settings say otherwise or the SDK isn't set up). */
    public boolean isEnabled() {
        return GalbeTecHelper.from().getContext() == null || getPrefs().getBoolean(KEY_ENABLED, true);
    }

    /** How many hours ad material stays in the cache. */
    public void setCacheHours(long hours) {
        putLong(KEY_CACHE_HOURS, hours);
    }

    public long getCacheHours() {
        return GalbeTecHelper.from().getContext() == null ? -1 : getPrefs().getLong(KEY_CACHE_HOURS, -1);
    }

    /** Seconds that a loaded ad of the common formats stays valid. */
    public void setExpireTime(int seconds) {
        putLong(KEY_EXPIRE, seconds);
    }

    /** Seconds that a loaded ad of the extra format stays valid. */
    public void setExtraExpireTime(int seconds) {
        putLong(KEY_EXTRA_EXPIRE, seconds);
    }

    private void putLong(String key, long value) {
        if (GalbeTecHelper.from().getContext() != null) {
            getPrefs().edit().putLong(key, value).apply();
        }
    }

    /** The device identifier the server handed out, or null. */
    public String getIdentifier() {
        return GalbeTecHelper.from().getContext() == null ? null : getPrefs().getString(KEY_IDENTIFIER, null);
    }

    /** A numeric setting by name. */
    public int getInt(String key, int def) {
        return GalbeTecHelper.from().getContext() == null ? def : getPrefs().getInt(key, def);
    }

    /** The small card's ad slot, or null when the media has none. */
    public String getSmallCardSlotId() {
        return GalbeTecHelper.from().getContext() == null ? null : getPrefs().getString(KEY_SMALL_CARD_SLOT, null);
    }

    /** Seconds between two small cards; 0 for no limit. */
    public int getSmallCardInterval() {
        return GalbeTecHelper.from().getContext() == null ? 0 : getPrefs().getInt(KEY_SMALL_CARD_INTERVAL, 0);
    }

    /** Sets the small card's slot and the seconds between two cards. */
    public void setSmallCard(String slotId, int intervalSeconds) {
        getPrefs().edit().putString(KEY_SMALL_CARD_SLOT, slotId).putInt(KEY_SMALL_CARD_INTERVAL, intervalSeconds).apply();
    }

    /** Whether a downloaded app starts installing at once. */
    public boolean isAutoInstall() {
        return GalbeTecHelper.from().getContext() != null && getPrefs().getBoolean(KEY_AUTO_INSTALL, false);
    }
}
