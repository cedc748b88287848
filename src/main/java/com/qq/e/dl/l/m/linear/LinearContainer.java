/*
 * Wraps a LinearHookLayout and holds the expanded flag that layout reads to place children in
 * reverse. Child SizeSpecs become LinearLayout params that carry the spec's gravity.
 */
package com.qq.e.dl.l.m.linear;

import app.core.NodeLayoutParams;
import app.core.SizeSpec;

import android.widget.LinearLayout;

import app.layout.ViewWrapper;

public class LinearContainer extends ViewWrapper<LinearHookLayout> {
    public boolean expanded;

    public boolean getExpanded() {
        return expanded;
    }


    @Override
    public LinearLayout.LayoutParams buildLayoutParams(SizeSpec lp) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(new NodeLayoutParams(lp));
        param.gravity = lp.getGravity();
        return param;
    }
}
