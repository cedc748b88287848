package com.vivo.ad.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animator listeners that can be switched off while their animator still runs, so that an
 * animation called off halfway reports nothing more. Called on the animator's (main) thread.
 */
public class ListenerHolder {

    /** An end listener that its owner marks when it calls the animation off; subclasses read {@code cancelled}. */
    public static class CancelableAnimatorListener extends AnimatorListenerAdapter {
        protected volatile boolean cancelled;

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }
    }

    /** Hands each frame on to its listener until cancelled. */
    public static class CancelableUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final ValueAnimator.AnimatorUpdateListener listener;
        private volatile boolean cancelled;

        public CancelableUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
            this.listener = listener;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (!cancelled && listener != null) {
                listener.onAnimationUpdate(animation);
            }
        }
    }
}
