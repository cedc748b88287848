/*
 * Handles every call name the factory did not match by only logging an error that ends with that
 * name; no SdkCallback is invoked.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import crypto.StringDecoderB;

public class UnknownCallHandler implements CallHandler {
    @Override
    public void handleCall(ISdkClient sdkClient, SdkCall sdkCall) {
        LOG.e(StringDecoderB.decryptString(new byte[]{}, 104), StringDecoderB.decryptString(new byte[]{}, 16) + sdkCall.getCall());
    }
}
