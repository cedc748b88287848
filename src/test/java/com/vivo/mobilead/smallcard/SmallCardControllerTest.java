package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.server.AdServerStandIn;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The small card's controller on its activity: show asks for the card once, destroy ends its ad. */
@RunWith(RobolectricTestRunner.class)
public class SmallCardControllerTest {

    /**
     * The server's answer holds its ad list under a blanked key, so the card never renders: the
     * controller's ad tells its callback that the render failed, and no card view is built; the
     * ad's destroy then has no click record or show task to drop.
     */
    @Test
    public void showAsksOnceAndTheEmptyAnswerFailsTheRender() throws Exception {
        AdServerStandIn server = AdServerStandIn.shared();
        GalbeTecHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger failed = new AtomicInteger();
        final AtomicInteger rendered = new AtomicInteger();
        SmallCardController controller = new SmallCardController(activity,
                new AdParams.Builder("card-show").build(), null, new CardCallback() {
                    @Override
                    public void onRenderSuccess(SmallCardView card, AdInfo adInfo) {
                        rendered.incrementAndGet();
                    }

                    @Override
                    public void onRenderFailed() {
                        failed.incrementAndGet();
                    }
                });

        controller.show();
        controller.show();
        for (int i = 0; i < 250 && failed.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.destroy();

        assertEquals(1, failed.get());
        assertEquals(0, rendered.get());
        int asked = 0;
        synchronized (server.requests) {
            for (Map<String, String> request : server.requests) {
                asked += "card-show".equals(request.get("positionId")) ? 1 : 0;
            }
        }
        assertEquals(1, asked);
    }

    /**
     * An ad whose material names no URL to preload is still preloaded (nothing to fetch), and the
     * preload's result reaches the ad: it is ready.
     */
    @Test
    public void adWithoutPreloadUrlsGetsItsPreloadResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicInteger ready = new AtomicInteger();
        final AtomicInteger failed = new AtomicInteger();
        NativeSmallCardAd ad = new NativeSmallCardAd(activity, new AdParams.Builder("card-text").build(), null, null) {
            @Override
            public void onAdReady(AdInfo adInfo) {
                ready.incrementAndGet();
            }

            @Override
            public void onAdFailed(AdError adError) {
                failed.incrementAndGet();
            }
        };

        // Every field reads the one blanked key: the ad has a tag text and no material URL.
        assertTrue(ad.setAdDataAndLoad(new AdInfo(new JSONObject("{\"\": 7}")), 3000));
        for (int i = 0; i < 250 && ready.get() + failed.get() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, ready.get());
        assertEquals(0, failed.get());
    }
}
