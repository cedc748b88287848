package com.vivo.mobilead.util;

import android.text.TextUtils;

/** Report values that several views of one page give together. */
public class CommonUtils {

    /** {@code first} and {@code second} as one report value, comma-separated (either alone if the other is empty). */
    public static String joinValues(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + "," + second;
    }
}
