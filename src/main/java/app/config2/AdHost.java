package app.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app as the ad and game helpers see it: the Application, and its activities as they come and
 * go. {@link #init} is handed the Application at start and from then on follows the activities
 * through its lifecycle callbacks, which run on the main thread.
 */
public class AdHost implements Application.ActivityLifecycleCallbacks {
    private static final AdHost INSTANCE = new AdHost();

    /** Told the outcome of a host request: what was asked for and the host's answer. */
    public interface HostCallback {
        void onHostResult(AdPayload payload, AdResponse response);
    }

    private Application application;
    /** Activities created and not yet destroyed, oldest first. */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    /** The activity resumed last, until it pauses. */
    private WeakReference<Activity> current;

    private AdHost() {
    }

    public static AdHost getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the Application and starts following its activities. Called again with the same one it
     * does nothing; with another, it follows that one instead.
     */
    public synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        activities.clear();
        current = null;
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    /** The Application as a Context, or null before {@link #init}. */
    public Context getContext() {
        return application;
    }

    /** The resumed activity, or null while none is. */
    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    /** The activity created last that is still alive, or null. */
    public Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    /** The resumed activity if there is one, else the top one. */
    public Activity getActivity() {
        Activity a = getCurrentActivity();
        return a != null ? a : getTopActivity();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (getCurrentActivity() == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.removeIf(r -> r.get() == null || r.get() == activity);
    }
}
