package com.vivo.adloadsdk.activity;

import android.app.Application;

import com.vivo.adloadsdk.loader.PluginConfig;

/** The plugin's Application: the host's application seen through the plugin's class loader. */
public class PluginApplication extends Application {
    private final PluginConfig plugin;
    private ClassLoader classLoader;

    public PluginApplication(Application base, PluginConfig plugin, ClassLoader classLoader) {
        attachBaseContext(base);
        this.plugin = plugin;
        this.classLoader = classLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public PluginConfig getPlugin() {
        return plugin;
    }
}
