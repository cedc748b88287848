/*
 * Stand-in for Lottie's LottieComposition (the SDK bundles a repackaged copy of the Lottie AAR,
 * which Maven can't put on the class path): a parsed animation's frame range.
 */
package com.vivo.mobilead.lottie;

/** A loaded animation: its first frame and length in frames. */
public class LottieComposition {

    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
