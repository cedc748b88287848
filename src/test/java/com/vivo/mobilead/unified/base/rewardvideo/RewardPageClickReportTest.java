package com.vivo.mobilead.unified.base.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.BaseLib;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.event.AdIdUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardPageClickReportTest {

    /**
     * A click on one of the reward page's plain views is reported with the page's own touch record
     * (where the tap went down and up on the screen, finished) and the page's shown area.
     */
    @Test
    public void clickReportCarriesThePagesTouch() throws Exception {
        BaseLib.init(RuntimeEnvironment.getApplication(), "");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCache.getInstance().initCaches(activity);
        AdInfo adInfo = new AdInfo(new JSONObject());
        adInfo.setAdParams(new AdConfig(new JSONObject().put("", 3), 0, false));
        AdIdUtils.ensureIds(adInfo);
        RewardVideoView4 page = new RewardVideoView4(activity);
        page.bindAd(adInfo, null, "request", 1, 3, false);
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        page.videoListener.onVideoStart();

        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        AdClickInfo click = new AdClickInfo();
        page.handleClick(new View(activity), click, false, "", 1);

        assertEquals(100f, click.downX, 0f);
        assertEquals(200f, click.upY, 0f);
        assertEquals(1, click.finished);
        assertNotNull(click.exposureRect);
    }
}
