/*
 * Tracks the app's activities and forwards account results to registered callbacks. The context,
 * package name and app type are set by the first call to init, which also hooks activity lifecycle
 * callbacks. Those callbacks record the most recently resumed matching activity and a per-class
 * resumed flag, and drop a class's callback when one of its activities is destroyed.
 * notifyAccountState stores a success flag in the default shared preferences, updates the session
 * name, and calls every registered callback with the matching result, sending a report as well.
 * jumpToWebPage sends a network URL to a client activity, preferring the tracked foreground
 * activity as the launch point.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.unionsdk.ActivityNameMatcher;
import com.vivo.unionsdk.SessionManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper2;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AccountManager {
    private static AccountManager instance = null;
    private Context context;
    private boolean loggedIn;
    private Activity currentActivity = null;
    /**
     * Keyed by the activity's canonical class name, so a later registration from the same class
     * replaces the earlier one. The map is null until the first registerCallback.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    /**
     * Maps a canonical class name to true after a matching resume and to false after any pause;
     * classes that never matched may still get a false entry.
     */
    private HashMap<String, Boolean> activityResumedMap = new HashMap();
    private PluginDetail accountInfo;
    private String packageName;
    private int appType;

    public PluginDetail getAccountInfo() {
        return this.accountInfo;
    }

    /**
     * Two live instances of one class share a single entry, so the last event on either one
     * decides that class's flag.
     */
    public boolean hasResumedActivity() {
        return this.activityResumedMap.containsValue(Boolean.TRUE);
    }

    /**
     * Only creation is synchronized; the fields it hands out are read and written without locking.
     */
    public static synchronized AccountManager getInstance() {
        if(instance == null) {
            instance = new AccountManager();
        }

        return instance;
    }

    public void init(Context ctx, VivoConfigInfo configInfo) {
        String message;
        // Only the first call takes effect, so the lifecycle callbacks are registered once; later
        // calls just log a warning and keep the first context and app type.
        if(this.context == null) {
            this.context = ctx.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            message = StringDecryptor.decryptString(new byte[]{}, 214) + this.packageName + StringDecoderB.decryptString(new byte[]{}, 88) + this.appType;
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 87), message);
            // Casts the application context, so init must be given a context whose application
            // context is an Application.
            this.registerLifecycle((Application)this.context);
        } else {
            message = StringDecryptor.decryptString(new byte[]{}, 238);
            String detail = StringDecoderB.decryptString(new byte[]{}, 214);
            LOG.w(message, detail);
        }

    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        // A null activity is ignored. A null callback is stored but skipped in notifyAccountState.
        if(activity == null) {
            return;
        }

        if(this.callbacks == null) {
            this.callbacks = new HashMap();
        }

        this.callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    public void notifyAccountState(int state, PluginDetail detail, int logoutCode) {
        if(this.context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            // Success requires state 0 and a non-null detail; state 0 with a null detail stores
            // false.
            boolean loginSucceeded = state == 0 && detail != null;

            preferences.edit().putBoolean(StringDecoderB.decryptString(new byte[]{}, 164), loginSucceeded).commit();
        }

        // The session name is updated for any state, not only for success.
        if(detail != null) {
            SessionManager.getInstance(this.context).setSessionName(detail.getDisplayName());
        }

        // Reports are sent once per callback, so with two registered callbacks a successful login
        // is reported twice.
        if(this.callbacks != null) {
            Iterator iterator = this.callbacks.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                VivoAccountCallback callback = (VivoAccountCallback)entry.getValue();
                if(callback != null) {
                    if(entry.getKey() != null && entry.getKey() instanceof String) {
                        String message = StringDecoderB.decryptString(new byte[]{}, 216) + (String)entry.getKey();
                        LOG.d(StringDecoderB.decryptString(new byte[]{}, 61), message);
                    }

                    LOG.d(StringDecryptor.decryptString(new byte[]{}, 22), StringDecryptor.decryptString(new byte[]{}, 170) + callback.toString());
                    // Example: notifyAccountState(0, null, 0) fails this test, takes the last
                    // branch, calls onVivoAccountLoginCancel, and reports with state 0, which
                    // picks the state-0 result.
                    if(state == 0 && detail != null) {
                        callback.onVivoAccountLogin(detail.getOpenId(), detail.getAuthToken(), detail.getUserName());
                        this.reportLoginEvent(state, detail.getDisplayName(), detail.getAuthToken());
                    } else if(state == 2) {
                        callback.onVivoAccountLogout(logoutCode);
                    } else {
                        callback.onVivoAccountLoginCancel();
                        this.reportLoginEvent(state, (String)null, (String)null);
                    }
                }
            }
        }

    }

    /**
     * The result value depends on the state: 0 gives one constant, 2 gives null, and any other
     * value gives a second constant. Context, app type and package name come from init.
     */
    private void reportLoginEvent(int state, String displayName, String authToken) {
        String result;
        if(state == 0) {
            result = StringDecryptor.decryptString(new byte[]{}, 239);
        } else if(state == 2) {
            result = null;
        } else {
            result = StringDecoderB.decryptString(new byte[]{}, 224);
        }

        HashMap params = new HashMap();
        params.put(StringDecryptor.decryptString(new byte[]{}, 230), StringDecryptor.decryptString(new byte[]{}, 149));
        params.put(StringDecoderB.decryptString(new byte[]{}, 100), result);
        params.put(StringDecryptor.decryptString(new byte[]{}, 87), StringDecoderB.decryptString(new byte[]{}, 82));
        ReportHelper2.report(params, this.context, this.appType, this.packageName, displayName, authToken);
    }

    /**
     * Only whether value is null or empty matters; value itself is not sent.
     */
    public void reportEntry(String value) {
        String result;
        if(TextUtils.isEmpty(value)) {
            result = StringDecoderB.decryptString(new byte[]{}, 249);
        } else {
            result = StringDecryptor.decryptString(new byte[]{}, 244);
        }

        ReportHelper2.reportEvent(this.context, StringDecoderB.decryptString(new byte[]{}, 83), new String[]{result});
    }

    public void jumpToWebPage(Activity activity, String url, int type) {
        // Anything URLUtil does not treat as a network URL is ignored without a callback or a log.
        if(URLUtil.isNetworkUrl(url)) {
            HashMap params = new HashMap();
            String value = String.valueOf(1001);
            params.put(StringDecryptor.decryptString(new byte[]{}, 40), value);
            params.put(StringDecryptor.decryptString(new byte[]{}, 76), url);
            value = String.valueOf(type);
            params.put(StringDecryptor.decryptString(new byte[]{}, 96), value);
            // Prefer the tracked foreground activity; the package name still comes from the caller
            Activity target = activity;
            if(this.currentActivity != null) {
                target = this.currentActivity;
            }

            // activity must be non-null even when the tracked activity is used to launch the jump.
            String callerPackage = activity.getPackageName();
            JumpUtils.jumpToClientActivity(target, StringDecryptor.decryptString(new byte[]{}, 88), callerPackage, params);
        }

    }

    public void setAccountInfo(PluginDetail detail) {
        this.accountInfo = detail;
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                AccountManager.this.loggedIn = false;
            }

            public void onActivityDestroyed(Activity activity) {
                AccountManager.this.loggedIn = false;
                // Cleared only when this very instance is destroyed, so a destroyed activity is
                // not kept as the jump target.
                if(AccountManager.this.currentActivity == activity) {
                    AccountManager.this.currentActivity = null;
                }

                if(AccountManager.this.callbacks != null) {
                    // Removal is by class name, so destroying any instance of a class also drops a
                    // callback registered by another instance of that class.
                    AccountManager.this.callbacks.remove(activity.getClass().getCanonicalName());
                }

            }

            public void onActivityPaused(Activity activity) {
                AccountManager.this.loggedIn = false;
                AccountManager.this.activityResumedMap.put(activity.getClass().getCanonicalName(), Boolean.valueOf(false));
            }

            public void onActivityResumed(Activity activity) {
                String name = activity.getClass().getCanonicalName();
                // Only names accepted by ActivityNameMatcher become the current activity or get a
                // true resumed flag.
                if(ActivityNameMatcher.matches(name)) {
                    AccountManager.this.currentActivity = activity;
                    AccountManager.this.loggedIn = true;
                    AccountManager.this.activityResumedMap.put(activity.getClass().getCanonicalName(), Boolean.valueOf(true));
                }

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                AccountManager.this.loggedIn = false;
            }

            public void onActivityStarted(Activity activity) {
                AccountManager.this.loggedIn = false;
            }

            public void onActivityStopped(Activity activity) {
                AccountManager.this.loggedIn = false;
            }
        });
    }
}
