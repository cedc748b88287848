/*
 * Draws a circular tilt indicator: a ring with a progress arc, an icon rotated in 3D inside it,
 * and two hairline ovals that flatten or widen with the X and Y tilt. Callers pass either raw
 * readings through setProgress and finish, which scale each axis against full into angles of up to
 * 45 degrees, or unit tilts through the setAngle methods. Each of these only stores state that
 * onDraw reads on the next frame. Until a progress reading above 0.1 arrives, a looping intro
 * animation drives the three angles through the same setters, and the arc stays hidden. Most
 * geometry is fixed in the constructor as fractions of the size passed in, so everything is drawn
 * inside a square of that many pixels.
 */
package app.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

public class SpinnerView extends View implements Spinner2 {
    /**
     * Restarts its animator every time it ends, until a cancel clears looping. AnimatorSet.cancel
     * fires onAnimationCancel before onAnimationEnd, so the flag is already false when the end
     * callback arrives, and the set is not started again.
     */
    public static class LoopAnimatorListener extends AnimatorListenerAdapter {
        public boolean looping = true;

        @Override // android.animation.AnimatorListenerAdapter
        public void onAnimationEnd(Animator animator) {
            if (this.looping) {
                animator.start();
            }
        }

        @Override // android.animation.AnimatorListenerAdapter
        public void onAnimationCancel(Animator animator) {
            this.looping = false;
        }
    }

