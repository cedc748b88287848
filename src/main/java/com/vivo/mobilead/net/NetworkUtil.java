package com.vivo.mobilead.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
}
