package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.HashMap;

/** The server auction's parameters of the {@code NativeExpressAd} source. */
public class FullParamsBuilder {

    /** The source's position and its SDK's version. */
    public static HashMap<String, String> build(String positionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TOUTIAO.positionId", positionId);
        params.put("TOUTIAO.sdkVersion", TTAdSdk.getAdManager().getSDKVersion());
        return params;
    }
}
