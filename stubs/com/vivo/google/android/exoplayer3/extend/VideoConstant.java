/*
 * Stand-in for the SDK's repackaged ExoPlayer (an AAR that Maven can't put on the class path): the
 * player kinds that its video views name.
 */
package com.vivo.google.android.exoplayer3.extend;

/** The player kinds. */
public class VideoConstant {

    public enum PlayerType {
        ANDROID
    }
}
