package app.config2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdHostTest {

    /** The current activity is the resumed one; the top one outlives its pause until it is destroyed. */
    @Test
    public void followsResumedAndTopActivities() {
        AdHost host = AdHost.getInstance();
        host.init(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), host.getContext());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), host.getCurrentActivity());

        second.pause();
        assertNull(host.getCurrentActivity());
        assertSame(second.get(), host.getTopActivity());
        assertSame(second.get(), host.getActivity());

        second.stop().destroy();
        assertSame(first.get(), host.getTopActivity());
    }
}
