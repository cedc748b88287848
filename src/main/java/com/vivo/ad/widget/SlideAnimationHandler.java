/*
 * Turns a slide gesture reported by AnimationController into an ad click. For event code 7,
 * onEvent pauses the shake animation, drives the Lottie view's progress from 0 to 1, and clicks
 * when that run ends; any other code clicks at once. onCancel stops the forward run and rolls the
 * progress back to zero, then resumes shaking. The volatile cancelled flag is shared by onEvent,
 * both animators' listeners and onCancel, so a cancelled slide does not reach handleClick.
 * handleClick may vibrate, then reports the click to the listener and deactivates the controller
 * half a second later.
 */
package com.vivo.ad.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.ad.model.AdDetail;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;

import crypto.StringDecoderB;

public class SlideAnimationHandler implements AnimationController.ProgressListener {

    private Context context;
    private AdDetail adInfo;
    private AnimationController controller;
    private ShakeLottieView lottieView;
    private AdActionListener clickListener;
    private ViewBase clickArea;
    /**
     * While true, onEvent ignores every event; it is changed through setDisabled.
     */
    private boolean disabled;
    /**
     * Set when a cancel begins and cleared only when the rollback animation ends, so no new
     * event-7 run can start in between.
     */
    private volatile boolean cancelled = false;
    private Vibrator vibrator;
    private ValueAnimator animator;
    private ListenerHolder.CancelableAnimatorListener endListener;
    private ListenerHolder.CancelableUpdateListener updateListener;

    public SlideAnimationHandler(Context context, AdDetail adInfo, AnimationController controller, ShakeLottieView lottieView, AdActionListener clickListener,
                                 ViewBase clickArea, boolean disabled) {
        this.context = context;
        this.adInfo = adInfo;
        this.controller = controller;
        this.lottieView = lottieView;
        this.clickListener = clickListener;
        this.clickArea = clickArea;
        this.disabled = disabled;
    }

    /**
     * The x and y slide coordinates are passed unchanged into the AdClickInfo.
     */
    private void handleClick(final double x, final double y) {
        boolean hasPermission = true;
        // Runtime permissions exist only from Android M, so the check runs only there. If the
        // permission is denied, only the vibration is skipped and the click is still reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(StringDecoderB.decode(new byte[]{}, 106)) != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }

        if (hasPermission) {
            // Exceptions from fetching or using the vibrator are swallowed, so the click below is
            // still dispatched.
            try {
                if (vibrator == null) {
                    vibrator = (Vibrator) context.getSystemService(StringDecoderB.decode(new byte[]{}, 131));
                }
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
            } catch (Exception e) {
            }
        }

        if (clickListener != null) {
            // Marks the click as trigger type 3 and copies the controller's trigger value and
            // parameters into it.
            AdClickInfo adClickInfo = new AdClickInfo()
                    .setSlideX(x)
                    .setSlideY(y)
                    .setSource(ClickSource.source)
                    .setAdDetail(adInfo)
                    .setPrimaryValue(controller.getTriggerValue())
                    .setSecondaryValue(controller.getTriggerParams())
                    .setTriggerType(3)
                    .setClickView(lottieView);

            if (clickArea != null) {
                adClickInfo.setArea(clickArea.getClickArea());
            }

            clickListener.onClick(adClickInfo);
        }

        if (lottieView != null) {
            // The controller is set inactive 500 ms after the click, and only when a Lottie view
            // exists to post on.
            lottieView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != controller) {
                        controller.setActive(false);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onEvent(int eventCode, final double x, final double y) {

        if (disabled) {
            return;
        }

        if (eventCode == 7) {

            if (cancelled) {
                return;
            }

            // With no Lottie view, or a duration that is zero or negative, event 7 ends here
            // without any click.
            if (lottieView != null) {
                long duration = lottieView.getDuration();
                if (duration > 0) {
                    lottieView.pauseShake();

                    // Run length is a fifth of the Lottie duration plus 500 ms; for example, 1000
                    // ms gives 200 + 500 = 700 ms. The controller and the animator get the same
                    // value so their timings agree.
                    controller.setAnimationDuration(duration/5 + 300 + 200);

                    animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(duration/5 + 300 + 200);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setInterpolator(new AccelerateInterpolator());
                    endListener = new ListenerHolder.CancelableAnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Checked again because a cancel can arrive while the forward
                            // animation is still running.
                            if (!cancelled) {
                                handleClick(x, y);
                            }
                        }
                    };
                    animator.addListener(endListener);
                    updateListener = new ListenerHolder.CancelableUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (!cancelled) {
                                getLottieView().setProgress((Float) animation.getAnimatedValue());
                            }
                        }
                    });
                    animator.addUpdateListener(updateListener);
                    animator.start();
                }
            }

        } else {
            // Event codes other than 7 skip the animation and click immediately.
            handleClick(x, y);
        }

    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public void onCancel() {
        // Repeated cancels are ignored while a rollback is still running.
        if (cancelled) {
            return;
        }

        // If no forward animator was ever started, a cancel changes nothing and the flag stays
        // false.
        if (null != animator) {
            cancelled = true;
            if (null != endListener) {
                endListener.setCancelled(true);
            }
            if (null != updateListener) {
                updateListener.setCancelled(true);
            }

            // Listeners are detached before cancel(), because cancel() ends the animator and would
            // otherwise fire the end listener and its click.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            // The current progress is read before cancelling so the rollback starts from it; for
            // example, 0.6 runs back to 0 over 200 ms.
            Object value = animator.getAnimatedValue();
            animator.cancel();
            if (value instanceof Float) {
                ValueAnimator airAnimator = ValueAnimator.ofFloat((Float) value, 0);
                airAnimator.setDuration(200);
                airAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        getLottieView().setProgress((Float) animation.getAnimatedValue());
                    }
                });
                airAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Clearing the flag here is what allows the next slide to start an
                        // animation.
                        cancelled = false;
                        getLottieView().resumeShake();
                    }
                });
                airAnimator.start();
            }
        }
    }

    private ShakeLottieView getLottieView() {
        return lottieView;
    }
}
