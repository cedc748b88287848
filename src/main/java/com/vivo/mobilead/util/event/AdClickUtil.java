package com.vivo.mobilead.util.event;

import android.app.Activity;
import android.content.Intent;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.AdColorUtils;

/**
 * Follows a clicked ad's app: the listener hears the broadcast events of the ad's package
 * ({@link BroadcastEventManager}); an install (code 3) opens the app.
 */
public class AdClickUtil {

    /** Listens for the events of the ad's app. */
    public static void register(AdInfo adInfo, ActivityCallback callback) {
        String key = AdColorUtils.getPackageName(adInfo);
        if (key != null && !BroadcastEventManager.getInstance().hasListener(key, callback)) {
            BroadcastEventManager.getInstance().addListener(key, callback);
        }
    }

    /** Stops listening for the events of the ad's app. */
    public static void unregister(AdInfo adInfo) {
        String key = AdColorUtils.getPackageName(adInfo);
        if (key != null) {
            BroadcastEventManager.getInstance().removeKey(key);
        }
    }

    /** Opens the ad's app once the event says that it was installed. */
    public static void handleEvent(EventMessage event, AdInfo adInfo, Activity activity) {
        String packageName = AdColorUtils.getPackageName(adInfo);
        if (event == null || activity == null || packageName == null || event.getCode() != 3
                || !packageName.equals(event.getPayload())) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
