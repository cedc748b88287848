/*
 * Renderer that wraps a single Android view. Measure, layout and measured-size queries go straight
 * to the view. applyStyle pushes the node's pending padding and, when its size rules are dirty,
 * fresh layout params built by the parent container.
 */
package app.layout;

import app.core.PaddingInfo;
import app.core.SizeSpec;

import android.view.View;
import android.view.ViewGroup;

public class ViewWrapper<V extends View> extends LayoutBase<V> {
    public V view;

    public void setClipChildren2(boolean clipChildren) {
        // Does nothing unless the wrapped view is a ViewGroup.
        if (this.view instanceof ViewGroup) {
            ((ViewGroup) this.view).setClipChildren(clipChildren);
        }
    }

    @Override
    public int getMeasuredHeight() {
        return view.getMeasuredHeight();
    }

    @Override
    public int getMeasuredWidth() {
        return view.getMeasuredWidth();
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        view.layout(left, top, right, bottom);
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void applyStyle() {
        PaddingInfo paddingInfo = widget.getStyleProvider();
        // Pending padding is applied, then cleared from the provider.
        if (paddingInfo.hasPadding()) {
            view.setPadding(paddingInfo.getLeft(), paddingInfo.getTop(),
                    paddingInfo.getRight(), paddingInfo.getBottom());
            paddingInfo.clearPadding();
        }

        ContainerLayout layout = widget.getLayoutListener();
        // Without a parent container or existing layout params it returns early, though padding
        // has already been applied.
        if (layout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        SizeSpec sizeSpec = widget.getCssRules();
        // Dirty size rules get new params from the parent, and the dirty flag is cleared only
        // after the params are set.
        if (sizeSpec.isDirty()) {
            ViewGroup.LayoutParams params = layout.createLayoutParams(sizeSpec);
            view.setLayoutParams(params);
            sizeSpec.clearDirty();
        }
    }
}
