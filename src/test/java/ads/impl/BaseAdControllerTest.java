package ads.impl;

import static org.junit.Assert.assertThrows;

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

    /** Building the ad's controller sets up its timer and callbacks, then stops in initSdk, whose body is lost. */
    @Test
    public void buildingTheControllerStopsInInitSdk() {
        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.REWARDVIDEOAD, null, AdMode.DEFAULT);
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> new RewardAdController(RuntimeEnvironment.getApplication(), ad, new FlowConfig(true)));
        org.junit.Assert.assertEquals("initSdk", stop.getStackTrace()[0].getMethodName());
    }
}
