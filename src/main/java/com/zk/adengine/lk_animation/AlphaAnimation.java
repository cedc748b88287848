package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_sdk.interfaces.Animatable2;

/** Animates the alpha of an element through {@code <Alpha/>} keyframes (alpha). */
public class AlphaAnimation extends Animation {

    public AlphaAnimation(Animatable2 target) {
        super(target, "AlphaAnimation", "Alpha", "alpha");
    }

    @Override
    protected void apply(float[] values) {
        target.setAlpha(values[0]);
    }
}
