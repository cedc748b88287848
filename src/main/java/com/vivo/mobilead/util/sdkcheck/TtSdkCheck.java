/*
 * Returns whether the version from TTAdSdk's ad manager exactly equals the string StringDecoderB
 * decodes with key 146.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import crypto.StringDecoderB;

public class TtSdkCheck {

    public static boolean isTtSdk() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecoderB.decryptString(new byte[]{}, 146).equals(sdkVersion);
    }
}
