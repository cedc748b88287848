package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.net.UrlUtil;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.unified.base.component.AdLoadCallback;
import com.vivo.mobilead.util.thread.AdExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The ad request: sends the request's parameters to the ad server ({@link UrlConfig#AD_REQUEST_URL})
 * through {@link EntityRequest}, reads the answer with {@link AdListParser} and tells the listener
 * on the main thread. Runs as a background task ({@code ThreadUtils2.submit}).
 */
public class AdRequestBuilder implements Callable<Object> {
    private final HashMap<String, String> params = new HashMap<>();
    private String requestId;
    private int adType;
    private int adStyle;
    private long timeout;
    private Map<String, String> extraParams;
    private AdLoadCallback listener;

    /** A new request. */
    public static AdRequestBuilder getInstance() {
        return new AdRequestBuilder();
    }

    public AdRequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return put("requestId", requestId);
    }

    public AdRequestBuilder setAdType(int adType) {
        this.adType = adType;
        return put("adType", adType);
    }

    public AdRequestBuilder setRequestCount(int requestCount) {
        return put("requestCount", requestCount);
    }

    public AdRequestBuilder setPositionId(String positionId) {
        return put("positionId", positionId);
    }

    public AdRequestBuilder setPackageName(String packageName) {
        return put("packageName", packageName);
    }

    /** The time (ms) that the request and the materials may take. */
    public AdRequestBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public AdRequestBuilder setAdStyle(int adStyle) {
        this.adStyle = adStyle;
        return put("adStyle", adStyle);
    }

    public AdRequestBuilder setSourceAppend(String sourceAppend) {
        return put("sourceAppend", sourceAppend);
    }

    public AdRequestBuilder setAdCount(int adCount) {
        return put("adCount", adCount);
    }

    public AdRequestBuilder setNetworkState(int networkState) {
        return put("networkState", networkState);
    }

    public AdRequestBuilder setSkipNotify(boolean skipNotify) {
        return put("skipNotify", skipNotify);
    }

    public AdRequestBuilder setFloorPrice(int floorPrice) {
        return put("floorPrice", floorPrice);
    }

    public AdRequestBuilder setWxAppId(String wxAppId) {
        return put("wxAppId", wxAppId);
    }

    public AdRequestBuilder setWxInstalled(boolean wxInstalled) {
        return put("wxInstalled", wxInstalled);
    }

    public AdRequestBuilder setAppVersion(int appVersion) {
        return put("appVersion", appVersion);
    }

    /** Parameters of the caller, sent as they are. */
    public AdRequestBuilder setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public AdRequestBuilder setSourceType(int sourceType) {
        return put("sourceType", sourceType);
    }

    public AdRequestBuilder setLoadCount(int loadCount) {
        return put("loadCount", loadCount);
    }

    public AdRequestBuilder setListener(AdLoadCallback listener) {
        this.listener = listener;
        return this;
    }

    private AdRequestBuilder put(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    /** Sends the request (on the calling thread) and hands the answer to the listener. */
    @Override
    @SuppressWarnings("unchecked")
    public Object call() {
        long start = System.currentTimeMillis();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        // A GET with the parameters in its query, by the connection's default method (0): the
        // executor names the methods of its kinds 1 and 2 by hidden strings.
        UrlUtil.appendCommonParams(params);
        EntityRequest request = new EntityRequest(0, UrlUtil.appendParams(UrlConfig.AD_REQUEST_URL, params), params,
                null, new AdListParser(adType, adStyle));
        List<AdInfo> ads = null;
        AdError error = null;
        try {
            ads = (List<AdInfo>) new AdHttpExecutor(request).execute();
        } catch (AdException e) {
            error = new AdError(e.getCode(), e.getErrorMessage(), requestId, null);
        }
        final List<AdInfo> result = ads;
        final AdError failure = error;
        final long left = Math.max(0, timeout - (System.currentTimeMillis() - start));
        if (listener != null) {
            AdExecutor.executeOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (failure != null) {
                        listener.onAdRequestFailed(failure);
                    } else {
                        listener.onAdListLoaded(result, left);
                    }
                }
            });
        }
        return result;
    }
}
