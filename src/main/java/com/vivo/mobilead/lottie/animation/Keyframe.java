/*
 * Holds one keyframe of an animated value: its start and end values, an optional interpolator and
 * the frame range it covers. Start and end progress are fractions of the composition's duration,
 * computed lazily and cached behind sentinel values, as are the unboxed float and int values. The
 * single-value constructor builds a keyframe with no composition that spans progress 0 to 1 with
 * equal start and end values.
 */
package com.vivo.mobilead.lottie.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.vivo.mobilead.lottie.LottieComposition;

import app.crypto.StringDecryptor;

public class Keyframe<T> {

    private final LottieComposition composition;

    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;

    /**
     * A null end frame makes the keyframe run to progress 1.
     */
    public Float endFrame;

    /**
     * Float.MIN_VALUE, the smallest positive float, marks progress that has not been computed yet.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    // Sentinel values mark caches that have not been filled yet
    private float startFloatCache = -3987645.8f;
    private float endFloatCache = -3987645.8f;

    private int startIntCache = 784923401;
    private int endIntCache = 784923401;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Without a composition the progress getters return 0 and 1, so this keyframe covers the whole
     * animation.
     */
    public Keyframe(T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // Half-open range: the end is exclusive, so two adjacent keyframes do not both contain
        // their shared boundary.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    /**
     * Returns the progress into the animation which this keyframe starts at between
     * 0 and 1.
     */
    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }

        if (startProgress == Float.MIN_VALUE) {
            // With the composition starting at frame 0 and lasting 100 frames, a start frame of 25
            // gives 0.25.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }

        return startProgress;
    }

    /**
     * Returns the progress into the animation which this keyframe ends at between
     * 0 and 1.
     */
    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Continuing the example, an end frame of 75 spans 50 frames, or 0.5, so end
                // progress is 0.25 + 0.5 = 0.75.
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                endProgress = getStartProgress() + durationProgress;
            }
        }
        return endProgress;
    }

    /**
     * Whether this keyframe has no interpolator.
     */
    public boolean isStatic() {
        // Keyframes made with the single-value constructor always report static.
        return interpolator == null;
    }

    public float getStartFloatValue() {
        if (startFloatCache == -3987645.8f) {
            // The cast throws if T is not Float, and unboxing a null start value throws a
            // NullPointerException.
            startFloatCache = (Float) startValue;
        }
        return startFloatCache;
    }

    public float getEndFloatValue() {
        if (endFloatCache == -3987645.8f) {
            endFloatCache = (Float) endValue;
        }
        return endFloatCache;
    }

    public int getStartIntValue() {
        if (startIntCache == 784923401) {
            // Same contract as the float getters, but for Integer values.
            startIntCache = (Integer) startValue;
        }
        return startIntCache;
    }

    public int getEndIntValue() {
        if (endIntCache == 784923401) {
            endIntCache = (Integer) endValue;
        }
        return endIntCache;
    }

    @Override public String toString() {
        // Builds a one-line description from the values, frames and interpolator.
        return StringDecryptor.decryptString(new byte[]{}, 197) + startValue +
                StringDecryptor.decryptString(new byte[]{}, 23) + endValue +
                StringDecryptor.decryptString(new byte[]{}, 220) + startFrame +
                StringDecryptor.decryptString(new byte[]{}, 6) + endFrame +
                StringDecryptor.decryptString(new byte[]{}, 187) + interpolator +
                "}";
    }

}
