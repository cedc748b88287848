package com.galdavik.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jh.smmfgmj.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {

    /** A tap (down, up with no move) dims the button while pressed and then clicks it. */
    @Test
    public void tapDimsWhilePressedThenClicks() {
        FloatButton button = new FloatButton(RuntimeEnvironment.getApplication(),
                R.layout.packed_float_button, R.id.packed_float_button);
        AtomicInteger clicks = new AtomicInteger();
        button.setOnClickListener(v -> clicks.incrementAndGet());
        ImageView image = button.getmImageView();

        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20f, 30f, 0));
        assertEquals(0.5f, image.getAlpha(), 0f);
        assertEquals(0, clicks.get());
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 22f, 31f, 0));
        assertEquals(1f, image.getAlpha(), 0f);
        assertEquals(1, clicks.get());
    }
}