    public SpinnerView(Context context, int sizePx) {
        super(context);
        // Starts true so that onDraw hides the progress arc and setProgress ignores readings until
        // the intro is cancelled.
        this.introRunning = true;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        this.camera = new Camera();
        float size = sizePx;
        this.size = size;
        // Camera depth scales with size, so the perspective looks the same at any view size. For
        // example, a size of 144 gives a depth of -2.
        this.cameraDepth = (-size) / 72.0f;
        this.hairlineWidth = 0.009803922f * size;
        this.padding = 0.014705882f * size;
        this.strokeWidth = 0.029411765f * size;
        this.lineWidth = 0.039215688f * size;
        this.topInset = size * 0.20588236f;
        this.leftInset = size * 0.32352942f;
        this.innerEdge = size * 0.4117647f;
        this.tickStartX = size * 0.46078432f;
        this.innerRadius = size * 0.47058824f;
        this.outerRadius = size * 0.4852941f;
        this.center = size * 0.5f;
        this.tickEndX = size * 0.5392157f;
        this.tickHeight = size * 0.5882353f;
        this.ringBottom = size * 0.64705884f;
        this.rightInset = size * 0.6764706f;
        this.lineY = size * 0.6960784f;
        this.bottomInset = size * 0.7941176f;
        this.outerEdge = size * 0.9705882f;
        this.endInset = size * 0.9852941f;
        // The arc bounds are inset from each edge by the padding, so the round-capped arc stroke
        // lies on the outer ring circle.
        this.arcBounds = new RectF(0.014705882f * size, 0.014705882f * size, size * 0.9852941f, size * 0.9852941f);
        // Worked for a size of 204: innerEdge is 84 and strokeWidth is 6, so halfWidth is 39.
        // ringBottom is 132, so halfHeight is 63, and the rect is centred on the point (102, 102).
        float halfWidth = ((0.4117647f * size) - (0.029411765f * size)) / 2.0f;
        float halfHeight = ((size * 0.64705884f) - (size * 0.029411765f)) / 2.0f;
        this.topArcRect = new RectF((0.5f * size) - halfWidth, (0.5f * size) - halfHeight, (size * 0.5f) + halfWidth, (0.5f * size) + halfHeight);
        this.bottomBarRect = new RectF(size * 0.32352942f, 0.20588236f * size, size * 0.6764706f, size * 0.7941176f);
        // Each clip rect covers one half of the inner square, whatever its name says. This one is
        // the lower half, rightClipRect the right half, topClipRect the upper half, and
        // bottomClipRect the left half.
        this.leftClipRect = new RectF(size * 0.029411765f, 0.5f * size, size * 0.9705882f, size * 0.9705882f);
        this.rightClipRect = new RectF(size * 0.5f, size * 0.029411765f, size * 0.9705882f, size * 0.9705882f);
        this.topClipRect = new RectF(size * 0.029411765f, size * 0.029411765f, size * 0.9705882f, size * 0.5f);
        this.bottomClipRect = new RectF(size * 0.029411765f, size * 0.029411765f, size * 0.5f, size * 0.9705882f);
        this.horizontalOvalRect = new RectF();
        this.verticalOvalRect = new RectF();
        this.barRect = new RectF();
        // Deferred through post, so the intro starts on the view's thread after construction
        // rather than inside the constructor.
        post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SpinnerView.this.playIntro();
            }
        });
    }

    private final Paint paint;
    private final Camera camera;

    /**
     * The angles are in degrees and are read only by onDraw. X and Y set the oval extents and the
     * camera tilt, and Z sets the in-plane rotation.
     */
    private float angleX;
    private float angleY;
    private float angleZ;
    /**
     * Progress ranges from 0 to 1 in normal use. It sets the arc sweep and the height of the bar,
     * and finish sets it to 1.
     */
    private float progress;

    private final float size;
    private final float cameraDepth;
    private final float strokeWidth;
    private final float padding;
    private final float innerEdge;
    private final float innerRadius;
    private final float outerRadius;
    private final float center;
    private final float hairlineWidth;
    private final float ringBottom;
    private final float topInset;
    private final float leftInset;
    private final float rightInset;
    private final float bottomInset;
    private final float tickStartX;
    private final float tickEndX;
    private final float tickHeight;
    private final float lineY;
    private final float lineWidth;
    private final float outerEdge;
    private final float endInset;

    private final RectF arcBounds;
    private final RectF topArcRect;
    private final RectF bottomBarRect;
    private final RectF leftClipRect;
    private final RectF rightClipRect;
    private final RectF topClipRect;
    private final RectF bottomClipRect;
    private final RectF horizontalOvalRect;
    private final RectF verticalOvalRect;
    private final RectF barRect;

    private boolean introRunning;
    /**
     * Stays null until the posted playIntro runs. Until then setProgress cannot cancel the intro,
     * so it returns early on every reading.
     */
    private AnimatorSet animatorSet;

    @Override
    public void setProgress(int x, int y, int z, int full, float progress) {
        // The first progress reading above the threshold stops the intro loop
        if (this.introRunning && this.animatorSet != null && progress > 0.1f) {
            this.introRunning = false;
            this.animatorSet.cancel();
        }
        if (this.introRunning) {
            return;
        }
        float fullScale = full;
        // Ratios are capped only from above, so each angle is at most 45 degrees: x = 2 * full gives
        // 45 and x = full / 2 gives 22.5. Negative readings are not bounded. With full of zero, a
        // positive reading gives 45 and a zero reading gives NaN.
        this.angleX = Math.min(x / fullScale, 1.0f) * 45.0f;
        this.angleY = Math.min(y / fullScale, 1.0f) * 45.0f;
        this.angleZ = Math.min(z / fullScale, 1.0f) * 45.0f;
        // A redraw is requested only when progress moves by more than 0.01. An angle change with a
        // steady progress is stored but not drawn until some later invalidate.
        if (Math.abs(this.progress - progress) > 0.01f) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * ObjectAnimator reaches the setAngleX, setAngleY and setAngleZ setters by the property names
     * used in playIntro. Intro values of plus or minus 0.7 therefore become 31.5 degrees, and
     * progress also becomes 0.7.
     */
    @Override
    public void setAngleX(float angle) {
        // Progress follows the magnitude, so a tilt either way fills the bar and the arc. An angle of
        // plus or minus 1 maps to plus or minus 45 degrees.
        this.progress = Math.abs(angle);
        this.angleX = 45.0f * angle;
        invalidate();
    }

    public void setAngleY(float angle) {
        this.progress = Math.abs(angle);
        this.angleY = 45.0f * angle;
        invalidate();
    }

    public void setAngleZ(float angle) {
        this.progress = Math.abs(angle);
        this.angleZ = 45.0f * angle;
        invalidate();
    }

    @Override
    public void finish(int x, int y, int z, int full, long speed) {
        // Forces a full arc and a full bar. The angles are scaled the same way as in setProgress,
        // and a redraw always follows.
        this.progress = 1.0f;
        float fullScale = full;
        this.angleX = Math.min(x / fullScale, 1.0f) * 45.0f;
        this.angleY = Math.min(y / fullScale, 1.0f) * 45.0f;
        this.angleZ = Math.min(z / fullScale, 1.0f) * 45.0f;
        invalidate();
    }

    @Override
    public void stop() {
    }

    /**
     * Clears progress and all three angles. It does not touch introRunning or the animator.
     */
    public void resetAngles() {
        this.progress = 0.0f;
        this.angleX = 0.0f;
        this.angleY = 0.0f;
        this.angleZ = 0.0f;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each ring's half-extent is the projection of the view radius at that tilt. With a center
        // of 102 and angleX of 30 degrees, horizontalHalfHeight is 51. A negative angle gives a
        // negative extent, which selects the other clip halves below.
        float horizontalHalfHeight = this.center * ((float) Math.sin(Math.toRadians(this.angleX)));
        float verticalHalfWidth = this.center * ((float) Math.sin(Math.toRadians(this.angleY)));
        canvas.save();
        this.paint.setColor(-4933701);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        canvas.drawCircle(this.center, this.center, this.outerRadius, this.paint);
        if (!this.introRunning) {
            this.paint.setColor(Color.WHITE);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeWidth(this.strokeWidth);
            // The arc starts at -90 - 180p and sweeps 360p, so it grows symmetrically from the top
            // in both directions. At p = 0.5 it starts at -180 and sweeps 180, covering the upper
            // half.
            canvas.drawArc(this.arcBounds, (-90.0f) - (180.0f * this.progress), 360.0f * this.progress, false, this.paint);
        }
        this.paint.setColor(1090519039);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.center, this.center, this.innerRadius, this.paint);
        canvas.restore();
        this.paint.setColor(Integer.MAX_VALUE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.hairlineWidth);
        // The oval rects are rebuilt every frame from the current extents. Both ovals are reused
        // by the back and front passes.
        this.horizontalOvalRect.left = this.strokeWidth;
        this.horizontalOvalRect.top = this.center - horizontalHalfHeight;
        this.horizontalOvalRect.right = this.outerEdge;
        this.horizontalOvalRect.bottom = this.center + horizontalHalfHeight;
        this.verticalOvalRect.left = this.center - verticalHalfWidth;
        this.verticalOvalRect.top = this.strokeWidth;
        this.verticalOvalRect.right = this.center + verticalHalfWidth;
        this.verticalOvalRect.bottom = this.center + this.innerRadius;
        // On API 26 and later, this first pass draws the half of each oval selected by the
        // opposite clip, before the icon is drawn. The second pass draws the complementary half
        // after the icon, so the icon sits between the two halves. Below API 26 this pass is
        // skipped, and the second pass draws each whole oval unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ovals thinner than a hairline are not drawn here. The straight lines at the end of
            // onDraw take their place.
            if (Math.abs(horizontalHalfHeight) >= this.hairlineWidth) {
                canvas.save();
                canvas.rotate(-this.angleZ, this.center, this.center);
                canvas.clipRect(horizontalHalfHeight > 0.0f ? this.topClipRect : this.leftClipRect);
                canvas.drawOval(this.horizontalOvalRect, this.paint);
                canvas.restore();
            }
            if (Math.abs(verticalHalfWidth) >= this.hairlineWidth) {
                canvas.save();
                canvas.rotate(-this.angleZ, this.center, this.center);
                canvas.clipRect(verticalHalfWidth > 0.0f ? this.bottomClipRect : this.rightClipRect);
                canvas.drawOval(this.verticalOvalRect, this.paint);
                canvas.restore();
            }
        }
        // Translating to the centre, applying the camera, and translating back makes the 3D
        // rotation pivot on the view centre rather than on the origin.
        canvas.save();
        canvas.translate(this.center, this.center);
        this.camera.save();
        this.camera.rotateX(-this.angleX);
        this.camera.rotateY(this.angleY);
        this.camera.rotateZ(this.angleZ);
        this.camera.setLocation(0.0f, 0.0f, this.cameraDepth);
        this.camera.applyToCanvas(canvas);
        // Restoring the camera right after applying it keeps rotations from building up across
        // frames.
        this.camera.restore();
        canvas.translate(-this.center, -this.center);
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        canvas.drawRoundRect(this.topArcRect, this.padding + this.strokeWidth, this.padding + this.strokeWidth, this.paint);
        this.paint.setColor(-4933701);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(this.bottomBarRect, this.strokeWidth, this.strokeWidth, this.paint);
        this.paint.setColor(Integer.MAX_VALUE);
        this.paint.setStyle(Paint.Style.FILL);
        this.barRect.left = this.leftInset;
        // The bar fills upward from bottomInset by progress times tickHeight. With a size of 204
        // the bottom is at 162 and the full height is 120, so a progress of 0.5 puts the top at
        // 102.
        this.barRect.top = this.bottomInset - (this.progress * this.tickHeight);
        this.barRect.right = this.rightInset;
        this.barRect.bottom = this.bottomInset;
        // Zero corner radii make this a plain rectangle.
        canvas.drawRoundRect(this.barRect, 0.0f, 0.0f, this.paint);
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(this.lineWidth);
        canvas.drawLine(this.tickStartX, this.lineY, this.tickEndX, this.lineY, this.paint);
        canvas.restore();
        this.paint.setColor(Integer.MAX_VALUE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.hairlineWidth);
        // This is the front pass. On API 26 and later its clip choice is the reverse of the first
        // pass, so together the two passes draw each oval exactly once.
        if (Math.abs(horizontalHalfHeight) >= this.hairlineWidth) {
            canvas.save();
            canvas.rotate(-this.angleZ, this.center, this.center);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(horizontalHalfHeight > 0.0f ? this.leftClipRect : this.topClipRect);
            }
            canvas.drawOval(this.horizontalOvalRect, this.paint);
            canvas.restore();
        }
        if (Math.abs(verticalHalfWidth) >= this.hairlineWidth) {
            canvas.save();
            canvas.rotate(-this.angleZ, this.center, this.center);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(verticalHalfWidth > 0.0f ? this.rightClipRect : this.bottomClipRect);
            }
            canvas.drawOval(this.verticalOvalRect, this.paint);
            canvas.restore();
        }
        canvas.save();
        canvas.rotate(-this.angleZ, this.center, this.center);
        this.paint.setColor(Integer.MAX_VALUE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.hairlineWidth);
        // When an extent is below a hairline, the ring is drawn as a straight line through the
        // centre, rotated by the same Z angle as the ovals.
        if (Math.abs(verticalHalfWidth) < this.hairlineWidth) {
            canvas.drawLine(this.center, this.strokeWidth, this.center, this.outerEdge, this.paint);
        }
        if (Math.abs(horizontalHalfHeight) < this.hairlineWidth) {
            canvas.drawLine(this.strokeWidth, this.center, this.outerEdge, this.center, this.paint);
        }
        canvas.restore();
    }

    /**
     * Builds a six-step sequence for X, then Y, then Z. Each axis tilts out over 400 ms after a
     * 600 ms delay, then returns to zero over 400 ms after a 200 ms delay, which makes one loop
     * 4.8 seconds long.
     */
    private void playIntro() {
        ObjectAnimator tiltXOut = ObjectAnimator.ofFloat(this, "angleX", 0.0f, -0.7f);
        tiltXOut.setDuration(400L);
        tiltXOut.setStartDelay(600L);
        ObjectAnimator tiltXBack = ObjectAnimator.ofFloat(this, "angleX", -0.7f, 0.0f);
        tiltXBack.setDuration(400L);
        tiltXBack.setStartDelay(200L);
        ObjectAnimator tiltYOut = ObjectAnimator.ofFloat(this, "angleY", 0.0f, -0.7f);
        tiltYOut.setDuration(400L);
        tiltYOut.setStartDelay(600L);
        ObjectAnimator tiltYBack = ObjectAnimator.ofFloat(this, "angleY", -0.7f, 0.0f);
        tiltYBack.setDuration(400L);
        tiltYBack.setStartDelay(200L);
        ObjectAnimator tiltZOut = ObjectAnimator.ofFloat(this, "angleZ", 0.0f, 0.7f);
        tiltZOut.setDuration(400L);
        tiltZOut.setStartDelay(600L);
        ObjectAnimator tiltZBack = ObjectAnimator.ofFloat(this, "angleZ", 0.7f, 0.0f);
        tiltZBack.setDuration(400L);
        tiltZBack.setStartDelay(200L);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playSequentially(tiltXOut, tiltXBack, tiltYOut, tiltYBack, tiltZOut, tiltZBack);
        // The listener restarts the whole set when it ends, so the sequence repeats until
        // setProgress cancels it.
        this.animatorSet.addListener(new LoopAnimatorListener());
        this.animatorSet.start();
    }

}
