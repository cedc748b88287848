package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The SDK's activity tracking: the page on top, foreground and background. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    /**
     * The SDK registers its callbacks once per process, on the Application of whichever test first
     * starts it, and Robolectric gives each test a new one: the callbacks that the tracker
     * registered are moved onto this test's Application (once, however the tests are ordered).
     */
    @Test
    public void tracksThePageOnTopAndTheAppGoingToTheBackground() throws Exception {
        ActivityTracker tracker = ActivityTracker.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        tracker.register(app);
        Field registered = ActivityTracker.class.getDeclaredField("lifecycleCallbacks");
        registered.setAccessible(true);
        Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) registered.get(tracker);
        app.unregisterActivityLifecycleCallbacks(callbacks);
        app.registerActivityLifecycleCallbacks(callbacks);
        // an earlier test's activity that was never stopped still counts as started
        boolean backgroundBefore = tracker.isInBackground();
        final StringBuilder states = new StringBuilder();
        tracker.setStateListener(new ActivityTracker.StateListener() {
            @Override
            public void onForeground() {
                states.append('F');
            }

            @Override
            public void onBackground() {
                states.append('B');
            }
        });

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), tracker.getCurrentActivity());
        assertEquals(Activity.class.getSimpleName(), tracker.getCurrentPage());
        assertFalse(tracker.isInBackground());

        controller.pause().stop();
        assertTrue(tracker.isPaused());
        assertEquals(backgroundBefore, tracker.isInBackground());
        assertEquals("FB", states.toString());
    }
}
