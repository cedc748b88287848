package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored channel, flags and request times.
 */
public class ChannelPrefs {
    private static final String NAME = "unionsdk_channel";
    private static final String KEY_CHANNEL = "channelInfo";
    private static final String KEY_STATUS = "channelStatus";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_LAST_REQUEST = "lastConfigRequest";
    private static final String KEY_LOGIN_PACKAGE = "loginPackage";
    private static ChannelPrefs instance;

    private final SharedPreferences prefs;

    private ChannelPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ChannelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelPrefs(context);
        }
        return instance;
    }

    public static ChannelPrefs from(Context context) {
        return getInstance(context);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getChannelInfo() {
        return prefs.getString(KEY_CHANNEL, "");
    }

    public void saveChannelInfo(String channelInfo) {
        prefs.edit().putString(KEY_CHANNEL, channelInfo).apply();
    }

    /** The server's verdict on the channel: 0 unknown, 1 allowed, 2 refused. */
    public int getStatus() {
        return prefs.getInt(KEY_STATUS, 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }

    public String getCachedUuid() {
        return prefs.getString(KEY_UUID, "");
    }

    public void saveUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }

    public long getLastRequestTime() {
        return prefs.getLong(KEY_LAST_REQUEST, 0L);
    }

    public void setLastRequestTime(long time) {
        prefs.edit().putLong(KEY_LAST_REQUEST, time).apply();
    }

    /** The package the player last signed in through, "" when none. */
    public String getLoginPackage() {
        return prefs.getString(KEY_LOGIN_PACKAGE, "");
    }
}
