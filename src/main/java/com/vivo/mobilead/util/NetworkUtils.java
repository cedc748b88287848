package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state as the SDK reports it: 0 without a network, 100 on Wi-Fi, 1 on any
 * other network. The type is kept until {@link #clearCache()} (called when the app's last
 * activity goes).
 */
public class NetworkUtils {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 100;

    private static volatile int cachedType = -1;

    /** The network type (cached once read). */
    public static int getNetworkType(Context context) {
        int type = cachedType;
        if (type == -1) {
            type = readNetworkType(context);
            if (type != TYPE_NONE) {
                cachedType = type;
            }
        }
        return type;
    }

    /** Forgets the cached network type. */
    public static void clearCache() {
        cachedType = -1;
    }

    /** Whether a network is connected now. */
    public static boolean isNetworkConnected(Context context) {
        return readNetworkType(context) != TYPE_NONE;
    }

    /** Same as {@link #isNetworkConnected}. */
    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Whether the device is on Wi-Fi. */
    public static boolean isWifi(Context context) {
        return readNetworkType(context) == TYPE_WIFI;
    }

    /** Whether the system restricts this app's background data. */
    public static boolean isRestricted(Context context) {
        ConnectivityManager cm = manager(context);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    @SuppressWarnings("deprecation")
    private static int readNetworkType(Context context) {
        ConnectivityManager cm = manager(context);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    private static ConnectivityManager manager(Context context) {
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
