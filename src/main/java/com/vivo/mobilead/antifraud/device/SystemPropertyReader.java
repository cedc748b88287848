/*
 * Reads four named values through a method found by reflection and returns those that are
 * non-empty, keyed by name. The class, method and key names are decoded at run time. Any failure
 * returns the map filled so far.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;
import com.vivo.mobilead.antifraud.util.StringUtils;

public final class SystemPropertyReader {

    public static HashMap<String, String> readSystemProperties() {
        HashMap<String, String> result = new HashMap<String, String>();
        try {
            Class<?> cls = Context.class.getClassLoader().loadClass(StringUtils.decode(StringDecoderB.decode(new byte[]{}, 250)));
            Method method = cls.getMethod(StringUtils.decode(StringDecoderA.decode(new byte[]{}, 51)), String.class);
            method.setAccessible(true);
            List<String> keys = new ArrayList<String>();
            keys.add(StringUtils.decode(StringDecoderB.decode(new byte[]{}, 165)));
            keys.add(StringUtils.decode(StringDecoderA.decode(new byte[]{}, 229)));
            keys.add(StringUtils.decode(StringDecoderB.decode(new byte[]{}, 22)));
            keys.add(StringUtils.decode(StringDecoderA.decode(new byte[]{}, 107)));
            for (String key : keys) {
                // The class object is passed as the receiver, which reflection ignores when the
                // method is static. If the method were not static, this call would throw and end
                // the loop.
                String value = (String) method.invoke(cls, key);
                if (value != null && !value.isEmpty()) {
                    result.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
