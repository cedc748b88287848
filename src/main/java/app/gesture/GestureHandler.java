package app.gesture;

import app.render.GestureCallback;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One configured gesture driven through press, move, release and cancel; the move, release and
 * cancel callbacks report a match as TRUE and anything else as null.
 */
public interface GestureHandler {

    int getMinDuration();

    boolean hasMinDuration();

    boolean isContinuous();

    ActionData getActionData();

    GestureCallback getCallback();

    /** Resets the enabled state from the configured delay. */
    void reset();

    /**
     * The base implementation only starts the slide or listener feedback and returns null.
     */
    Boolean onPress(View view, MotionEvent event, PointF pressPoint);

    /** Returns {@code TRUE} when the gesture is satisfied, otherwise {@code null}. */
    Boolean onMove(View view, MotionEvent event, PointF pressPoint, PointF currentPoint);

    /** Returns {@code TRUE} when the gesture is satisfied, otherwise {@code null}. */
    Boolean onRelease(View view, MotionEvent event, PointF pressPoint, PointF currentPoint);

    /** Returns {@code TRUE} when the gesture is satisfied, otherwise {@code null}. */
    Boolean onMinDurationReached(View view, MotionEvent event, PointF pressPoint, PointF currentPoint);
}
