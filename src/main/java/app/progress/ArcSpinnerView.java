/*
 * Draws a white progress arc over a faint 120-degree track centred on the top of a square view of
 * the given size. setProgress turns progress into sweepAngle and secondHalf, and invalidate makes
 * onDraw paint them. The first half of progress fills the left 60 degrees of the track, and the
 * second half carries on past the top into the right 60. finish sets completed so that later
 * setProgress calls are ignored until reset clears the state.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class ArcSpinnerView extends View implements Spinner2 {
    private final Paint paint;
    private final RectF bounds;
    private final float radius;
    private final float strokeWidth;
    private final float arcRadius;
    private boolean secondHalf = false;
    private float sweepAngle;
    private long lastUpdateTime;
    private boolean completed;

    public ArcSpinnerView(Context context, int size) {
        super(context);
        radius = size / 2f;
        // The arc sits inside the view with room for its stroke; for example, size 120 gives
        // radius 60, arcRadius 45 and a stroke width of 4.
        arcRadius = radius * 3 / 4;
        strokeWidth = radius * 2 / 30;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // bounds is the square of side 2 * arcRadius centred on (radius, radius); size 120 gives
        // (15, 15, 105, 105).
        final float leftBoundsX = radius - arcRadius;
        final float rightBoundsX = radius + arcRadius;
        final float topBoundsY = radius - arcRadius;
        final float bottomBoundsY = radius + arcRadius;
        bounds = new RectF(leftBoundsX, topBoundsY, rightBoundsX, bottomBoundsY);
    }

    @Override
    public void stop() {
        // nothing
    }

    @Override
    public void setProgress(int w, int h, int viewWidth, int viewHeight, float progress) {
        if (completed) {
            return;
        }
        final long now = System.currentTimeMillis();
        // lastUpdateTime starts at 0, so the first call always passes this check.
        if (now - lastUpdateTime < 40L) { // maximum 25fps rate
            return;
        }
        final boolean secondHalf = progress >= 0.5f;
        this.secondHalf = secondHalf;
        lastUpdateTime = now;
        // For example, progress 0.3 stays in the first half with angle 36, and progress 0.75 gives
        // progress1 0.25, angle 30 and secondHalf true.
        final float progress1 = secondHalf ? progress - 0.5f : progress;
        final float newAngle = 60f * progress1 * 2; // 0 to 60 deg, 60 to 120 deg
        final float diff = Math.abs(sweepAngle - newAngle);
        // In the second half the one-degree filter is skipped, so each call that passes the time
        // check redraws.
        if (diff < 1 && !secondHalf) { // change >= 1 deg to redraw
            return;
        }
        sweepAngle = newAngle;
        invalidate();
    }

    @Override
    public void finish(int x, int y, int w, int h, long speed) {
        completed = true;
        sweepAngle = 60; // max
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float diameter = 2f * radius;
        // All drawing goes into a layer the size of the view's square, which restoreToCount
        // composites at the end.
        final int layer = canvas.saveLayer(0, 0, diameter, diameter, null, Canvas.ALL_SAVE_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0x3fffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        final int trackSweep = 120;
        // The value is -90 - 60 = -150, so the track spans -150 to -30 degrees, with -90 at the
        // top of the circle.
        final int startTrackAngle = -90 - trackSweep / 2;
        canvas.drawArc(bounds, startTrackAngle, trackSweep, false, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(strokeWidth);
        if (!secondHalf) { // p < 50%
            // The arc ends at the top and grows toward the left; for example, sweepAngle 36 spans
            // -126 to -90.
            canvas.drawArc(bounds, -90f - sweepAngle, sweepAngle, false, paint);
        } else { // p >= 50%
            // The full left 60 degrees plus sweepAngle past the top; for example, sweepAngle 30
            // spans -150 to -60.
            canvas.drawArc(bounds, -90f - 60f, 60 + sweepAngle, false, paint);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * Clears every progress field so the view can be driven again from zero, and redraws an empty
     * arc.
     */
    public void reset() {
        completed = false;
        secondHalf = false;
        sweepAngle = 0;
        lastUpdateTime = 0;
        invalidate();
    }
}
