package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.lifecycle.ActivityTracker;

/** Watches the app's activities for the SDK's reports, once. */
public class AdAppMonitor {
    private static final AdAppMonitor INSTANCE = new AdAppMonitor();
    private boolean started;

    public static AdAppMonitor getInstance() {
        return INSTANCE;
    }

    /** Registers the activity tracker on the application (first call only). */
    public synchronized void init(Application application) {
        if (!started) {
            started = true;
            ActivityTracker.getInstance().register(application);
        }
    }
}
