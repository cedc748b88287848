package app.core;

import app.model.Value;
import app.model.ValueHelper;

import android.view.View;

/**
 * A node's padding ("6", [left, top, right, bottom] or one size for all four), resolved against
 * the parent's size like {@link SizeSpec}. It stays pending until the view has taken it.
 */
public class PaddingInfo {

    public Value paddingValue;
    public int[] padding = new int[4];
    public boolean pending;
    public int keyX = -1;
    public int keyY = -1;

    public boolean matchesStyle(String name, Value value) {
        if (!"6".equals(name)) {
            return false;
        }
        paddingValue = value;
        resolve();
        pending = true;
        return true;
    }

    /**
     * Resolves the padding for the parent's new measure specs; true when it changed.
     */
    public boolean isChangedFor(int widthMeasureSpec, int heightMeasureSpec) {
        int x = View.MeasureSpec.getSize(widthMeasureSpec);
        int y = View.MeasureSpec.getSize(heightMeasureSpec);
        if (paddingValue == null || (x == keyX && y == keyY)) {
            return false;
        }
        keyX = x;
        keyY = y;
        int[] old = padding;
        resolve();
        return !java.util.Arrays.equals(old, padding);
    }

    private void resolve() {
        int[] quad = ValueHelper.parseQuadOrUniform(paddingValue, Math.max(keyX, 0), Math.max(keyY, 0));
        padding = quad == null ? new int[4] : quad;
    }

    public boolean hasPadding() {
        return pending;
    }

    public void clearPadding() {
        pending = false;
    }

    public int getLeft() {
        return padding[0];
    }

    public int getTop() {
        return padding[1];
    }

    public int getRight() {
        return padding[2];
    }

    public int getBottom() {
        return padding[3];
    }
}
