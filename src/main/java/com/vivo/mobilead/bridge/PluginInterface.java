package com.vivo.mobilead.bridge;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * What the ad SDK (the bundled one or a plugin) offers the plugin host: checking for a newer
 * plugin, downloading it, and reporting the host's events through the SDK.
 */
public interface PluginInterface {

    /** Hears the answer of an update check: the plugin description as JSON, or the failure. */
    interface OnPluginUpdateListener {
        void onSuccess(String data);

        void onFailure(String message, int code);
    }

    /** Asks the server whether a newer plugin of the type is there. */
    void queryNetWorkUpdate(int pluginType, int versionCode, OnPluginUpdateListener listener);

    /** Downloads the plugin package to {@code path}; the file, or null when it can't start. */
    File downloadPlugin(Context context, String path, String url, List<Integer> ids, PluginDownloadListener listener);

    /** Reports a load event's values. */
    void reportPlugin(Map<String, String> values);

    /** Reports the named event's values. */
    void reportPlugin(String eventName, Map<String, String> values);
}
