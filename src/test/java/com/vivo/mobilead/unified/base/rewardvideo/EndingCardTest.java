package com.vivo.mobilead.unified.base.rewardvideo;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EndingCardTest {

    /**
     * The reward page's ending card for an ad stops while it is built, before any click can be
     * bound: the app card inside it (ad.card.EndingCardView) takes its score colour from a blanked
     * string, which Color.parseColor refuses.
     */
    @Test
    public void endingCardStopsAtBlankedScoreColour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInfo ad = new AdInfo(new JSONObject().put("", 2));
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new BannerAdView(activity, ad, 1));
        String trace = Arrays.toString(stop.getStackTrace());
        assertTrue(trace, trace.contains("Color.parseColor"));
        assertTrue(trace, trace.contains("card.EndingCardView.initViews"));
        assertTrue(trace, trace.contains("rewardvideo.BannerAdView.initViews"));
    }
}
