/*
 * Base layout that runs a subclass's animation only while three things hold together: animation is
 * enabled, the view counts as visible and it is attached to a window. It stops the animation on
 * detach, and also when setAnimationEnable is called while any of these is false. Subclasses
 * supply startAnimation, stopAnimation and the listener setter, and keep the listener in the
 * protected field so they can attach it.
 */
package com.vivo.mobilead.unified.base.animation;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 动画帧布局
 */

public abstract class AnimatedFrameLayout extends FrameLayout {

    /**
     * Changed only through setAnimationEnable and false until then, so neither attach nor a
     * visibility change starts anything before that call.
     */
    private boolean animationEnabled = false;
    private boolean visibleInWindow = false;
    protected Animator.AnimatorListener animatorListener;

    public AnimatedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Because of this, an enabled animation on API 22 and below can start on attach before any
        // visibility callback arrives.
        if (Build.VERSION.SDK_INT <= 22) {
            // 低版本默认视为可见
            visibleInWindow = true;
        }
    }


    /**
     * 追加内容
     */
    public void addContent(View content){

    }

    /**
     * 开始动画
     */
    public abstract void startAnimation();

    /**
     * 停止动画
     */
    public abstract void stopAnimation();


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animationEnabled && visibleInWindow) {
            startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE clears the flag, including INVISIBLE and GONE; hiding
        // blocks new starts here but does not stop a running animation.
        visibleInWindow = visibility == View.VISIBLE;
        if (animationEnabled && visibleInWindow) {
            // The attach check keeps a visibility change on a detached view from starting;
            // onAttachedToWindow starts it later instead.
            if (isAttachedToWindow()) {
                startAnimation();
            }
        }
    }

    public void setAnimationEnable(boolean enable) {
        this.animationEnabled = enable;

        if (enable && visibleInWindow && isAttachedToWindow()) {
            // 在可见情况下，如果动画状态变为可用，立即开启动画
            startAnimation();
        } else {
            // Reached when disabling, and also when enabling while hidden or detached, so those
            // calls stop any running animation as well.
            stopAnimation();
        }
    }

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);
}
