package com.vivo.mobilead.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.vivo.mobilead.util.sdkcheck.TtSdkCheck;

/** The third-party SDK behind the {@code NativeExpressAd} source, when the app carries it. */
public class TTAdSdkManager {
    private static final TTAdSdkManager INSTANCE = new TTAdSdkManager();

    public static TTAdSdkManager getInstance() {
        return INSTANCE;
    }

    /** Whether the app carries the SDK's version that the source works with. */
    public static boolean isInit() {
        return TtSdkCheck.isTtSdk();
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }
}
