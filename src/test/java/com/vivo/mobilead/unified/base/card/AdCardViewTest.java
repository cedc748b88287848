package com.vivo.mobilead.unified.base.card;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdCardViewTest {

    /** The unified ad card stops as it renders an ad: its background colour is a blanked string. */
    @Test
    public void renderStopsAtBlankedBackgroundColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCardView card = new AdCardView(activity);
        RuntimeException stop = assertThrows(RuntimeException.class, () -> card.renderAd(new AdInfo(), 0));
        String trace = Arrays.toString(stop.getStackTrace());
        assertTrue(trace, trace.contains("Color.parseColor"));
        assertTrue(trace, trace.contains("DrawableUtil.createRoundDrawable"));
        assertTrue(trace, trace.contains("card.AdCardView.initViews"));
    }
}
