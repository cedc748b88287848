package com.vivo.mobilead.util;

import com.qq.e.comm.managers.status.SDKStatus;

import java.util.HashMap;

/** The server auction's parameters of the {@code NativeExpressAdLoader} source. */
public class SplashParamsBuilder {

    /** The source's position and its SDK's version. */
    public static HashMap<String, String> build(String positionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("NATIVE.positionId", positionId);
        params.put("NATIVE.sdkVersion", SDKStatus.getSDKVersion());
        return params;
    }
}
