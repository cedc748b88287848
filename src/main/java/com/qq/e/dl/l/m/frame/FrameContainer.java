package com.qq.e.dl.l.m.frame;

import app.core.NodeLayoutParams;
import app.core.SizeSpec;
import app.layout.ViewWrapper;

import android.widget.FrameLayout;

/**
 * Renderer of a frame node: its children get frame layout params with their gravity.
 */
public class FrameContainer extends ViewWrapper<DrawHookFrameLayout> {

    @Override
    public FrameLayout.LayoutParams buildLayoutParams(SizeSpec lp) {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(new NodeLayoutParams(lp));
        param.gravity = lp.getGravity();
        return param;
    }
}
