package com.vivo.adloadsdk.loader;

import android.content.Context;

/**
 * Starts one kind of plugin component.
 *
 * @param <T> what describes the component (an Intent for an activity)
 * @param <R> what the start gives back
 */
public abstract class PluginLoader<T, R> {
    /** A context for the component, or null to use the caller's. */
    public abstract Context createContext(Context base, PluginConfig pluginConfig);

    /** Starts {@code target} of the plugin from {@code context}. */
    public abstract R launch(Context context, PluginConfig pluginConfig, String target, T t) throws LoaderException;
}
