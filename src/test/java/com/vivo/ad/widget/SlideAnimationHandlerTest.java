package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdDetail;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SlideAnimationHandlerTest {

    /** A slide on the interactive widget plays its animation to the end, then reaches the listener as a click. */
    @Test
    public void slidePlaysTheAnimationThenClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShakeLottieView lottie = new ShakeLottieView(activity);
        lottie.setType(7);
        lottie.setComposition(new LottieComposition(0, 60, 30));
        AnimationController controller = new AnimationController(activity);
        AdDetail detail = new AdDetail();
        final AtomicReference<AdClickInfo> click = new AtomicReference<>();
        SlideAnimationHandler handler = new SlideAnimationHandler(activity, detail, controller, lottie,
                new AdActionListener() {
                    @Override
                    public void onClick(AdClickInfo clickInfo) {
                        click.set(clickInfo);
                    }

                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                    }
                }, null, false);

        handler.onEvent(7, 12, 34);
        assertNull(click.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AdClickInfo info = click.get();
        assertNotNull(info);
        assertEquals(12.0, info.slideX, 0);
        assertEquals(34.0, info.slideY, 0);
        assertSame(detail, info.adDetail);
        assertSame(lottie, info.clickView);
        assertEquals(1f, lottie.getProgress(), 0.01f);
    }
}
