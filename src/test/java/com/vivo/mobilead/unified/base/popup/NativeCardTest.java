package com.vivo.mobilead.unified.base.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeCardTest {

    /** The native card lays out a picture ad and hands a tap on it to its listener as click info. */
    @Test
    public void cardShowsAdAndReportsTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeS2View card = new NativeS2View(activity);
        List<View> views = new ArrayList<>();
        List<AdClickInfo> infos = new ArrayList<>();
        card.setOnADWidgetClickListener((v, info) -> { views.add(v); infos.add(info); });
        card.setAdData(new AdInfo(), true);
        assertEquals(2, card.getChildCount());

        activity.setContentView(card);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 30, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 30, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(card, views.get(0));
        assertEquals(20, infos.get(0).x);
        assertEquals(30, infos.get(0).y);
        assertTrue(infos.get(0).clickFlag);
        assertEquals(-999.0, infos.get(0).slideX, 0);
    }
}
