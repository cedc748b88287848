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

    /** Whether ({@code x}, {@code y}) lies in the circle of radius {@code r} around ({@code cx}, {@code cy}). */
    public static boolean isInCircle(float x, float y, float cx, float cy, float r) {
        float dx = x - cx;
        float dy = y - cy;
        return dx * dx + dy * dy <= r * r;
    }

    /**
     * The main direction of a slide from ({@code fromX}, {@code fromY}) to ({@code toX}, {@code toY})
     * on the screen: 1 up, 2 down, 3 left, 4 right; 0 when it didn't move.
     */
    public static int getDirection(float fromX, float fromY, float toX, float toY) {
        float dx = toX - fromX;
        float dy = toY - fromY;
        if (dx == 0 && dy == 0) {
            return 0;
        }
        if (Math.abs(dy) >= Math.abs(dx)) {
            return dy < 0 ? 1 : 2;
        }
        return dx < 0 ? 3 : 4;
    }

    /** The report type of an ad type: its number as text. */
    public static String toReportType(int adType) {
        return String.valueOf(adType);
    }

    /** Drops the loaders of the sources that lost. */
    public static void releaseLoaders(java.util.Map<Integer, com.vivo.mobilead.unified.base.SourceLoader> loaders) {
        if (loaders == null) {
            return;
        }
        for (com.vivo.mobilead.unified.base.SourceLoader loader : loaders.values()) {
            if (loader != null) {
                loader.destroy();
            }
        }
    }

    /** Hands the media's extra parameters to the winning source's loader. */
    public static void applyExtras(com.vivo.mobilead.unified.base.SourceLoader loader, java.util.Map<String, String> extras) {
        if (loader != null) {
            loader.setExtraParams(extras);
        }
    }

    /**
     * The auction's description for the bid request's report: the ad type, the third-party
     * sources asked (their position ids) and their auction parameters.
     */
    public static String buildAuctionInfo(int adType, java.util.Map<String, String> auctionParams,
                                          com.vivo.ad.model.ReportEntry... sources) {
        StringBuilder info = new StringBuilder("type=").append(adType);
        for (com.vivo.ad.model.ReportEntry source : sources) {
            if (source != null) {
                info.append(" source=").append(source.positionId);
            }
        }
        return info.append(' ').append(auctionParams).toString();
    }

    /** How many action views the ad's detail shows: one for a detail with a size, else none. */
    public static int countOf(com.vivo.ad.model.AdDetail detail) {
        return detail != null && detail.hasValidSize() ? 1 : 0;
    }

    /** The detail's type as the ad's source tag; "" without a detail. */
    public static String getSourceTag(com.vivo.ad.model.AdDetail detail) {
        return detail == null ? "" : String.valueOf(detail.getType());
    }

    /** The detail's size (width*height) as the click's data; "" without a detail. */
    public static String toClickData(com.vivo.ad.model.AdDetail detail) {
        return detail == null ? "" : detail.getWidth() + "*" + detail.getHeight();
    }
}
