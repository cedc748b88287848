package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.ImageCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

/** A GET of an ad's material into the image cache; the callback learns the server's time. */
public class AdMaterialRequest extends AdRequest {

    public AdMaterialRequest(String url, HttpCallback<AdMaterialResponse> callback) {
        super(1, url, callback);
    }

    @Override
    public Object parseResponse(HttpResponse response) throws AdException {
        AdMaterialResponse result = new AdMaterialResponse();
        try {
            byte[] body = NetworkUtil.gunzip(response.data);
            ImageCache.getInstance().putResource(getUrl(), new ByteArrayInputStream(body));
        } catch (IOException e) {
            throw new AdException(40216, String.valueOf(e.getMessage()));
        }
        result.serverTime = dateOf(response.headers);
        return result;
    }

    /** The response's Date header in milliseconds, or 0. */
    private static long dateOf(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if ("date".equalsIgnoreCase(e.getKey())) {
                    try {
                        return new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US)
                                .parse(e.getValue()).getTime();
                    } catch (java.text.ParseException ignored) {
                        return 0L;
                    }
                }
            }
        }
        return 0L;
    }

    /** What a material load gives back. */
    public static class AdMaterialResponse {
        /** The server's time when it answered (ms), 0 if unknown. */
        public long serverTime;
    }
}
