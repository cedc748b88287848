package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Telemetry: each report carries the device's report id, made once and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportHelper2Test {
    @Test
    public void reportsKeepOneDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        ReportHelper2.reportEvent(app, "game_start", "1");
        String uuid = ReportHelper.getInstance(app).getUuid();
        assertFalse(uuid.isEmpty());
        ReportHelper2.reportEvent(app, "game_pause", "1");
        assertEquals(uuid, ReportHelper.getInstance(app).getUuid());
        assertEquals(uuid, ChannelPrefs.getInstance(app).getCachedUuid());
    }
}
