package ias;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

/**
 * Picks the experimental host for a request and keeps it in use while it answers: after a request
 * had to be downgraded to its own host, the experimental hosts are left alone for
 * {@link #DOWNGRADE_MILLIS}. Thread-safe.
 */
public final class IasHostManager {
    private static final IasHostManager INSTANCE = new IasHostManager();

    public static final long DOWNGRADE_MILLIS = 5 * 60 * 1000L;

    private volatile long downgradedUntil;

    private IasHostManager() {
    }

    public static IasHostManager getInstance() {
        return INSTANCE;
    }

    /**
     * (true, the request's path and query on the type's experimental host), or (false, null) when
     * the type has no host or the hosts are downgraded.
     */
    public Pair<Boolean, String> getExpHost(String url, String type) {
        String host = IasHostConfig.getHost(type);
        if (SystemClock.elapsedRealtime() < downgradedUntil || TextUtils.isEmpty(host) || TextUtils.isEmpty(url)) {
            return new Pair<>(false, null);
        }
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        return new Pair<>(true, host + path + query);
    }

    public void onExpHostSuccess() {
        downgradedUntil = 0;
    }

    public void onDowngradeSuccess() {
        downgradedUntil = SystemClock.elapsedRealtime() + DOWNGRADE_MILLIS;
    }
}
