package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/** A response's body stream, its headers and the charset its content type names (or null). */
public class HttpResponse {

    public final InputStream data;
    public final Map<String, String> headers;
    public final String charset;

    public HttpResponse(InputStream data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
        this.charset = NetworkUtil.charsetOf(headers);
    }
}
