/*
 * Starts an activity for a plugin target by routing it through host container activities. launch
 * splits the target string, stores the plugin type and activity reference in the intent extras,
 * then picks the class to start: a class named in an intent extra, then the class part of the
 * target, then a proxy class extra, and last a container chosen from the plugin's ActivityConfig
 * launch mode, swapped for a proxy class when the activity runs in another process. It then starts
 * the intent, for a result when the context is an Activity and a positive request code is present.
 */
package com.vivo.adloadsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.activity.SingleInstanceContainerActivity;
import com.vivo.adloadsdk.activity.SingleTaskContainerActivity;
import com.vivo.adloadsdk.activity.StandardContainerActivity;
import com.vivo.adloadsdk.activity.base.ContainerProxyActivity;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ActivityLauncher extends PluginLoader<Intent, Integer> {
    public ActivityLauncher() {}

    /**
     * Launch mode 2 maps to the single-task container, 3 to single-instance, and every other
     * value, including 0 and 1, to the standard container.
     */
    private Class getContainerClass(int type) {
        switch (type) {
            case 0:
            case 1:
                return StandardContainerActivity.class;
            case 2:
                return SingleTaskContainerActivity.class;
            case 3:
                return SingleInstanceContainerActivity.class;
            default:
                return StandardContainerActivity.class;
        }
    }

    /**
     * The activity counts as separate-process only when it names a process that differs from the
     * package name; then a proxy class is looked up instead of the plain container.
     */
    private Class resolveTargetClass(Context context, ActivityConfig config, PluginConfig pluginConfig, int type) {
        boolean isActivitySeparateProcess = false;
        if (!TextUtils.isEmpty(config.processName) && !TextUtils.equals(context.getPackageName(), config.processName)) {
            isActivitySeparateProcess = true;
        }
        AdLog.info(StringDecoderB.decryptString(new byte[]{}, 67), StringDecoderB.decryptString(new byte[]{}, 106) + isActivitySeparateProcess);
        if (isActivitySeparateProcess) {
            return resolveProxyClass(pluginConfig, type);
        }
        return getContainerClass(type);
    }

    private Class resolveProxyClass(PluginConfig pluginConfig, int type) {
        Class result = getContainerClass(type);
        String[] dependencyNames = pluginConfig.dependencyNames;
        if (dependencyNames != null && dependencyNames.length > 0) {
            // For example, dependency "a.b" with the standard container gives "a.b" plus a
            // separator from StringDecoderB plus "StandardContainerActivity".
            String proxyClassName = dependencyNames[0] + StringDecoderB.decryptString(new byte[]{}, 79) + result.getSimpleName();
            try {
                result = Class.forName(proxyClassName);
            } catch (ClassNotFoundException e) {
                // A missing proxy class is logged and the plain container class is kept.
                AdLog.warn(StringDecoderB.decryptString(new byte[]{}, 19), StringDecryptor.decryptString(new byte[]{}, 192) + proxyClassName, e);
            }
        }
        return result;
    }

    /**
     * Walks the superclass chain up to Object and answers true when the class is
     * ContainerProxyActivity or extends it; a class that cannot be loaded gives false.
     */
    private boolean isProxyActivity(String className) {
        Class<?> proxyActivity;
        try {
            proxyActivity = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        while (proxyActivity != Object.class) {
            if (proxyActivity == ContainerProxyActivity.class) {
                return true;
            }
            proxyActivity = proxyActivity.getSuperclass();
        }
        return false;
    }

    @Override // com.vivo.adloadsdk.loader.PluginLoader
    public Context createContext(Context base, PluginConfig pluginConfig) {
        return null;
    }

    @Override // com.vivo.adloadsdk.loader.PluginLoader
    public Integer launch(Context context, PluginConfig pluginConfig, String target, Intent intent) throws LoaderException {
        String ref = target;
        String packName = "";
        // When the target holds exactly two parts, the first is taken as a class name and the
        // second as the activity reference; otherwise the whole target is the reference.
        if (target.contains(StringDecoderB.decryptString(new byte[]{}, 24)) && target.split(StringDecryptor.decryptString(new byte[]{}, 31)).length == 2) {
            String[] parts = target.split(StringDecryptor.decryptString(new byte[]{}, 211));
            packName = parts[0];
            ref = parts[1];
            // This check runs outside the try block, so the LoaderException reaches the caller
            // without the generic failure log below.
            if (isProxyActivity(packName)) {
                AdLog.error(StringDecoderB.decryptString(new byte[]{}, 77), StringDecryptor.decryptString(new byte[]{}, 205));
                throw new LoaderException(new Exception(StringDecoderB.decryptString(new byte[]{}, 65)));
            }
        }
        // The chosen container reads the plugin type and reference back from these extras.
        Bundle bundle =new Bundle();
        int type = pluginConfig.getType();
        bundle.putInt(StringDecoderB.decryptString(new byte[]{}, 37), type);
        bundle.putString(StringDecoderB.decryptString(new byte[]{}, 25), ref);
        intent.putExtras(bundle);
        PluginClassLoader classLoader = pluginConfig.classLoader;
        if (classLoader != null) {
            // Lets the intent unmarshal extras whose classes live only in the plugin's class
            // loader.
            intent.setExtrasClassLoader(classLoader);
        }
        // With no class part in the target, the class name may come from an intent extra instead.
        if (TextUtils.isEmpty(packName)) {
            packName = intent.getStringExtra(StringDecoderB.decryptString(new byte[]{}, 237));
        }
        Class targetClass = null;
        try {
            // Priority order: explicit class extra, then packName, then proxy extra, then the
            // plugin's activity config.
            String className = intent.getStringExtra(StringDecoderB.decryptString(new byte[]{}, 254));
            if (!TextUtils.isEmpty(className)) {
                targetClass = Class.forName(className);
                AdLog.debug(StringDecryptor.decryptString(new byte[]{}, 111), StringDecoderB.decryptString(new byte[]{}, 8) + targetClass);
            } else if (!TextUtils.isEmpty(packName)) {
                targetClass = Class.forName(packName);
            } else {
                String proxy = intent.getStringExtra(StringDecryptor.decryptString(new byte[]{}, 2));
                if (!TextUtils.isEmpty(proxy)) {
                    try {
                        Class proxyClass = Class.forName(proxy);
                        AdLog.debug(StringDecryptor.decryptString(new byte[]{}, 204), StringDecoderB.decryptString(new byte[]{}, 142) + proxyClass);
                        targetClass = proxyClass;
                    } catch (ClassNotFoundException e) {
                        // A proxy class that cannot be loaded is only logged, so the code falls
                        // through to the config lookup.
                        AdLog.debug(StringDecoderB.decryptString(new byte[]{}, 202), StringDecryptor.decryptString(new byte[]{}, 218) + targetClass + StringDecryptor.decryptString(new byte[]{}, 92), e);
                    }
                }
                if (targetClass == null) {
                    ActivityConfig config = pluginConfig.findActivity(ref);
                    // An unknown reference still starts the standard container rather than
                    // failing.
                    if (config == null) {
                        targetClass = getContainerClass(0);
                    } else {
                        targetClass = resolveTargetClass(context, config, pluginConfig, config.launchMode);
                        AdLog.debug(StringDecryptor.decryptString(new byte[]{}, 14), StringDecryptor.decryptString(new byte[]{}, 243) + config + StringDecoderB.decryptString(new byte[]{}, 59) + targetClass);
                    }
                }
            }
            intent.setClass(context, targetClass);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // Android rejects the start.
            if (!(context instanceof Activity)) {
                AdLog.error(StringDecoderB.decryptString(new byte[]{}, 152), StringDecoderB.decryptString(new byte[]{}, 112));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The default -1, or any value not above 0, leads to a plain startActivity with no
            // result.
            int requestCode = intent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 169), -1);
            AdLog.debug(StringDecoderB.decryptString(new byte[]{}, 247), StringDecoderB.decryptString(new byte[]{}, 250) + requestCode + StringDecoderB.decryptString(new byte[]{}, 206) + context);
            int enterAnim = intent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 198), 0);
            int exitAnim = intent.getIntExtra(StringDecoderB.decryptString(new byte[]{}, 99), 0);
            if (requestCode <= 0 || !(context instanceof Activity)) {
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
            // Transitions apply only when both animation ids are positive and the context is an
            // Activity.
            if ((context instanceof Activity) && enterAnim > 0 && exitAnim > 0) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
            // 0 is the only success value returned.
            return 0;
        } catch (Exception e) {
            String message = StringDecoderB.decryptString(new byte[]{}, 135) + ref + StringDecoderB.decryptString(new byte[]{}, 10) + packName + StringDecoderB.decryptString(new byte[]{}, 123);
            AdLog.error(StringDecryptor.decryptString(new byte[]{}, 124), message, e);
            throw new LoaderException(e);
        }
    }
}
