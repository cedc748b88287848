/*
 * Stores one reflective call, a Method plus its argument array, and replays it later on the client
 * object given to invoke. A Throwable from the call is caught and logged, and it is reported to
 * the proxy client's crash handler unless the method's name equals one decoded excluded name.
 */
package com.vivo.unionsdk.m.b.call;

import com.vivo.unionsdk.client.loader.SdkInitManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ReflectiveInvoker {
    private Method method;
    private Object[] args;

    public ReflectiveInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    /**
     * Invoke the method on the client
     * @param client the client
     */
    public void invoke(Object client) {
        try {
            // Catching Throwable here also covers errors thrown by the target method itself, not
            // only reflection failures.
            method.invoke(client, args);
            LOG.d(StringDecoderB.decode(new byte[]{}, 1),
                    StringDecryptor.decode(new byte[]{}, 219) + method.getName());
        } catch (Throwable e) {
            LOG.d(StringDecoderB.decode(new byte[]{}, 144),
                    StringDecryptor.decode(new byte[]{}, 212) + method.getName());
            // Crashes of this one method are not reported
            String excludedMethod = StringDecoderB.decode(new byte[]{}, 188);
            if (!excludedMethod.equals(method.getName())) {
                SdkInitManager.getInstance().getProxyClient().onCrash(e);
            }

        }
    }
}
