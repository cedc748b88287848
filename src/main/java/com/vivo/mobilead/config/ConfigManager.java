package com.vivo.mobilead.config;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdConfigManager;

/** What the SDK's settings allow an ad page to use: dynamic templates and timed refreshes. */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Whether a dynamic template can be drawn: the ad's material names one (the SDK draws it from there). */
    public boolean isTemplateAvailable(String templateId) {
        return !TextUtils.isEmpty(templateId);
    }

    /** Whether the ad's page may refresh its material on a timer: only while ads are switched on. */
    public boolean isRefreshEnabled(AdInfo adInfo) {
        return adInfo != null && AdConfigManager.getInstance().isEnabled();
    }
}
