package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.RuntimeHolder;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Readies the client's runtime (its context and plugin file), then runs the task that finishes the start.
 */
public class HookInstaller {
    /** Keeps the runtime and runs {@code onInstalled} on the main thread. */
    public static void install(Context context, String pluginPath, SafetyTask onInstalled) {
        RuntimeHolder.init(context, pluginPath);
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
