package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.errors.ActivityFinder;

/** Checks that an activity can still show windows before the SDK shows one on it. */
public class ActivityUtils {

    /** Whether the activity is there and neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Whether the context is missing or belongs to an activity that is going. */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = ActivityFinder.findActivity(context);
        return activity != null && !isActivityAlive(activity);
    }

    /** Runs the show call when the context's activity (if any) is alive; failures are logged. */
    public static void safeShow(ShowCallback callback, Context context) {
        if (callback == null || isContextInvalid(context)) {
            return;
        }
        try {
            callback.show();
        } catch (Exception e) {
            VADLog.print(e);
        }
    }
}
