package com.qq.e.comm.plugin.dl;

import ad.data.AdData;
import ad.data.NativeAdapter;

/**
 * Stand-in for the ad SDK's (obfuscated) slot rules: the slot type of an ad (0, none, without
 * the SDK) and its sequence threshold (0, none).
 */
public final class o0ooOOo_2 {
    private o0ooOOo_2() {
    }

    public static int O0O0ooOO(AdData data, NativeAdapter adapter) {
        return 0;
    }

    public static int oOOoo(AdData data) {
        return 0;
    }
}
