package app.core;

import android.view.ViewGroup;

/**
 * Layout params carrying a node's size and margins.
 */
public class NodeLayoutParams extends ViewGroup.MarginLayoutParams {

    public NodeLayoutParams(SizeSpec sizeSpec) {
        super(sizeSpec.getWidth(), sizeSpec.getHeight());
        setMargins(sizeSpec.getLeftMargin(), sizeSpec.getTopMargin(), sizeSpec.getRightMargin(),
                sizeSpec.getBottomMargin());
    }
}
