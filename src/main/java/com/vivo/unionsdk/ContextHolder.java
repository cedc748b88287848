package com.vivo.unionsdk;

import android.content.Context;

/**
 * The application context, kept for the SDK's static helpers.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The application context, or null before {@link #init}. */
    public static Context getContext() {
        return context;
    }
}
