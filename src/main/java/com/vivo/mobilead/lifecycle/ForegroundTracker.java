/*
 * Replays lifecycle events for activities that already exist when tracking starts, then registers
 * the given callbacks with the Application for live events. init reads each existing activity
 * record by reflection and feeds it through onCreate, onResume, scheduleStopCheck and onStop,
 * which keep created and resumed counts and fire created/started, resumed, paused and stopped on
 * the callbacks only at the transitions that matter. Pause and stop are deferred:
 * scheduleStopCheck posts a delayed main-thread message, and a resume before it runs cancels it.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ForegroundTracker {
    /**
     * Activities passed to onCreate minus onStop, and to onResume minus scheduleStopCheck; the
     * dispatch decisions below compare these with zero or one.
     */
    private int createdCount = 0;
    private int resumedCount = 0;
    /**
     * Both start true so the first resume and create are dispatched; dispatchPaused and
     * dispatchStopped raise them again so the next return to the foreground is dispatched too.
     */
    private boolean pendingResume = true;
    private boolean pendingCreate = true;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private ActivityLifecycleCallbacks callbacks = null;
    /**
     * Message 1 carries the activity whose resume count ended; if it is still alive, paused and
     * then stopped are sent, each re-checking the counts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) msg.obj;
            if (1 == msg.what && ActivityUtils.isActivityAlive(activity)) {
                ForegroundTracker.this.dispatchPaused(activity);
                ForegroundTracker.this.dispatchStopped(activity);
            }

        }
    };

    public ForegroundTracker init(Context context, ActivityLifecycleCallbacks callbacks) {
        // The get-then-set guard means the context and callbacks of any later call are ignored.
        if (!this.initialized.get()) {
            this.initialized.set(true);
            this.callbacks = callbacks;
            // The replay runs before registration, so the callbacks see the existing state first;
            // if the application context is not an Application, only the replay happens.
            this.dispatchExistingActivities();
            Context application = context.getApplicationContext();
            if (application instanceof Application) {
                ((Application) application).registerActivityLifecycleCallbacks(this.callbacks);
            }
        }

        return this;
    }

    // Replays the state of activities that already exist when tracking starts, read by reflection.
    private void dispatchExistingActivities() {
        try {
            Class<?> activityThreadClz = Class.forName(StringDecryptor.decrypt(new byte[]{}, 116));
            String currentMethodName = StringDecoderB.decode(new byte[]{}, 247);
            // A no-argument static method supplies the object whose field holds the map of
            // activity records.
            Object activityThread = activityThreadClz.getMethod(currentMethodName).invoke(null);
            Field activitiesField = activityThreadClz.getDeclaredField(StringDecoderB.decode(new byte[]{}, 27));
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
            // An empty or missing map leaves nothing to replay.
            if (activities == null || activities.size() <= 0) {
                VADLog.d(StringDecoderB.decode(new byte[]{}, 171), StringDecoderB.decode(new byte[]{}, 12));
                return;
            }

            Iterator<?> iterator = activities.values().iterator();

            while (iterator.hasNext()) {
                Object record = iterator.next();
                Class<?> recordClz = record.getClass();
                Field activityField = recordClz.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 130));
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                Field pausedField = recordClz.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 143));
                pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(record);
                Field stoppedField = recordClz.getDeclaredField(StringDecryptor.decrypt(new byte[]{}, 80));
                stoppedField.setAccessible(true);
                boolean stopped = stoppedField.getBoolean(record);
                VADLog.d(StringDecoderB.decode(new byte[]{}, 121),
                        StringDecoderB.decode(new byte[]{}, 39) + activity + StringDecryptor.decrypt(new byte[]{}, 28) + paused
                                + StringDecoderB.decode(new byte[]{}, 242) + stopped);
                // A running activity fires created, started and resumed only if it is the first
                // one fed in.
                if (!paused && !stopped) {
                    this.onCreate(activity);
                    this.onResume(activity);
                    continue;
                }

                // Paused but not stopped: scheduleStopCheck lowers the resume count and, at zero,
                // posts the check that sends paused and stopped 700 ms later.
                if (paused && !stopped) {
                    this.onCreate(activity);
                    this.onResume(activity);
                    this.scheduleStopCheck(activity);
                    continue;
                }

                // Stopped activity as the only record: onCreate fires created and started,
                // onResume fires resumed and clears pendingResume, scheduleStopCheck posts the
                // check, and onStop sends nothing yet because pendingResume is false; 700 ms later
                // the message sends paused and then, with createdCount 0, stopped.
                this.onCreate(activity);
                this.onResume(activity);
                this.scheduleStopCheck(activity);
                this.onStop(activity);
            }
        } catch (Throwable e) {
            VADLog.w(StringDecoderB.decode(new byte[]{}, 56), StringDecoderB.decode(new byte[]{}, 148), e);
        }
    }

    public void scheduleStopCheck(Activity activity) {
        --this.resumedCount;
        // Only the last resumed activity posts the check; with running A and stopped B replayed, B
        // takes resumedCount from 2 to 1 and posts nothing.
        if (this.resumedCount == 0) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = activity;
            this.handler.sendMessageDelayed(msg, 700L);
        }

    }

    public void onResume(Activity activity) {
        ++this.resumedCount;
        // Only the 0-to-1 step acts: after start-up or a dispatched pause it fires resumed;
        // otherwise it cancels the pending check, so a pause and resume within 700 ms send
        // nothing.
        if (this.resumedCount == 1) {
            if (this.pendingResume) {
                if (ActivityUtils.isActivityAlive(activity) && this.callbacks != null) {
                    this.callbacks.onActivityResumed(activity);
                }

                this.pendingResume = false;
            } else {
                this.handler.removeMessages(1);
            }
        }

    }

    public void onCreate(Activity activity) {
        ++this.createdCount;
        // Created and started fire only on the first create after start-up or after a dispatched
        // stop, with a null saved state.
        if (this.createdCount == 1 && this.pendingCreate) {
            if (ActivityUtils.isActivityAlive(activity) && this.callbacks != null) {
                this.callbacks.onActivityCreated(activity, null);
                this.callbacks.onActivityStarted(activity);
            }

            this.pendingCreate = false;
        }

    }

    public void onStop(Activity activity) {
        // Stopped is sent at once only if a pause was already dispatched; otherwise the delayed
        // check sends it.
        --this.createdCount;
        this.dispatchStopped(activity);
    }

    public void dispatchPaused(Activity activity) {
        // Re-checks resumedCount, because a resume may have come after the check was posted.
        if (this.resumedCount == 0) {
            this.pendingResume = true;
            if (ActivityUtils.isActivityAlive(activity) && this.callbacks != null) {
                this.callbacks.onActivityPaused(activity);
            }
        }

    }

    public void dispatchStopped(Activity activity) {
        // Needs both no created activities and a dispatched pause.
        if (this.createdCount == 0 && this.pendingResume) {
            this.pendingCreate = true;
            if (ActivityUtils.isActivityAlive(activity) && this.callbacks != null) {
                this.callbacks.onActivityStopped(activity);
            }
        }

    }
}
