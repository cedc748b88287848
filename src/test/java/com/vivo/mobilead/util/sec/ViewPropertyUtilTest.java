package com.vivo.mobilead.util.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.mobilead.model.AdClickInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPropertyUtilTest {

    /** A tap on an ad view becomes click info with its down and up points, its state and the view's place. */
    @Test
    public void tapBecomesClickInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ShakeLottieView view = new ShakeLottieView(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);

        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 30f, 40f, 0));

        AdClickInfo info = ViewPropertyUtil.buildClickInfo(new AdInfo(), null, view, view);
        assertEquals(10f, info.downX, 0f);
        assertEquals(20f, info.downY, 0f);
        assertEquals(30f, info.upX, 0f);
        assertEquals(40f, info.upY, 0f);
        assertEquals(1, info.finished);
        assertNotNull(info.exposureRect);
        assertEquals(0, ViewPropertyUtil.getEffectiveVisibility(view));
        // The view's record is handed out once: a second read starts empty.
        assertEquals(0f, view.getClickInfo().getDownX(), 0f);

        // Plain views that keep no touch record give click info without points.
        View plain = new View(activity);
        assertEquals(0f, ViewPropertyUtil.buildClickInfo(new AdInfo(), null, plain, plain).downX, 0f);
    }
}
