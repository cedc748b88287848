/*
 * Initializes the ad SDK once, preferring a plugin copy loaded through LightApp and otherwise
 * using the bundled GalbeTecHelper. init3 stores the Application and start time, hooks LightApp
 * reporting, then reflects into the plugin's entry class or calls the helper directly. A wrapping
 * callback reports each outcome through ReportManager2 and sends plugin-mode failures down the
 * fallback path. The initialized flag decides whether init3 returns early and whether LightApp
 * events are sent or parked.
 */
package com.galbetec.adplugin;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.datareporter.ReportInfo;
import com.vivo.adloadsdk.loader.PluginConfig;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.vivo.mobilead.utils.SafeVInitCallback;
import com.galbetec.PluginAdLoader;
import com.galbetec.PluginLoader;
import com.galbetec.ReportManager2;

import java.util.HashMap;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdSdkManager {
    private volatile boolean initialized;
    private int retryCount;
    private Application application;
    private long startTime;
    private volatile PluginAdLoader statsCollector;
    /**
     * Class initialization runs once, so every caller gets the same instance without explicit
     * locking.
     */
    public static class InstanceHolder {
        private final static AdSdkManager INSTANCE = new AdSdkManager();
        public static AdSdkManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdSdkManager getInstance() {
        return AdSdkManager.InstanceHolder.getInstance();
    }
    /**
     * 获取Application
     */
    public Application getApplication2() {
        return this.application;
    }

    /**
     * 初始化方法
     */
    public void init3(Application application,
                     VAdConfig vAdConfig,
                     String host,
                     boolean enableOaid,
                     VInitCallback callback){
        // A repeat call after success only signals success again, and any Throwable from the
        // caller's callback is dropped. Because failure resets initialized, init3 can be called
        // again after a failed init.
        if (initialized) {
            if (callback != null) {
                try {
                    callback.suceess();
                }catch (Throwable throwable){
                }
            }
            return;
        }
        this.application = application;
        // This must come before initLightApp, which passes startTime to reportLoadStart.
        startTime = System.currentTimeMillis();
        // 初始化LightApp
        initLightApp(application);

        VInitCallback safeCallback = new SafeVInitCallback(callback) {
            @Override
            public void failed(VivoAdError galbeTecError) {
                // The failure is reported with the current retryCount before it is incremented, so
                // the first failure reports 0. In plugin mode, initGalbeTec receives this same
                // wrapper as its callback, so the fallback's outcome comes back here.
                AdSdkManager.this.initialized = false;
                ReportManager2.getInstance().reportLoadResult(
                        application,
                        false,
                        (System.currentTimeMillis() - startTime),
                        retryCount,
                        galbeTecError != null ? galbeTecError.toString() : StringDecoderB.decryptString(new byte[]{},62));

                retryCount++;
                if (PluginLoader.isPluginEnabled()) {
                    initGalbeTec(application,
                            vAdConfig,
                            this,
                            -1,
                            StringDecryptor.decryptString(new byte[]{},6));
                }else{
                    super.failed(galbeTecError);
                }
            }
            @Override
            public void suceess() {
                super.suceess();
                // Set before flushing, so LightApp events that arrive afterwards go straight to
                // reportEvent instead of the queue.
                AdSdkManager.this.initialized = true;
                ReportManager2.getInstance().flushPending(application);
                ReportManager2.getInstance().reportLoadResult(
                        application,
                        true,
                        (System.currentTimeMillis() - startTime),
                        retryCount,
                        null);
            }
        };
        // A static no-argument method on the entry class supplies the object to configure. It then
        // receives the optional host, the OAID flag and finally the init call with safeCallback. A
        // missing class, a null object or any exception falls back to initGalbeTec with a reason
        // string.
        if (PluginLoader.isPluginEnabled()) {
            try {
                Class loadPluginClass = LightApp.getInstance().loadPluginClass(application, StringDecryptor.decryptString(new byte[]{},225));
                if (loadPluginClass == null) {
                    PluginLoader.setPluginMode(false);
                    initGalbeTec(application, vAdConfig, safeCallback, -1, StringDecryptor.decryptString(new byte[]{},44));
                    return;
                }
                Object invoke = loadPluginClass.getMethod(StringDecoderB.decryptString(new byte[]{},33)).invoke(null);
                if (invoke == null) {
                    VADLog.e(StringDecryptor.decryptString(new byte[]{},249), StringDecryptor.decryptString(new byte[]{},74));
                    initGalbeTec(application, vAdConfig, safeCallback, -1, StringDecryptor.decryptString(new byte[]{},126));
                    return;
                }
                if (!TextUtils.isEmpty(host)) {
                    ReflectUtils.invokeMethod(invoke, StringDecoderB.decryptString(new byte[]{},146), new Class[]{String.class}, new Object[]{host});
                }
                ReflectUtils.invokeMethod(invoke, StringDecryptor.decryptString(new byte[]{},82), new Class[]{boolean.class}, new Object[]{enableOaid});
                ReflectUtils.invokeMethod(invoke, StringDecryptor.decryptString(new byte[]{},137), new Class[]{Application.class, VAdConfig.class, VInitCallback.class}, new Object[]{application, vAdConfig, safeCallback});
            } catch (Exception e) {
                VADLog.print(e);
                initGalbeTec(application, vAdConfig, safeCallback, -1, e.getMessage());
            }
        } else {
            GalbeTecHelper.from().applicationInit(application, vAdConfig, safeCallback);
        }

    }
    /**
     * 初始化LightApp
     */
    private void initLightApp(Application application) {
        LightApp.getInstance().setOpenSafetyCheck(true);
        // Only one event name is forwarded. Before init succeeds it is parked for flushPending,
        // and afterwards it is sent at once. Other events are only logged.
        LightApp.getInstance().init(application, new ReportInfo() {
            @Override
            public int getType() {
                return 6280;
            }

            @Override
            public void reportEvent(String eventName, HashMap<String, String> params) {
                VADLog.d(StringDecryptor.decryptString(new byte[]{},139), eventName + StringDecryptor.decryptString(new byte[]{},193) + params);
                if (TextUtils.equals(eventName, StringDecryptor.decryptString(new byte[]{},192))) {
                    if (initialized) {
                        ReportManager2.getInstance().reportEvent(application, eventName, params);
                    } else {
                        ReportManager2.getInstance().addPending(eventName, params);
                    }
                }
            }
        });

        // init3 returns early when initialized is true, so here it is still false and this
        // load-start report is parked rather than sent.
        PluginConfig readyPlugin = LightApp.getInstance().getReadyPlugin();
        if (readyPlugin != null) {
            // 上报
            ReportManager2.getInstance().reportLoadStart(application, "", startTime, 1, initialized);
            // 触发初始化回调
            PluginApplication app = LightApp.getInstance().getApplication(readyPlugin.code);
            if (app != null) {
                PluginLoader.invokePluginMethod(application, app);
            }
        }
    }
    /**
     * Every caller passes -1 as vivoSdk, so reportLoadStart also stores stability as the reason.
     * installResult true sends that report immediately.
     */
    private void initGalbeTec(Application application, VAdConfig config, VInitCallback callback, int vivoSdk, String stability) {
        PluginLoader.setPluginMode(false);
        GalbeTecHelper.from().applicationInit(application, config, callback);
        ReportManager2.getInstance().reportLoadStart(application, stability, startTime, vivoSdk, true);
    }
    /**
     * 设置隐私状态
     */
    public void setPrivacyAgreed(boolean agreed) {
        if (application == null) {
            return;
        }
        try {
            // Outside plugin mode the helper takes the flag directly. Otherwise the plugin entry
            // object is fetched as in init3, and a missing class or object skips the call.
            if (!PluginLoader.isPluginEnabled()) {
                GalbeTecHelper.from().setAgreePrivacyStrategy(agreed);
                return;
            }
            Class<?> loadPluginClass = LightApp.getInstance().loadPluginClass(application, StringDecryptor.decryptString(new byte[]{},4));
            if (loadPluginClass == null) {
                return;
            }
            Object invoke = loadPluginClass.getMethod(StringDecoderB.decryptString(new byte[]{},235)).invoke(null);
            if (invoke != null) {
                ReflectUtils.invokeMethod(invoke, StringDecoderB.decryptString(new byte[]{},78), new Class[]{boolean.class}, new Object[]{agreed});
            }
        } catch (Throwable e) {
            VADLog.print(e);
        }
    }
    /**
     * Returns 0 until initStats has created the collector.
     */
    public long getStatDuration() {
        if (statsCollector != null) {
            return statsCollector.getLastUpdateTime();
        }
        return 0L;
    }
    /**
     * Lazy creation under this object's lock uses the Application stored by init3, which is null
     * if init3 has not run. The update check is requested on every call.
     */
    public void initStats() {
        if (statsCollector == null) {
            synchronized (this) {
                if (statsCollector == null) {
                    statsCollector = new PluginAdLoader(application);
                }
            }
        }
        PluginLoader.requestUpdateCheck(statsCollector);
    }


}
