package app.layout;

/**
 * A state and phase listener that ignores every call; subclasses override the calls they need.
 */
public class NoOpStateHolder {

    public void setVisibleState(boolean visible) {
    }

    public void reset() {
    }

    public void release() {
    }

    public void setActive(boolean active) {
    }

    public void pause() {
    }

    public void clear() {
    }

    /** Before a draw pass; whole is true for draw and false for dispatchDraw. */
    public void onDrawStart(boolean whole) {
    }

    public void onDrawEnd(boolean whole) {
    }

    public void onLayoutStart() {
    }

    public void onLayoutEnd() {
    }

    public void onMeasureStart() {
    }

    public void onMeasureEnd() {
    }
}
