package com.vivo.unionsdk.m.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.unionsdk.module.model.PluginInfo;

import java.io.File;

/**
 * The client plugin that is installed, kept across starts.
 */
public class PluginRegistry {
    private static PluginRegistry instance;
    private final SharedPreferences prefs;

    private PluginRegistry(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_plugins", Context.MODE_PRIVATE);
    }

    public static synchronized PluginRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new PluginRegistry(context);
        }
        return instance;
    }

    /** The stored plugin, installed or not; null when none. */
    public PluginInfo getCurrent() {
        String json = prefs.getString("current", null);
        return json == null ? null : PluginInfo.fromJson(json);
    }

    /** The installed plugin whose file is still there, else null. */
    public PluginInfo getPlugin() {
        PluginInfo info = getCurrent();
        if (info == null || !info.enabled || info.url == null || !new File(info.url).exists()) {
            return null;
        }
        return info;
    }

    public void save(PluginInfo info) {
        prefs.edit().putString("current", PluginInfo.toJson(info)).apply();
    }

    /** Whether the plugin with that digest is the installed one. */
    public boolean isInstalled(String md5) {
        PluginInfo info = getCurrent();
        return info != null && info.enabled && !TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(info.md5);
    }
}
