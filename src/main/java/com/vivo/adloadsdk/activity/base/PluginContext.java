package com.vivo.adloadsdk.activity.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.loader.ActivityLauncher;
import com.vivo.adloadsdk.loader.LoaderException;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginConfig;

/** The plugin's context: the host's, with the plugin's class loader; its activities start through containers. */
public class PluginContext extends ContextWrapper {
    private PluginConfig config;
    private PluginClassLoader classLoader;

    public PluginContext() {
        super(null);
    }

    public void init(PluginConfig config, Context base, PluginClassLoader classLoader) {
        attachBaseContext(base);
        this.config = config;
        this.classLoader = classLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /** Starts a plugin activity through its container activity. */
    @Override
    public void startActivity(Intent intent) {
        if (intent.getComponent() == null) {
            super.startActivity(intent);
            return;
        }
        try {
            new ActivityLauncher().launch(getBaseContext(), config, intent.getComponent().getClassName(), intent);
        } catch (LoaderException e) {
            AdLog.error("PluginContext", "start failed", e);
        }
    }
}
