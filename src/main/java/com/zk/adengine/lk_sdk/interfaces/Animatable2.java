package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.AdContext;

/**
 * A scene element that animations, groups, triggers and layers drive: position, rotation, alpha,
 * visibility and its animations. All calls come on the main thread.
 */
public interface Animatable2 {
    String getName();

    AdContext getScene();

    /** The group above changed {@code property} ("x", "y", "alpha", "rotation", "visibility"...). */
    void onParentPropertyChanged(String property);

    void setOffset(float x, float y);

    void setPosition(float x, float y);

    void setRotation(float rotation);

    void setRotationX(float rotationX);

    void setRotationY(float rotationY);

    void setScale(float scaleX, float scaleY);

    /** Animated alpha on a 0 to 255 scale. */
    void setAlpha(float alpha);

    /** The "active" factor: 0 hides the element, 1 shows it. */
    void setVisible(float visible);

    void onVisibilityChanged(float visibility);

    /** "true", "false" or "toggle". */
    void toggleVisibility(String visibility);

    /** "play" or "stop". */
    void performAction(String action);

    void playAnimations();

    void stopAnimations();

    void resetAnimations();
}
