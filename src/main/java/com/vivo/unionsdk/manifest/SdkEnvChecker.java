/*
 * Runs two start-up checks of the SDK environment. One schedules a manifest check on a worker
 * thread, but only when self-check is enabled and the environment is not dynamic. The other
 * compares the canonical names of two shared interfaces against expected strings and throws on a
 * mismatch.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class SdkEnvChecker {
    public static void startDynamicCheck(Context context) {
        // The method returns early when self-check is off or Helpers reports a dynamic
        // environment.
        if (!UnionSdkManager.getInstance().isSelfCheckEnabled() || Helpers.isDynamicEnv()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderB.decode(new byte[]{}, 122));
        // The logged value comes from a second call to isDynamicEnv, made after the check above.
        sb.append(Helpers.isDynamicEnv());
        LOG.i(StringDecoderB.decode(new byte[]{}, 83), sb.toString());
        // ManifestChecker runs off the calling thread, so this method returns before the check
        // finishes.
        ThreadUtils.runOnWorkerThread(new ManifestChecker(context));
    }

    // Throws if the shared client interfaces do not carry the expected class names.
    public static void verifyClientInterfaces() {
        String canonicalName = ISdkClient.class.getCanonicalName();
        boolean equals = TextUtils.equals(StringDecryptor.decode(new byte[]{}, 207), canonicalName);
        String canonicalName2 = IClientPolicy.class.getCanonicalName();
        // Both names must match. A mismatch in either one throws.
        if (!equals || !TextUtils.equals(StringDecryptor.decode(new byte[]{}, 113), canonicalName2)) {
            throw new RuntimeException(StringDecoderB.decode(new byte[]{}, 53));
        }
    }
}
