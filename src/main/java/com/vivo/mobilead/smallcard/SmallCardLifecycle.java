package com.vivo.mobilead.smallcard;

import android.app.Activity;

/** The small card's hook into {@link com.vivo.mobilead.lifecycle.ActivityTracker}; main thread. */
public interface SmallCardLifecycle {

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
