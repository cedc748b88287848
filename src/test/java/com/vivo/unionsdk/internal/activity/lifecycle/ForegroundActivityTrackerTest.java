package com.vivo.unionsdk.internal.activity.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.account.activity.LifecycleListener;
import com.vivo.unionsdk.account.activity.StateDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The lifecycle state machine: a game activity's life moves the SDK through its states.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundActivityTrackerTest {
    @Test
    public void gameActivityLifeMovesTheStates() {
        Application app = RuntimeEnvironment.getApplication();
        StateDispatcher.getInstance().setState(2);
        ForegroundActivityTracker tracker = new ForegroundActivityTracker();
        tracker.register(app);
        List<Integer> states = new ArrayList<>();
        LifecycleListener listener = states::add;
        StateDispatcher.getInstance().addListener(listener);
        states.clear();

        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        game.pause().stop().destroy();
        StateDispatcher.getInstance().removeListener(listener);
        tracker.unregister(app);
        // 3 first activity, 4 game in front, 5 game behind, 7 game closed, 6 no activity left
        assertEquals(List.of(3, 4, 5, 7, 6), states);
    }
}
