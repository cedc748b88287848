package com.vivo.mobilead.util;

import com.kwad.sdk.api.KsAdSDK;

import java.util.HashMap;

/** The server auction's parameters of the {@code KsFeedExpressAd} source. */
public class VideoParamsBuilder {

    /** The source's position, how many ads it may bid with, and its SDK's version. */
    public static HashMap<String, String> build(String positionId, int adCount) {
        HashMap<String, String> params = new HashMap<>();
        params.put("KS.positionId", positionId);
        params.put("KS.adCount", String.valueOf(adCount));
        params.put("KS.sdkVersion", KsAdSDK.getSDKVersion());
        return params;
    }
}
