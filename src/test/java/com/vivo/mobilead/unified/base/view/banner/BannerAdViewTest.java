package com.vivo.mobilead.unified.base.view.banner;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContextWrapper;

import com.vivo.mobilead.unified.base.animation.MaterialAdView;
import com.vivo.mobilead.unified.base.interaction.card.AdWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    /** A banner built on a wrapped activity context releases its landing page when destroyed. */
    @Test
    public void destroyReleasesTheLandingPageOnAWrappedContext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdView view = new MaterialAdView(new ContextWrapper(activity), 52);
        view.webView = new AdWebView(activity);
        view.destroy();
        assertNull(view.webView);
    }
}
