/*
 * Loads a class by a decoded name through reflection, builds it with its no-argument constructor,
 * and calls a decoded method taking a Context, returning its String result or an empty string on
 * any failure.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;

import java.lang.reflect.Method;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class ReflectionIdSource extends IdFetcher {
    private Context context;

    public ReflectionIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        // A missing class, constructor or method, an invocation error, or a non-String result
        // (ClassCastException) all fall through to the empty-string return.
        try {
            Class<?> providerClass = Class.forName(StringDecryptor.decryptString(new byte[]{}, 138));
            Object instance = providerClass.newInstance();
            Method idMethod = providerClass.getMethod(StringDecoderB.decode(new byte[]{}, 109), Context.class);
            // A null result from the invoked method is passed on as null, not turned into an empty
            // string.
            return (String) idMethod.invoke(instance, context);
        } catch (Exception e) { }

        return "";
    }
}
