/*
 * Keeps data for ads whose package is not yet installed, and acts on a matching broadcast event.
 * cacheAd stores a CacheEntry under the ad's getAppName() value. It registers a listener under
 * that same key with BroadcastEventManager, then calls activateKey so the receiver gets
 * registered. When an event with code 3 and that key arrives, the listener unsubscribes and
 * removes the entry, then uses adFlag to open the app, show a countdown popup or show a dialog.
 * removeAd undoes both the subscription and the cache entry.
 */
package com.vivo.mobilead.util.event;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.popup.AdDialog2;
import com.vivo.mobilead.unified.base.popup.CountdownPopup;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.CommonHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {
    /**
     * Eagerly created singleton. Its constructor is what creates the static cache map, so cache is
     * non-null as soon as the class is initialised.
     */
    private static AdCacheManager instance = new AdCacheManager();;
    /**
     * Keyed by the ad's getAppName() value. It is a ConcurrentHashMap so the broadcast callback
     * can remove entries alongside cacheAd and removeAd calls.
     */
    private static Map<String, CacheEntry> cache;

    private AdCacheManager(){
        cache = new ConcurrentHashMap<>();
    }

    /**
     * Reads the click count from the ad's config as the flag and returns 0 when getAdParams() is
     * null; a flag of 0 makes cacheAd store nothing. In the callback, 1, 2 and 3 select open-app,
     * countdown popup and dialog; any other non-zero value is cached but triggers no action.
     */
    public static int getAdFlag(AdInfo adInfo) {
        int adFlag = 0;
        AdConfig adConfig = adInfo.getAdParams();
        if (adConfig != null) {
            adFlag = adConfig.getClickCount();
        }
        return adFlag;
    }

    public static AdCacheManager getInstance() {
        return instance;
    }

    /**
     * Returns the live map itself as a raw Map, so callers see and can change the same entries.
     */
    public static Map getCache(){
        return cache;
    }

    public void cacheAd(AdInfo adInfo) {
        String packageName = AdColorUtils.getPackageName(adInfo); // 获取广告包名
        AdCacheManager instance = getInstance();
        int adFlag = getAdFlag(adInfo); // 获取广告标志
        String key = "";
        // 当包名存在，包名对应的应用没安装过，且广告标志存在时缓存数据
        if(!TextUtils.isEmpty(packageName) && !CommonHelper.isAppInstalled(GalbeTecHelper.from().getContext(), packageName) && adFlag != 0) {
            // Cache key and subscription key are the same getAppName() value, which
            // AdIdUtils.ensureIds may have set to a random string. addListener and activateKey
            // ignore an empty key, so such an entry gets no subscription.
            key = adInfo.getAppName();
            // 创建缓存实体类
            CacheEntry entry = new CacheEntry();
            entry.packageName = packageName;
            entry.adFlag = adFlag;
            entry.clickUrl = AdColorUtils.getClickUrl(adInfo);
            entry.adInfo = adInfo;
            entry.iconUrl = AdInfoUtils.getIconUrl(adInfo);
            entry.title = AdInfoUtils.getAppName(adInfo);
            if (adInfo.getAdParams() != null) {
                // Only used by the countdown popup in case 2.
                entry.exposeCount = adInfo.getAdParams().getExposeCount();
            }
            // 存入缓存 key:广告id，value:缓存实体
            cache.put(key, entry);
            // 添加订阅者，订阅当前广告id对应的广播事件
            BroadcastEventManager.getInstance().addListener(key, new ActivityCallback() {
                @Override
                public void onEvent(EventMessage message) {
                    // 广播发过来的数据不为空
                    if (message != null) {
                        // 事件code为3时处理
                        if (message.getCode() == 3) {
                            // This inner key shadows the outer one and comes from the payload. The
                            // manager delivers only messages whose payload equals a subscribed
                            // key, so it is this ad's key.
                            String key = message.getPayload(); // 广告id
                            // 取消订阅
                            BroadcastEventManager.getInstance().removeKey(key);
                            // 结合adFlag和activity判断行为
                            CacheEntry cacheEntry = cache.remove(key);
                            // The listener is removed before acting, so a repeated code 3 event
                            // finds no subscriber; removing the last key also tears down the
                            // manager. A null entry means removeAd already ran, and nothing is
                            // shown.
                            if (cacheEntry != null) {
                                switch (cacheEntry.adFlag) {
                                    case 1:
                                        // Flag 1 opens the package directly with the stored click
                                        // URL.
                                        CommonHelper.openApp(cacheEntry.packageName, cacheEntry.clickUrl,false);
                                        break;
                                    case 2:
                                        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                        // The popup needs a live current activity. If there is
                                        // none, the event is consumed without showing anything,
                                        // because the entry is already gone.
                                        if (ActivityUtils.isActivityAlive(activity)) {
                                            CountdownPopup popup = new CountdownPopup(activity, cacheEntry.iconUrl, cacheEntry.title, cacheEntry.packageName, cacheEntry.exposeCount, cacheEntry.adInfo,false);
                                            popup.showPopup();
                                        }
                                        break;
                                    case 3:
                                        Activity activity1 = ActivityTracker.getInstance().getCurrentActivity();
                                        // Same live-activity rule as case 2, but shows the dialog
                                        // variant, which needs no icon or expose count.
                                        if (ActivityUtils.isActivityAlive(activity1)) {
                                            AdDialog2 dialog2 = new AdDialog2(activity1, cacheEntry.title, cacheEntry.packageName, cacheEntry.adInfo,false);
                                            dialog2.showDialog();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            });
            // Registers the receiver now that the key has a listener. The manager's registerCount
            // check keeps repeated calls from registering it twice.
            BroadcastEventManager.getInstance().activateKey(key);
        }
    }

    /**
     * Unsubscribes first, then drops the entry; an empty key is ignored by both steps.
     */
    public void removeAd(String key) {
        BroadcastEventManager.getInstance().removeKey(key);
        if(!TextUtils.isEmpty(key)) {
            cache.remove(key); // 从缓存中移除广告数据
        }
    }
}
