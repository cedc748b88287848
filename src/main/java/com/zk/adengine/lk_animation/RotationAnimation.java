package com.zk.adengine.lk_animation;

import com.zk.adengine.lk_sdk.interfaces.Animatable2;

/** Animates the rotation of an element through {@code <Rotation/>} keyframes (angle). */
public class RotationAnimation extends Animation {

    public RotationAnimation(Animatable2 target) {
        super(target, "RotationAnimation", "Rotation", "angle");
    }

    @Override
    protected void apply(float[] values) {
        target.setRotation(values[0]);
    }
}
