package com.galbetec.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.galbetec.PluginLoader;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK init: no ad plugin is in use (the plugin's class names are hidden strings), so init3
 * starts the plugin loader, then initializes the bundled SDK and tells the app; a second init3
 * answers at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    @Test
    public void initFallsBackToTheBundledSdkAndTellsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> results = new ArrayList<>();
        VInitCallback callback = new VInitCallback() {
            @Override
            public void suceess() {
                results.add("success");
            }

            @Override
            public void failed(VivoAdError error) {
                results.add("failed " + error);
            }
        };
        VAdConfig config = new VAdConfig.Builder().setMediaId("media-7").build();

        AdSdkManager.getInstance().init3(app, config, null, false, callback);

        assertFalse(PluginLoader.isPluginEnabled());
        assertEquals("media-7", GalbeTecHelper.from().getAppId());
        assertSame(app, GalbeTecHelper.from().getContext());
        assertSame(app, AdSdkManager.getInstance().getApplication2());
        assertEquals(1, results.size());

        AdSdkManager.getInstance().init3(app, config, null, false, callback);
        assertEquals(2, results.size());
        assertEquals("success", results.get(1));
    }
}
