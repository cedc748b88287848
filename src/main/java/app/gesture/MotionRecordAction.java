package app.gesture;

import app.render.GestureCallback;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONException;

/**
 * Records the latest view and event on press, move and release. Press and move return false and
 * release returns true, so this handler can commit a gesture only on release. With no minimum
 * duration, onMinDurationReached is never requested.
 */
public class MotionRecordAction implements GestureHandler {

    public final ActionData actionData;

    public MotionRecordAction(ActionData actionData) {
        this.actionData = actionData;
    }

    @Override
    public GestureCallback getCallback() {
        return null;
    }

    @Override
    public boolean isContinuous() {
        return true;
    }

    @Override
    public ActionData getActionData() {
        return actionData;
    }

    @Override
    public boolean hasMinDuration() {
        return false;
    }

    @Override
    public int getMinDuration() {
        return 0;
    }

    @Override
    public void reset() {
    }


    public final void recordEvent(View view, MotionEvent motionEvent) {
        try {
            // Each call overwrites both keys, so params hold only the most recent event object.
            actionData.params.put("motionEvent", motionEvent);
            actionData.params.put("view", view);
        } catch (JSONException ignored) {

        }
    }

    @Override
    public Boolean onPress(View view, MotionEvent motionEvent, PointF downPoint) {
        recordEvent(view, motionEvent);
        return false;
    }

    @Override
    public Boolean onRelease(View view, MotionEvent motionEvent, PointF downPoint, PointF currentPoint) {
        recordEvent(view, motionEvent);
        return true;
    }

    @Override
    public Boolean onMinDurationReached(View view, MotionEvent motionEvent, PointF downPoint, PointF currentPoint) {
        return null;
    }

    @Override
    public Boolean onMove(View view, MotionEvent motionEvent, PointF downPoint, PointF currentPoint) {
        recordEvent(view, motionEvent);
        return false;
    }
}
