/*
 * Offers real-name lookup through a VivoRealNameInfoCallback. It sends an SdkCall with the
 * activity as context, then maps the string results back onto the callback's two methods.
 */
package com.vivo.unionsdk.client.loader;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import crypto.StringDecoderB;

public class RealNameQuery {

    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> resultMap) {
                // Success needs this flag to read as true; a missing or unparsable value falls
                // back to false and ends in onGetRealNameInfoFailed.
                if (Helpers.stringToBoolean(resultMap.get(StringDecoderB.decryptString(new byte[]{}, 224)), false)) {
                    boolean isRealnameApp = Helpers.stringToBoolean(resultMap.get(StringDecoderB.decryptString(new byte[]{}, 191)), false);
                    // A missing or non-numeric status falls back to 0, so a successful result
                    // without a status key reports status 0.
                    int realnameStatus = Helpers.stringToInt(resultMap.get(StringDecoderB.decryptString(new byte[]{}, 172)), 0);
                    callback.onGetRealNameInfoSucc(isRealnameApp, realnameStatus);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        SdkCall.newCall(StringDecoderB.decryptString(new byte[]{}, 165))
                .withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}
