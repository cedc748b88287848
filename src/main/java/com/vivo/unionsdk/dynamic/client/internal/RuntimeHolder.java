package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

/**
 * The context that the client runs with, and the plugin file it came from (null for the built-in client).
 */
public class RuntimeHolder {
    private static Context context;
    private static String pluginPath;

    public static void init(Context ctx, String path) {
        context = ctx.getApplicationContext();
        pluginPath = path;
    }

    public static Context get() {
        return context;
    }

    public static String getPluginPath() {
        return pluginPath;
    }
}
