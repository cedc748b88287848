package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackingTest {

    /** Once the app config is bound, both trackers follow an activity's lifecycle; main-thread posts run in order. */
    @Test
    public void trackersFollowTheActivityAndMainThreadRunsPosts() throws Exception {
        AppConfig.getInstance().init();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        assertSame(activity, ActivityTracker.getInstance().currentActivity);
        assertEquals(Integer.valueOf(3), ActivityStackTracker.getInstance().getTaskStates(activity).get(activity.hashCode()));
        assertEquals(activity.hashCode(), ActivityStackTracker.getInstance().getForegroundActivityHash());
        controller.pause().stop();
        assertEquals(Integer.valueOf(5), ActivityStackTracker.getInstance().getLastEntry(activity).getValue());

        List<String> order = new ArrayList<>();
        MainThread.runOrPost(() -> order.add("inline"));
        Thread worker = new Thread(() -> MainThread.post3(() -> order.add("posted")));
        worker.start();
        worker.join();
        assertEquals(1, order.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("posted", order.get(1));
        assertTrue(Thread.currentThread() == Looper.getMainLooper().getThread());
    }
}
