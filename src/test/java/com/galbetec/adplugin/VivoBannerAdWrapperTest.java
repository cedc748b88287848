package com.galbetec.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galbetec.PluginLoader;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad-format proxy with no ad plugin in use falls back to the SDK's bundled class: the banner
 * proxy's load reaches the bundled banner, which fails before the SDK's init; once destroyed it
 * loads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoBannerAdWrapperTest {

    @Test
    public void bannerProxyFallsBackToTheBundledBanner() {
        GalbeTecHelper.from().setContext(null);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> errors = new ArrayList<>();
        UnifiedVivoBannerAdListener listener = new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                errors.add(error.toString());
            }
        };

        VivoBannerAdWrapper banner = new VivoBannerAdWrapper(activity, new AdParams.Builder("banner-1").build(), listener);
        banner.loadAd();

        assertFalse(PluginLoader.isPluginEnabled());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("code=40211"));

        banner.destroy();
        banner.loadAd();
        assertEquals(1, errors.size());
    }
}
