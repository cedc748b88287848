package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_sdk.interfaces.Animatable2;

/** Animates the position of an element through {@code <Position/>} keyframes (x, y). */
public class PositionAnimation extends Animation {

    public PositionAnimation(Animatable2 target) {
        super(target, "PositionAnimation", "Position", "x", "y");
    }

    @Override
    protected void apply(float[] values) {
        target.setPosition(values[0] * target.getScene().scale, values[1] * target.getScene().scale);
    }
}
