package com.vivo.adloadsdk.loader;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adloadsdk.file.DownloadPaths;
import com.vivo.adloadsdk.manager.entity.AdInfo;

/** An installed plugin in use: its stored info, where it is unpacked, and its class loader. */
public class PluginConfig extends AdInfo {
    /** Made on first use by PluginManager.createPluginClassLoader. */
    public PluginClassLoader classLoader;
    /** The folder for the optimized dex. */
    public String installPath;
    /** The folder that the native libraries are unzipped into. */
    public String nativeLibPath;
    /** The plugin's own package prefixes; the first also names its proxy activities. */
    public String[] dependencyNames;

    public PluginConfig(Context context, AdInfo info) {
        code = info.code;
        type = info.type;
        packageName = info.packageName;
        size = info.size;
        ids = info.ids;
        extraConfig = info.extraConfig;
        priority = info.priority;
        hash = info.hash;
        versionCode = info.versionCode;
        versionName = info.versionName;
        duration = info.duration;
        url = info.url;
        title = info.title;
        path = info.path;
        visible = info.visible;
        description = info.description;
        materials = info.materials;
        components = info.components;
        activities = info.activities;
        autoInstall = info.autoInstall;
        source = info.source;
        extra = info.extra;
        md5 = info.md5;
        installPath = DownloadPaths.getAppDir(context, info);
        nativeLibPath = DownloadPaths.getSavePath(context, info);
        if (!TextUtils.isEmpty(packageName)) {
            dependencyNames = new String[]{packageName};
        }
    }

    /** The declared activity of that class name, or null. */
    public ActivityConfig findActivity(String name) {
        if (activities != null) {
            for (ActivityConfig config : activities) {
                if (TextUtils.equals(config.name, name)) {
                    return config;
                }
            }
        }
        return null;
    }
}
