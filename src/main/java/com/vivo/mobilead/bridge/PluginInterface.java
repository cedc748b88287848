package com.vivo.mobilead.bridge;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * What the ad plugin offers the host: update queries, package downloads and event reports. The
 * plugin (loaded through com.vivo.adloadsdk.LightApp) or the SDK's bundled class implements it.
 */
public interface PluginInterface {
    /** Fetches the package at {@code url} as {@code path}; gives the file at once or null, then tells {@code listener}. */
    File downloadPlugin(Context context, String path, String url, List<Integer> ids, PluginDownloadListener listener);

    /** Asks the server for a plugin newer than {@code versionCode} of {@code pluginType}. */
    void queryNetWorkUpdate(int versionCode, int pluginType, OnPluginUpdateListener listener);

    /** Reports one set of values. */
    void reportPlugin(Map<String, String> values);

    /** Reports the event {@code eventName} with its values. */
    void reportPlugin(String eventName, Map<String, String> values);

    /** The answer to an update query. */
    interface OnPluginUpdateListener {
        /** {@code data}: the plugin's JSON description. */
        void onSuccess(String data);

        void onFailure(String message, int code);
    }
}
