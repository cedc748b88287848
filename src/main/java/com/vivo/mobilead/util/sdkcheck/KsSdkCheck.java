/*
 * Returns true only when KsAdSDK's version exactly equals the string StringDecoderB decodes with
 * key 224.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import crypto.StringDecoderB;

public class KsSdkCheck {

    public static boolean isKsSdk() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        return StringDecoderB.decryptString(new byte[]{}, 224).equals(sdkVersion);
    }
}
