package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.server.AdServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The floating small card: each new activity asks the ad server for a card of the source. */
@RunWith(RobolectricTestRunner.class)
public class SmallCardManagerTest {

    @Test
    public void newActivityRequestsItsCard() throws Exception {
        AdServerStandIn server = AdServerStandIn.shared();
        GalbeTecHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        ActivityTracker.getInstance().register(RuntimeEnvironment.getApplication());
        SmallCardManager.getInstance().init(RuntimeEnvironment.getApplication(), null, "card-slot");

        Robolectric.buildActivity(Activity.class).setup();
        boolean asked = false;
        for (int i = 0; i < 250 && !asked; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            List<Map<String, String>> requests;
            synchronized (server.requests) {
                requests = new ArrayList<>(server.requests);
            }
            for (Map<String, String> request : requests) {
                asked |= "card-slot".equals(request.get("positionId"));
            }
        }
        assertTrue(asked);
    }
}
