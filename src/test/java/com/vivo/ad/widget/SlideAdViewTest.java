package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdDetail;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SlideAdViewTest {

    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        try {
            return view.onTouchEvent(event);
        } finally {
            event.recycle();
        }
    }

    private static SlideAdView widget(AtomicReference<AdClickInfo> click) {
        Context context = RuntimeEnvironment.getApplication();
        SlideAdView view = new SlideAdView(context, new AdDetail());
        view.setDistanceThreshold(10f);
        view.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, AdClickInfo clickInfo) {
                click.set(clickInfo);
            }
        });
        view.layout(0, 0, 1000, 1000);
        return view;
    }

    /** An upward slide past the threshold is the reward page's slide click, with its length and direction. */
    @Test
    public void longSlideClicks() {
        AtomicReference<AdClickInfo> click = new AtomicReference<>();
        SlideAdView view = widget(click);
        touch(view, MotionEvent.ACTION_DOWN, 500, 800);
        touch(view, MotionEvent.ACTION_MOVE, 500, 600);
        touch(view, MotionEvent.ACTION_UP, 500, 400);
        assertNotNull(click.get());
        assertEquals(400.0, click.get().distance, 0.01);
        assertEquals(1, click.get().direction);
    }

    /** A tap, a slide shorter than the threshold and any slide on a disabled widget click nothing. */
    @Test
    public void tapShortSlideAndDisabledDoNotClick() {
        AtomicReference<AdClickInfo> click = new AtomicReference<>();
        SlideAdView view = widget(click);
        touch(view, MotionEvent.ACTION_DOWN, 500, 500);
        touch(view, MotionEvent.ACTION_UP, 500, 500);
        touch(view, MotionEvent.ACTION_DOWN, 500, 500);
        touch(view, MotionEvent.ACTION_UP, 503, 500);
        view.setEnabled(false);
        touch(view, MotionEvent.ACTION_DOWN, 500, 800);
        touch(view, MotionEvent.ACTION_UP, 500, 100);
        assertNull(click.get());
    }
}
