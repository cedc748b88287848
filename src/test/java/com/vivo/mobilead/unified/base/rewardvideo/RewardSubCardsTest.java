package com.vivo.mobilead.unified.base.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The reward page's sub-cards, each built for an ad made for it. */
@RunWith(RobolectricTestRunner.class)
public class RewardSubCardsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<View> views = new ArrayList<>();
    private final List<AdClickInfo> clicks = new ArrayList<>();

    /**
     * A reward ad (config type 9) whose reward material is an interaction one (type 6): the
     * hidden keys all read as "" (their hex), so the type is the string under "" and the
     * material's own fields take their defaults (clickable, valid).
     */
    private static AdInfo rewardAd() throws Exception {
        AdInfo ad = new AdInfo();
        ad.setAdParams(new AdConfig(new JSONObject("{\"\":{\"\":\"6\"}}"), 9, false));
        return ad;
    }

    /**
     * The end card (and the big card, on the same frame) stops while its frame is built: the
     * frame's shadow colour is a blanked string, which Color.parseColor refuses.
     */
    @Test
    public void endCardStopsAtBlankedShadowColour() {
        RuntimeException stop = assertThrows(RuntimeException.class, () -> new EndCardView(activity, false));
        assertTrue(stoppedIn(stop, "com.vivo.mobilead.unified.base.popup.ShadowLayout"));
    }

    private static boolean stoppedIn(Throwable stop, String className) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
