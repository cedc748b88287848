/*
 * Provides the shared press, move, release and min-duration flow for gesture handlers, and
 * subclasses supply only checkGesture. The constructor builds either a slide animator or a gesture
 * listener from the parameters, never both, and each event forwards to whichever one exists. A
 * positive imnd delay starts the handler disabled, so onMove cannot succeed until onRelease
 * re-enables it. onRelease and onMinDurationReached test the gesture only in direct mode. Every
 * event returns Boolean.TRUE on success and null otherwise.
 */
package app.gesture;

import app.render.GestureCallback;


import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

public abstract class BaseGestureHandler implements GestureHandler {

    public final ActionData config;
    /**
     * True when dm is 1.
     */
    public final boolean isDirect;
    public final SlideAnimator slide;
    public final GestureListener callback;
    /**
     * Minimum duration from imnd; 0 or less means none.
     */
    public final int delay;
    /**
     * False while a minimum duration is configured; within this class, only onRelease turns it
     * back on.
     */
    public boolean enabled;

    public BaseGestureHandler(ActionData config) {
        this.config = config;
        JSONObject params = config.params;
        if (params != null && params.length() > 0) {
            this.isDirect = params.optInt("dm") == 1;
            this.delay = params.optInt("imnd", 0);
            this.enabled = !hasMinDuration();
            this.slide = SlideAnimator.fromJson(params);
            // The listener is built only when there is no slide animator.
            this.callback = slide == null ? GestureListener.fromJson(params) : null;
        } else {
            this.isDirect = false;
            this.slide = null;
            this.callback = null;
            this.delay = 0;
            this.enabled = !hasMinDuration();
        }
    }

    @Override
    public Boolean onPress(View view, MotionEvent event, PointF pressPoint) {
        if (slide != null) {
            slide.startDrag(view, pressPoint);
        }
        if (callback != null) {
            callback.start(view, event);
        }
        return null;
    }

    @Override
    public boolean isContinuous() {
        return isDirect || slide != null || callback != null;
    }

    @Override
    public void reset() {
        enabled = !hasMinDuration();
    }

    @Override
    public GestureCallback getCallback() {
        return callback;
    }

    @Override
    public boolean hasMinDuration() {
        return delay > 0;
    }

    @Override
    public ActionData getActionData() {
        return config;
    }

    @Override
    public int getMinDuration() {
        // Negative delays report 0.
        return delay > 0 ? delay : 0;
    }

    /** Subclasses decide whether the accumulated motion satisfies the gesture. */
    public abstract boolean checkGesture(View view, MotionEvent event, PointF pressPoint, PointF currentPoint);

    @Override
    public Boolean onMove(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        // Every move drives the slide snap and finishes the callback, even when the gesture fails.
        boolean ok = enabled && checkGesture(view, event, pressPoint, currentPoint);
        if (slide != null) {
            slide.animateSnap(ok, view);
        }
        if (callback != null) {
            callback.finish(view, event);
        }
        return ok ? Boolean.TRUE : null;
    }

    @Override
    public Boolean onRelease(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        boolean ok = false;
        // The first release while disabled re-enables the handler and checks the gesture only in
        // direct mode; a release while already enabled returns null.
        if (!enabled) {
            enabled = true;
            if (isDirect) {
                ok = checkGesture(view, event, pressPoint, currentPoint);
            }
        }
        if (ok && slide != null) {
            slide.animateSnap(true, view);
        }
        if (ok && callback != null) {
            callback.finish(view, event);
        }
        return ok ? Boolean.TRUE : null;
    }

    @Override
    public Boolean onMinDurationReached(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        // On failure, the slide follows the finger and the callback gets an update instead of
        // finishing.
        boolean ok = isDirect && enabled && checkGesture(view, event, pressPoint, currentPoint);
        if (slide != null) {
            if (ok) {
                slide.animateSnap(true, view);
            } else {
                slide.dragBy(view, currentPoint);
            }
        }
        if (callback != null) {
            if (ok) {
                callback.finish(view, event);
            } else {
                callback.update(view, event);
            }
        }
        return ok ? Boolean.TRUE : null;
    }
}
