/*
 * Publishes gyroscope or accelerometer readings to a SensorDataSink under caller-given keys, and
 * optionally one tilt angle under keys[3]. SensorHub calls onSensorEvent for each matching event,
 * which writes the three axis values and then has processEvent derive the angle. For the
 * accelerometer the angle comes from the difference to the first sample; for the gyroscope it
 * comes from integrating angular rate into the offset fields.
 */
package com.zk.adengine.lk_sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.zk.adengine.lk_sdk.SensorDataSink;

public class GyroscopeReader extends SensorReader {
    /**
     * Accumulated rotation per axis in degrees, summed over every accepted gyroscope step.
     */
    public float offsetX, offsetY, offsetZ;
    public long lastTimestamp;
    public float[] smoothed;

    public boolean initialized;
    /**
     * Window, counted from the first integrated event, in which steps over 3 degrees are dropped
     * until one step has been accepted.
     */
    public static int MIN_INTERVAL_MS = 250;//ms.

    public boolean hasBaseline = false;
    public float baseX = 0, baseY = 0;
    public long lastEventMillis = 0;

    public GyroscopeReader(SensorDataSink sink, String sensorTypeString, int sensorType, Sensor sensor, String[] keys, SensorManager sensorManager) {
        super(sink, sensorTypeString, sensorType, sensor, keys);
        try {
            // Fall back to the accelerometer when no gyroscope is available.
            if (this.sensor == null) {
                // Changing sensorType makes SensorHub route accelerometer events here, and the
                // accelerometer branches run below. If neither sensor exists, sensor stays null
                // and SensorHub neither registers nor stores this reader.
                this.sensorType = Sensor.TYPE_ACCELEROMETER;
                this.sensor = sensorManager.getDefaultSensor(this.sensorType);
                if (this.sensor == null) {
                    return;
                }
            }
            smoothed = new float[3];
        } catch (Throwable t) {
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the baseline, start time, initialized and the last timestamp. Offsets carry
        // over to the next registration.
        hasBaseline = false;
        lastEventMillis = 0;
        lastTimestamp = 0;
        initialized = false;
    }


    @Override
    public void onSensorEvent(SensorEvent event) {
        try {
            for (int i = 0; i < 3; i++) {
                if (keys[i] != null) {
                    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                        // Keeps 85% of the previous value and adds 15% of the new one; starting
                        // from 0, two readings of 10 give 1.5 and then 2.775.
                        smoothed[i] = smoothed[i] * 0.85f + event.values[i] * 0.15f;
                        sink.setVariable(keys[i], smoothed[i] + "");
                    } else {
                        // Gyroscope rates are published unsmoothed, scaled by ten. With fewer than
                        // three keys, the index error is caught and processEvent is not reached.
                        sink.setVariable(keys[i], event.values[i] * 10 + "");
                    }
                }
            }
            if (keys.length > 3) {
                processEvent(event);
            }
        } catch (Throwable t) {

        }
    }

    public final void processEvent(SensorEvent event) {
        try {
            if (sensor == null) {
                return;
            }
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                if (!hasBaseline) {
                    baseX = x;
                    baseY = y;
                    hasBaseline = true;
                } else {
                    if (keys.length > 3) {
                        float diffX = Math.abs(baseX - x);
                        if (z < 0) {
                            float xAbs = Math.abs(x);
                            float baseXAbs = Math.abs(baseX);

                            // With z negative this adds 19.6, twice the 9.8 used below; for baseX
                            // and x both 0 it gives 19.6, which is 180 degrees.
                            diffX = Math.abs(baseXAbs - xAbs + 19.6f);
                        }

                        // The sign is kept here; only the absolute value enters the maximum. For
                        // diffX 4.9 and diffY -2 the angle is 4.9 / 9.8 * 90 = 45 degrees.
                        float diffY = baseY - y;

                        // Tilt against the first sample, in degrees
                        float degX = Math.max(diffX, Math.abs(diffY)) / 9.8f * 90f;
                        sink.setVariable(keys[3], degX + "");
                    }
                }
            } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
                // The first gyroscope event after reset only records its timestamp, because a time
                // step needs two events.
                if (lastTimestamp != 0) {
                    if (lastEventMillis == 0) {
                        lastEventMillis = System.currentTimeMillis();
                    }
                    final float dT = (event.timestamp - lastTimestamp) * (1.0f / 1000000000.0f);

                    // Timestamps are in nanoseconds, so events 20,000,000 ns apart give dT = 0.02
                    // s. A rate of 0.5 rad/s over that time is 0.01 rad, about 0.57 degrees.
                    float axisX = (float) Math.toDegrees(event.values[0] * dT);
                    float axisY = (float) Math.toDegrees(event.values[1] * dT);
                    float axisZ = (float) Math.toDegrees(event.values[2] * dT);

                    // Skip large jumps right after registration, before the first accepted sample
                    if (!initialized) {
                        boolean hasDStop = Math.abs(axisX) > 3 || Math.abs(axisY) > 3 || Math.abs(axisZ) > 3;
                        if (hasDStop) {
                            if (System.currentTimeMillis() - lastEventMillis <= MIN_INTERVAL_MS) {
                                // Returning here also skips the timestamp update, so the next
                                // step's dT spans the dropped event too.
                                return;
                            }
                        }
                    }
                    axisX += offsetX;
                    axisY += offsetY;
                    axisZ += offsetZ;
                    if (keys.length > 3) {
                        float degX = Math.max(Math.abs(axisX), Math.max(Math.abs(axisY), Math.abs(axisZ)));
                        sink.setVariable(keys[3], degX + "");
                    }
                    offsetX = axisX;
                    offsetY = axisY;
                    offsetZ = axisZ;

                    initialized = true;
                }
                lastTimestamp = event.timestamp;
            }
        } catch (Exception e) {
        }
    }

}
