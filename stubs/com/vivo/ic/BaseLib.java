/*
 * Stand-in for the entry class of the ad SDK's internal "ic" library, which the project doesn't
 * hold. It keeps the application context that the library's other classes (DownloadManager) use.
 */
package com.vivo.ic;

import android.content.Context;

/** Holds the context the ic library runs with. */
public final class BaseLib {
    private static Context context;

    private BaseLib() {
    }

    /** Keeps {@code ctx}'s application context; {@code libName} is not needed here. */
    public static void init(Context ctx, String libName) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The context given to {@link #init}, or null before it. */
    public static Context getContext() {
        return context;
    }
}
