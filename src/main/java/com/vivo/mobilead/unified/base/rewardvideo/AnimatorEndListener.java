/*
 * Tears the countdown card down when its slide-out animation finishes: it removes the card from
 * the host container, tells each registered TickListener it is hidden, then stops the manager.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.animation.Animator;

import com.vivo.mobilead.unified.base.annotation.NonNull;

class AnimatorEndListener implements Animator.AnimatorListener {
    final AnimateTask animateTask;

    public AnimatorEndListener(AnimateTask animateTask) {
        this.animateTask = animateTask;
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        // Removal must come before stop(), because stop() nulls the manager's container reference
        // and the view could no longer be looked up.
        animateTask.tickTask.container.removeView(animateTask.tickTask.manager.getContainer());

        if (animateTask.tickTask.manager.getListeners() != null) {
            for (CountdownManager.TickListener listener :
                    animateTask.tickTask.manager.getListeners()) {
                listener.onHidden();
            }
        }
        animateTask.tickTask.manager.stop();

    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {

    }
}
