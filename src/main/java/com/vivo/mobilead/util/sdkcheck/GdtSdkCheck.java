/*
 * Reports whether the linked GDT SDK's version exactly equals the string StringDecryptor decodes
 * with key 42.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.qq.e.comm.managers.status.SDKStatus;

import app.crypto.StringDecryptor;

/**
 * 检查不同渠道的sdk版本是否正确
 */

public class GdtSdkCheck {

    public static boolean isGdtSdk() {
        String sdkVersion = SDKStatus.getSDKVersion();
        // equals is called on the decoded value, so sdkVersion itself is never dereferenced.
        return StringDecryptor.decryptString(new byte[]{}, 42).equals(sdkVersion);
    }
}
