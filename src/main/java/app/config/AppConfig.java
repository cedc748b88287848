package app.config;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;

import app.image.ActivityStackTracker;
import app.image.ActivityTracker;

/**
 * The app-wide singleton that every helper asks for the application, its settings and its
 * storage. It binds itself to the running application when first asked; all members are safe to
 * call from any thread.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private volatile Application application;
    private volatile boolean blocked;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Binds to the running application, once per application, and registers the activity
     * trackers with it.
     */
    public void init() {
        Application current = ActivityThread.currentApplication();
        if (current != null && current != application) {
            synchronized (this) {
                if (current != application) {
                    ActivityTracker tracker = ActivityTracker.getInstance();
                    tracker.context = current;
                    current.registerActivityLifecycleCallbacks(tracker.lifecycleCallbacks);
                    current.registerActivityLifecycleCallbacks(ActivityStackTracker.getInstance());
                    application = current;
                }
            }
        }
    }

    /** Drops the binding and binds again to the running application. */
    public synchronized void reload() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(ActivityTracker.getInstance().lifecycleCallbacks);
            application.unregisterActivityLifecycleCallbacks(ActivityStackTracker.getInstance());
            application = null;
        }
        init();
    }

    public Application getApplication() {
        init();
        return application;
    }

    public Context getContext() {
        Application app = getApplication();
        return app == null ? null : app.getApplicationContext();
    }

    /** Throws IllegalStateException while no application runs. */
    public void ensureReady() {
        if (getApplication() == null) {
            throw new IllegalStateException("no application");
        }
    }

    public boolean isDebugMode() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app's private files folder. */
    public File getStorageDir() {
        return getContext().getFilesDir();
    }

    /** The app's default preferences. */
    public SharedPreferences getSettings() {
        Context context = getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The screen's metrics. */
    public DisplayMetrics getDeviceInfo() {
        return getContext().getResources().getDisplayMetrics();
    }

    /** The application's info from its manifest. */
    public ApplicationInfo getConfig() {
        return getContext().getApplicationInfo();
    }

    /** True once an error has been reported; the helpers then stop reporting. */
    public boolean checkBlocked() {
        return blocked;
    }

    /** Records that a report was refused, so that later reports are skipped. */
    public void reportError() {
        blocked = true;
        Log.w("AppConfig", "report refused");
    }
}
