package com.vivo.sdkplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.vivo.unionsdk.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * The play-time reminder: when play time is up and no game page is in front, the game is ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderManagerTest {
    @Test
    public void timeUpWithNoGamePageInFrontEndsTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        ShadowProcess.clearKilledProcesses();
        ReminderManager.getInstance().start(app, "token", true);
        ReminderManager.getInstance().launchReminder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
