package app.core;

import app.model.IntValue;
import app.model.Value;
import app.model.ValueHelper;

import android.view.View;
import android.view.ViewGroup;

/**
 * A node's size rules: width ("3"), height ("4"), margins ("5", [left, top, right, bottom]),
 * width-to-height ratio ("7") and gravity ("8"). Sizes may be relative to the parent's size
 * (see {@link IntValue}); they are resolved against the last parent size seen, which
 * {@link #getKeyX()} and {@link #getKeyY()} give. Width and height also take "match" and "wrap";
 * unset, they wrap the content.
 */
public class SizeSpec {

    public Value widthValue;
    public Value heightValue;
    public Value marginValue;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int[] margins = new int[4];
    public float ratio;
    public int gravity;
    public int keyX = -1;
    public int keyY = -1;
    public boolean dirty;

    /**
     * Takes the attribute if it is one of the size codes; returns false otherwise.
     */
    public boolean matchesRule(String name, Value value) {
        switch (name) {
            case "3":
                widthValue = value;
                break;
            case "4":
                heightValue = value;
                break;
            case "5":
                marginValue = value;
                break;
            case "7":
                ratio = value.getFloat();
                break;
            case "8":
                gravity = value.getInt();
                break;
            default:
                return false;
        }
        resolve();
        dirty = true;
        return true;
    }

    /**
     * Records the parent's size from its measure specs and resolves the sizes again; true when
     * the parent's size changed since the last call.
     */
    public boolean isChangedFor(int widthMeasureSpec, int heightMeasureSpec) {
        int x = View.MeasureSpec.getSize(widthMeasureSpec);
        int y = View.MeasureSpec.getSize(heightMeasureSpec);
        if (x == keyX && y == keyY) {
            return false;
        }
        keyX = x;
        keyY = y;
        resolve();
        return true;
    }

    private void resolve() {
        int px = Math.max(keyX, 0);
        int py = Math.max(keyY, 0);
        width = resolveSize(widthValue, px, py);
        height = resolveSize(heightValue, px, py);
        int[] quad = marginValue == null ? null : ValueHelper.parseQuadOrUniform(marginValue, px, py);
        margins = quad == null ? new int[4] : quad;
    }

    private static int resolveSize(Value value, int px, int py) {
        if (value == null) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        String text = value.toString();
        if ("match".equals(text)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap".equals(text)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        IntValue intValue = value.getIntValue();
        return intValue == null ? ViewGroup.LayoutParams.WRAP_CONTENT : intValue.resolve(px, py);
    }

    public int getKeyX() {
        return Math.max(keyX, 0);
    }

    public int getKeyY() {
        return Math.max(keyY, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeftMargin() {
        return margins[0];
    }

    public int getTopMargin() {
        return margins[1];
    }

    public int getRightMargin() {
        return margins[2];
    }

    public int getBottomMargin() {
        return margins[3];
    }

    public float getRatio() {
        return ratio;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }
}
