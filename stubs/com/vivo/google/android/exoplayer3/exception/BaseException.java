/*
 * Stand-in for the SDK's repackaged ExoPlayer (an AAR that Maven can't put on the class path): its
 * error base, which tells a renderer's failure from the player's error code.
 */
package com.vivo.google.android.exoplayer3.exception;

/** The player's errors. */
public class BaseException extends Exception {
    /** The error code of a renderer's failure. */
    public static final int TYPE_RENDERER = 1;

    /** Whether the player's error code {@code what} is a renderer's failure. */
    public static boolean isRenderException(int what) {
        return what == TYPE_RENDERER;
    }
}
