package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/** A rendered VirtualView template: its context, its root view and the scale it was laid out at. */
public class AdContext {
    private final VafContext vafContext;
    private final View view;
    private float floatRatio = 1f;

    public AdContext(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }

    public void setFloatRatio(float floatRatio) {
        this.floatRatio = floatRatio;
    }

    public float getFloatRatio() {
        return floatRatio;
    }
}
