package adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.data.AdData;
import ads.config.FlowConfig;
import app.download2.AdMode;
import app.download2.AdType;
import app.report.StatReporter;
import template.Observer;

@RunWith(RobolectricTestRunner.class)
public class AdContainerViewTest {

    /**
     * A reward ad gets the reward controller, whose SDK ad (a stand-in) renders no view, so the
     * container stays empty and reports it; an ad with an icon holds its template row.
     */
    @Test
    public void holdsTheViewChosenForTheAd() throws Exception {
        JSONObject json = new JSONObject().put("native_adapter", new JSONObject().put("reward_ad", true));
        AdData reward = new AdData("pos", "ad-1", "rpos", "load", AdType.REWARDVIDEOAD, json, AdMode.DEFAULT);
        StatReporter.drain();
        AdContainerView view = new AdContainerView(RuntimeEnvironment.getApplication(), reward, new FlowConfig(true));
        assertEquals(0, view.getChildCount());
        assertNotNull(view.getAdapter());
        assertEquals(9411102, StatReporter.drain().get(0).getInt("code"));

        AdData titled = new AdData("pos", "ad-2", "rpos", "load", AdType.NATIVEUNIFIEDAD, null, AdMode.DEFAULT);
        titled.iconUrl = "http://127.0.0.1:1/icon.png";
        view = new AdContainerView(RuntimeEnvironment.getApplication(), titled, new FlowConfig(true));
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof Observer);
        assertNotNull(view.getAdapter());
    }
}
