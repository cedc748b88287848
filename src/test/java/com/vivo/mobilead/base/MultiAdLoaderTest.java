package com.vivo.mobilead.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.server.AdServerStandIn;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StrategyResult;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The multi-source bidding loader: one request to the ad server's auction over the position's sources. */
@RunWith(RobolectricTestRunner.class)
public class MultiAdLoaderTest {

    /**
     * The request for the media's position goes to the server's auction; the answer's ad list sits
     * under a blanked key, so the answer fails in the executor (40216), no source gets an ad and
     * the media hears the request's failure.
     */
    @Test
    public void bidRequestReachesTheServerAndItsAnswerReachesTheMedia() throws Exception {
        AdServerStandIn server = AdServerStandIn.shared();
        GalbeTecHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        final List<VivoAdError> failures = new ArrayList<>();
        MultiAdLoader loader = new MultiAdLoader(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("slot-bid").build(), new BaseAdListener() {
                    @Override
                    public void onAdFailed(VivoAdError error) {
                        failures.add(error);
                    }
                });

        loader.onStrategyLoaded(new StrategyResult(5, 3000, false));
        for (int i = 0; i < 250 && failures.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<String, String> sent;
        synchronized (server.requests) {
            sent = server.requests.get(server.requests.size() - 1);
        }
        assertEquals("slot-bid", sent.get("positionId"));
        assertEquals("5", sent.get("adType"));
        assertEquals("true", sent.get("needAuction"));
        assertEquals(1, failures.size());
        assertNotNull(failures.get(0));
        assertEquals(40216, failures.get(0).getCode());
    }
}
