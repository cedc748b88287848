package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;

/**
 * The game's id and settings as given at start.
 */
public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();
    private Context context;
    private String appId;
    private VivoConfigInfo configInfo;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }

    public String getAppId() {
        return appId;
    }

    public VivoConfigInfo getConfigInfo() {
        return configInfo;
    }
}
