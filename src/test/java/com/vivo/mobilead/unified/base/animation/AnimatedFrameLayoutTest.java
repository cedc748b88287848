package com.vivo.mobilead.unified.base.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimatedFrameLayoutTest {

    /** A material's tilt and scroll-hint animations start once shown with animation on, and end. */
    @Test
    public void animationsRunWhenShownAndEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        List<String> ended = new ArrayList<>();

        TiltAnimationView tilt = new TiltAnimationView(activity, 1f);
        tilt.addContent(new TextView(activity));
        tilt.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended.add("tilt");
            }
        });
        ScrollHintView hint = new ScrollHintView(activity);
        hint.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended.add("hint");
            }
        });
        tilt.setAnimationEnable(true);
        hint.setAnimationEnable(true);
        root.addView(tilt);
        root.addView(hint);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(List.of("tilt", "hint"), ended);
    }
}
