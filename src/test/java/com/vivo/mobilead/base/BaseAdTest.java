package com.vivo.mobilead.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.StatusInfo;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.server.AdServerStandIn;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The base ad's request: it goes out over HTTP to the ad server and its answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class BaseAdTest {
    private static final AdServerStandIn SERVER;

    static {
        try {
            SERVER = AdServerStandIn.shared();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static class TestAd extends BaseAd {
        volatile AdError failure;

        TestAd(Context context, AdParams adParams) {
            super(context, adParams);
        }

        @Override
        public int getAdType() {
            return 9;
        }

        @Override
        public String getReportSlot() {
            return "9";
        }

        @Override
        public void onAdRelease() {
        }

        @Override
        public void onAdFailed(AdError error) {
            super.onAdFailed(error);
            failure = error;
        }
    }

    @Test
    public void requestReachesTheServerAndItsAnswerReachesTheAd() throws Exception {
        GalbeTecHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        TestAd ad = new TestAd(RuntimeEnvironment.getApplication(), new AdParams.Builder("slot-7").build());
        ad.requestAdDefault();
        for (int i = 0; i < 250 && ad.failure == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Map<String, String> sent = SERVER.requests.get(SERVER.requests.size() - 1);
        assertEquals("slot-7", sent.get("positionId"));
        assertEquals("9", sent.get("adType"));
        assertNotNull(ad.failure);
        // The answer's ad list sits under a blanked key: the request fails as "no ad" for this request.
        assertEquals(40214, ad.failure.getErrorCode());
        assertEquals(sent.get("requestId"), ad.failure.getRequestId());
    }

    /**
     * A reward material already in the cache doesn't end the material task: the ad's other
     * materials (here its preload keys) are still looked at.
     */
    @Test
    public void cachedRewardMaterialStillLetsThePreloadKeysLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageCache.getInstance().initCaches(context);
        String material = SERVER.baseUrl() + "/reward.png";
        assertTrue(new File(context.getCacheDir(), ImageCache.getInstance().hashKey(material)).createNewFile());
        final StatusInfo reward = new StatusInfo(new JSONObject().put("", material));
        reward.enabled = true;
        final CountDownLatch preloadKeysRead = new CountDownLatch(1);
        TestAd ad = new TestAd(context, new AdParams.Builder("slot-8").build());
        ad.adItem = new AdInfo() {
            @Override
            public StatusInfo getRewardConfig() {
                return reward;
            }

            @Override
            public ArrayList<String> getPreloadKeys() {
                preloadKeysRead.countDown();
                return null;
            }
        };
        ad.prepareAdMaterials();
        assertTrue("the preload keys were never read", preloadKeysRead.await(5, TimeUnit.SECONDS));
    }
}
