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
public class PopupCardTest {

    /** The popup card shows the ad's tips and button and hands a tap to its listener as click info. */
    @Test
    public void cardShowsAdAndReportsTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCardView card = new AdCardView(activity);
        List<View> views = new ArrayList<>();
        List<AdClickInfo> infos = new ArrayList<>();
        card.setOnADWidgetClickListener((v, info) -> { views.add(v); infos.add(info); });
        card.setAdInfo(new AdInfo());
        card.setBigCardMode(2);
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
        assertEquals(1003, infos.get(0).triggerType);
    }
}
