package com.vivo.mobilead.net;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/** Helpers for the SDK's HTTP connections. */
public class NetworkUtil {

    /** Uses the platform's default TLS setup for the connection. */
    public static void applySsl(HttpsURLConnection connection) {
        connection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }

    /** The headers with the last value of each name; the status line (no name) is left out. */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headers) {
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                List<String> values = entry.getValue();
                if (entry.getKey() != null && values != null && !values.isEmpty()) {
                    map.put(entry.getKey(), values.get(values.size() - 1));
                }
            }
        }
        return map;
    }

    /** The charset that the Content-Type header names, or null. */
    static String charsetOf(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if ("content-type".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                for (String part : entry.getValue().split(";")) {
                    String p = part.trim();
                    if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                        return p.substring(8).trim();
                    }
                }
            }
        }
        return null;
    }

    /** The value URL-encoded as UTF-8 ("" for null). */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** The URL with its ends trimmed and inner spaces encoded, as macro replacement can leave them. */
    public static String processUrl(String url) {
        return url == null ? null : url.trim().replace(" ", "%20");
    }

    /** The whole stream, gunzipped when it starts with the gzip magic. */
    public static byte[] gunzip(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        BufferedInputStream buffered = new BufferedInputStream(in);
        buffered.mark(2);
        int b1 = buffered.read();
        int b2 = buffered.read();
        buffered.reset();
        InputStream source = (b1 == 0x1f && b2 == 0x8b) ? new GZIPInputStream(buffered) : buffered;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = source.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            source.close();
        }
        return out.toByteArray();
    }

    /** The response's charset, or the fallback when the response names none. */
    public static String decodeCharset(String charset, String fallback) {
        return TextUtils.isEmpty(charset) ? fallback : charset;
    }

    /** The JSON object inside a wrapped body: the text from the first '{' to the last '}'. */
    public static String unwrap(String body) {
        if (body == null) {
            return null;
        }
        int start = body.indexOf('{');
        int end = body.lastIndexOf('}');
        return start >= 0 && end > start ? body.substring(start, end + 1) : body;
    }
}
