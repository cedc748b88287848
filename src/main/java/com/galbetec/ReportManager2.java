/*
 * Builds analytics events and sends them through the plugin's PluginInterface, or parks them until
 * the SDK has finished initializing. reportLoadStart and reportLoadResult fill string maps from
 * the ready PluginConfig and timing values, then either call reportEvent at once or store the map
 * with addPending. AdSdkManager calls flushPending after a successful init to send the parked maps
 * and empty the queue. Each send path loads the plugin instance through PluginLoader and catches
 * any Exception, so a failed report never reaches the caller.
 */
package com.galbetec;

import android.app.Application;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.loader.PluginConfig;
import com.vivo.mobilead.bridge.PluginInterface;
import com.galbetec.adplugin.AdSdkManager;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ReportManager2 {
    public volatile static ReportManager2 instance;
    /**
     * Parked events keyed by event name. A second addPending with the same name replaces the
     * earlier map rather than queueing both.
     */
    public HashMap<String, HashMap<String, String>> pendingReports = new HashMap<>();
    /**
     * Double-checked locking. The volatile field publishes the instance built inside the lock, and
     * the inner null check stops two threads that both passed the outer check from creating two
     * instances.
     */
    public static ReportManager2 getInstance() {
        if (instance == null) {
            synchronized (ReportManager2.class) {
                if (instance == null) {
                    instance = new ReportManager2();
                }
            }
        }
        return instance;
    }
    /**
     * Sends through the one-argument reportPlugin, with no event name. The Application comes from
     * AdSdkManager, so this sends nothing until init3 has stored one.
     */
    public void reportMap(Map<String, String> map) {
        try {
            Application application = AdSdkManager.getInstance().getApplication2();
            if (application == null) {
                return;
            }
            PluginInterface plugin = (PluginInterface) PluginLoader.loadPluginInstance(application);
            if (plugin != null) {
                plugin.reportPlugin(map);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Plugin fields are added only when LightApp has a ready plugin, and failReason only on
     * failure. A failure while plugin mode is on is parked under a fixed key; success, or a
     * failure with plugin mode off, goes straight to reportEvent.
     */
    public void reportLoadResult(Application application,
                                boolean success,
                                long useTime,
                                int retryCount,
                                String failReason) {
        HashMap<String, String> map = new HashMap<>();
        PluginConfig readyPlugin = LightApp.getInstance().getReadyPlugin();
        if (readyPlugin != null) {
            map.put(StringDecoderB.decryptString(new byte[]{},'H'), String.valueOf(readyPlugin.code));
            map.put(StringDecoderB.decryptString(new byte[]{},47), String.valueOf(readyPlugin.packageName));
            map.put(StringDecoderB.decryptString(new byte[]{},234), String.valueOf(readyPlugin.size));
        }
        map.put(StringDecoderB.decryptString(new byte[]{},139), String.valueOf(retryCount));
        map.put(StringDecoderB.decryptString(new byte[]{},54), (success ? StringDecryptor.decryptString(new byte[]{},211) : StringDecoderB.decryptString(new byte[]{},158)));
        map.put(StringDecoderB.decryptString(new byte[]{},6), String.valueOf(useTime));
        if (!success) {
            map.put(StringDecoderB.decryptString(new byte[]{},95), failReason);
        }
        if (!success && PluginLoader.isPluginEnabled()) {
            ReportManager2.getInstance().addPending(StringDecoderB.decryptString(new byte[]{},'q'), map);
        }else {
            ReportManager2.getInstance().reportEvent(application, StringDecryptor.decryptString(new byte[]{},126), map);
        }
    }

    /**
     * The plugin is loaded once for the whole batch. If it is null, nothing is sent but the queue
     * is still cleared. If loading or a send throws, the clear is skipped and every map stays
     * parked, including maps already sent.
     */
    public void flushPending(Application application) {
        try {
            if (!pendingReports.isEmpty()) {
                PluginInterface plugin = (PluginInterface) PluginLoader.loadPluginInstance(application);
                for (String s : pendingReports.keySet()) {
                    if (plugin != null) {
                        plugin.reportPlugin(s, pendingReports.get(s));
                    }
                }
                pendingReports.clear();
            }
        } catch (Exception e) {
        }
    }
    public void addPending(String key, HashMap<String, String> map) {
        pendingReports.put(key, map);
    }
    /**
     * The elapsed value is now minus installTime; for example, installTime 1000 and now 1250 give
     * 250. reason is stored only when result is -1. installResult true sends the map at once, and
     * false parks it for flushPending.
     */
    public void reportLoadStart(Application application,
                                   String reason,
                                   long installTime,
                                   int result,
                                   boolean installResult) {
        HashMap<String, String> map = new HashMap<>();
        PluginConfig readyPlugin = LightApp.getInstance().getReadyPlugin();
        if (readyPlugin != null) {
            map.put(StringDecoderB.decryptString(new byte[]{},'R'), String.valueOf(readyPlugin.code));
            map.put(StringDecryptor.decryptString(new byte[]{},40), String.valueOf(readyPlugin.packageName));
            map.put(StringDecoderB.decryptString(new byte[]{},177), String.valueOf(readyPlugin.size));
            map.put(StringDecryptor.decryptString(new byte[]{},43), String.valueOf(readyPlugin.hash));
        }
        if (result == -1) {
            map.put(StringDecryptor.decryptString(new byte[]{},122), reason);
        }
        map.put(StringDecryptor.decryptString(new byte[]{},158), String.valueOf(System.currentTimeMillis() - installTime));
        map.put(StringDecoderB.decryptString(new byte[]{},33), String.valueOf(result));
        if (installResult) {
            ReportManager2.getInstance().reportEvent(application, StringDecryptor.decryptString(new byte[]{},111), map);
        }else {
            ReportManager2.getInstance().addPending(StringDecryptor.decryptString(new byte[]{},233), map);
        }
    }
    /**
     * The plugin instance is looked up on every call. A null instance or an exception drops the
     * event without parking it.
     */
    public void reportEvent(Application application, String eventName, HashMap<String, String> map) {
        try {
            PluginInterface plugin = (PluginInterface) PluginLoader.loadPluginInstance(application);
            if (plugin != null) {
                plugin.reportPlugin(eventName, map);
            }
        } catch (Exception e) {
        }
    }
    /**
     * errorMessage is added only when status is 0. String.valueOf turns a null host into the text
     * null, while null appId, appName or pkg are stored as null values.
     */
    public void reportInitStatus(String appId,
                                String appName,
                                String pkg,
                                int status,
                                String errorMessage,
                                String host,
                                boolean success) {
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoderB.decryptString(new byte[]{},122), appId);
        map.put(StringDecryptor.decryptString(new byte[]{},11), appName);
        map.put(StringDecoderB.decryptString(new byte[]{},12), pkg);
        map.put(StringDecoderB.decryptString(new byte[]{},166), StringDecryptor.decryptString(new byte[]{},122));
        map.put(StringDecoderB.decryptString(new byte[]{},56), String.valueOf(status));
        if (status == 0) {
            map.put(StringDecryptor.decryptString(new byte[]{},125), errorMessage);
        }
        map.put(StringDecoderB.decryptString(new byte[]{},251), String.valueOf(host));
        map.put(StringDecoderB.decryptString(new byte[]{},227), success ? StringDecryptor.decryptString(new byte[]{},190) : StringDecoderB.decryptString(new byte[]{},110));
        ReportManager2.getInstance().reportMap(map);
    }
}
