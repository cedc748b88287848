package com.vivo.mobilead.net;

import com.vivo.mobilead.cache3.ImageCache;

/**
 * Downloads one resource (an image or a material file) into the SDK's image cache with the
 * connection's default method (GET).
 */
public class HttpRequest extends AdRequest {

    /** Whether the resource reached the cache. */
    public static class HttpResponse {
        public final boolean success;

        public HttpResponse(boolean success) {
            this.success = success;
        }
    }

    public HttpRequest(String url, HttpCallback<HttpResponse> callback) {
        super(0, url, callback);
    }

    @Override
    public Object parseResponse(com.vivo.mobilead.net.HttpResponse response) {
        return new HttpResponse(ImageCache.getInstance().putImage(getUrl(), response.data));
    }
}
