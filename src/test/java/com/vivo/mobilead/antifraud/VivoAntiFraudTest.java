package com.vivo.mobilead.antifraud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoAntiFraudTest {

    /**
     * The fingerprint gathers what each collector finds, and a collector's failure under its key.
     * The names the collectors look up are hidden strings, blanked here, so the reflective ones find
     * nothing; the id stores still set up (the file-id store's folder list is blanked) and are read.
     */
    @Test
    public void collectRunsTheCollectors() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VivoAntiFraud.init(context, new VivoAntiFraud.VivoOption("app-1", "pos-1", null));
        JSONObject fingerprint = VivoAntiFraud.collect();

        assertEquals(34, fingerprint.getInt("targetSdk"));
        assertEquals(0, fingerprint.getInt("debuggable"));
        assertEquals(0, fingerprint.getJSONArray("sensors").length());
        assertEquals("", fingerprint.getString("vendorId"));
        assertTrue(fingerprint.has("signature") || fingerprint.has("signatureError"));
        assertTrue(fingerprint.toString(), fingerprint.has("ids") && !fingerprint.has("idsError"));
        assertEquals("app-1", VivoAntiFraud.option.getAppId());
    }
}
