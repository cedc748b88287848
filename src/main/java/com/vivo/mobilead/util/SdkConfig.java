package com.vivo.mobilead.util;

import android.os.Build;

import java.util.Locale;

/**
 * The SDK's own facts that requests carry: its version, the device's name, language and region,
 * whether ad videos may be cached on shared storage, and the action buttons' looks.
 */
public class SdkConfig {

    /** The SDK's version. */
    public static final String VERSION_NAME = "6.2.8.0";

    private static final SdkConfig INSTANCE = new SdkConfig();

    private volatile boolean cacheEnabled = true;

    /**
     * The action buttons' looks that the server's config gives, by ad kind and then by the kind of
     * action (app, web page, ...); null until a config sets it.
     */
    public volatile java.util.HashMap<Integer, java.util.HashMap<String, com.vivo.ad.model.AdButtonStyle>> buttonStyleMap;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public String getVersionName() {
        return VERSION_NAME;
    }

    /** The device's maker and model. */
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getRegion() {
        return Locale.getDefault().getCountry();
    }

    /** Whether ad videos may be cached on shared storage (when the app may write there). */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }
}
