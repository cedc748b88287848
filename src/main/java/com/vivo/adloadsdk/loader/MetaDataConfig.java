package com.vivo.adloadsdk.loader;

import android.content.pm.ActivityInfo;

import java.util.HashMap;
import java.util.Map;

/** A receiver that a plugin package declares, with its meta-data as text. */
public class MetaDataConfig {
    public final String name;
    public final Map<String, String> metaData = new HashMap<>();

    public MetaDataConfig(String name) {
        this.name = name;
    }

    /** Null for a receiver without meta-data. */
    public static MetaDataConfig fromActivityInfo(ActivityInfo info) {
        if (info.metaData == null) {
            return null;
        }
        MetaDataConfig config = new MetaDataConfig(info.name);
        for (String key : info.metaData.keySet()) {
            config.metaData.put(key, String.valueOf(info.metaData.get(key)));
        }
        return config;
    }
}
