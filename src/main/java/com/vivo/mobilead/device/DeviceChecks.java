/*
 * Answers yes/no questions about the device by comparing Build.MANUFACTURER, Build.BRAND or
 * Build.DISPLAY against strings decoded by StringDecryptor or StringDecoderB, and by reading
 * system properties through reflection. Each comparison string and property key is decoded again
 * on every call, and the class keeps no state, so its methods can be called in any order. The
 * property checks all go through getSystemProperty, which turns a reflection failure or a null
 * result into an empty string, so callers only test for emptiness.
 */
package com.vivo.mobilead.device;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

public final class DeviceChecks {

    /**
     * Looks up a class and a two-String method by decoded names and invokes it with key and
     * defaultValue; any Throwable, such as a missing class or method, is caught and passed to
     * DebugLog, which stays silent unless debugging is enabled.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String returnValue = null;
        try {
            Class<?> systemPropertiesClass = Class.forName(StringDecoderB.decode(new byte[]{}, 120));
            Method method = systemPropertiesClass.getMethod(StringDecoderB.decode(new byte[]{}, 162),
                    String.class, String.class);
            returnValue = (String) method.invoke(systemPropertiesClass, key, defaultValue);
        } catch (Throwable e) {
            DebugLog.log(StringDecoderB.decode(new byte[]{}, 159) + e);
        }
        // Both a failed call and a null return become the empty string, so callers never receive
        // null.
        if (returnValue == null) {
            returnValue = "";
        }
        return returnValue;
    }


    /**
     * Returns true when either the manufacturer or the brand equals its decoded string, ignoring
     * case; one match is enough.
     */
    public static boolean isVendorDeviceA() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 200)) || Build.BRAND
                .equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 108))) {
            return true;
        }
        return false;
    }

    /**
     * Same two-test pattern as isVendorDeviceA, with its own decoded manufacturer and brand
     * strings.
     */
    public static boolean isVendorDeviceB() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 224)) || Build.BRAND
                .equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 9))) {
            return true;
        }
        return false;
    }

    /**
     * True only when the property under a decoded key reads as non-empty; a failed lookup and an
     * empty value both give false, since getSystemProperty returns "" for both.
     */
    public static boolean hasSystemPropertyA() {
        String value = getSystemProperty(StringDecryptor.decode(new byte[]{}, 241), "");
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return true;
    }

    /**
     * Matches the manufacturer against one decoded string or the brand against either of two
     * others, ignoring case; any single match returns true.
     */
    public static boolean isVendorDeviceC() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 21)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 251)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 38))) {
            return true;
        }
        return false;
    }

    public static boolean isVendorDeviceD() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 13)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 23)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 180))) {
            return true;
        }
        return false;
    }

    /**
     * Besides manufacturer and brand, upper-cases Build.DISPLAY and looks for a decoded substring
     * in it, so a match anywhere in that string counts.
     */
    public static boolean isVendorDeviceE() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 9)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 47)) ||
                Build.DISPLAY.toUpperCase().contains(StringDecryptor.decode(new byte[]{}, 167))) {
            return true;
        }
        return false;
    }

    /**
     * Same emptiness test as hasSystemPropertyA, under a different decoded key.
     */
    public static boolean hasSystemPropertyB() {
        String value = getSystemProperty(StringDecryptor.decode(new byte[]{}, 224), "");
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return true;
    }

    public static boolean isVendorDeviceF() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 93)) ||
                Build.BRAND.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 239))) {
            return true;
        }
        return false;
    }

    public static boolean isVendorDeviceG() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 213)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 27))) {
            return true;
        }
        return false;
    }

    public static boolean isVendorDeviceH() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 198)) ||
                Build.BRAND.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 114))) {
            return true;
        }
        return false;
    }

    /**
     * Checks the manufacturer and two brand strings first and only falls back to the reflective
     * property read when none of them match.
     */
    public static boolean isVendorDeviceI() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 213)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 31)) || Build.BRAND.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 111))) {
            return true;
        }
        // A non-empty value under this decoded key counts as a match even when manufacturer and
        // brand do not.
        if (!TextUtils.isEmpty(getSystemProperty(StringDecryptor.decode(new byte[]{}, 124), ""))) {
            return true;
        }
        return false;
    }

    public static boolean isVendorDeviceJ() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 132)) ||
                Build.BRAND.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 252))) {
            return true;
        }
        return false;
    }

    /**
     * Uses partial matching on the lower-cased manufacturer: it either contains one decoded string
     * or starts with another.
     */
    public static boolean isVendorDeviceK() {
        String manufacturer = Build.MANUFACTURER;
        // An empty or null manufacturer skips both tests and returns false, because
        // TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.toLowerCase().contains(StringDecoderB.decode(new byte[]{}, 69))
                    || manufacturer.toLowerCase().startsWith(StringDecryptor.decode(new byte[]{}, 149)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Same pattern as isVendorDeviceC: one manufacturer string and two brand strings, any match
     * returning true.
     */
    public static boolean isVendorDeviceL() {
        if (Build.MANUFACTURER.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 231)) ||
                Build.BRAND.equalsIgnoreCase(StringDecryptor.decode(new byte[]{}, 83)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decode(new byte[]{}, 88))) {
            return true;
        }
        return false;
    }

}
