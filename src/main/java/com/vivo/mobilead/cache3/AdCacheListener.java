package com.vivo.mobilead.cache3;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.HttpCallback;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayInputStream;

/** Puts a fetched ad resource into the image cache under its URL. */
public class AdCacheListener implements HttpCallback<byte[]> {
    private final AdInfo adInfo;
    private final String url;

    public AdCacheListener(AdInfo adInfo, String url) {
        this.adInfo = adInfo;
        this.url = url;
    }

    @Override
    public void onSuccess(byte[] body) {
        ImageCache.getInstance().putResource(url, new ByteArrayInputStream(body));
    }

    @Override
    public void onFailure(AdException e) {
        VADLog.w("AdCacheListener", "resource of ad " + (adInfo == null ? null : adInfo.getAdId()) + " not cached: " + e.getMessage());
    }
}
