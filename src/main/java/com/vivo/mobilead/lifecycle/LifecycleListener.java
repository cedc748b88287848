package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/** Hears the host's activity lifecycle through {@link ActivityTracker}; called on the main thread. */
public interface LifecycleListener {

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    /** The last started activity has stopped: the app went to the background. */
    void onAppBackground();
}
