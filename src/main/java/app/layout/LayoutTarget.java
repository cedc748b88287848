/*
 * Declares the measure, layout and style calls a renderer handles for its view.
 */
package app.layout;

public interface LayoutTarget {

    void applyStyle();
    void layout(int l, int t, int r, int b);
    void measure(int widthMeasureSpec, int heightMeasureSpec);

    int getMeasuredHeight();

    int getMeasuredWidth();
}
