package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.web.ParamSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds and reads the query part of the SDK's URLs.
 */
public class UrlHelpers {
    /** The parameter that carries the signature of a request's parameters. */
    public static final String SIGN_KEY = "s";

    /** The URL with the parameters appended as an encoded query. */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Adds the device's model, system version and app package to the parameters. */
    public static void appendDeviceParams(Context context, Map<String, String> params) {
        params.put("model", Device.getProductName());
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        params.put("appVersion", Helpers.formatPackageVersion(context));
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The key and value of the signature over the parameters of a POST request. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return new String[0];
        }
        return new String[]{SIGN_KEY, ParamSigner.buildSignedQuery(context, params)};
    }

    /** The query parameters of the URL. */
    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
