package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    /**
     * A shake of the phone reaches the listener as a click carrying its strength and the threshold;
     * half a second later the controller goes inactive, so the next shake clicks nothing.
     */
    @Test
    public void shakeClicksOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShakeLottieView lottie = new ShakeLottieView(activity);
        activity.setContentView(lottie);
        AnimationController controller = new AnimationController(activity);
        controller.setType(4);
        final List<AdClickInfo> clicks = new ArrayList<>();
        controller.setProgressListener(clickRecordingHandler(activity, controller, lottie, clicks));
        controller.start();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[]{25f, 0f, SensorManager.GRAVITY_EARTH}).build());
        assertEquals(1, clicks.size());
        assertEquals(controller.getTriggerValue(), clicks.get(0).primaryValue, 0);
        assertTrue(clicks.get(0).primaryValue >= clicks.get(0).secondaryValue);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[]{25f, 0f, SensorManager.GRAVITY_EARTH}).build());
        assertEquals(1, clicks.size());
    }

    /** A slide called off before its animation ends clicks nothing; the animation winds back to the start. */
    @Test
    public void cancelledSlideDoesNotClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShakeLottieView lottie = slideWidget(activity);
        List<AdClickInfo> clicks = new ArrayList<>();
        SlideAnimationHandler handler = clickRecordingHandler(activity, new AnimationController(activity), lottie, clicks);

        handler.onEvent(7, 1, 2);
        handler.onCancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(clicks.isEmpty());
        assertEquals(0f, lottie.getProgress(), 0.01f);
    }

    /** A call-off that comes before any slide leaves the slide working: the next slide still clicks. */
    @Test
    public void cancelBeforeAnySlideKeepsSlideWorking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShakeLottieView lottie = slideWidget(activity);
        List<AdClickInfo> clicks = new ArrayList<>();
        SlideAnimationHandler handler = clickRecordingHandler(activity, new AnimationController(activity), lottie, clicks);

        handler.onCancel();
        handler.onEvent(7, 1, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, clicks.size());
    }

    /** A slide widget (type 7) with a 60-frame animation. */
    private static ShakeLottieView slideWidget(Activity activity) {
        ShakeLottieView lottie = new ShakeLottieView(activity);
        lottie.setType(7);
        lottie.setComposition(new LottieComposition(0, 60, 30));
        return lottie;
    }

    /** A handler for the widget whose clicks are added to {@code clicks}. */
    private static SlideAnimationHandler clickRecordingHandler(Activity activity, AnimationController controller,
                                                               ShakeLottieView lottie, final List<AdClickInfo> clicks) {
        return new SlideAnimationHandler(activity, new AdDetail(), controller, lottie,
                new AdActionListener() {
                    @Override
                    public void onClick(AdClickInfo clickInfo) {
                        clicks.add(clickInfo);
                    }

                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                    }
                }, null, false);
    }
}
