/*
 * Stand-in for the SDK's repackaged Lottie (an AAR that Maven cannot put on the class path).
 */
package com.vivo.mobilead.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that plays a Lottie animation. The stand-in keeps the composition, the progress
 * (0..1) and whether it plays and loops; it draws nothing of the animation.
 */
public class LottieAnimationView extends ImageView {
    private LottieComposition composition;
    private FontAssetDelegate fontAssetDelegate;
    private TextDelegate textDelegate;
    private String animationName;
    private float progress;
    private boolean playing;
    private boolean looping;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
    }

    /** Shows the task's composition once it has one. */
    public void setCompositionTask(LottieTask<LottieComposition> task) {
        task.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                setComposition(result);
            }
        });
    }

    public LottieComposition getComposition() {
        return composition;
    }

    /** The animation's length in milliseconds; 0 before a composition is set. */
    public long getDuration() {
        return composition == null ? 0 : (long) composition.getDuration();
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }

    public void setFontAssetDelegate(FontAssetDelegate delegate) {
        this.fontAssetDelegate = delegate;
    }

    /** Names the animation file in the app's assets. */
    public void setAnimation(String assetName) {
        this.animationName = assetName;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    public float getProgress() {
        return progress;
    }

    public void loop(boolean loop) {
        this.looping = loop;
    }

    public void playAnimation() {
        playing = true;
    }

    public void resumeAnimation() {
        playing = true;
    }

    public void pauseAnimation() {
        playing = false;
    }

    public void cancelAnimation() {
        playing = false;
    }

    public boolean isAnimating() {
        return playing;
    }

    public boolean isLooping() {
        return looping;
    }
}
