package com.vivo.mobilead.unified.base.animation;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MaterialAdViewTest {

    /** The material ad (a banner template) stops as it binds an ad: the banner's background colour is blanked. */
    @Test
    public void bindStopsAtBlankedBannerBackground() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialAdView view = new MaterialAdView(activity, 52);
        RuntimeException stop = assertThrows(RuntimeException.class, () -> view.bindAd(new AdInfo(), null));
        String trace = Arrays.toString(stop.getStackTrace());
        assertTrue(trace, trace.contains("Color.parseColor"));
        assertTrue(trace, trace.contains("banner.BannerAdView.createBackground"));
        assertTrue(trace, trace.contains("animation.MaterialAdView.createBackground"));
        assertTrue(trace, trace.contains("banner.BaseAdView.bindAd"));
    }
}
