package com.qq.e.comm.plugin.dl;

import java.util.Collections;
import java.util.Set;

import ad.data.AdData;

/**
 * Stand-in for the ad SDK's (obfuscated) download registry: the downloads an ad started. The SDK
 * isn't part of the project, so no ad has any.
 */
public final class O0O0oO_2 {
    private O0O0oO_2() {
    }

    public static Set<String> oOOoo(AdData data) {
        return Collections.emptySet();
    }
}
