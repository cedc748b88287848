package com.vivo.mobilead.unified.base.errors;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a view's context, and finishes it when an ad page closes.
 */
public class ActivityFinder {

    /** The Activity that {@code context} is or wraps, or null when there is none. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Finishes the Activity behind {@code context}, if it has one that isn't finishing yet. */
    public static void finishActivity(Context context) {
        Activity activity = findActivity(context);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
