package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTracking;
import com.vivo.mobilead.cache3.AdCacheListener;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdHttpRequest;
import com.vivo.mobilead.unified.base.component.AdShowCallback;
import com.vivo.mobilead.util.thread.AdExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches an ad's materials into the image cache before the ad shows, then tells the listener
 * (on the main thread) whether the ad is ready. Runs as a background task
 * ({@code ThreadUtils2.submit}); materials not fetched before the timeout fail the ad.
 */
public class AdChainRequest implements Callable<Object> {
    private AdInfo adInfo;
    private long timeout = 10000L;
    private List<String> urls;
    private boolean withoutDsp;
    private AdShowCallback listener;

    /** A new request. */
    public static AdChainRequest getInstance() {
        return new AdChainRequest();
    }

    /** Same as {@link #getInstance()}. */
    public static AdChainRequest create() {
        return new AdChainRequest();
    }

    public AdChainRequest setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    /** Same as {@link #setAdInfo}. */
    public AdChainRequest setAd(AdInfo adInfo) {
        return setAdInfo(adInfo);
    }

    public AdChainRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /** The materials to fetch; by default the ad's video config's material URLs. */
    public AdChainRequest setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    /** Whether the ad has no template group to cache with it. */
    public AdChainRequest setWithoutDsp(boolean withoutDsp) {
        this.withoutDsp = withoutDsp;
        return this;
    }

    public AdChainRequest setListener(AdShowCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Object call() {
        List<String> toFetch = urls;
        if (toFetch == null) {
            toFetch = new ArrayList<>();
            AdTracking videoConfig = adInfo == null ? null : adInfo.getVideoConfig();
            if (videoConfig != null && videoConfig.getTrackUrls() != null) {
                toFetch.addAll(videoConfig.getTrackUrls());
            }
        }
        long deadline = System.currentTimeMillis() + timeout;
        AdError error = null;
        for (String url : toFetch) {
            if (System.currentTimeMillis() > deadline) {
                error = new AdError(40213, "material timeout", adInfo == null ? null : adInfo.getAdId(), null);
                break;
            }
            if (ImageCache.getInstance().hasResource(url)) {
                continue;
            }
            try {
                new AdHttpExecutor(new AdHttpRequest(url, new AdCacheListener(adInfo, url))).execute();
            } catch (AdException e) {
                error = new AdError(40219, e.getMessage(), adInfo == null ? null : adInfo.getAdId(), null);
                break;
            }
        }
        final AdError result = error;
        if (listener != null) {
            AdExecutor.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (result == null) {
                        listener.onAdReady(adInfo);
                    } else {
                        listener.onAdFailed(result);
                    }
                }
            });
        }
        return result == null;
    }
}
