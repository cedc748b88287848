package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    /** The tracker hands the host's activity lifecycle to its callbacks, registered once however often it is set up. */
    @Test
    public void lifecycleReachesCallbacksOnce() {
        final List<String> seen = new ArrayList<>();
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { seen.add("created"); }
            public void onActivityStarted(Activity a) { seen.add("started"); }
            public void onActivityResumed(Activity a) { seen.add("resumed"); }
            public void onActivityPaused(Activity a) { seen.add("paused"); }
            public void onActivityStopped(Activity a) { seen.add("stopped"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { seen.add("destroyed"); }
        };
        ForegroundTracker tracker = new ForegroundTracker();
        tracker.init(RuntimeEnvironment.getApplication(), callbacks);
        tracker.init(RuntimeEnvironment.getApplication(), callbacks);

        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();

        assertEquals(java.util.Arrays.asList("created", "started", "resumed", "paused", "stopped", "destroyed"), seen);
    }
}
