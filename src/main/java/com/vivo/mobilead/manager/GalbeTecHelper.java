package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * The SDK's core singleton: holds the application context once the SDK is initialized,
 * the media's app id, the SDK's state and the user's privacy choice.
 */
public class GalbeTecHelper {

    private static final GalbeTecHelper INSTANCE = new GalbeTecHelper();

    private volatile Context context;
    private volatile String appId;
    private volatile int sdkState;
    private volatile boolean agreePrivacyStrategy = true;
    private volatile boolean smallCardEnabled = true;

    public static GalbeTecHelper from() {
        return INSTANCE;
    }

    /** The application context, or null before the SDK is initialized. */
    public Context getContext() {
        return context;
    }

    /** Remembers the application's context; the SDK's parts read it from here. */
    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Whether the SDK has been initialized. */
    public boolean isReady() {
        return context != null;
    }

    /** The SDK's state, reported with each tracking request (e.g. 2 once an ad has shown). */
    public int getSdkState() {
        return sdkState;
    }

    public void setState(int state) {
        this.sdkState = state;
    }

    public int getProcessId() {
        return Process.myPid();
    }

    public void setAgreePrivacyStrategy(boolean agreed) {
        this.agreePrivacyStrategy = agreed;
    }

    public boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    /** Whether the floating small-card ad may show. */
    public boolean isSmallCardEnabled() {
        return smallCardEnabled;
    }

    public void setSmallCardEnabled(boolean enabled) {
        this.smallCardEnabled = enabled;
    }

    /**
     * Starts the SDK for the application with the media's settings and tells the callback
     * (on the calling thread): it fails when the media id is missing.
     */
    public void applicationInit(Application application, com.vivo.mobilead.model.VAdConfig config,
                                VInitCallback callback) {
        if (application == null || config == null || android.text.TextUtils.isEmpty(config.getMediaId())) {
            if (callback != null) {
                callback.failed(new com.vivo.mobilead.unified.base.VivoAdError(402100, "media id missing"));
            }
            return;
        }
        init(application, config.getMediaId());
        com.vivo.mobilead.util.VADLog.setLogCtrlOpen(config.isDebug());
        if (callback != null) {
            callback.suceess();
        }
    }

    /**
     * Initializes the SDK with the application: its context, then the APK download manager, the
     * tracking store and the log switch's receiver.
     */
    public void init(Application application, String appId) {
        setContext(application);
        this.appId = appId;
        com.vivo.mobilead.download.DownloadUtils.initDownloadManager(application);
        com.vivo.mobilead.cache.RecordStore.getInstance().init(application);
        com.vivo.mobilead.receiver.LogControlReceiver.registerLogReceiver(application);
    }
}
