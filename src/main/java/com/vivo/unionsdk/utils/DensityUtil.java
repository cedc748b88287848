package com.vivo.unionsdk.utils;

import android.content.Context;

/** Converts density-independent pixels to pixels. */
public class DensityUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
