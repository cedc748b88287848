/*
 * Holds the process-wide init state and routes API calls made before the real client exists.
 * initSdk registers trackers, stores the config, creates a proxy client, may install a hostname
 * verifier, and starts SdkClientLoader with a ClientReadyCallback that later fills sdkClient and
 * connectedClient. Calls on the proxy are filtered for repeats, may trigger cookie-state or
 * device-identifier work, and are queued in an SdkCallQueue. startClient or initClient then passes
 * the collected config map, a client and callbacks to that queue. The config map, the queue and
 * the client fields are shared by these paths, so initSdk must run before the callback-driven
 * steps.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.m.b.call.ReflectiveInvoker;
import com.vivo.unionsdk.m.b.call.SdkCallQueue;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.data.StabilityRecord;
import com.vivo.unionsdk.hostname.CertHostnameVerifier;
import com.vivo.unionsdk.account.CookieSyncScheduler;
import com.vivo.unionsdk.internal.activity.lifecycle.ActivityLifecycleTracker;
import com.vivo.unionsdk.manifest.SdkEnvChecker;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class SdkInitManager {

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialisation makes that construction happen once.
     */
    private static final class SingletonHolder {

        private static final SdkInitManager instance = new SdkInitManager();

        private static SdkInitManager getInstance() {
            return SingletonHolder.instance;
        }

    }

    /*********************************** start 拦截官方重复调用 *****************************/

    private static final Set<String> interceptedMethods = new HashSet<>();
    private static final Set<String> deviceIdMethods = new HashSet<>();

    static {

        // Method names whose repeated calls the proxy checks with DoubleCallInterceptor.
        interceptedMethods.add(StringDecryptor.decryptString(new byte[]{
        }, 140));
        interceptedMethods.add(StringDecryptor.decryptString(new byte[]{
        }, 125));
        interceptedMethods.add(StringDecoderB.decodeString(new byte[]{
        }, 95));
        // 以下方法调用时会先获取设备标识
        deviceIdMethods.addAll(interceptedMethods);
        // Every intercepted name is also a device-id name, plus the further names added here.
        deviceIdMethods.add(StringDecryptor.decryptString(new byte[]{
        }, 230));
        deviceIdMethods.add(StringDecoderB.decodeString(new byte[]{
        }, 199));
        deviceIdMethods.add(StringDecoderB.decodeString(new byte[]{
        }, 60));
    }


    /**
     * Returns the live set, not a copy, so a caller that changes it changes the proxy's filtering.
     */
    public static Set getInterceptedMethods() {
        return interceptedMethods;
    }

    public static Set getDeviceIdMethods() {
        return deviceIdMethods;
    }

    /*********************************** end 拦截官方重复调用 *****************************/


    private ISdkClient sdkClient;

    /**
     * Stays 1 until initSdk copies the config's app type; the proxy passes it to the cookie
     * scheduler.
     */
    private int appType = 1;


    private ISdkClient proxyClient;

    private ISdkClient connectedClient;

    private Context appContext;

    /**
     * Delegate used by the default verifier that applyHostnameVerifier may install.
     */
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);

    /**
     * Collects entries from initSdk, startClient, initClient and addConfig, and the queue receives
     * this same map on init.
     */
    private final Map<String, String> configMap = new HashMap<>();

    /**
     * Receives every proxy call that passes the repeat check; its init is given the client,
     * context, app id and config map.
     */
    private final SdkCallQueue initHelper = new SdkCallQueue();

    private SdkInitCallback initCallback;

    private SdkInitManager() {
        // The tracker exists from here until the first collectActivityInfo call, which drops it.
        activityCollector = new ActivityLifecycleTracker();

    }

    private ActivityLifecycleTracker activityCollector;

    /**
     * Builds a dynamic ISdkClient whose handler never calls a client directly: each call that
     * passes the repeat check is wrapped in a ReflectiveInvoker and queued, and the handler
     * returns null on every path.
     */
    private ISdkClient createProxyClient() {
        InvocationHandler invocationHandler = new InvocationHandler() {

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {

                // Only intercepted names go through the repeat check; when it says to block, the
                // call is logged and dropped before any queuing.
                if (interceptedMethods.contains(method.getName())) {
                    boolean disable = DoubleCallInterceptor.intercept(method.toGenericString());
                    if (disable) {
                        String str = StringDecryptor.decryptString(new byte[]{
                        }, 11) + method.toGenericString();
                        LOG.e(StringDecoderB.decodeString(new byte[]{
                        }, 157), str);
                        return null;
                    }
                }

                String str = StringDecoderB.decodeString(new byte[]{
                }, 216) + method.toGenericString() + StringDecoderB.decodeString(new byte[]{
                }, 40) + Helpers.isDynamicEnv();
                LOG.d(StringDecoderB.decodeString(new byte[]{
                }, 98), str);
                String methodName = method.getName();
                // One specific method name sets the cookie scheduler's state to true with the
                // current app type before the call is queued.
                if (TextUtils.equals(StringDecryptor.decryptString(new byte[]{
                }, 222), methodName)) {
                    CookieSyncScheduler.getInstance().updateState(true, appType);
                }
                // Device identifiers are requested for these names before the call is queued.
                if (deviceIdMethods.contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(appContext);
                }

                ReflectiveInvoker invokerCompat = new ReflectiveInvoker(method, args);
                // Queued even when no client is loaded; the check below only logs a warning for
                // that case.
                initHelper.enqueue(invokerCompat);

                if (sdkClient == null) {
                    String msg = StringDecryptor.decryptString(new byte[]{
                    }, 127) + method.toGenericString();
                    LOG.w(StringDecoderB.decodeString(new byte[]{
                    }, 167), msg);
                }
                return null;
            }
        };
        return (ISdkClient) Proxy.newProxyInstance(
                SdkInitManager.class.getClassLoader(),
                new Class[]{
                        ISdkClient.class
                },
                invocationHandler);
    }

    public static SdkInitManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Creates the proxy on first use and returns the same instance afterwards.
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    /**
     * 获取sdkClient的ClassLoader
     * 如果sdkClient不存在，返回SdkInitManager的加载器。
     */
    public ClassLoader getClientClassLoader() {
        if (sdkClient == null) {
            return SdkInitManager.class.getClassLoader();
        } else {
            return sdkClient.getClass().getClassLoader();
        }
    }

    /**
     * Replaces the process-wide HttpsURLConnection default hostname verifier, but only when a
     * config switch does not hold one specific value and the app's package name appears in a
     * configured package string. The installed verifier rejects any host found in a configured
     * exception string, otherwise delegates to CertHostnameVerifier, and if that throws, accepts
     * only a non-empty host equal to the session's peer host.
     */
    private void applyHostnameVerifier(Context context) {
        try {
            String enable = ConfigManager.getInstance().getConfig(
                    StringDecryptor.decryptString(new byte[]{
                    }, 121),
                    StringDecoderB.decodeString(new byte[]{
                    }, 238));
            if (TextUtils.equals(enable, StringDecoderB.decodeString(new byte[]{
            }, 228))) {
                return;
            }
            String packageApply = ConfigManager.getInstance().getConfig(
                    StringDecoderB.decodeString(new byte[]{
                    }, 205),
                    "");
            // contains is a substring test, so the empty default value excludes every package.
            if (!packageApply.contains(context.getPackageName())) {
                return;
            }
            final String exceptedHost = ConfigManager.getInstance().getConfig(
                    StringDecoderB.decodeString(new byte[]{
                    }, 158),
                    "");
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String host, SSLSession session) {
                    // Also a substring test: a configured string holding x.y.z rejects host y.z as
                    // well.
                    if (!TextUtils.isEmpty(exceptedHost) && exceptedHost.contains(host)) {
                        LOG.e(StringDecoderB.decodeString(new byte[]{
                        }, 69),
                                StringDecoderB.decodeString(new byte[]{
                                }, 160));
                        return false;
                    }
                    try {
                        return hostnameVerifier.verify(host, session);
                    } catch (Exception e) {
                        if (TextUtils.isEmpty(host) || session == null) {
                            return false;
                        }
                        return host.equals(session.getPeerHost());
                    }
                }
            });
        } catch (Exception e) {
            // Any config or install failure is logged and leaves the existing default verifier in
            // place.
            LOG.e(StringDecryptor.decryptString(new byte[]{
            }, 76), StringDecoderB.decodeString(new byte[]{
            }, 28), e);
        }
    }

    //**************************** start 核心逻辑代码 *****************************//

    public void initSdk(Context context, final String appId, final VivoConfigInfo config) {
        // Config loading comes before applyHostnameVerifier below, which reads its values from
        // ConfigManager.
        SdkEnvChecker.verifyClientInterfaces();
        ConfigManager.getInstance().init(context);
        StabilityRecord stabilityRecord = new StabilityRecord();
        long clientInitStartTime = System.currentTimeMillis();
        // The application context is kept for the device-identifier requests the proxy makes
        // later.
        this.appContext = context.getApplicationContext();
        CrashReporter.getInstance().register(context);
        if (activityCollector != null) {
            this.activityCollector.register(context);
        }

        // config must be non-null; its entries join the shared map before any client is started.
        config.appendToMap(this.configMap);
        this.appType = config.getAppType();
        //更新一下state
        CookieSyncScheduler.getInstance().updateState(config.isPassPrivacy(), config.getAppType());

        // Creating the proxy here means calls made before the client loads are queued.
        getProxyClient();
        applyHostnameVerifier(context);

        final SdkClientLoader loader = new SdkClientLoader();

        // The callback carries the start time and record, so load time is measured from the start
        // of initSdk.
        loader.load(
                context,
                new ClientReadyCallback(SdkInitManager.this, loader, stabilityRecord, clientInitStartTime, context, appId, config), config.getAppType());

        // Time from the start of initSdk until load returns; clientLoadMillis and
        // initFinishedMillis are filled by the callbacks.
        stabilityRecord.totalMillis = System.currentTimeMillis() - clientInitStartTime;
    }


    /**
     * Read only when init finishes, so a callback set after that point is not called for that
     * init.
     */
    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    SdkInitCallback getInitCallback() {
        return initCallback;
    }

    /**
     * Set by ClientReadyCallback once the loader delivers a client; getClientClassLoader and
     * startClient read it.
     */
    void setSdkClient(ISdkClient sdkClient) {
        this.sdkClient = sdkClient;
    }

    /**
     * Set by ClientReadyCallback from the loader; initClient passes this client to the queue.
     */
    void setConnectedClient(ISdkClient connectedClient) {
        this.connectedClient = connectedClient;
    }

    /**
     * Starts the loaded client with the game's settings; the calls queued so far then reach it.
     * Runs on the main thread.
     */
    void startClient(Context context, String appId, VivoConfigInfo config, SdkInitCallback callback) {
        // Uses sdkClient, so it relies on setSdkClient having already run.
        config.appendToMap(this.configMap);
        initHelper.init(sdkClient, context, appId, configMap, callback, config.getInitCallback());
    }

    public void addConfig(String key, String value) {
        this.configMap.put(key, value);
    }

    public void initClient(Context context, final String appId, final VivoConfigInfo config) {
        // Same steps as startClient, but with connectedClient and a callback that only logs, so
        // the callback from setInitCallback is not called on this path.
        config.appendToMap(this.configMap);
        initHelper.init(connectedClient, context, appId, configMap, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecoderB.decodeString(new byte[]{
                }, 9), StringDecryptor.decryptString(new byte[]{
                }, 171));
            }
        }, config.getInitCallback());
    }

    public void reportInitEvent(Context context, String type, String content) {
        // Fills the map with a fixed value, the type, the content and a value chosen by comparing
        // type with a fixed string, then sends it through ReportHelper2.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptString(new byte[]{
        }, 194),
                StringDecoderB.decodeString(new byte[]{
                }, 129));
        params.put(StringDecoderB.decodeString(new byte[]{
        }, 192), type);
        params.put(StringDecoderB.decodeString(new byte[]{
        }, 170), content);
        params.put(StringDecryptor.decryptString(new byte[]{
        }, 168),
                TextUtils.equals(
                        StringDecryptor.decryptString(new byte[]{
                        }, 36), type) ? StringDecryptor.decryptString(new byte[]{
                }, 78) : StringDecoderB.decodeString(new byte[]{
                }, 16));
        ReportHelper2.report(params, context);
    }

    /**
     * Works once: the first call unregisters the tracker, returns what it collected and drops it,
     * and later calls get an empty array.
     */
    public SparseArray<ActivityInfo> collectActivityInfo(Context context) {
        if (this.activityCollector == null) {
            return new SparseArray<ActivityInfo>();
        } else {
            this.activityCollector.unregister(context);
            SparseArray<ActivityInfo> activities = this.activityCollector.getActivities();
            this.activityCollector = null;
            return activities;
        }
    }

}
