/*
 * Stand-in for the ad SDK's native bridge's lifecycle calls (a native library that is not in the
 * project): the views tell it when the native layer is wanted and when an ad was shown; the
 * stand-in has nothing to load and keeps nothing.
 */
package com.vivo.mobilead.nnative;

/** Native-bridge lifecycle stand-in. */
public class NativeInit {

    /** Readies the native layer; the stand-in has nothing to load. */
    public static void init() {
    }

    /** An ad was shown to the user; the stand-in keeps nothing. */
    public static void notifyShow() {
    }
}
