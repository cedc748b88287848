package com.vivo.ad.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.vivo.ad.model.AdDisplayConfig;

/**
 * Detects a shake of the device through the accelerometer while started and not disabled, and
 * tells its listener. Sensor events come on the main thread.
 */
public class AnimationController implements SensorEventListener {

    /**
     * Hears the gesture: {@code onEvent} with the controller's type and the point it happened at
     * (a shake has none: 0, 0), {@code onCancel} when it was called off.
     */
    public interface ProgressListener {
        void onEvent(int eventCode, double x, double y);

        void onCancel();
    }

    /** Acceleration above gravity (m/s²) that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12f;

    private final SensorManager sensorManager;
    private int type;
    private boolean disabled;
    private boolean started;
    private ProgressListener listener;
    private boolean active = true;
    private long animationDuration;
    private long lastEventTime;
    private double triggerValue;
    private AdDisplayConfig displayConfig;
    private float lastStrength;
    private long lastSensorTime;
    private double shakeAccel;
    private double shakeSpeed;

    public AnimationController(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /** The interaction type that {@link ProgressListener#onEvent} reports. */
    public void setType(int type) {
        this.type = type;
    }

    /** While disabled, shakes are ignored. */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** The ad's display config of the shake widget (as the slot gives it). */
    public void setDisplayConfig(AdDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    /** While inactive (after a shake was taken as a click), shakes are ignored. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** How long the animation of a shake plays; no other shake counts meanwhile. */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /** The strength (m/s² above gravity) of the last shake that counted. */
    public double getTriggerValue() {
        return triggerValue;
    }

    /** The whole acceleration (m/s², gravity included) of the last shake that counted. */
    public double getShakeAccel() {
        return shakeAccel;
    }

    /** How fast (m/s² per second) the acceleration changed at the last shake that counted. */
    public double getShakeSpeed() {
        return shakeSpeed;
    }

    /** The strength a shake needs to count. */
    public double getTriggerParams() {
        return SHAKE_THRESHOLD;
    }

    /** Starts listening to the accelerometer. */
    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** Stops listening. */
    public void stop() {
        if (started && sensorManager != null) {
            sensorManager.unregisterListener(this);
            if (listener != null) {
                listener.onCancel();
            }
        }
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (disabled || !active || listener == null || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float strength = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.uptimeMillis();
        double speed = lastSensorTime == 0 ? 0 : Math.abs(strength - lastStrength) * 1000.0 / Math.max(1, now - lastSensorTime);
        lastStrength = strength;
        lastSensorTime = now;
        if (strength >= SHAKE_THRESHOLD && (lastEventTime == 0 || now - lastEventTime >= animationDuration)) {
            lastEventTime = now;
            triggerValue = strength;
            shakeAccel = strength + SensorManager.GRAVITY_EARTH;
            shakeSpeed = speed;
            listener.onEvent(type, 0, 0);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
