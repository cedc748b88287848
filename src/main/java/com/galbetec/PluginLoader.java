/*
 * Static helpers that decide whether plugin mode can be used and that create objects from plugin
 * classes. isPluginEnabled combines the pluginModeEnabled switch, PluginSupportChecker and
 * LightApp's own mode. loadPluginInstance uses it to pick between a class loaded through LightApp
 * and an instance built by ReflectUtils. invokePluginMethod calls a static factory on a plugin
 * class and then an instance method, passing the PluginApplication as the Context. syncTimestamp
 * and requestUpdateCheck forward to AdSdkManager and LightApp.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.manager.base.DownloadCallback;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;

import com.galbetec.adplugin.AdSdkManager;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

/**
 * 广告插件加载器
 */
public class PluginLoader {
    public static volatile boolean pluginModeEnabled = true;
    /**
     * -1 means nothing has been synced yet, so the first stat duration that differs from it can
     * trigger initStats.
     */
    public static long cachedTimestamp = -1L;

    /**
     * 加载插件实例
     */
    public static Object loadPluginInstance(Application application) {
        try {
            Class<?> clazz = null;
            
            if (isPluginEnabled()) {
                clazz = LightApp.getInstance().loadPluginClass(
                    application,
                    StringDecoderA.decode(new byte[] {}, 203)
                );
            }
            
            // Fallback used when plugin mode is off or LightApp returns no class.
            if (clazz == null) {
                return ReflectUtils.newInstance(
                    StringDecoderB.decode(new byte[] {}, 205)
                );
            }
            
            return clazz.newInstance();
        } catch (Throwable throwable) {
            VADLog.print(throwable);
            return null;
        }
    }

    /**
     * 检查插件是否可用
     */
    public static boolean isPluginEnabled() {
        // The checks short-circuit in order, so the class probe and LightApp are not consulted
        // when the switch is off.
        if (!pluginModeEnabled) {
            return false;
        }
        
        if (!PluginSupportChecker.isPluginAvailable()) {
            return false;
        }
        
        return LightApp.getInstance().isPluginMode();
    }

    /**
     * 通过反射获取插件类的实例，并以应用上下文调用其方法
     */
    public static void invokePluginMethod(Application application, PluginApplication pluginApplication) {
        if (!isPluginEnabled()) {
            return;
        }
        
        try {
            Class<?> clazz = LightApp.getInstance().loadPluginClass(
                application,
                StringDecoderA.decode(new byte[] {}, 78)
            );
            
            if (clazz == null) {
                return;
            }
            
            // Calls a static method with no arguments; a null result ends the call silently.
            Object instance = ReflectUtils.invokeStaticMethod(
                clazz,
                StringDecoderA.decode(new byte[] {}, 101),
                null,
                null
            );
            
            if (instance == null) {
                return;
            }
            
            // The PluginApplication is passed as the single Context argument.
            ReflectUtils.invokeMethod(
                instance,
                StringDecoderB.decode(new byte[] {}, 140),
                new Class[]{Context.class},
                new Object[]{pluginApplication}
            );
        } catch (Throwable throwable) {
            VADLog.print(throwable);
        }
    }

    /**
     * 同步时间戳
     */
    public static synchronized void syncTimestamp() {
        try {
            long newTimestamp = AdSdkManager.getInstance().getStatDuration();
            // Example: cached -1, new value 5000 and a current time above 5000 cache 5000 and call
            // initStats once; a repeat call with 5000 does nothing. A value still in the future is
            // not cached, so a later call retries.
            if (cachedTimestamp != newTimestamp) {
                if (System.currentTimeMillis() > newTimestamp) {
                    cachedTimestamp = newTimestamp;
                    AdSdkManager.getInstance().initStats();
                }
            }
        } catch (Exception e) {
            VADLog.print(e);
        }
    }

    /**
     * 请求更新检查
     */
    public static void requestUpdateCheck(DownloadCallback callback) {
        LightApp.getInstance().checkRemoteUpdate(callback);
    }

    /**
     * 设置插件模式状态
     */
    public static void setPluginMode(boolean enabled) {
        // The field is volatile, so the next isPluginEnabled on any thread sees the change.
        pluginModeEnabled = enabled;
    }
}
