package app.render;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a node's box around its view: the shadow and the background (a colour or a linear
 * gradient) under the content, the border over it, all with the node's corner radii. Each update
 * reports whether it changed anything, so the node redraws only then. Gesture feedback added with
 * {@link #addCallback} draws last. Main thread only.
 */
public class EventFilter implements GestureCallback {

    public int borderWidth;
    public int borderColor;
    public int backgroundColor;
    public int[] radii;
    public int[] shadow;
    public Object[] gradient;
    public final List<GestureCallback> callbacks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Border width in pixels. */
    public boolean updateVisibilityFlag(int width) {
        if (width == borderWidth) {
            return false;
        }
        borderWidth = width;
        return true;
    }

    /** Corner radii: top-left, top-right, bottom-right, bottom-left; null for square corners. */
    public boolean updateSizeArray(int[] newRadii) {
        if (Arrays.equals(radii, newRadii)) {
            return false;
        }
        radii = newRadii;
        return true;
    }

    /** Background colour. */
    public boolean updateRotationFlag(int color) {
        if (color == backgroundColor) {
            return false;
        }
        backgroundColor = color;
        return true;
    }

    /** Border colour. */
    public boolean updatePivotFlag(int color) {
        if (color == borderColor) {
            return false;
        }
        borderColor = color;
        return true;
    }

    /** Gradient: {colors, angle, positions or null, unused}, or null for none. */
    public boolean updateArgs(Object[] args) {
        if (Arrays.deepEquals(gradient, args)) {
            return false;
        }
        gradient = args;
        return true;
    }

    /** Shadow: {dx, dy, blur radius, colour}, or null for none. */
    public boolean updateMarginArray(int[] newShadow) {
        if (Arrays.equals(shadow, newShadow)) {
            return false;
        }
        shadow = newShadow;
        return true;
    }

    public void addCallback(GestureCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** True when there is something of the box to draw. */
    public boolean shouldDraw() {
        return backgroundColor != 0 || gradient != null || shadow != null
                || (borderWidth > 0 && borderColor != 0) || !callbacks.isEmpty();
    }

    private Path outline(int width, int height, float inset) {
        Path path = new Path();
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        if (radii == null) {
            path.addRect(rect, Path.Direction.CW);
        } else {
            float[] r = new float[8];
            for (int i = 0; i < 4; i++) {
                r[2 * i] = r[2 * i + 1] = radii[i];
            }
            path.addRoundRect(rect, r, Path.Direction.CW);
        }
        return path;
    }

    @Override
    public void beforeDraw(Canvas canvas, int width, int height) {
        if (backgroundColor != 0 || gradient != null || shadow != null) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            if (gradient != null && gradient[0] instanceof int[]) {
                double angle = Math.toRadians(((Number) gradient[1]).intValue());
                float dx = (float) Math.cos(angle) * width;
                float dy = (float) Math.sin(angle) * height;
                paint.setColor(0xff000000);
                paint.setShader(new LinearGradient(0, 0, dx, dy, (int[]) gradient[0],
                        (float[]) gradient[2], Shader.TileMode.CLAMP));
            }
            if (shadow != null) {
                paint.setShadowLayer(shadow[2], shadow[0], shadow[1], shadow[3]);
            }
            canvas.drawPath(outline(width, height, 0), paint);
        }
        for (GestureCallback callback : callbacks) {
            callback.beforeDraw(canvas, width, height);
        }
    }

    @Override
    public void afterDraw(Canvas canvas, int width, int height) {
        if (borderWidth > 0 && borderColor != 0) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawPath(outline(width, height, borderWidth / 2f), paint);
        }
        for (GestureCallback callback : callbacks) {
            callback.afterDraw(canvas, width, height);
        }
    }
}
