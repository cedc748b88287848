/*
 * Runs on the UI thread once a tick reaches the hide count, and slides the manager's current card
 * from a start offset to -80dp over 1.2 seconds. When the slide ends, AnimatorEndListener removes
 * the card, notifies listeners and stops the manager.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.animation.ObjectAnimator;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

class AnimateTask extends SafeRunnable {

    final TickTask tickTask;

    public AnimateTask(TickTask tickTask) {
        this.tickTask = tickTask;
    }

    @Override
    public void safelyRun() {
        ObjectAnimator animator;
        // Both branches animate toward this negative end value. Landscape starts at 0 and portrait
        // at 51dp, each on the property named by its decoded string.
        float last = -DensityUtils.dip2px(tickTask.context, 80f);
        if (ScreenUtil.isLandscape(tickTask.context)) {
            animator = ObjectAnimator.ofFloat(tickTask.manager.getContainer(),
                    StringDecoderB.decryptString(new byte[]{}, 89), 0f, last);
        } else {
            float f = DensityUtils.dip2px(tickTask.context, 51f);
            animator = ObjectAnimator.ofFloat(tickTask.manager.getContainer(),
                    StringDecryptor.decryptString(new byte[]{}, 186), f, last);
        }
        animator.addListener(new AnimatorEndListener(this));
        animator.setDuration(1200L);
        animator.start();
    }


}
