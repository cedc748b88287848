package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The play-time reminder, after the SDK's init: when play time is up, the reminder page is opened
 * over a game page in front; with none in front the game is ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        ShadowProcess.clearKilledProcesses();
        // As in a new process: no account manager that an earlier test's init bound to its own app
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UnionSdkManager.getInstance().init(app, "appId", false, new VivoConfigInfo());
        ReminderManager.getInstance().start(app, "token", true);
    }

    @After
    public void tearDown() {
        UnionSdkManager.getInstance().release();
    }

    @Test
    public void timeUpWithNoGamePageInFrontEndsTheGame() {
        ReminderManager.getInstance().launchReminder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void timeUpWithAGamePageInFrontOpensTheReminderPage() {
        Robolectric.buildActivity(Activity.class).setup();
        ReminderManager.getInstance().launchReminder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getPackage());
    }
}
