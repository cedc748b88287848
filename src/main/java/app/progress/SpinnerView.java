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
    public static class LoopAnimatorListener extends AnimatorListenerAdapter {
        public boolean looping = true;

        @Override // android.animation.AnimatorListenerAdapter
        public void onAnimationEnd(Animator animator) {
            // An AnimatorSet has no repeat count, so the set is started again each time it ends
            // for as long as the flag holds.
            if (this.looping) {
                animator.start();
            }
        }

        @Override // android.animation.AnimatorListenerAdapter
        public void onAnimationCancel(Animator animator) {
            this.looping = false;
        }
    }

    public SpinnerView(Context context, int i) {
        super(context);
        this.introRunning = true;
        // 1 is View.LAYER_TYPE_SOFTWARE, so this view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        this.camera = new Camera();
        // Every dimension is a fixed fraction of the size. Size 204 gives strokeWidth 6,
        // hairlineWidth 2, padding 3, innerRadius 96, outerRadius 99 and center 102. cameraDepth
        // scales the same way, so perspective stays proportional.
        float f = i;
        this.size = f;
        this.cameraDepth = (-f) / 72.0f;
        this.hairlineWidth = 0.009803922f * f;
        this.padding = 0.014705882f * f;
        this.strokeWidth = 0.029411765f * f;
        this.lineWidth = 0.039215688f * f;
        this.topInset = f * 0.20588236f;
        this.leftInset = f * 0.32352942f;
        this.innerEdge = f * 0.4117647f;
        this.tickStartX = f * 0.46078432f;
        this.innerRadius = f * 0.47058824f;
        this.outerRadius = f * 0.4852941f;
        this.center = f * 0.5f;
        this.tickEndX = f * 0.5392157f;
        this.tickHeight = f * 0.5882353f;
        this.ringBottom = f * 0.64705884f;
        this.rightInset = f * 0.6764706f;
        this.lineY = f * 0.6960784f;
        this.bottomInset = f * 0.7941176f;
        this.outerEdge = f * 0.9705882f;
        this.endInset = f * 0.9852941f;
        this.arcBounds = new RectF(0.014705882f * f, 0.014705882f * f, f * 0.9852941f, f * 0.9852941f);
        // These are the half extents of a rect centred on the view. At size 204 they are (84 - 6)
        // / 2 = 39 and (132 - 6) / 2 = 63, giving x 63..141 and y 39..165.
        float f2 = ((0.4117647f * f) - (0.029411765f * f)) / 2.0f;
        float f3 = ((f * 0.64705884f) - (f * 0.029411765f)) / 2.0f;
        this.topArcRect = new RectF((0.5f * f) - f2, (0.5f * f) - f3, (f * 0.5f) + f2, (0.5f * f) + f3);
        this.bottomBarRect = new RectF(f * 0.32352942f, 0.20588236f * f, f * 0.6764706f, f * 0.7941176f);
        this.leftClipRect = new RectF(f * 0.029411765f, 0.5f * f, f * 0.9705882f, f * 0.9705882f);
        this.rightClipRect = new RectF(f * 0.5f, f * 0.029411765f, f * 0.9705882f, f * 0.9705882f);
        this.topClipRect = new RectF(f * 0.029411765f, f * 0.029411765f, f * 0.9705882f, f * 0.5f);
        this.bottomClipRect = new RectF(f * 0.029411765f, f * 0.029411765f, f * 0.5f, f * 0.9705882f);
        this.horizontalOvalRect = new RectF();
        this.verticalOvalRect = new RectF();
        this.barRect = new RectF();
        // Posted so the intro starts from the message queue after construction. Until then
        // animatorSet stays null.
        post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SpinnerView.this.playIntro();
            }
        });
    }

    private final Paint paint;
    private final Camera camera;

    private float angleX;
    private float angleY;
    private float angleZ;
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
    private AnimatorSet animatorSet;

    @Override
    public void setProgress(int i, int i2, int i3, int i4, float f) {
        // The first progress reading above the threshold stops the intro loop
        if (this.introRunning && this.animatorSet != null && f > 0.1f) {
            this.introRunning = false;
            this.animatorSet.cancel();
        }
        // While the intro plays, readings are dropped. Before the posted playIntro runs,
        // animatorSet is null, so no reading can end the intro yet.
        if (this.introRunning) {
            return;
        }
        float f2 = i4;
        // Ratios are capped only from above, so each angle is at most 45 degrees: i = 2 * i4 gives
        // 45 and i = i4 / 2 gives 22.5. Negative readings are not bounded. With i4 of zero, a
        // positive reading gives 45 and a zero reading gives NaN.
        this.angleX = Math.min(i / f2, 1.0f) * 45.0f;
        this.angleY = Math.min(i2 / f2, 1.0f) * 45.0f;
        this.angleZ = Math.min(i3 / f2, 1.0f) * 45.0f;
        // Only a progress change over 0.01 forces a redraw. Angle changes alone wait for the next
        // redraw.
        if (Math.abs(this.progress - f) > 0.01f) {
            this.progress = f;
            invalidate();
        }
    }

    @Override
    public void setAngleX(float f) {
        // Progress follows the magnitude, so a tilt either way fills the bar and the arc. An f of
        // plus or minus 1 maps to plus or minus 45 degrees.
        this.progress = Math.abs(f);
        this.angleX = 45.0f * f;
        invalidate();
    }

    public void setAngleY(float f) {
        this.progress = Math.abs(f);
        this.angleY = 45.0f * f;
        invalidate();
    }

    public void setAngleZ(float f) {
        this.progress = Math.abs(f);
        this.angleZ = 45.0f * f;
        invalidate();
    }

    @Override
    public void finish(int i, int i2, int i3, int i4, long j) {
        // Full progress draws the complete ring and a full-height bar.
        this.progress = 1.0f;
        float f = i4;
        this.angleX = Math.min(i / f, 1.0f) * 45.0f;
        this.angleY = Math.min(i2 / f, 1.0f) * 45.0f;
        this.angleZ = Math.min(i3 / f, 1.0f) * 45.0f;
        invalidate();
    }

    @Override
    public void stop() {
    }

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
        float f = this.center;
        // These are the half-heights of the tilt ovals. Center 102 and angleX 30 give 51, an oval
        // from y 51 to 153.
        float sin = this.center * ((float) Math.sin(Math.toRadians(this.angleX)));
        float sin2 = f * ((float) Math.sin(Math.toRadians(this.angleY)));
        canvas.save();
        // The Paint is shared, so each draw sets the color, style and width it depends on.
        this.paint.setColor(-4933701);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        canvas.drawCircle(this.center, this.center, this.outerRadius, this.paint);
        if (!this.introRunning) {
            this.paint.setColor(Color.WHITE);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeWidth(this.strokeWidth);
            // The arc starts at the top minus half the sweep, so it grows both ways from 12
            // o'clock. Progress 0.5 covers -180 to 0, the upper half.
            canvas.drawArc(this.arcBounds, (-90.0f) - (180.0f * this.progress), 360.0f * this.progress, false, this.paint);
        }
        this.paint.setColor(1090519039);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.center, this.center, this.innerRadius, this.paint);
        canvas.restore();
        this.paint.setColor(Integer.MAX_VALUE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.hairlineWidth);
        this.horizontalOvalRect.left = this.strokeWidth;
        this.horizontalOvalRect.top = this.center - sin;
        this.horizontalOvalRect.right = this.outerEdge;
        this.horizontalOvalRect.bottom = this.center + sin;
        this.verticalOvalRect.left = this.center - sin2;
        this.verticalOvalRect.top = this.strokeWidth;
        this.verticalOvalRect.right = this.center + sin2;
        this.verticalOvalRect.bottom = this.center + this.innerRadius;
        // Each oval is split in two. The half clipped here is drawn before the tilted body, so the
        // body covers it. The opposite half is drawn after the body, on top. Below API 26 only the
        // later pass runs, unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An oval thinner than a hairline is replaced by a straight line at the end of onDraw.
            if (Math.abs(sin) >= this.hairlineWidth) {
                canvas.save();
                canvas.rotate(-this.angleZ, this.center, this.center);
                canvas.clipRect(sin > 0.0f ? this.topClipRect : this.leftClipRect);
                canvas.drawOval(this.horizontalOvalRect, this.paint);
                canvas.restore();
            }
            if (Math.abs(sin2) >= this.hairlineWidth) {
                canvas.save();
                canvas.rotate(-this.angleZ, this.center, this.center);
                canvas.clipRect(sin2 > 0.0f ? this.bottomClipRect : this.rightClipRect);
                canvas.drawOval(this.verticalOvalRect, this.paint);
                canvas.restore();
            }
        }
        canvas.save();
        canvas.translate(this.center, this.center);
        // Camera state is saved and restored so rotations do not build up across frames. The
        // translations around it put the pivot at the view centre.
        this.camera.save();
        this.camera.rotateX(-this.angleX);
        this.camera.rotateY(this.angleY);
        this.camera.rotateZ(this.angleZ);
        this.camera.setLocation(0.0f, 0.0f, this.cameraDepth);
        this.camera.applyToCanvas(canvas);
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
        // The bar rises from bottomInset by progress * tickHeight. At size 204 and progress 0.5
        // the top is 162 - 60 = 102.
        this.barRect.top = this.bottomInset - (this.progress * this.tickHeight);
        this.barRect.right = this.rightInset;
        this.barRect.bottom = this.bottomInset;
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
        if (Math.abs(sin) >= this.hairlineWidth) {
            canvas.save();
            canvas.rotate(-this.angleZ, this.center, this.center);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(sin > 0.0f ? this.leftClipRect : this.topClipRect);
            }
            canvas.drawOval(this.horizontalOvalRect, this.paint);
            canvas.restore();
        }
        if (Math.abs(sin2) >= this.hairlineWidth) {
            canvas.save();
            canvas.rotate(-this.angleZ, this.center, this.center);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(sin2 > 0.0f ? this.rightClipRect : this.bottomClipRect);
            }
            canvas.drawOval(this.verticalOvalRect, this.paint);
            canvas.restore();
        }
        canvas.save();
        canvas.rotate(-this.angleZ, this.center, this.center);
        this.paint.setColor(Integer.MAX_VALUE);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.hairlineWidth);
        // Per axis, exactly one of oval or line is drawn, using the same hairline threshold as the
        // oval passes.
        if (Math.abs(sin2) < this.hairlineWidth) {
            canvas.drawLine(this.center, this.strokeWidth, this.center, this.outerEdge, this.paint);
        }
        if (Math.abs(sin) < this.hairlineWidth) {
            canvas.drawLine(this.strokeWidth, this.center, this.outerEdge, this.center, this.paint);
        }
        canvas.restore();
    }

    private void playIntro() {
        // The six animators run in order, each axis going out to 0.7 and back. That is 600 + 400 +
        // 200 + 400 = 1600 ms per axis and 4800 ms per cycle.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "angleX", 0.0f, -0.7f);
        ofFloat.setDuration(400L);
        ofFloat.setStartDelay(600L);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this, "angleX", -0.7f, 0.0f);
        ofFloat2.setDuration(400L);
        ofFloat2.setStartDelay(200L);
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this, "angleY", 0.0f, -0.7f);
        ofFloat3.setDuration(400L);
        ofFloat3.setStartDelay(600L);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this, "angleY", -0.7f, 0.0f);
        ofFloat4.setDuration(400L);
        ofFloat4.setStartDelay(200L);
        ObjectAnimator ofFloat5 = ObjectAnimator.ofFloat(this, "angleZ", 0.0f, 0.7f);
        ofFloat5.setDuration(400L);
        ofFloat5.setStartDelay(600L);
        ObjectAnimator ofFloat6 = ObjectAnimator.ofFloat(this, "angleZ", 0.7f, 0.0f);
        ofFloat6.setDuration(400L);
        ofFloat6.setStartDelay(200L);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playSequentially(ofFloat, ofFloat2, ofFloat3, ofFloat4, ofFloat5, ofFloat6);
        this.animatorSet.addListener(new LoopAnimatorListener());
        this.animatorSet.start();
    }

}
