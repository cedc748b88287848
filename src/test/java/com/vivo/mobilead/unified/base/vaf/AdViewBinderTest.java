package com.vivo.mobilead.unified.base.vaf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.vivo.ad.model.AdExtension;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AnimationController;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.cache3.CachedTemplates;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.views.ActionView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewBinderTest {

    /**
     * A shake part bound to a template's action view and not paused hears a shake once its widget shows;
     * the action view's bounds give the part's icon their width and height.
     */
    @Test
    public void unpausedShakePartHearsAShake() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // The model's keys are hidden strings ("" here): the part's title and sizes all read {"": 100}.
        AdExtension part = new AdExtension(new JSONObject().put("", new JSONObject().put("", 100)));
        part.setType(3);
        CachedTemplates.put(context, part.getTitle());
        VafContext vafContext = new VafContext(context);
        ViewCache viewCache = new ViewCache();
        Layout root = new Layout(vafContext, viewCache);
        ActionView action = new ActionView(vafContext, viewCache);
        root.addView(action);
        // Bounds [left, top, right, bottom] = [0, 1, 2, 4] (the separator is a hidden string, "" here).
        action.setAttribute(vafContext.getStringLoader().getStringId("bounds", false), "[0124]");

        AdViewBinder binder = new AdViewBinder(context, new AdInfo(), action, root);
        binder.setVafContext(vafContext);
        binder.bindAd(1f, part);
        assertEquals("2.0x3.0", part.getIconInfo().getWidth() + "x" + part.getIconInfo().getHeight());
        List<Integer> shakes = new ArrayList<>();
        binder.getShakeManager().setProgressListener(new AnimationController.ProgressListener() {
            @Override
            public void onEvent(int eventCode, double x, double y) {
                shakes.add(eventCode);
            }

            @Override
            public void onCancel() {
            }
        });
        binder.setPaused(false);
        ((ShakeLottieView) binder.getContentView()).updateShakeState(View.VISIBLE, true);
        sensors.sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(accelerometer, new float[]{25f, 0f, SensorManager.GRAVITY_EARTH}).build());

        assertEquals("[3]", shakes.toString());
    }

    /** An ad as wide as the screen (the default width, clamped to it) takes the template at scale 1. */
    @Test
    public void fullWidthAdScalesByOne() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1f, VafUtils.computeScale(new AdParams.Builder("position").build(), context, 1), 0.001f);
    }
}
