/*
 * Reads selected static fields of one class through reflection and returns them as a map of
 * lower-cased field name to string value. A caller-chosen flag picks which decoded list of allowed
 * names applies, and can add one extra entry read from a named field. Every failure is swallowed,
 * so the caller always gets a map, possibly empty or partial.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.util.ReflectUtils2;
import com.vivo.mobilead.antifraud.util.StringUtils;
import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class StaticFieldCollector {
    public static HashMap<String, String> collectStaticFields(boolean includeExtraEntry) {
        HashMap<String, String> values = new HashMap<String, String>();
        try {
            String className = StringUtils.decode(StringDecryptor.decode(new byte[]{}, 217));
            Field[] fields = ReflectUtils2.getFields(className);
            String encodedNames;
            // The extra entry has its own try, so a failure here leaves the field loop unaffected.
            if (includeExtraEntry) {
                try {
                    Object extraValue = ReflectUtils2.getFieldValue(className,
                            StringUtils.decode(StringDecoderB.decode(new byte[]{}, 87)));
                    if (extraValue != null) {
                        // Added only when the field value is non-null.
                        values.put(StringUtils.decode(StringDecryptor.decode(new byte[]{}, 129)), extraValue.toString());
                    }
                } catch (Throwable ignore) {
                }
                encodedNames = StringDecoderB.decode(new byte[]{}, 242);
            } else {
                encodedNames = StringDecoderB.decode(new byte[]{}, 198);
            }
            String allowedNames = StringUtils.decode(encodedNames);
            // Only static fields whose lower-cased name occurs in the allowed list are collected.
            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase();
                // This is a substring test on the whole decoded string, so with a list "ab,cd" a
                // field named "b" would also match.
                if (allowedNames.contains(fieldName)) {
                    // Any exception here ends the whole loop, and entries gathered before it are
                    // kept.
                    values.put(fieldName, field.get(null).toString());
                }
            }
        } catch (Exception ignore) {
        }
        return values;
    }
}
