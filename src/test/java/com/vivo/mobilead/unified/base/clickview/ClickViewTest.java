package com.vivo.mobilead.unified.base.clickview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClickViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void tap(View view, float x, float y) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a click widget reaches its listener with the touch point and the widget's click area. */
    @Test
    public void tapEmitsClickInfoWithTouchAndArea() {
        Context context = activity;
        List<View> views = new ArrayList<>();
        List<AdClickInfo> infos = new ArrayList<>();

        AngleClickView angle = new AngleClickView(context);
        angle.setOnADWidgetClickListener((v, info) -> { views.add(v); infos.add(info); });
        tap(angle, 30, 40);
        assertSame(angle, views.get(0));
        assertEquals(9, infos.get(0).area);
        assertEquals(30, infos.get(0).x);
        assertEquals(40, infos.get(0).y);
        assertTrue(infos.get(0).clickFlag);
        assertEquals(-1.0, infos.get(0).primaryValue, 0);

        // A widget with its own listener field, and a plain shell that reports through the base.
        BaseAdClickView listenerView = new ListenerClickView(context);
        listenerView.setOnADWidgetClickListener((v, info) -> infos.add(info));
        tap(listenerView, 12, 8);
        assertEquals(8, infos.get(1).area);
        assertEquals(12, infos.get(1).x);

        BaseAdClickView plain = new PlainView(context);
        plain.setOnADWidgetClickListener((v, info) -> infos.add(info));
        tap(plain, 5, 6);
        assertEquals(1, infos.get(2).area);
        assertSame(plain, infos.get(2).clickView);

        // The rounded image family.
        NativeClickView image = new NativeClickView(context, 12);
        image.setOnADWidgetClickListener((v, info) -> infos.add(info));
        tap(image, 7, 9);
        assertEquals(8, infos.get(3).area);
        assertEquals(9, infos.get(3).y);
        assertEquals(4, infos.size());
    }

    /** A slide up on the slide-aware widget is consumed; a tap on it is a click. */
    @Test
    public void slideUpIsNoClick() {
        List<AdClickInfo> infos = new ArrayList<>();
        TouchSlopView view = new TouchSlopView(activity);
        view.setData(new com.vivo.ad.model.AdInfo());
        view.setOnADWidgetClickListener((v, info) -> infos.add(info));
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, infos.size());
        tap(view, 50, 100);
        assertEquals(1, infos.size());
        assertEquals(50, infos.get(0).x);
    }
}
