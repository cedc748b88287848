package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewTest {

    /**
     * The interactive banner builds its shake widget only from an animation the image cache holds,
     * and the cache can't be written here (its charset is a blanked hidden string), so the banner
     * has none. Its text button for a two-platform ad stops at its blanked background colour.
     */
    @Test
    public void bannerHasNoShakeWidgetAndItsButtonStopsAtItsColour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every field of the part reads the one blanked key: its title names the animation file.
        AdDetail detail = new AdDetail(new JSONObject().put("", "shake.json"));
        detail.setType(4);
        BannerAdView banner = new BannerAdView(activity, detail, 1, null, null);
        assertNull(banner.getView());
        assertTrue(banner.isNotLottie());
        assertEquals(0.0, banner.getShakeForce(), 0);

        AdInfo ad = new AdInfo(new JSONObject().put("", 2));
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> banner.createTextWidget(ad));
        boolean inBackground = false;
        for (StackTraceElement element : stop.getStackTrace()) {
            inBackground |= element.getClassName().equals(DrawableUtil.class.getName());
        }
        assertTrue(inBackground);
    }
}
