package app.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

/**
 * A scroll: the finger travels at least {@code sds} pixels (default 100) from the press in the
 * direction {@code sdr} (1 up, 2 down, 3 left, 4 right, anything else any way).
 */
public class ScrollAction extends BaseGestureHandler {

    public final int direction;
    public final float distance;

    public ScrollAction(ActionData config) {
        super(config);
        JSONObject params = config.params;
        this.direction = params == null ? 0 : params.optInt("sdr");
        this.distance = params == null ? 100 : (float) params.optDouble("sds", 100);
    }

    @Override
    public boolean checkGesture(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        if (pressPoint == null || currentPoint == null) {
            return false;
        }
        float dx = currentPoint.x - pressPoint.x;
        float dy = currentPoint.y - pressPoint.y;
        switch (direction) {
            case 1:
                return -dy >= distance;
            case 2:
                return dy >= distance;
            case 3:
                return -dx >= distance;
            case 4:
                return dx >= distance;
            default:
                return Math.hypot(dx, dy) >= distance;
        }
    }
}
