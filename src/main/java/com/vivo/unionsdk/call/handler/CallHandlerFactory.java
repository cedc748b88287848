/*
 * Picks the handler for an SdkCall by comparing its call name with one fixed string: a match gives
 * RealNameCallHandler, and any other name gives UnknownCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import com.vivo.unionsdk.open.template.SdkCall;

import app.crypto.StringDecryptor;

public class CallHandlerFactory {

    public static CallHandler create(SdkCall sdkCall) {
        String callName = sdkCall.getCall();
        if (callName.equals(StringDecryptor.decryptString(new byte[]{}, 197))) {
            return new RealNameCallHandler();
        }

        return new UnknownCallHandler();
    }

}
