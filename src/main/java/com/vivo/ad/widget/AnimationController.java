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
    private String sourceTag;
    /**
     * Facts of the shakes since listening started: the last counted one's tilt (degrees), jerk
     * (m/s³) and time, the count, and the spread of the strengths seen.
     */
    private double angle;
    private double speed;
    private long startTime;
    private long shakeTime;
    private int count;
    private float lastStrength;
    private long lastSensorTime;
    private float minStrength = Float.MAX_VALUE;
    private float maxStrength = -Float.MAX_VALUE;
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

    /** The strength a shake needs to count. */
    public double getTriggerParams() {
        return SHAKE_THRESHOLD;
    }

    /** The ad part's display settings that the shake belongs to. */
    public void setDisplayConfig(AdDisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    /** The media's tag, for the shake's reports. */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /** The strength a shake needs to count (as {@link #getTriggerParams}). */
    public double getSensitivity() {
        return SHAKE_THRESHOLD;
    }

    /** The strength of the last shake that counted (as {@link #getTriggerValue}). */
    public double getForce() {
        return triggerValue;
    }

    /** The last counted shake's tilt: degrees between its acceleration and the screen's normal. */
    public double getAngle() {
        return angle;
    }

    /** How fast the strength rose into the last counted shake (m/s³). */
    public double getSpeed() {
        return speed;
    }

    /** Milliseconds from the start of listening to the last counted shake. */
    public double getDuration() {
        return shakeTime == 0 ? 0 : shakeTime - startTime;
    }

    /** The spread of the strengths seen since listening started. */
    public double getRange() {
        return count == 0 && lastSensorTime == 0 ? 0 : maxStrength - minStrength;
    }

    /** The shakes counted since listening started. */
    public double getCount() {
        return count;
    }

    /** Starts listening to the accelerometer. */
    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            startTime = SystemClock.uptimeMillis();
            shakeTime = 0;
            count = 0;
            lastSensorTime = 0;
            minStrength = Float.MAX_VALUE;
            maxStrength = -Float.MAX_VALUE;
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
        minStrength = Math.min(minStrength, strength);
        maxStrength = Math.max(maxStrength, strength);
        double jerk = lastSensorTime == 0 || now == lastSensorTime ? 0 : (strength - lastStrength) * 1000.0 / (now - lastSensorTime);
        double accelSpeed = lastSensorTime == 0 ? 0 : Math.abs(strength - lastStrength) * 1000.0 / Math.max(1, now - lastSensorTime);
        lastStrength = strength;
        lastSensorTime = now;
        if (strength >= SHAKE_THRESHOLD && (lastEventTime == 0 || now - lastEventTime >= animationDuration)) {
            lastEventTime = now;
            triggerValue = strength;
            speed = jerk;
            angle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, z / Math.sqrt(x * x + y * y + z * z)))));
            shakeTime = now;
            count++;
            shakeAccel = strength + SensorManager.GRAVITY_EARTH;
            shakeSpeed = accelSpeed;
            listener.onEvent(type, 0, 0);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
