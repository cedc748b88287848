/*
 * Stand-in for Lottie's LottieComposition (the SDK bundles a repackaged copy of the Lottie AAR,
 * which Maven can't put on the class path): a parsed animation's frame range.
 */
package com.vivo.mobilead.lottie;

/** A loaded animation: its first frame, length in frames and frame rate. */
public class LottieComposition {

    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    public LottieComposition(float startFrame, float endFrame, float frameRate) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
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

    /** The length in milliseconds at the animation's frame rate. */
    public float getDuration() {
        return frameRate > 0 ? getDurationFrames() / frameRate * 1000f : 0f;
    }
}
