package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.dynamic.client.internal.RuntimeHolder;
import com.vivo.unionsdk.utils.Helpers;

/**
 * Whether the running client came from a downloaded plugin.
 */
public class DynamicClientRegistry {
    private static final DynamicClientRegistry INSTANCE = new DynamicClientRegistry();

    public static DynamicClientRegistry getInstance() {
        return INSTANCE;
    }

    /** Whether the plugin's own service session is used. */
    public boolean isEnabled() {
        return Helpers.isDynamicEnv();
    }

    /** Whether a plugin client is registered (it then talks to the service app itself). */
    public boolean isRegistered() {
        return Helpers.isDynamicEnv();
    }

    /** "plugin:<file>" for a plugin client, "sdk" for the built-in one. */
    public String getClientInfo() {
        return isRegistered() ? "plugin:" + RuntimeHolder.getPluginPath() : "sdk";
    }
}
