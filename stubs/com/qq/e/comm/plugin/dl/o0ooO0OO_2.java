package com.qq.e.comm.plugin.dl;

import ad.data.AdData;

/**
 * Stand-in for the ad SDK's (obfuscated) native-ad binder, a singleton that takes each parsed
 * native ad; the SDK isn't part of the project, so it keeps nothing.
 */
public final class o0ooO0OO_2 {
    private static final o0ooO0OO_2 INSTANCE = new o0ooO0OO_2();

    public static o0ooO0OO_2 o0O0() {
        return INSTANCE;
    }

    public void ooOOo(AdData data) {
    }
}
