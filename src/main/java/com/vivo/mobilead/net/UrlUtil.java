package com.vivo.mobilead.net;

import android.os.Build;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.SdkConfig;

import java.util.Map;

/** Query building for the SDK's requests. */
public class UrlUtil {

    /** Adds the parameters every ad request carries: app id, SDK version and OS level. */
    public static void appendCommonParams(Map<String, String> params) {
        params.put("appId", String.valueOf(GalbeTecHelper.from().getAppId()));
        params.put("sdkVersion", String.valueOf(SdkConfig.getInstance().getVersionName()));
        params.put("androidApi", String.valueOf(Build.VERSION.SDK_INT));
    }

    /** The URL with the parameters appended as an encoded query. */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(NetworkUtil.encode(e.getKey())).append('=').append(NetworkUtil.encode(e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }
}
