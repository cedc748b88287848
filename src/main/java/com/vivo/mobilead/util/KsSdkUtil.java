package com.vivo.mobilead.util;

import com.vivo.mobilead.util.sdkcheck.KsSdkCheck;

/** The third-party SDK behind the {@code KsFeedExpressAd} source, when the app carries it. */
public class KsSdkUtil {

    /** Whether the app carries the SDK's version that the source works with. */
    public static boolean isAvailable() {
        return KsSdkCheck.isKsSdk();
    }
}
