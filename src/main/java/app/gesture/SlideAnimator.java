/*
 * Moves the watched view through its translation properties while it is dragged and animates it to
 * an anchor afterwards. startDrag must run before dragBy, since it sets startPoint and, on first
 * use, measures both DragBounds and the parent size that the other methods read. dragBy follows
 * the finger instantly within startRange. animateSnap uses the ads anchor when called with end
 * true and adf otherwise, and animates over the at duration into endRange.
 */
package app.gesture;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewPropertyAnimator;

import org.json.JSONObject;

/**
 * Drag-and-slide adjustment of the watched view, built from the
 * {@code da}/{@code ads}/{@code adf}/{@code aa}/{@code dd}/{@code at} gesture parameters.
 */
public class SlideAnimator {
    /**
     * From dd: 0 moves both axes, 1 only x, 2 only y, and 3 to 6 move one axis capped against its
     * current translation; any other value disables dragging.
     */
    public final int direction;
    public final DragBounds startRange;
    public final int startSnap;
    public final int endSnap;
    public final DragBounds endRange;
    public final int duration;
    /**
     * Guards the one-time measurement in startDrag.
     */
    public boolean started;
    public PointF startPoint;
    /**
     * Parent size, recorded on the first startDrag and 0 until then, lets anchors 1 and 2 pick a
     * side.
     */
    public int parentWidth = 0;
    public int parentHeight = 0;

    public SlideAnimator(JSONObject params) {
        this.direction = params.optInt("dd", 0);
        this.startRange = new DragBounds(params.optJSONArray("da"), true);
        this.startSnap = params.optInt("ads", 0);
        this.endSnap = params.optInt("adf", 0);
        this.endRange = new DragBounds(params.optJSONArray("aa"), false);
        int duration = params.optInt("at");
        // A non-positive at value gives an instant animation.
        this.duration = duration > 0 ? duration : 0;
    }

    /** Builds a slide animator when the {@code dg} flag is set. */
    public static SlideAnimator fromJson(JSONObject params) {
        return params.optInt("dg") == 1 ? new SlideAnimator(params) : null;
    }

    /**
     * Clamps a drag target to the start range; returns {@code null} when the view already sits at
     * the exceeded bound.
     */
    public final Float snapBackTarget(View view, Float target, boolean horizontal) {
        if (target == null) {
            return null;
        }
        float min = horizontal ? startRange.minX() : startRange.minY();
        float max = horizontal ? startRange.maxX() : startRange.maxY();
        float current = horizontal ? view.getTranslationX() : view.getTranslationY();
        // For example, with min -100 and max 100, a target of 150 gives 100, or null if the view
        // already sits at 100.
        if (target < min) {
            return current != min ? min : null;
        }
        if (target > max) {
            return current != max ? max : null;
        }
        return target;
    }

    /** Keeps a given target; otherwise pulls the current translation back into the end range. */
    public final Float clampTarget(View view, Float target, boolean horizontal) {
        if (target != null) {
            return target;
        }
        float current = horizontal ? view.getTranslationX() : view.getTranslationY();
        float min = horizontal ? endRange.minX() : endRange.minY();
        float max = horizontal ? endRange.maxX() : endRange.maxY();
        if (current < min) {
            return min;
        }
        if (current > max) {
            return max;
        }
        // Null means the view already lies inside the end range, so that axis is not animated.
        return null;
    }

    /**
     * Follows the cursor: moves the view by the drag delta along the configured direction,
     * limited to {@link #startRange}.
     */
    public void dragBy(View view, PointF currentPoint) {
        Float targetX = null;
        Float targetY = null;
        switch (direction) {
            case 0:
                // startPoint already excludes the translation at press time, so this is that
                // translation plus the finger's movement.
                targetX = currentPoint.x - startPoint.x;
                targetY = currentPoint.y - startPoint.y;
                break;
            case 1:
                targetX = currentPoint.x - startPoint.x;
                break;
            case 2:
                targetY = currentPoint.y - startPoint.y;
                break;
            case 3:
                targetY = Math.min(currentPoint.y - startPoint.y, -view.getTranslationY());
                break;
            case 4:
                targetY = Math.max(currentPoint.y - startPoint.y, -view.getTranslationY());
                break;
            case 5:
                targetX = Math.min(currentPoint.x - startPoint.x, -view.getTranslationX());
                break;
            case 6:
                targetX = Math.max(currentPoint.x - startPoint.x, -view.getTranslationX());
                break;
            default:
                return;
        }
        Float clippedX = snapBackTarget(view, targetX, true);
        Float clippedY = snapBackTarget(view, targetY, false);
        // Nothing is animated when neither axis has a new target.
        if (clippedX == null && clippedY == null) {
            return;
        }
        ViewPropertyAnimator animator = view.animate();
        if (clippedX != null) {
            animator.translationX(clippedX);
        }
        if (clippedY != null) {
            animator.translationY(clippedY);
        }
        // A duration of 0 makes the view jump with the finger.
        animator.setDuration(0L).start();
    }

    /** Animates the view to the anchor configured for a satisfied or unsatisfied gesture. */
    public void animateSnap(boolean end, View view) {
        int anchor = end ? startSnap : endSnap;
        if (anchor == 0) {
            return;
        }
        Float targetX = null;
        Float targetY = null;
        switch (anchor) {
            case 1:
                // Anchor 1 goes to the end range's maxX when the view's translated centre lies
                // past the parent's middle, and to minX otherwise; anchor 2 does the same
                // vertically.
                targetX = view.getTranslationX() + view.getLeft() + view.getWidth() / 2f > parentWidth / 2f
                        ? endRange.maxX()
                        : endRange.minX();
                break;
            case 2:
                targetY = view.getTranslationY() + view.getTop() + view.getHeight() / 2f > parentHeight / 2f
                        ? endRange.maxY()
                        : endRange.minY();
                break;
            case 3:
                targetY = endRange.minY();
                break;
            case 4:
                targetY = endRange.maxY();
                break;
            case 5:
                targetX = endRange.minX();
                break;
            case 6:
                targetX = endRange.maxX();
                break;
            case 7:
                // Anchor 7 returns both axes to zero translation, and clampTarget passes that
                // target through unchanged.
                targetX = targetY = 0f;
                break;
            default:
                return;
        }
        // Any axis the anchor left null is pulled back into endRange if it lies outside.
        targetX = clampTarget(view, targetX, true);
        targetY = clampTarget(view, targetY, false);
        ViewPropertyAnimator animator = view.animate();
        if (targetX != null) {
            animator.translationX(targetX);
        }
        if (targetY != null) {
            animator.translationY(targetY);
        }
        animator.setDuration(duration).start();
    }

    /** Records the drag anchor point and measures the bounds and the drag parent once. */
    public void startDrag(View view, PointF pressPoint) {
        // Subtracting the current translation lets a new drag continue from where the view rests.
        startPoint = new PointF(pressPoint.x - view.getTranslationX(), pressPoint.y - view.getTranslationY());
        if (started) {
            return;
        }
        started = true;
        startRange.measure(view);
        endRange.measure(view);
        View parent = (View) view.getParent();
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();
    }
}
