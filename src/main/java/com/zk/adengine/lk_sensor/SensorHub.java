/*
 * Keeps one SensorReader per sensor type name and serves as the single SensorEventListener for all
 * of them. enableSensor resolves the name through loadTypeCodes, builds the reader on a background
 * thread, optionally registers it, and stores it in readers. registerAll and unregisterAll then
 * toggle registration using each reader's registered flag. onSensorChanged hands each event to
 * every reader whose sensorType matches the event's sensor.
 */
package com.zk.adengine.lk_sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zk.adengine.lk_sdk.SensorDataSink;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SensorHub implements SensorEventListener {
    public SensorManager sensorManager;
    /**
     * Lowercase type names such as "gyroscope" mapped to Sensor.TYPE_* values; filled lazily by
     * loadTypeCodes.
     */
    public HashMap<String, Integer> typeCodes;
    /**
     * Keyed by the type name passed to enableSensor; a later call with the same name replaces the
     * entry.
     */
    public HashMap<String, SensorReader> readers = new HashMap<>();

    public SensorDataSink sink;
    public Context context;

    public SensorHub(Context context, SensorDataSink sink) {
        super();
        this.sink = sink;
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerAll() {
        try {
            if (readers != null && readers.size() > 0) {
                for (Map.Entry<String, SensorReader> entry : readers.entrySet()) {
                    SensorReader reader = entry.getValue();
                    // The registered flag stops a second registration of a reader that is already
                    // listening. reset runs before registerListener so no event reaches stale
                    // state.
                    if (sensorManager != null && reader != null && reader.sensor != null && !reader.registered) {
                        reader.registered = true;
                        reader.reset();
                        sensorManager.registerListener(this, reader.sensor, SensorManager.SENSOR_DELAY_UI);
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    public void enableSensor(final String typeName, final String[] keys, final boolean withRegister) {
        try {
            loadTypeCodes();
            if (sensorManager == null) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
            if (sensorManager == null) {
                return;
            }
            // The reader is stored asynchronously, so enableSensor returns before readers holds
            // it, and a registerAll called straight after may not see it.
            new Thread() {

                @Override
                public void run() {
                    try {
                        synchronized (readers) {
                            int code = getTypeCode(typeName);
                            Sensor sensor = sensorManager.getDefaultSensor(code);
                            SensorReader sr = null;
                            // "gyroscope" and "accelerometer" get dedicated readers; any other
                            // name uses the base reader, and an unknown name resolves to code 0.
                            if (typeName.equals("gyroscope")) {
                                sr = new GyroscopeReader(sink, typeName, code, sensor, keys, sensorManager);
                            } else if (typeName.equals("accelerometer")) {
                                sr = new AccelerometerReader(sink, typeName, code, sensor, keys);
                            } else {
                                sr = new SensorReader(sink, typeName, code, sensor, keys);
                            }
                            // Readers whose sensor is missing on this device are neither
                            // registered nor stored. With withRegister false, the reader is stored
                            // unregistered and waits for registerAll.
                            if (sensorManager != null && sr != null && sr.sensor != null && !sr.registered) {
                                if (withRegister) {
                                    sr.registered = true;
                                    sr.reset();
                                    sensorManager.registerListener(SensorHub.this, sr.sensor, SensorManager.SENSOR_DELAY_UI);
                                }
                                readers.put(typeName, sr);
                            }
                        }
                    } catch (Throwable r) {
                        r.printStackTrace();
                    }
                }
            }.start();

        } catch (Throwable r) {
            r.printStackTrace();
        }
    }

    /**
     * Depends on loadTypeCodes having run first; names not in the map give 0.
     */
    public final int getTypeCode(String name) {
        Integer type = typeCodes.get(name);
        return type == null ? 0 : type.intValue();
    }

    public void unregisterAll() {
        try {
            if (readers != null && readers.size() > 0) {
                for (Map.Entry<String, SensorReader> entry : readers.entrySet()) {
                    SensorReader reader = entry.getValue();
                    // Clearing registered lets a later registerAll reset and register this reader
                    // again.
                    if (sensorManager != null && reader != null && reader.sensor != null && reader.registered) {
                        reader.registered = false;
                        sensorManager.unregisterListener(this, reader.sensor);
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    public void clearReaders() {
        try {
            if (readers != null && readers.size() > 0) {
                readers.clear();
                // After this, registerAll, unregisterAll and onSensorChanged find no readers and
                // do nothing.
                readers = null;
            }
        } catch (Throwable p) {
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sink == null) {
            return;
        }
        try {
            if (readers != null && readers.size() > 0) {
                for (Map.Entry<String, SensorReader> entry : readers.entrySet()) {
                    SensorReader reader = entry.getValue();
                    // Matching is by type, not by Sensor object. A GyroscopeReader that fell back
                    // to the accelerometer therefore receives accelerometer events, and readers
                    // that share a type all receive the same event.
                    if (reader != null && event.sensor.getType() == reader.sensorType) {
                        reader.onSensorEvent(event);
                    }
                }
            }
        } catch (Throwable r) {
            r.printStackTrace();
        }
    }

    // Maps the lowercase names of the Sensor.TYPE_* constants to their values.
    public final void loadTypeCodes() {
        // The map is built once; later calls return at once while it is non-empty.
        if (typeCodes != null && typeCodes.size() > 0) {
            return;
        }
        typeCodes = new HashMap<>();
        try {
            // Reads the public fields of Sensor; only names starting with TYPE_ are kept.
            Field[] fs = Sensor.class.getFields();
            for (Field f : fs) {
                String name = f.getName();
                if (!name.startsWith("TYPE_")) {
                    continue;
                }
                try {
                    int type = f.getInt(null);
                    // Drops the five-character "TYPE_" prefix, so TYPE_GYROSCOPE becomes
                    // "gyroscope"; Locale.US keeps the lowercasing independent of the device
                    // locale.
                    String key = name.substring(5).toLowerCase(Locale.US);
                    typeCodes.put(key, type);
                } catch (Throwable p) {
                    p.printStackTrace();
                }
            }
        } catch (Throwable r) {
            r.printStackTrace();
        }
    }

}
