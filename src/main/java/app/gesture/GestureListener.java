package app.gesture;

import app.render.GestureCallback;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * Feedback for a gesture in progress: the finger's trail, drawn over the node's view from the
 * press until the gesture finishes. Configured by the gesture parameters {@code sl} (1 shows the
 * trail), {@code lc} (its colour, "#rrggbb") and {@code lw} (its width in pixels).
 */
public class GestureListener implements GestureCallback {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path trail = new Path();
    public boolean drawing;

    public GestureListener(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    /** Builds the feedback when {@code sl} is 1, else returns null. */
    public static GestureListener fromJson(JSONObject params) {
        if (params.optInt("sl") != 1) {
            return null;
        }
        int color = Color.WHITE;
        try {
            color = Color.parseColor(params.optString("lc", "#ffffff"));
        } catch (IllegalArgumentException ignored) {
        }
        return new GestureListener(color, (float) params.optDouble("lw", 10));
    }

    /** Starts a new trail at the press. */
    public void start(View view, MotionEvent event) {
        trail.reset();
        trail.moveTo(event.getX(), event.getY());
        drawing = true;
        view.invalidate();
    }

    /** Extends the trail to the finger. */
    public void update(View view, MotionEvent event) {
        if (!drawing) {
            return;
        }
        trail.lineTo(event.getX(), event.getY());
        view.invalidate();
    }

    /** Ends the gesture and clears the trail. */
    public void finish(View view, MotionEvent event) {
        drawing = false;
        trail.reset();
        view.invalidate();
    }

    @Override
    public void beforeDraw(Canvas canvas, int width, int height) {
    }

    @Override
    public void afterDraw(Canvas canvas, int width, int height) {
        if (drawing) {
            canvas.drawPath(trail, paint);
        }
    }
}
