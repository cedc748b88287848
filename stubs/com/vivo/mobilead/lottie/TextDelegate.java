/*
 * Stand-in for Lottie's TextDelegate (the SDK bundles a repackaged copy of the Lottie AAR, which
 * Maven can't put on the class path).
 */
package com.vivo.mobilead.lottie;

/** Replaces the texts of an animation's text layers; the stand-in keeps whether it caches them. */
public class TextDelegate {
    private final LottieAnimationView animationView;
    private boolean cacheText = true;

    public TextDelegate(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
