/*
 * Stacks two padded frames, each holding an image loaded from resources and stretched to 268 x
 * 479.3 dp times scale; ad content is added into the front frame, above its image. startAnimation
 * runs two 200 ms animators together: one moves a float property of the front frame, named by a
 * decoded string, from 0 to 5, and the other moves one of the back frame from 0 to -5. Only the
 * front animator carries the shared listener, so its end is the one reported. Disabling animation
 * sets the duration to 0 and calls startAnimation again.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * 倾斜动画
 */
public class TiltAnimationView extends  AnimatedFrameLayout {

    private FrameLayout backFrame;
    private FrameLayout frontFrame;

    private ObjectAnimator tiltAnimator;
    private ObjectAnimator reverseTiltAnimator;

    /**
     * Duration in ms for both animators; setAnimationEnable(false) sets it to 0 and nothing here
     * sets it back.
     */
    private int duration = 200;
    /**
     * Density factor from the constructor; it multiplies every dp size here and scales both
     * bitmaps.
     */
    private float scale;

    public TiltAnimationView(Context context,float scale) {
        this(context, null);
        // scale is stored before initViews, which reads it. The two-argument constructor alone
        // builds no frames, so backFrame and frontFrame stay null.
        this.scale = scale;
        initViews();
    }

    public TiltAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null for a missing or empty bitmap; otherwise a filtered copy scaled equally on both
     * axes, so 100 x 200 at scale 1.5 becomes 150 x 300.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (null == bitmap || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap newBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return newBitmap;
    }

    private void initViews() {
        Context context = getContext();
        int padding = DensityUtils.dip2px(context, scale * 24);

        FrameLayout.LayoutParams imageLayoutParams;
        Bitmap b1;

        int width = DensityUtils.dip2px(context, scale * 268);
        int height = DensityUtils.dip2px(context, scale * 479.3f);
        imageLayoutParams = new FrameLayout.LayoutParams(width, height);

        backFrame = new FrameLayout(context);
        b1 = ResourceUtils.getBitmap(context, StringDecryptor.decode(new byte[]{}, 68));
        b1 = scaleBitmap(b1, scale);
        ImageView backImageView = new ImageView(context);
        // With FIT_XY and a fixed layout size, the image is stretched to 268 x 479.3 dp times
        // scale whatever the bitmap's own size.
        backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        backImageView.setImageBitmap(b1);
        backFrame.addView(backImageView);
        backImageView.setLayoutParams(imageLayoutParams);

        backFrame.setPadding(padding, padding, padding, padding);
        // The back frame is added first, so the front frame draws above it.
        addView(backFrame);


        width = DensityUtils.dip2px(context, scale * 268);
        height = DensityUtils.dip2px(context, scale * 479.3f);
        b1 = ResourceUtils.getBitmap(context, StringDecryptor.decode(new byte[]{}, 249));
        b1 = scaleBitmap(b1, scale);

        imageLayoutParams = new FrameLayout.LayoutParams(width, height);

        frontFrame = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(b1);
        frontFrame.addView(imageView);
        imageView.setLayoutParams(imageLayoutParams);
        frontFrame.setPadding(padding,padding,padding,padding);
        addView(frontFrame);

    }

    @Override
    public void startAnimation() {
        // Nothing starts while a tilt is running, when the frames were never built, or when the
        // back frame's rotation is already 5 or -5.
        if (tiltAnimator != null && tiltAnimator.isStarted()) {
            return;
        }
        if (backFrame == null || backFrame.getRotation() == 5) {
            return;
        }
        if (backFrame.getRotation() == -5) {
            return;
        }

        frontFrame.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        tiltAnimator = ObjectAnimator.ofFloat(frontFrame, StringDecoderB.decode(new byte[]{}, 11), 0, 5);
        tiltAnimator.setDuration(duration);
        // Only this animator gets the listener; the reverse one runs with the same duration but
        // reports nothing.
        tiltAnimator.addListener(animatorListener);

        backFrame.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        reverseTiltAnimator = ObjectAnimator.ofFloat(backFrame, StringDecryptor.decode(new byte[]{}, 177), 0, -5);
        reverseTiltAnimator.setDuration(duration);

        tiltAnimator.start();
        reverseTiltAnimator.start();
    }

    /**
     * 追加内容
     */
    @Override
    public void addContent(View content) {
        if (frontFrame == null || content == null) {
            return;
        }
        Context context = getContext();
        int p = 0;
        int topAndBottom = DensityUtils.dip2px(context, scale * 35.6f);
        FrameLayout layout = new FrameLayout(context);
        layout.addView(content);
        layout.setPadding(p, topAndBottom, p, topAndBottom);
        frontFrame.addView(layout);
    }

    @Override
    public void stopAnimation() {
        // Cancelling a running animator also calls the listener's onAnimationEnd, so stopping
        // mid-tilt reports an end before the listener is removed.
        if (tiltAnimator != null) {
            tiltAnimator.cancel();
            tiltAnimator.removeListener(animatorListener);
        }

        if (reverseTiltAnimator != null) {
            reverseTiltAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        // The parent has already stopped the animators. The zero-duration run then builds fresh
        // ones whose end callback can fire at once, which MaterialAdView treats as the animation
        // ending.
        if (!enable) {
            duration = 0;
            startAnimation();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // Only stored here; startAnimation attaches it to each new tilt animator, so it must be
        // set before a start to be reported.
        this.animatorListener = listener;
    }
}
