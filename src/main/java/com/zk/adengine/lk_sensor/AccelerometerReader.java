package com.zk.adengine.lk_sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.zk.adengine.lk_sdk.SensorDataSink;

/**
 * Publishes the accelerometer's axes smoothed (each new sample weighs 0.15), as the gyroscope
 * reader does when it falls back to the accelerometer, so that shaky values don't jitter the
 * scene.
 */
public class AccelerometerReader extends SensorReader {
    private final float[] smoothed = new float[3];

    public AccelerometerReader(SensorDataSink sink, String sensorTypeString, int sensorType, Sensor sensor, String[] keys) {
        super(sink, sensorTypeString, sensorType, sensor, keys);
    }

    @Override
    public void reset() {
        smoothed[0] = 0;
        smoothed[1] = 0;
        smoothed[2] = 0;
    }

    @Override
    public void onSensorEvent(SensorEvent event) {
        if (keys == null) {
            return;
        }
        for (int i = 0; i < Math.min(3, keys.length); i++) {
            smoothed[i] = smoothed[i] * 0.85F + event.values[i] * 0.15F;
            if (keys[i] != null) {
                sink.setVariable(keys[i], smoothed[i] + "");
            }
        }
    }
}
