package app.render;

import android.graphics.Canvas;

/**
 * Draws around a node's view: before and after the view draws itself, with the view's size.
 * Called on the main thread.
 */
public interface GestureCallback {

    void beforeDraw(Canvas canvas, int width, int height);

    void afterDraw(Canvas canvas, int width, int height);
}
