/*
 * Keeps a record of every live activity in the application and the last lifecycle state each one
 * reached. Android lifecycle callbacks forward to recordActivityState with a state code from 1 to
 * 6. Code 6 deletes the activity's entry. Any other code updates the existing entry or inserts a
 * new one. register and unregister attach and detach one shared callback object on the
 * Application, and subclasses can override recordActivityState to react to transitions.
 */
package com.vivo.unionsdk.internal.activity.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ActivityLifecycleTracker {

    /**
     * Keyed by activity.hashCode(). Destroyed activities are removed from it. getActivities
     * returns this same instance, so callers and subclasses share it.
     */
    protected SparseArray<ActivityInfo> activities = new SparseArray<>();

    // states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordActivityState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordActivityState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordActivityState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordActivityState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordActivityState(activity, 5);
        }

        // Saving instance state does not change the recorded state, so nothing is recorded here.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordActivityState(activity, 6);
        }
    };

    public void register(Context context) {
        // The application context must be an Application, or this cast throws ClassCastException.
        final Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        final Application app = (Application) context.getApplicationContext();
        // Removal only works because this is the same callback instance that register attached.
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void recordActivityState(Activity activity, int state) {
        // The hash code is the only identity used, so two activities with equal hash codes would
        // share one entry.
        final int hashCode = activity.hashCode();
        final String msg = StringDecoderB.decryptString(new byte[]{}, 182) + hashCode
                + StringDecryptor.decryptString(new byte[]{}, 60) + state;
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 128), msg);

        // On destroy the entry is dropped, so a later lookup for this hash returns null.
        if (state == 6) {
            activities.remove(hashCode);
        } else {
            // An existing ActivityInfo is changed in place, so any other holder of that object
            // also sees the new state.
            if (activities.get(hashCode) != null) {
                activities.get(hashCode).mState = state;
            } else {
                activities.put(hashCode, new ActivityInfo(activity, state));
            }
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
