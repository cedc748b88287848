package com.vivo.adloadsdk.activity.base;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.content.Intent;

import com.vivo.adloadsdk.loader.PluginConfig;
import com.vivo.adloadsdk.manager.PluginManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import crypto.StringDecoderB;

/**
 * The app's component factory (API 28+): when a container activity is to be created, makes the
 * plugin activity that the intent names instead, from the plugin's class loader. Called by the
 * system on the main thread.
 */
public class PluginComponentFactory extends AppComponentFactory {
    private static final Map<String, Integer> BASE_PATHS = new ConcurrentHashMap<>();

    /** Classes whose names start with {@code prefix} belong to plugin {@code code}. */
    public static void addBasePath(String prefix, int code) {
        BASE_PATHS.put(prefix, code);
    }

    @Override
    public Activity instantiateActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        String target = className;
        if (intent != null && ContainerProxyActivity.class.isAssignableFrom(Class.forName(className, false, cl))) {
            String ref = intent.getStringExtra(StringDecoderB.decryptString(new byte[]{}, 25));
            if (ref != null && !ref.isEmpty()) {
                target = ref;
            }
        }
        ClassLoader loader = cl;
        for (Map.Entry<String, Integer> entry : BASE_PATHS.entrySet()) {
            PluginConfig plugin = PluginManager.getInstance().getPluginInfo(entry.getValue());
            if (target.startsWith(entry.getKey()) && plugin != null && plugin.classLoader != null) {
                loader = plugin.classLoader;
                break;
            }
        }
        return super.instantiateActivity(loader, target, intent);
    }
}
