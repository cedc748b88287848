package com.vivo.mobilead.net;

import java.io.IOException;

/** A GET of one ad resource (image, page, video); the callback gets the body's bytes. */
public class AdHttpRequest extends AdRequest {

    public AdHttpRequest(String url, HttpCallback<byte[]> callback) {
        super(1, url, callback);
    }

    @Override
    public Object parseResponse(HttpResponse response) throws AdException {
        try {
            return NetworkUtil.gunzip(response.data);
        } catch (IOException e) {
            throw new AdException(40216, String.valueOf(e.getMessage()));
        }
    }
}
