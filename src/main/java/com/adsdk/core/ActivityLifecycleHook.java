/*
 * Receives the application's activity lifecycle events on behalf of one AdSession. Every callback
 * is native, so the Java side only holds the session those callbacks act on.
 */
package com.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.INkIH9jk;

public class ActivityLifecycleHook implements Application.ActivityLifecycleCallbacks {

    /**
     * Set once in the constructor and final, so each hook stays bound to a single session for its
     * whole lifetime.
     */
    public final AdSession manager;

    static {
        // Runs once when the class is first initialized, before any constructor or native callback
        // of this class can run.
        INkIH9jk.classes2Init0(664);
    }

    public ActivityLifecycleHook(AdSession manager) {
        this.manager = manager;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle bundle);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    @Override
    public native void onActivityDestroyed(Activity activity);
}
