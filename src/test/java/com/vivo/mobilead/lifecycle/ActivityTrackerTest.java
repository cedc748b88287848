package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The SDK's activity tracking: the page on top, foreground and background. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void tracksThePageOnTopAndTheAppGoingToTheBackground() {
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.register(RuntimeEnvironment.getApplication());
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
        assertTrue(tracker.isInBackground());
        assertEquals("FB", states.toString());
    }
}
