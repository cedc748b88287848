package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdSettings;

/** Keeps the server's latest ad-view settings. */
public class AdSettingsManager {

    private static final AdSettingsManager INSTANCE = new AdSettingsManager();

    private volatile AdSettings settings;

    public static AdSettingsManager getInstance() {
        return INSTANCE;
    }

    /** The latest settings, or null before the server sent any. */
    public AdSettings getSettings() {
        return settings;
    }

    public void setSettings(AdSettings settings) {
        this.settings = settings;
    }
}
