/*
 * Holds sizing logic shared by a view node's renderers. applyLayout copies the node's size,
 * margins and padding onto its view when they changed for the given specs. applyRatioMeasure
 * rewrites one measure spec from the other using the node's aspect ratio and records the derived
 * side in ratioDerivesWidth. computeRatioMeasure later uses that record to build a corrected spec
 * pair from the content size. When propagatesSize is set and the node is a container, the final
 * size is pushed to each child's renderer through applyLayout.
 */
package app.layout;

import app.core.PaddingInfo;
import app.core.SizeSpec;
import app.core.ViewNode;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutBase<V extends View> implements LayoutTarget {
    public ViewNode widget;
    /**
     * When true and the node is a ContainerLayout, applyRatioMeasure passes its final specs down
     * to the children.
     */
    public boolean propagatesSize;
    /**
     * applyLayout does nothing while this is false.
     */
    public boolean layoutEnabled;

    /**
     * Null until applyRatioMeasure derives a side. True means the width came from the height,
     * false means the height came from the width, and computeRatioMeasure returns null while this
     * is null.
     */
    public Boolean ratioDerivesWidth;
    /**
     * The last size pushed down by propagateSize, kept so an unchanged size is not pushed again.
     */
    public int measuredWidth;
    public int measuredHeight;

    public ViewGroup.LayoutParams buildLayoutParams(SizeSpec sizeSpec) {
        // Returns null here, so no layout params are built unless a subclass overrides this.
        return null;
    }

    public void propagateSize(int measuredWidth, int measuredHeight) {
        // The specs are reduced to plain sizes, dropping the mode bits.
        measuredWidth = View.MeasureSpec.getSize(measuredWidth);
        measuredHeight = View.MeasureSpec.getSize(measuredHeight);
        if (this.measuredWidth == measuredWidth && this.measuredHeight == measuredHeight) {
            return;
        }
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
        // Assumes the node is a ContainerLayout, which applyRatioMeasure checks before calling.
        ContainerLayout layout = (ContainerLayout) widget;
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            // Each child's renderer receives the plain sizes as its width and height arguments.
            layout.getChild(i).getRenderer().applyLayout(measuredWidth, measuredHeight);
        }
    }

    public void applyLayout(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.layoutEnabled) {
            return;
        }
        SizeSpec sizeSpec = widget.getCssRules();
        View view = widget.getView();
        if (view == null) {
            return;
        }
        // The params are rewritten only when the size rules report a change for these specs; the
        // cast needs the view's params to be MarginLayoutParams.
        if (sizeSpec.isChangedFor(widthMeasureSpec, heightMeasureSpec)) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.width = sizeSpec.getWidth();
            layoutParams.height = sizeSpec.getHeight();
            layoutParams.leftMargin = sizeSpec.getLeftMargin();
            layoutParams.rightMargin = sizeSpec.getRightMargin();
            layoutParams.topMargin = sizeSpec.getTopMargin();
            layoutParams.bottomMargin = sizeSpec.getBottomMargin();
        }

        PaddingInfo paddingInfo = this.widget.getStyleProvider();
        if (paddingInfo.isChangedFor(widthMeasureSpec, heightMeasureSpec)) {
            view.setPadding(paddingInfo.getLeft(), paddingInfo.getTop(),
                    paddingInfo.getRight(), paddingInfo.getBottom());
        }
        // Pending attributes are applied after size, margins and padding are in place.
        widget.applyPendingAttributes();
    }

    /**
     * Corrects only an AT_MOST spec on the side the ratio was derived from, and only when its size
     * differs from the content size. Returns null when no side was derived, the mode is not
     * AT_MOST or the sizes already match.
     */
    public Pair<Integer, Integer> computeRatioMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioDerivesWidth == null) {
            return null;
        }
        int widthSpec;
        int heightSpec;
        if (ratioDerivesWidth) {
            if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.AT_MOST) {
                return null;
            }
            int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int contentHeight = widget.getContentHeight();
            if (measuredHeight == contentHeight) {
                return null;
            }
            // Example: ratio 1.5 and content height 100 give width (int)(0.5+150) = 150 EXACTLY,
            // with height 100 AT_MOST.
            int width = (int) (0.5 + contentHeight * widget.getCssRules().getRatio());
            widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightSpec = View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.AT_MOST);
        } else {
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.AT_MOST) {
                return null;
            }
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int contentWidth = widget.getContentWidth();
            if (measuredWidth == contentWidth) {
                return null;
            }
            // Rounds half up; for example, content width 200 at ratio 1.5 gives (int)(0.5+133.33)
            // = 133.
            int height = (int) (0.5 + contentWidth / widget.getCssRules().getRatio());
            widthSpec = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.AT_MOST);
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        return new Pair<>(widthSpec, heightSpec);
    }

    public Pair<Integer, Integer> applyRatioMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SizeSpec sizeSpec = widget.getCssRules();
        float ratio = sizeSpec.getRatio();
        // The ratio is width over height. The missing side is derived only when exactly one of the
        // node's width and height is 0. A ratio of 0 or less, or both or neither side set, leaves
        // the specs and ratioDerivesWidth unchanged.
        if (ratio > 0) {
            if (sizeSpec.getWidth() == 0 && sizeSpec.getHeight() != 0) {
                // borrow from height
                int measureSize = View.MeasureSpec.getSize(heightMeasureSpec);
                // Example: a height spec of size 300 at ratio 0.5 gives width (int)(0.5+150) = 150
                // EXACTLY, and the height spec passes through as given.
                int width = (int) (0.5 + measureSize * ratio);
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                ratioDerivesWidth = true;
            } else if (sizeSpec.getWidth() != 0 && sizeSpec.getHeight() == 0) {
                // borrow from width
                int measureSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) (0.5 + measureSize / ratio);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                ratioDerivesWidth = false;
            }
        }

        // Propagation uses the specs after any ratio adjustment.
        if (propagatesSize && widget instanceof ContainerLayout) {
            propagateSize(widthMeasureSpec, heightMeasureSpec);
        }
        return new Pair<>(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isLayoutEnabled() {
        return layoutEnabled;
    }
}
