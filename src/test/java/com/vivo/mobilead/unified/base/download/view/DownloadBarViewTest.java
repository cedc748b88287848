package com.vivo.mobilead.unified.base.download.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadBarViewTest {

    /**
     * The download bar hides its caption when the ad has no title to show, and a tap on it hands
     * the download listener the touch point and the bar's click area.
     */
    @Test
    public void tapReachesTheDownloadListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowBuild.setManufacturer("vivo");
        DownloadBarView bar = new DownloadBarView(activity);
        List<AdClickInfo> infos = new ArrayList<>();
        List<View> views = new ArrayList<>();
        bar.setDownloadListener((v, info) -> { views.add(v); infos.add(info); });
        bar.bindAd(new AdInfo(), activity);
        ViewGroup caption = (ViewGroup) bar.getChildAt(1);
        assertEquals(View.GONE, caption.getVisibility());

        activity.setContentView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 15, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 20, 15, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(bar, views.get(0));
        assertEquals(20, infos.get(0).x);
        assertEquals(15, infos.get(0).y);
        assertEquals(4, infos.get(0).area);
    }
}
