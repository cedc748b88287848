package com.galbetec.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.vivo.mobilead.cache.RecordStore;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.receiver.LogControlReceiver;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    /**
     * The SDK's start sets up the plugin loader and, with no plugin ready, starts the bundled SDK:
     * a missing media id fails, a given one succeeds (opening the tracking store and, on the
     * maker's phones, registering the log switch's receiver), and a later start answers at once.
     */
    @Test
    public void initStartsTheBundledSdkWithoutAPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> results = new ArrayList<>();
        VInitCallback callback = new VInitCallback() {
            @Override
            public void suceess() {
                results.add("ok");
            }

            @Override
            public void failed(VivoAdError error) {
                results.add("failed");
            }
        };
        AdSdkManager manager = AdSdkManager.getInstance();

        manager.init3(app, new VAdConfig(null, false), null, false, callback);
        assertEquals("failed", results.get(0));

        ShadowBuild.setManufacturer("vivo");
        // The store as in a fresh process; init gives it its database helper (whose name is a
        // blanked string, so the database never opens).
        Field helper = RecordStore.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(RecordStore.getInstance(), null);
        manager.init3(app, new VAdConfig("media-1", false), null, false, callback);
        assertEquals("ok", results.get(1));
        assertNotNull(helper.get(RecordStore.getInstance()));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof LogControlReceiver));
        assertEquals("media-1", GalbeTecHelper.from().getAppId());
        assertTrue(GalbeTecHelper.from().isReady());

        manager.init3(app, new VAdConfig("media-2", false), null, false, callback);
        assertEquals(3, results.size());
        assertEquals("media-1", GalbeTecHelper.from().getAppId());
    }
}
