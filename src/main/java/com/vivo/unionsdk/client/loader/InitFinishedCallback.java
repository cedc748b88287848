/*
 * Runs when the client finishes initialising: forwards the event to the callback registered
 * through SdkInitManager.setInitCallback, if one is set, then stores the time since
 * ClientReadyCallback took its timestamp in the shared StabilityRecord and logs the whole record.
 */
package com.vivo.unionsdk.client.loader;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

class InitFinishedCallback implements SdkInitCallback {

    final ClientReadyCallback parent;

    final long callbackStart;

    public InitFinishedCallback(ClientReadyCallback parent, long callbackStart) {
        this.parent = parent;
        this.callbackStart = callbackStart;
    }

    @Override
    public void onInitFinished() {

        // 回调给用户
        if (parent.manager.getInitCallback() != null) {
            parent.manager.getInitCallback().onInitFinished();
        }

        // Measured after the user callback returns, so the time that callback spends is included.
        parent.record.initFinishedMillis = System.currentTimeMillis() - callbackStart;
        String str = StringDecryptor.decryptString(new byte[]{
        }, 207) + String.valueOf(parent.record);
        LOG.d(StringDecoderB.decodeString(new byte[]{
        }, 39), str);

    }

}
