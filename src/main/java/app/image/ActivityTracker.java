/*
 * Tracks whether the app is in the foreground from Activity lifecycle events, and runs queued
 * PendingTask hooks when that changes. Foreground starts when a start or resume sets
 * activeActivityId while it was 0. Background starts when the activity whose hash is stored in
 * activeActivityId stops, which resets it to 0. Each change drains the callbacks list on the main
 * thread, and a task leaves the list once its hook returns true. The callbacks list is only
 * changed inside main-thread runnables, and changes made during a drain are posted so they run
 * after the loop. The events only arrive once lifecycleCallbacks is registered with the
 * Application.
 */
package app.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.config.AppConfig;

public class ActivityTracker {
    /**
     * Stays -1 until the first resume whose activity has an intent, and is then set once to 0 or
     * 1.
     */
    public volatile int launchType = -1;
    public Context context;
    public volatile Activity currentActivity;
    public volatile boolean dispatching;
    /**
     * Hash of the activity taken as the visible one; 0 means none is, which the code reads as
     * being in the background.
     */
    public int activeActivityId;
    public final List<PendingTask> callbacks = new ArrayList<>();
    /**
     * Set by the drain methods, or read lazily from ProcessInfo by isForeground while still
     * UNKNOWN.
     */
    public volatile int state = ActivityState.UNKNOWN;

    public static class InstanceHolder {
        /**
         * The holder class makes the JVM create the single instance on the first getInstance call,
         * and class initialization makes that thread-safe.
         */
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            logEvent(StringDecoderB.decode(new byte[]{}, 86), activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logEvent(StringDecoderB.decode(new byte[]{}, 40), activity);
            // A pause only records an id when none is set, for example when the earlier start or
            // resume was missed.
            if (activeActivityId == 0 && activity != null) {
                activeActivityId = activity.hashCode();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logEvent(StringDecryptor.decode(new byte[]{}, 147), activity);
            currentActivity = activity;
            int previousId = activeActivityId;
            if (activity != null) {
                activeActivityId = activity.hashCode();
            }
            // A drain happens only on the change from 0, so resuming a second activity while one
            // is already active does not re-run the foreground hooks.
            if (previousId == 0) {
                drainOnForeground();
            }
            // 1 when the launching intent carries source bounds, 0 otherwise
            if (launchType < 0 && currentActivity != null && currentActivity.getIntent() != null) {
                launchType = currentActivity.getIntent().getSourceBounds() == null ? 0 : 1;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            logEvent(StringDecoderB.decode(new byte[]{}, 147), activity);
            int previousId = activeActivityId;
            // A null activity keeps the old id, so if it was 0 the foreground drain still runs and
            // the id stays 0.
            activeActivityId = activity != null ? activity.hashCode() : previousId;
            if (previousId == 0) {
                drainOnForeground();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            logEvent(StringDecoderB.decode(new byte[]{}, 232), activity);
            if (currentActivity == activity) {
                currentActivity = null;
            }
            // Trace: A starts (id = hash A, drain), B starts (id = hash B, no drain), A stops (no
            // match, nothing), B stops (id = 0, background drain).
            if (activity != null && activity.hashCode() == activeActivityId) {
                activeActivityId = 0;
                drainOnBackground();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logEvent(StringDecoderB.decode(new byte[]{}, 63), activity);
        }
    };

    public final void logEvent(String event, Activity activity) {
    }

    public static class ActivityState {
        public static int UNKNOWN = -1;
        public static int INACTIVE;
        public static int ACTIVE = 1;
    }

    public interface PendingTask {
        boolean shouldRunOnForeground();

        boolean shouldRunOnBackground();
    }

    public interface DeferredTask extends PendingTask {
    }

    public boolean isForeground() {
        // The process is only queried while state is unknown; after that the cached value is
        // returned.
        if (this.state == ActivityState.UNKNOWN) {
            this.state = ProcessInfo.isForeground(context) ? ActivityState.ACTIVE : ActivityState.INACTIVE;
        }
        return this.state == ActivityState.ACTIVE;
    }

    public void addCallback(PendingTask callback) {
        if (callback == null) return;
        Runnable addTask = new Runnable() {
            @Override
            public void run() {
                // Adding the same task twice has no effect.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        };
        // While a hook runs inside a drain, the change is posted instead of run, so the list is
        // not changed under the drain's iterator and no ConcurrentModificationException is thrown.
        if (this.dispatching) {
            MainThread.post3(addTask);
        } else {
            MainThread.runOnMainThread(addTask);
        }
    }

    public void removeCallback(PendingTask callback) {
        if (callback == null) return;
        Runnable removeTask = new Runnable() {
            @Override
            public void run() {
                callbacks.remove(callback);
            }
        };
        if (this.dispatching) {
            MainThread.post3(removeTask);
        } else {
            MainThread.runOnMainThread(removeTask);
        }
    }

    public boolean runOrDefer(DeferredTask task) {
        // The task is registered only if the cached state or a live process check says foreground,
        // and the return value reports whether that happened; otherwise nothing is stored.
        if (isForeground() || ProcessInfo.isForeground(context)) {
            addCallback(task);
            AppConfig.getInstance().isDebugMode();
            StringDecoderB.decode(new byte[]{}, 231);
            return true;
        }
        return false;
    }

    public final void drainOnForeground() {
        // The state is set before the drain runs, so isForeground reflects the change even while
        // the drain is still queued.
        this.state = ActivityState.ACTIVE;
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Iterator<PendingTask> it = callbacks.iterator();
                while (it.hasNext()) {
                    PendingTask next = it.next();
                    // The flag is raised only around each hook call, which is the window in which
                    // addCallback and removeCallback post their work.
                    dispatching = true;
                    boolean run = next.shouldRunOnForeground();
                    if (run) {
                        // A task whose hook returns true is one-shot; returning false keeps it for
                        // the next change.
                        it.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    public final void drainOnBackground() {
        this.state = ActivityState.INACTIVE;
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Iterator<PendingTask> it = callbacks.iterator();
                while (it.hasNext()) {
                    PendingTask next = it.next();
                    dispatching = true;
                    boolean run = next.shouldRunOnBackground();
                    if (run) {
                        it.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }
}
