package com.vivo.mobilead.util;

/** Formats the counts and levels that click reports carry. */
public class CounterUtils {

    /** The number as report text. */
    public static String format(int value) {
        return String.valueOf(value);
    }

    private static final java.util.concurrent.atomic.AtomicInteger COUNT = new java.util.concurrent.atomic.AtomicInteger();

    /** Whether the SDK watches the app's activities for its reports (off). */
    public static boolean isMonitorEnabled() {
        return false;
    }

    /** What the host app offers the SDK; none when the SDK runs inside the app itself. */
    public static com.vivo.mobilead.bridge.HostInterface getHostInterface() {
        return null;
    }

    /** The current network's type, as {@link NetworkUtils#getNetworkType} reads it (0: none). */
    public static int getNetworkState() {
        android.content.Context context = com.vivo.mobilead.manager.GalbeTecHelper.from().getContext();
        return context == null ? NetworkUtils.TYPE_NONE : NetworkUtils.getNetworkType(context);
    }

    /** The int that the app's manifest gives under {@code key} (meta-data), or 0. */
    public static int getIntValue(android.content.Context context, String key) {
        try {
            android.os.Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            return metaData == null ? 0 : metaData.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** How ads show by default: 1, each on its own request. */
    public static int getDefaultShowType() {
        return 1;
    }

    /** The sequence number of the next tracking report in this process. */
    public static int getCount() {
        return COUNT.incrementAndGet();
    }

    /** The direction of a slide from (x1, y1) to (x2, y2) on the screen, in degrees: 0 right, 90 up. */
    public static int calculateAngle(float x1, float y1, float x2, float y2) {
        return (int) Math.round(Math.toDegrees(Math.atan2(y1 - y2, x2 - x1)));
    }

    /** Whether (x, y) lies in the circle around (cx, cy) of the radius. */
    public static boolean isInCircle(float x, float y, float cx, float cy, float radius) {
        return Math.hypot(x - cx, y - cy) <= radius;
    }
}
