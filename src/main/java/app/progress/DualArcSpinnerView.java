/*
 * Draws a white arc that grows outward from the top in both directions over a faint 110-degree
 * track, with a small triangle past each end of the track. setProgress scales progress to a
 * half-sweep of up to 55 degrees, limited to one update every 40 ms and to steps of at least one
 * degree. invalidate makes onDraw paint the track, then the arc, then the triangles into one
 * layer. finish shows the full arc and turns the triangles white, and reset goes back to an empty
 * arc.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class DualArcSpinnerView extends View implements Spinner2 {
    private final Paint paint;
    private final PorterDuffXfermode clearMode;
    private final RectF bounds;
    private final Path path;
    /**
     * 55 degrees is half of the 110-degree track, and these values place the triangles at its two
     * ends.
     */
    private static final float sinArc = (float) Math.sin(Math.toRadians(55));
    private static final float cosArc = (float) Math.cos(Math.toRadians(55));
    private final float radius;
    private final float arcRadius;
    private final float cornerRadius;
    private final float strokeWidth;
    private final float leftX;
    private final float rightX;
    private final float y;
    private final float yAux;
    private final float yAux2;
    private final float leftXAux;
    private final float rightXAux;
    private final float leftXAux2;
    private final float rightXAux2;
    private float sweepAngle;
    private long lastUpdateTime;
    private boolean completed;

    public DualArcSpinnerView(Context context, int size) {
        super(context);
        radius = size / 2f;
        arcRadius = radius * 3 / 4;
        strokeWidth = radius * 2 / 30;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        final float leftBoundsX = radius - arcRadius;
        final float rightBoundsX = radius + arcRadius;
        final float topBoundsY = radius - arcRadius;
        final float bottomBoundsY = radius + arcRadius;
        bounds = new RectF(leftBoundsX, topBoundsY, rightBoundsX, bottomBoundsY);
        path = new Path();
        cornerRadius = strokeWidth * 2 / 5;
        // These are the horizontal and vertical offsets of a track end from the centre; size 120
        // gives arcRadius 45 and offsets of about 36.9 and 25.8.
        final float auxYOffset = arcRadius * sinArc;
        final float auxYBottom = arcRadius * cosArc;
        // end points of the track arc at -145 and -35 degrees
        final float arcLeftX = radius - auxYOffset;
        final float arcRightX = auxYOffset + radius;
        final float arcY = radius - auxYBottom;
        // Each triangle tip lies two stroke widths beyond its track end, along the tangent
        // continuing away from the track.
        leftX = arcLeftX - 2 * strokeWidth * cosArc;
        rightX = 2 * strokeWidth * cosArc + arcRightX;
        y = 2 * strokeWidth * sinArc + arcY;

        // The base corners sit 1.5 stroke widths out from and in from each end point along the
        // radius, so each base is three stroke widths across the arc's line.
        final float strokeOffsetX = sinArc * (strokeWidth * 1.5f);
        final float strokeOffsetY = strokeWidth * 1.5f * cosArc;

        leftXAux = arcLeftX - strokeOffsetX;
        rightXAux = arcRightX + strokeOffsetX;
        yAux = arcY - strokeOffsetY;

        leftXAux2 = arcLeftX + strokeOffsetX;
        rightXAux2 = arcRightX - strokeOffsetX;
        yAux2 = arcY + strokeOffsetY;
    }

    private void drawChevrons(Canvas canvas) {
        // The triangles stay faint while progress runs and turn white once finish has been called.
        paint.setColor(completed ? 0xffffffff : 0x3fffffff);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new CornerPathEffect(cornerRadius));
        // SRC mode replaces the layer pixels under the triangles instead of blending with the arc
        // beneath them.
        paint.setXfermode(clearMode);
        path.reset();
        path.moveTo(leftX, y);
        path.lineTo(leftXAux, yAux);
        path.lineTo(leftXAux2, yAux2);
        path.close();
        canvas.drawPath(path, paint);
        // path is not reset here, so it still holds the left triangle and this drawPath paints
        // both triangles.
        path.moveTo(rightX, y);
        path.lineTo(rightXAux, yAux);
        path.lineTo(rightXAux2, yAux2);
        path.close();
        canvas.drawPath(path, paint);
        // These are cleared so that the next onDraw strokes its arcs with normal blending and no
        // corner rounding.
        paint.setXfermode(null);
        paint.setPathEffect(null);
    }

    @Override
    public void stop() {
        // nothing
    }

    public void reset() {
        completed = false;
        sweepAngle = 0;
        lastUpdateTime = 0;
        invalidate();
    }

    @Override
    public void setProgress(int w, int h, int viewWidth, int viewHeight, float progress) {
        if (completed) {
            return;
        }
        final long now = System.currentTimeMillis();
        if (now - lastUpdateTime < 40L) { // maximum 25fps rate
            return;
        }
        lastUpdateTime = now;
        // For example, progress 0.5 gives 27.5 degrees on each side of the top.
        final float newAngle = 55f * progress; // 0 to 55 deg
        final float diff = Math.abs(sweepAngle - newAngle);
        if (diff < 1) { // change >= 1 deg to redraw
            return;
        }
        sweepAngle = newAngle;
        invalidate();
    }

    @Override
    public void finish(int x, int y, int w, int h, long speed) {
        completed = true;
        // Doubled in onDraw, 55 gives a sweep of 110 degrees, which covers the whole track.
        sweepAngle = 55; // max
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float diameter = 2f * radius;
        final int layer = canvas.saveLayer(0, 0, diameter, diameter, null, Canvas.ALL_SAVE_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0x3fffffff);
        paint.setStyle(Paint.Style.STROKE);
        // The track uses square caps and the progress arc uses round caps.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        final int trackSweep = 110;
        // The value is -90 - 55 = -145, so the track spans -145 to -35 degrees.
        final int startTrackAngle = -90 - trackSweep / 2;
        canvas.drawArc(bounds, startTrackAngle, trackSweep, false, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(strokeWidth);
        // The arc starts at -90 - sweepAngle and sweeps twice that, centred on the top; sweepAngle
        // 27.5 spans -117.5 to -62.5.
        canvas.drawArc(bounds, -90f - sweepAngle, sweepAngle * 2, false, paint);

        drawChevrons(canvas);

        canvas.restoreToCount(layer);
    }
}
