package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.mobilead.util.VADLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class LogControlReceiverTest {

    /**
     * On the maker's phones the receiver registers for the log-switch broadcast; on it, the SDK's
     * debug log follows the system flag (not set here, so the log closes). Other phones don't register.
     */
    @Test
    public void logSwitchBroadcastSetsTheLogFromTheSystemFlag() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(LogControlReceiver.registerLogReceiver(app));

        ShadowBuild.setManufacturer("vivo");
        assertTrue(LogControlReceiver.registerLogReceiver(app));
        VADLog.setLogCtrlOpen(true);
        // The broadcast's action is a hidden string, blanked here.
        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VADLog.isLogCtrlOpen());
    }
}
