/*
 * Tracks the app's activities and relays each platform lifecycle event to several consumers. A
 * single instance, reached through Holder, owns one ActivityLifecycleCallbacks object; register
 * hands it to ForegroundTracker, which registers it with the Application and replays events for
 * activities that already exist. Most callbacks first update shared state (a de-duplicated stack
 * of activity names, a started-activity count, a paused flag and the last resumed activity), then
 * call every LifecycleListener, then the SmallCardLifecycle callback when SmallCardManager and
 * GalbeTecHelper allow it. Foreground and background changes also go to AdManager and the optional
 * StateListener.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.smallcard.SmallCardLifecycle;
import com.vivo.mobilead.smallcard.SmallCardManager;
import com.vivo.mobilead.util.ActivityHelper;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ActivityTracker {
    private static final String TAG = StringDecoderB.decode(new byte[]{}, 82);
    /**
     * Names of live activities in creation order, without duplicates; the last entry is what
     * isTopActivity and getTopActivityName treat as the top. Names come from getActivityName, so
     * an intent extra can override the class's simple name.
     */
    private final LinkedList<String> activityStack;
    private Activity activity;
    private ActivityHelper helper;
    /**
     * Set only when the top activity pauses and cleared on any resume; AdManager.setActive always
     * receives its negation.
     */
    private boolean paused;
    /**
     * Started minus stopped activities; zero means no activity of the app is started, which the
     * stop callback and isInBackground rely on.
     */
    private int startedCount;
    /**
     * Raised when the started count reaches zero in the stop callback and cleared, with a log
     * line, by the next start.
     */
    private boolean pendingStart;
    /**
     * Copy-on-write, so a listener may add or remove listeners while a callback is iterating
     * without a ConcurrentModificationException.
     */
    private final List<LifecycleListener> listeners;
    private ActivityTracker.StateListener stateListener;
    private SmallCardLifecycle adCallback;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private ForegroundTracker foregroundTracker;

    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        this.activityStack = new LinkedList();
        this.paused = false;
        this.startedCount = 0;
        this.pendingStart = false;
        this.listeners = new CopyOnWriteArrayList();
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                VADLog.d(TAG, StringDecryptor.decrypt(new byte[]{}, 236));
                ActivityTracker.this.recordActivity(activity);
                Iterator iterator = ActivityTracker.this.listeners.iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityCreated(activity, savedInstanceState);
                }

                // The small-card callback gets the event only when one is set, SmallCardManager
                // accepts this activity and the feature is enabled; the early return skips nothing
                // else because this is the last step.
                if (ActivityTracker.this.adCallback != null && SmallCardManager.getInstance().shouldShowCard(activity)) {
                    if (!GalbeTecHelper.from().isSmallCardEnabled()) {
                        return;
                    }

                    ActivityTracker.this.adCallback.onActivityCreated(activity);
                }

            }

            public void onActivityDestroyed(Activity activity) {
                VADLog.d(TAG, StringDecoderB.decode(new byte[]{}, 185));
                if (ActivityTracker.this.helper != null) {
                    ActivityTracker.this.helper.release();
                    throw null;
                } else {
                    // The name is removed before listeners run, so they already see the stack
                    // without the destroyed activity.
                    ActivityTracker.this.removeActivity(activity);
                    // Two live instances sharing a name hold one entry, so destroying either one
                    // removes it and can empty the stack while an activity is still alive.
                    if (ActivityTracker.this.activityStack.size() == 0) {
                        VADLog.d(TAG, StringDecoderB.decode(new byte[]{}, 145));
                        NetworkUtils.clearCache();
                    }

                    Iterator iterator = ActivityTracker.this.listeners.iterator();

                    while (iterator.hasNext()) {
                        LifecycleListener listener = (LifecycleListener) iterator.next();
                        listener.onActivityDestroyed(activity);
                    }

                    if (ActivityTracker.this.adCallback != null && SmallCardManager.getInstance().shouldShowCard(activity)) {
                        if (!GalbeTecHelper.from().isSmallCardEnabled()) {
                            return;
                        }

                        ActivityTracker.this.adCallback.onActivityDestroyed(activity);
                    }

                }
            }

            public void onActivityStarted(Activity activity) {
                // Counted before listeners run, so they observe the new count through
                // isInBackground.
                ++ActivityTracker.this.startedCount;
                if (ActivityTracker.this.pendingStart) {
                    VADLog.d(TAG, StringDecryptor.decrypt(new byte[]{}, 255));
                    ActivityTracker.this.pendingStart = false;
                }

                Iterator iterator = ActivityTracker.this.listeners.iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityStarted(activity);
                }

                if (ActivityTracker.this.adCallback != null && SmallCardManager.getInstance().shouldShowCard(activity)) {
                    if (!GalbeTecHelper.from().isSmallCardEnabled()) {
                        return;
                    }

                    ActivityTracker.this.adCallback.onActivityStarted(activity);
                }

            }

            public void onActivityResumed(Activity activity) {
                VADLog.d(TAG, StringDecoderB.decode(new byte[]{}, 205));
                // Any resume clears paused, even one of an activity below the top, and the
                // foreground state reaches StateListener and AdManager before listeners run.
                ActivityTracker.this.paused = false;
                if (ActivityTracker.this.stateListener != null) {
                    ActivityTracker.this.stateListener.onForeground();
                }

                AdManager.getInstance().resume();
                AdManager.getInstance().setActive(!ActivityTracker.this.paused);
                // Only assigned here: it keeps the last resumed activity until another resumes and
                // is not cleared on pause or destroy.
                ActivityTracker.this.activity = activity;
                Iterator iterator = ActivityTracker.this.listeners.iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityResumed(activity);
                }

                if (ActivityTracker.this.adCallback != null && SmallCardManager.getInstance().shouldShowCard(activity)) {
                    if (!GalbeTecHelper.from().isSmallCardEnabled()) {
                        return;
                    }

                    ActivityTracker.this.adCallback.onActivityResumed(activity);
                }

            }

            public void onActivityPaused(Activity activity) {
                VADLog.d(TAG, StringDecryptor.decrypt(new byte[]{}, 218));
                // Only a pause of the top stack entry counts as leaving the foreground; example:
                // with stack [Main, Detail], a pause of Main leaves paused and AdManager
                // unchanged, while listeners still get every pause.
                if (ActivityTracker.this.isTopActivity(activity)) {
                    ActivityTracker.this.paused = true;
                    if (ActivityTracker.this.stateListener != null) {
                        ActivityTracker.this.stateListener.onBackground();
                    }

                    AdManager.getInstance().pause();
                    AdManager.getInstance().setActive(!ActivityTracker.this.paused);
                    if (ActivityTracker.this.adCallback != null && SmallCardManager.getInstance().shouldShowCard(activity)
                            && GalbeTecHelper.from().isSmallCardEnabled()) {
                        ActivityTracker.this.adCallback.onActivityPaused(activity);
                    }
                }

                Iterator iterator = ActivityTracker.this.listeners.iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityPaused(activity);
                }

            }

            public void onActivityStopped(Activity activity) {
                VADLog.d(TAG, StringDecryptor.decrypt(new byte[]{}, 84));
                // Decremented before the loop, so the zero check below sees the count after this
                // stop.
                --ActivityTracker.this.startedCount;
                Iterator iterator = ActivityTracker.this.listeners.iterator();

                while (iterator.hasNext()) {
                    LifecycleListener listener = (LifecycleListener) iterator.next();
                    listener.onActivityStopped(activity);
                    // The zero check sits inside the listener loop, so each listener gets
                    // onAppBackground right after its own onActivityStopped, and pendingStart is
                    // set only when at least one listener is registered.
                    if (ActivityTracker.this.startedCount == 0) {
                        VADLog.d(TAG, StringDecoderB.decode(new byte[]{}, 230));
                        ActivityTracker.this.pendingStart = true;
                        listener.onAppBackground();
                    }
                }

                if (ActivityTracker.this.adCallback != null && SmallCardManager.getInstance().shouldShowCard(activity)) {
                    if (!GalbeTecHelper.from().isSmallCardEnabled()) {
                        return;
                    }

                    ActivityTracker.this.adCallback.onActivityStopped(activity);
                }

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        };
        new LinkedHashMap();
        this.foregroundTracker = new ForegroundTracker();
    }

    /**
     * Returns the single instance built when Holder is first loaded, which class loading does
     * once.
     */
    public static ActivityTracker getInstance() {
        return ActivityTracker.Holder.getInstance();
    }

    /**
     * Returns the part of a named string extra after the last occurrence of a separator, or
     * defaultName when the extra is absent or empty; if the separator is not found, lastIndexOf
     * gives -1 and the whole extra is returned.
     */
    private static String getActivityName(Intent intent, String defaultName) {
        String activityName = intent.getStringExtra(StringDecryptor.decrypt(new byte[]{}, 239));
        return !TextUtils.isEmpty(activityName) ? activityName.substring(activityName.lastIndexOf(StringDecoderB.decode(new byte[]{}, 120)) + 1) : defaultName;
    }

    /**
     * Adds the derived name unless already present; a null activity or an empty simple name, as an
     * anonymous class has, is ignored.
     */
    private void recordActivity(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (null != intent) {
                name = getActivityName(intent, name);
            }

            if (!this.activityStack.contains(name)) {
                this.activityStack.add(name);
            }
        }

    }

    /**
     * Must derive the name exactly as recordActivity does, or the entry added at creation would
     * never match and stay in the stack.
     */
    private void removeActivity(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (null != intent) {
                name = getActivityName(intent, name);
            }

            this.activityStack.remove(name);
        }

    }

    /**
     * A null application is ignored; ForegroundTracker.init acts only on its first call, so
     * repeated calls change nothing.
     */
    public void register(Application application) {
        if (application == null) {
            return;
        }

        this.foregroundTracker.init(application, this.lifecycleCallbacks);
    }

    /**
     * Null is ignored; adding the same listener twice makes it receive every event twice.
     */
    public void addLifecycleListener(LifecycleListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    /**
     * Only one StateListener is kept: a new one replaces the old, and null turns the notifications
     * off.
     */
    public void setStateListener(ActivityTracker.StateListener listener) {
        this.stateListener = listener;
    }

    public void setAdCallback(SmallCardLifecycle callback) {
        this.adCallback = callback;
    }

    /**
     * Null is ignored; removes only the first copy of a listener added more than once.
     */
    public void removeLifecycleListener(LifecycleListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }

    /**
     * Returns true when the stack is empty or the activity is null or has no simple name, so such
     * a pause is treated as the top activity's; otherwise compares the derived name with the last
     * stack entry.
     */
    public boolean isTopActivity(Activity activity) {
        if (this.activityStack.size() != 0 && activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            Intent intent = activity.getIntent();
            if (null != intent) {
                name = getActivityName(intent, name);
            }

            if (TextUtils.isEmpty(name)) {
                return false;
            } else {
                return name.equals(this.activityStack.get(this.activityStack.size() - 1));
            }
        } else {
            return true;
        }
    }

    public Activity getCurrentActivity() {
        return this.activity;
    }

    /**
     * Returns the live list rather than a copy, so changes by a caller alter the tracker's stack.
     */
    public LinkedList<String> getActivityStack() {
        return this.activityStack;
    }

    /**
     * Returns an empty string when nothing is tracked.
     */
    public String getTopActivityName() {
        return this.activityStack.isEmpty() ? "" : (String) this.activityStack.getLast();
    }

    public boolean isPaused() {
        return this.paused;
    }

    /** The name of the page (activity) on top, for reports. */
    public String getCurrentPage() {
        return getTopActivityName();
    }

    /** Whether no activity of the app is started. */
    public boolean isInBackground() {
        // A count below zero also reads as background.
        return this.startedCount <= 0;
    }

    /**
     * onForeground is called on every resume, onBackground only when the top activity pauses.
     */
    public interface StateListener {
        void onForeground();

        void onBackground();
    }

    public static class Holder {
        private static final ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return instance;
        }
    }
}
