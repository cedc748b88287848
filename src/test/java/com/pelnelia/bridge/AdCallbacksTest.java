package com.pelnelia.bridge;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.galbetec.adplugin.RewardVideoAdProxy;
import com.galbetec.adplugin.VivoBannerAdWrapper;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game hands its callbacks to the SDK's ad-format proxies; the SDK's events reach them and
 * stop in their native bodies (the packer's library, which registers them, isn't here).
 */
@RunWith(RobolectricTestRunner.class)
public class AdCallbacksTest {

    @Test
    public void sdkFailureReachesTheGamesBannerAndRewardCallbacks() {
        GalbeTecHelper.from().setContext(null);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        VivoBannerAdWrapper banner = new VivoBannerAdWrapper(activity, new AdParams.Builder("banner-1").build(),
                new BannerAdListener(new BannerAgent(), null, null));
        assertStopsIn("com.pelnelia.bridge.BannerAdListener.onAdFailed", banner::loadAd);

        RewardVideoAdProxy reward = new RewardVideoAdProxy(activity, new AdParams.Builder("reward-1").build(),
                new RewardAdListener(new RewardVideoAdHolder(), null));
        assertStopsIn("com.pelnelia.bridge.RewardAdListener.onAdFailed", reward::loadAd);
    }

    private static void assertStopsIn(String nativeMethod, Runnable event) {
        try {
            event.run();
            fail("the callback's native body ran");
        } catch (UnsatisfiedLinkError e) {
            assertTrue(e.getMessage(), e.getMessage().contains(nativeMethod));
        }
    }
}
