/*
 * Base reader that copies the caller's keys and, for each event, publishes value i under keys[i]
 * as a string; subclasses override reset and onSensorEvent.
 */
package com.zk.adengine.lk_sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.zk.adengine.lk_sdk.SensorDataSink;

public class SensorReader {
    public int sensorType;
    public Sensor sensor;
    public String[] keys;
    public boolean registered;
    public SensorDataSink sink;

    public SensorReader(SensorDataSink sink, String sensorTypeString, int sensorType, Sensor sensor, String[] keys) {
        super();
        this.sink = sink;
        this.sensorType = sensorType;
        this.sensor = sensor;
        if (keys != null) {
            this.keys = keys.clone();
        }
    }

    public void reset() {
    }

    public void onSensorEvent(SensorEvent event) {
        try {
            if (keys != null && keys.length > 0) {
                // A null key skips that value. If keys is shorter than values, the index error
                // ends the loop after the earlier values were set.
                for (int i = 0; i < event.values.length; i++) {
                    if (keys[i] != null) {
                        sink.setVariable(keys[i], event.values[i] + "");
                    }
                }
            }
        } catch (Throwable t) {
        }
    }


}
