/*
 * Answers a real-name call by asking the ISdkClient for real-name info on the call's context.
 * Either callback outcome is turned into a string map and passed to the call's SdkCallback.
 */
package com.vivo.unionsdk.call.handler;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class RealNameCallHandler implements CallHandler {
    @Override
    public void handleCall(ISdkClient sdkClient, final SdkCall sdkCall) {
        // The call's context is cast to Activity, so a call built with any other Context type
        // throws ClassCastException before the client is asked.
        sdkClient.getRealNameInfo((Activity) (sdkCall.getContext()), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> resultMap = new HashMap<>();
                // Failure still stores the text "true", so a receiver can tell the two outcomes
                // apart only by which key is present, not by this value.
                resultMap.put(StringDecryptor.decryptString(new byte[]{}, 236), String.valueOf(true));
                sdkCall.getCallback().onSdkResult(resultMap);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealnameApp, int realnameStatus) {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put(StringDecryptor.decryptString(new byte[]{}, 117), String.valueOf(true));
                resultMap.put(StringDecryptor.decryptString(new byte[]{}, 20), String.valueOf(isRealnameApp));
                // The status is sent as decimal text (status 2 becomes "2"), so the receiver has
                // to parse it back into a number.
                resultMap.put(StringDecoderB.decryptString(new byte[]{}, 27), String.valueOf(realnameStatus));
                sdkCall.getCallback().onSdkResult(resultMap);
            }
        });
    }
}
