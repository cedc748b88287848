package app.gesture;

import app.model.ValueParser;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drag limits in the order top, bottom, left, right. An entry that is not greater than baseValue
 * (0, or -1 when inverted) counts as unset. At most four JSON values are read, and JSON nulls keep
 * the default.
 */
public class DragBounds {
    public final float[] bounds;
    public final boolean inverted;
    public final float baseValue;

    public DragBounds(JSONArray array, boolean inverted) {
        this.inverted = inverted;
        baseValue = inverted ? -1.0f : 0.0f;
        bounds = new float[]{baseValue, baseValue, baseValue, baseValue};
        if (array != null) {
            int length = array.length();
            if (length > 0) {
                if (length > bounds.length) {
                    length = bounds.length;
                }

                for (int i = 0; i < length; i++) {
                    Object rawValue = array.opt(i);
                    if (!JSONObject.NULL.equals(rawValue)) {
                        bounds[i] = ValueParser.toConstantValue(rawValue).getFloat();
                    }
                }
            }
        }
    }

    public float maxX() {
        return bounds[3];
    }

    public float minY() {
        return bounds[0];
    }

    /**
     * Converts the limits in place into allowed offsets from the view's current position, so call
     * it only once. Top and left are positions in the parent, while bottom and right are distances
     * from its far edges. Unset limits become the parent edges, or unbounded when inverted.
     * Example: parent height 500 and view from 100 to 200 give heightDiff 300. Top 50 becomes -50
     * and bottom 80 becomes 300 - 80 = 220. The parent must be a View.
     */
    public void measure(View dragView) {
        View parentView = (View) dragView.getParent();
        int widthDiff = parentView.getWidth() - dragView.getRight();
        int heightDiff = parentView.getHeight() - dragView.getBottom();
        float minRelativeTop;
        float maxRelativeBottom;
        if (inverted) {
            minRelativeTop = Integer.MIN_VALUE;
        } else {
            minRelativeTop = -dragView.getTop();
        }

        if (inverted) {
            maxRelativeBottom = Integer.MAX_VALUE;
        } else {
            maxRelativeBottom = (float) heightDiff;
        }

        if (bounds[0] > baseValue) {
            bounds[0] = Math.min(0.0f, bounds[0] - (float) dragView.getTop());
        } else {
            bounds[0] = minRelativeTop;
        }
        if (bounds[1] > baseValue) {
            bounds[1] = Math.max(0.0f, (float) heightDiff - bounds[1]);
        } else {
            bounds[1] = maxRelativeBottom;
        }

        float maxRelativeLeft;
        if (inverted) {
            maxRelativeLeft = Integer.MIN_VALUE;
        } else {
            maxRelativeLeft = -dragView.getLeft();
        }

        float maxLeft;
        if (inverted) {
            maxLeft = Integer.MAX_VALUE;
        } else {
            maxLeft = (float) widthDiff;
        }

        if (bounds[2] > baseValue) {
            bounds[2] = Math.min(0, bounds[2] - (float) dragView.getLeft());
        } else {
            bounds[2] = maxRelativeLeft;
        }
        if (bounds[3] > baseValue) {
            bounds[3] = Math.max(0, (float) widthDiff - bounds[3]);
        } else {
            bounds[3] = maxLeft;
        }
    }

    public float minX() {
        return bounds[2];
    }

    public float maxY() {
        return bounds[1];
    }
}
