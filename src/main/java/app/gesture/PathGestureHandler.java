/*
 * Recognizes a drawn path by recording the press point and every later move or min-duration point
 * into trail. The trail is compared with a pattern read from pts using PathMatcher.similarity. The
 * gesture succeeds when the similarity reaches threshold, which is sml clamped to -1..1. An rtdrn
 * value of 1 passes reversed = true to the matcher. onPress must run first, because it creates the
 * trail that the other callbacks append to; until then they skip recording.
 */
package app.gesture;

import app.geometry.PathMatcher;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PathGestureHandler extends BaseGestureHandler {

    public final boolean reversed;
    /**
     * Points read from pts as x,y pairs, where an odd count pads the last y with 0 (5 numbers give
     * 3 points); null when pts is absent or empty.
     */
    public final List<PointF> pattern;
    public final float threshold;
    public List<PointF> trail;

    public PathGestureHandler(ActionData config) {
        super(config);
        JSONObject params = config.params;
        if (params != null && params.length() > 0) {
            this.reversed = params.optInt("rtdrn", 0) == 1;
            double sml = params.optDouble("sml", 0);
            if (sml > 1) {
                sml = 1;
            }
            if (sml < -1) {
                sml = -1;
            }
            this.threshold = (float) sml;
            JSONArray pts = params.optJSONArray("pts");
            if (pts != null && pts.length() > 0) {
                this.pattern = new ArrayList<>((pts.length() + 1) / 2);
                for (int i = 0, len = pts.length(); i < len; i += 2) {
                    float x = (float) pts.optDouble(i, 0);
                    float y = (float) pts.optDouble(i + 1, 0);
                    this.pattern.add(new PointF(x, y));
                }
            } else {
                this.pattern = null;
            }
        } else {
            this.reversed = false;
            this.threshold = 0;
            this.pattern = null;
        }
    }

    @Override
    public Boolean onPress(View view, MotionEvent event, PointF pressPoint) {
        // A fresh trail per press keeps earlier strokes out of the comparison.
        trail = new ArrayList<>(20);
        trail.add(pressPoint);
        return super.onPress(view, event, pressPoint);
    }

    @Override
    public boolean checkGesture(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        return PathMatcher.similarity(pattern, trail, reversed) >= threshold;
    }

    @Override
    public Boolean onMove(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        // The point is appended before the base check, so checkGesture sees the current position.
        if (trail != null) {
            trail.add(currentPoint);
        }
        return super.onMove(view, event, pressPoint, currentPoint);
    }

    @Override
    public Boolean onMinDurationReached(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        if (trail != null) {
            trail.add(currentPoint);
        }
        return super.onMinDurationReached(view, event, pressPoint, currentPoint);
    }
}
