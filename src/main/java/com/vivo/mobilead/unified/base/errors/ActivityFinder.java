package com.vivo.mobilead.unified.base.errors;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity behind a context, and finishes it when an ad page closes. */
public class ActivityFinder {

    /** The activity that the context is or wraps, or null. */
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    /** Whether {@code context} has an activity behind it that is neither finishing nor destroyed. */
    public static boolean isValid(Context context) {
        Activity activity = findActivity(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Finishes the activity behind {@code context}, if it has one that isn't finishing yet. */
    public static void finishActivity(Context context) {
        Activity activity = findActivity(context);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
