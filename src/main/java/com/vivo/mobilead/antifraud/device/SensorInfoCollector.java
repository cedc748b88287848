/*
 * Builds a list with one string per sensor the system reports, made of its numeric type, a decoded
 * separator and its vendor. It needs the shared application context. Without that context, or on
 * any exception, it returns the empty or partly filled list instead of throwing.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

public final class SensorInfoCollector {

    public static List<String> listSensors() {
        List<String> result = new ArrayList<String>();
        try {
            Context context = AppContextHolder.context;
            if (context == null) {
                return result;
            }
            SensorManager manager = (SensorManager) context.getSystemService(StringDecoderB.decode(new byte[]{}, 198));
            List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor item : sensors) {
                result.add(item.getType() + StringDecoderA.decode(new byte[]{}, 88) + item.getVendor());
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
