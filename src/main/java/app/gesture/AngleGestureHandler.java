/*
 * Decides whether a drag from the press point counts as a gesture by checking an optional
 * inside-or-outside-the-view condition, then a list of distance-and-angle ranges. The constructor
 * parses those ranges once from the action parameters and packs each one into three ints of
 * angleRanges. checkGesture accepts the gesture on the first range that passes both its distance
 * test and its angle test. With forceActive set, onMinDurationReached runs one check per press,
 * the first time the movement exceeds slop, and calls ResourceUtil.setActive(view, false) if that
 * check fails. Static helpers read a per-ad-type setting that can block actions whose params ask
 * for it.
 */
package app.gesture;

import app.config.AppConfig;
import app.download2.AdType;
import app.image.LogUtil;
import app.model.ValueParser;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class AngleGestureHandler extends BaseGestureHandler {

    /**
     * Null means no position condition; true (tp 1) requires the touch inside the view's bounds,
     * and false (tp 2) requires it outside them.
     */
    public final Boolean positive;
    /**
     * Null measures straight-line distance; true (vp 2) uses only |dy|, and false (vp 1) uses only
     * |dx|.
     */
    public final Boolean vertical;
    /**
     * Set for actionType 4, which makes each range require the distance to be at least its limit
     * instead of at most.
     */
    public final boolean inverted;
    public final boolean forceActive;
    public final int rangeCount;
    /**
     * Triples of distance limit (-1 for none), start angle and end angle in degrees, one triple
     * per range; null when rangeCount is 0.
     */
    public final int[] angleRanges;
    public final int slop;
    /**
     * Set once the forced check has run during the current press.
     */
    public boolean slopExceeded;

    public AngleGestureHandler(ActionData config, boolean forceActive, int slop) {
        super(config);
        this.forceActive = forceActive;
        this.slop = slop;
        this.inverted = config.actionType == 4;
        JSONObject params = config.params;
        if (params == null || params.length() <= 0) {
            this.angleRanges = null;
            this.rangeCount = 0;
            this.positive = null;
            this.vertical = null;
            return;
        }
        switch (params.optInt("vp")) {
            case 2:
                this.vertical = true;
                break;
            case 1:
                this.vertical = false;
                break;
            default:
                this.vertical = null;
                break;
        }
        switch (params.optInt("tp")) {
            case 1:
                this.positive = true;
                break;
            case 2:
                this.positive = false;
                break;
            default:
                this.positive = null;
                break;
        }
        JSONArray angles = params.optJSONArray("as");
        JSONArray distances = params.optJSONArray("ds");
        int angleCount = angles == null ? 0 : angles.length();
        int distanceCount = distances == null ? 0 : distances.length();
        // With no ds array, a single cr value, if present, becomes the only distance limit.
        if (distanceCount <= 0) {
            Object single = params.opt("cr");
            if (single != null) {
                distances = new JSONArray(Collections.singletonList(single));
                distanceCount = 1;
            }
        }
        // Every two angle numbers make one range, and an odd count rounds up; for example, an as
        // array of 5 numbers and one ds entry give max(1, 3) = 3 ranges.
        int rangeCount = Math.max(distanceCount, (angleCount + 1) / 2);
        this.rangeCount = rangeCount;
        if (rangeCount == 0) {
            this.angleRanges = null;
            return;
        }
        this.angleRanges = new int[rangeCount * 3];
        for (int i = 0; i < rangeCount; i++) {
            int idx = i * 3;
            // A distance entry that is null or past the end of the array stores -1, which means no
            // limit.
            angleRanges[idx] = distanceCount > 0 && distances.opt(i) != null
                    ? ValueParser.toConstantValue(distances.opt(i)).getInt()
                    : -1;
            // Missing angle numbers fall back to 0 and 360, so with as = [10, 80, 200] the second
            // range becomes 200..360.
            angleRanges[idx + 1] = angleCount > 0 ? angles.optInt(i * 2, 0) : 0;
            angleRanges[idx + 2] = angleCount > 0 ? angles.optInt(i * 2 + 1, 360) : 360;
        }
    }

    @Override
    public Boolean onPress(View view, MotionEvent event, PointF pressPoint) {
        // Clears the flag so the forced slop check can run again for this press.
        slopExceeded = false;
        return super.onPress(view, event, pressPoint);
    }

    @Override
    public boolean isContinuous() {
        // forceActive keeps the handler continuous even when the base has no direct mode, slide or
        // callback.
        return forceActive || super.isContinuous();
    }

    @Override
    public boolean checkGesture(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        if (pressPoint == null || currentPoint == null) {
            return false;
        }
        if (positive != null) {
            if (positive) {
                // The touch must be inside the watched view.
                if (event.getX() < 0 || event.getY() < 0 || event.getX() > view.getWidth() || event.getY() > view.getHeight()) {
                    return false;
                }
            } else if (event.getX() >= 0 && event.getY() >= 0 && event.getX() <= view.getWidth() && event.getY() <= view.getHeight()) {
                // The touch must be outside the watched view.
                return false;
            }
        }
        // With no ranges, passing the position test is enough.
        if (rangeCount <= 0) {
            return true;
        }
        double dx = currentPoint.x - pressPoint.x;
        double dy = currentPoint.y - pressPoint.y;
        double distance = vertical == null
                ? Math.hypot(dx, dy)
                : (vertical ? Math.abs(dy) : Math.abs(dx));
        double angle;
        // A zero displacement has no direction, so the angle becomes NaN and only the distance
        // test applies.
        if (dx == 0 && dy == 0) {
            angle = Double.NaN;
        } else {
            // atan2 yields -180..180 degrees, and negative values are shifted into 0..360.
            angle = Math.atan2(dy, dx) / Math.PI * 180.0;
            if (angle < 0) {
                angle += 360.0;
            }
        }
        for (int i = 0; i < rangeCount; i++) {
            int idx = i * 3;
            int maxDistance = angleRanges[idx];
            // A limit of -1 skips the distance test; otherwise the distance must not exceed the
            // limit, or must reach it when inverted.
            if (maxDistance > -1 && (inverted ? distance < maxDistance : distance > maxDistance)) {
                continue;
            }
            if (!Double.isNaN(angle)) {
                int startAngle = angleRanges[idx + 1];
                int endAngle = angleRanges[idx + 2];
                // Both ends are inclusive; for example, start 30 and end 60 accept 45 and 60 but
                // reject 75.
                if (startAngle < endAngle && (angle < startAngle || angle > endAngle)) {
                    continue;
                }
                // A range with startAngle >= endAngle wraps around 0 degrees.
                if (startAngle >= endAngle && angle < startAngle && angle > endAngle) {
                    // For example, start 300 and end 60 accept 350 and 10 but reject 100; equal
                    // start and end accept every angle.
                    continue;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public Boolean onMinDurationReached(View view, MotionEvent event, PointF pressPoint, PointF currentPoint) {
        // Nothing happens until the movement from the press point exceeds slop; the first call
        // beyond it checks the gesture and sets the flag, so later calls in the same press skip
        // this block.
        if (forceActive && !slopExceeded) {
            float deltaY = currentPoint.y - pressPoint.y;
            float deltaX = currentPoint.x - pressPoint.x;
            double hypot = Math.hypot(deltaY, deltaX);
            LogUtil.logFormatted("moving process detect delta x = %.2f, delta y = %.2f, hypot = %.2f, slop = %d",deltaX, deltaY, hypot, slop);
            if (hypot > slop) {
                if (!checkGesture(view, event, pressPoint, currentPoint)) {
                    ResourceUtil.setActive(view, false);
                }
                slopExceeded = true;
            }
        }
        // The base handling runs whether or not the forced check happened.
        return super.onMinDurationReached(view, event, pressPoint, currentPoint);
    }

    /**
     * Any exception while reading the setting yields false, as does a null ad type.
     */
    public static boolean isSystemBlocked(AdType adType) {
        if (adType == null) {
            return false;
        }
        // The switch is the app setting "tdsc_<ad type id>", 1 meaning set; without an
        // application to read it from, it counts as unset.
        try {
            String key = new StringBuilder().append("tdsc_").append(adType.getId()).toString();
            AppConfig.getInstance().init();
            return AppConfig.getInstance().getSettings().getInt(key, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An action is allowed unless its params set sys to 1 and the ad type is blocked; null or
     * empty params are always allowed.
     */
    public static boolean isAllowed(JSONObject params, AdType adType) {
        return params == null || params.length() <= 0 || params.optInt("sys") != 1 || !isSystemBlocked(adType);
    }
}
