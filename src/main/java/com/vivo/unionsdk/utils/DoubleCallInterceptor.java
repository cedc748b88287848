package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets each intercepted method through once: a repeat call of the same method is blocked.
 */
public class DoubleCallInterceptor {
    private static final Set<String> CALLED = new HashSet<>();

    /** True when the method was called before and this call is to be dropped. */
    public static synchronized boolean intercept(String methodSignature) {
        return !CALLED.add(methodSignature);
    }
}
