package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.server.AdServerStandIn;
import com.vivo.mobilead.unified.base.AdParams;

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
}
