package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.clickview.LinkClickView;
import com.vivo.mobilead.unified.base.clickview.ShakeClickView;
import com.vivo.mobilead.unified.base.clickview.SimpleClickView;
import com.vivo.mobilead.unified.base.clickview.ViewPropertyClickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWidgetClickTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void tap(View view, float x, float y) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The click widgets built on the ad/widget bases (the layout ones and the text buttons) hand
     * the listener set through their base a click info with the touch point (and, for the
     * confirm button, how visible it was).
     */
    @Test
    public void widgetsOnTheAdBasesEmitClickInfo() {
        List<View> views = new ArrayList<>();
        List<AdClickInfo> infos = new ArrayList<>();

        ShakeClickView shake = new ShakeClickView(activity);
        shake.setOnADWidgetClickListener((v, info) -> { views.add(v); infos.add(info); });
        tap(shake, 30, 40);
        assertSame(shake, views.get(0));
        assertEquals(9, infos.get(0).area);
        assertEquals(30, infos.get(0).x);
        assertEquals(40, infos.get(0).y);

        LinkClickView link = new LinkClickView(activity);
        link.setOnADWidgetClickListener((v, info) -> { views.add(v); infos.add(info); });
        tap(link, 11, 12);
        assertSame(link, views.get(1));
        assertEquals(11, infos.get(1).x);

        SimpleClickView button = new SimpleClickView(activity);
        button.setText("Open");
        button.setOnADWidgetClickListener((v, info) -> { views.add(v); infos.add(info); });
        tap(button, 5, 6);
        assertSame(button, views.get(2));
        assertEquals(5, infos.get(2).x);
        assertEquals(6, infos.get(2).y);

        // The button that reports how visible it was when clicked.
        ViewPropertyClickView confirm = new ViewPropertyClickView(activity);
        confirm.setText("OK");
        confirm.setAlpha(0.5f);
        confirm.setOnADWidgetClickListener((v, info) -> { views.add(v); infos.add(info); });
        tap(confirm, 8, 9);
        assertSame(confirm, infos.get(3).clickView);
        assertEquals(8, infos.get(3).x);
        assertEquals(50, infos.get(3).alphaPercent);
        assertEquals("50", infos.get(3).alphaPercentText);
        assertEquals(infos.get(3).location, infos.get(3).reportLocation);
        assertEquals(4, infos.size());
    }
}
