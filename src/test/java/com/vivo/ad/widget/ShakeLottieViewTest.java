package com.vivo.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.vivo.ad.model.AdExtension;
import com.vivo.mobilead.cache3.CachedTemplates;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ShakeLottieViewTest {

    /** A shake widget that shows and has focus listens to the accelerometer; a strong shake reaches its listener. */
    @Test
    public void visibleWidgetHearsAShake() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);

        AnimationController controller = new AnimationController(activity);
        final AtomicReference<Integer> shake = new AtomicReference<>();
        final AtomicReference<Boolean> cancelled = new AtomicReference<>(false);
        controller.setType(4);
        controller.setProgressListener(new AnimationController.ProgressListener() {
            @Override
            public void onEvent(int eventCode, double x, double y) {
                shake.set(eventCode);
            }

            @Override
            public void onCancel() {
                cancelled.set(true);
            }
        });
        ShakeLottieView view = new ShakeLottieView(activity);
        view.setShakeManager(controller);
        view.setShakeEnabled(true);
        view.updateShakeState(View.VISIBLE, true);
        assertTrue(shadowSensors.hasListener(controller));

        // At rest (gravity only): no shake.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[]{0f, 0f, SensorManager.GRAVITY_EARTH}).build());
        assertEquals(null, shake.get());

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[]{25f, 0f, SensorManager.GRAVITY_EARTH}).build());
        assertEquals(Integer.valueOf(4), shake.get());

        view.updateShakeState(View.GONE, true);
        assertTrue(!shadowSensors.hasListener(controller));
        assertTrue(cancelled.get());

        // A banner's widget that is not paused hears a shake too.
        AdExtension part = new AdExtension(new JSONObject().put("", new JSONObject().put("", 100)));
        part.setType(3);
        CachedTemplates.put(activity, part.getTitle());
        BannerAdView banner = new BannerAdView(activity, part, 0, null, null);
        banner.setPaused(false);
        ShakeLottieView bannerView = (ShakeLottieView) banner.getView();
        bannerView.setShakeManager(controller);
        bannerView.updateShakeState(View.VISIBLE, true);
        shake.set(null);
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[]{25f, 0f, SensorManager.GRAVITY_EARTH}).build());
        assertEquals(Integer.valueOf(4), shake.get());
    }
}
