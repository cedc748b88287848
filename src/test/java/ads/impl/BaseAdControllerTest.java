package ads.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.data.AdData;
import ads.config.FlowConfig;
import app.download2.AdMode;
import app.download2.AdType;

@RunWith(RobolectricTestRunner.class)
public class BaseAdControllerTest {

    /** The controller creates its SDK ad; a reward video is closed when its time is up, other ads are not. */
    @Test
    public void rewardVideoClosesWhenItsTimeIsUp() {
        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.REWARDVIDEOAD, null, AdMode.DEFAULT);
        RewardAdController controller = new RewardAdController(RuntimeEnvironment.getApplication(), ad, new FlowConfig(true));
        assertNotNull(controller.getActiveAd());
        controller.onExpired(System.nanoTime());
        assertTrue(controller.closed);

        AdData banner = new AdData("pos", "ad-2", "rpos", "load", AdType.UNIFIED_BANNER, null, AdMode.DEFAULT);
        RewardAdController other = new RewardAdController(RuntimeEnvironment.getApplication(), banner, new FlowConfig(true));
        other.onExpired(System.nanoTime());
        assertFalse(other.closed);
    }
}
