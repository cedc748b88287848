/*
 * Moves a view between a collapsed box and an expanded box, and lets the user drag it while it is
 * expanded. The collapsed box is the view's own position and size, read once after the first
 * layout. The expanded box is endPosition with a size of hiddenX by hiddenY. collapse and expand
 * each post a runnable that sets the margins and then calls PositionAnimator.animateBounds. The
 * state field is changed only by the height animation's start and end callbacks, and
 * DragTouchListener moves the view through translation until snapToEdge locks it.
 */
package com.qq.e.comm.plugin.download;

import app.image.ViewUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;

/**
 * A click on the view collapses it; when a drag has happened, the touch listener consumes
 * ACTION_UP, so that gesture does not also collapse the view.
 */
public class EdgeSlideHelper implements View.OnClickListener {

    /**
     * The state codes are 0 hidden, 1 moving in, 2 shown and 3 moving out; state starts at 0, so a
     * new helper counts as hidden.
     */
    private static final int STATE_HIDDEN = 0;

    private static final int STATE_SHOWN = 2;

    private static final int STATE_MOVING_IN = 1;

    private static final int STATE_MOVING_OUT = 3;

    public final View view;
    public final PositionAnimator positionAnimator;
    public final DragTouchListener dragListener;
    /**
     * This is (0,0) until the runnable posted by the constructor runs, and from then on it holds
     * the view's laid-out position, which collapse animates back to.
     */
    public Point originPoint = new Point(0, 0);
    /**
     * Like viewWidth, this stays 0 until the posted runnable reads the laid-out size; collapse
     * animates back to this size.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * expand uses this pair as the target width and height, and snapToEdge uses hiddenX as the
     * distance to place the view left of the parent's edge; both default to 300 px.
     */
    public int hiddenX;
    public int hiddenY;
    public Point endPosition;
    public int state;
    public SlideCallback listener;
    /**
     * expand applies this margin on all four sides, and DragTouchListener reads it back as the
     * inset that a finished drag must stay inside.
     */
    public int edgeMargin = ViewUtils.Density.dp2px(6.0);

    /**
     * Building the DragTouchListener also installs it as the view's touch listener; the size and
     * position are read in a posted runnable so that they come from after layout.
     */
    public EdgeSlideHelper(final View view) {
        this.view = view;
        positionAnimator = new PositionAnimator(view);
        dragListener = new DragTouchListener(view);

        hiddenX = 300;
        hiddenY = 300;
        endPosition = new Point(0, 0);
        view.post(new Runnable() {
            @Override
            public void run() {
                originPoint = new Point((int) view.getX(), (int) view.getY());
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();
            }
        });
        view.setOnClickListener(this);
    }

    public int getState() {
        return state;
    }

    public EdgeSlideHelper setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
        return this;
    }

    /**
     * Moving-out counts as hidden, so a second collapse during the collapse animation returns
     * early.
     */
    public boolean isHidden() {
        return getState() == STATE_HIDDEN || getState() == STATE_MOVING_OUT;
    }

    /**
     * Moving-in counts as shown, so expand is ignored while an expand animation is already
     * running.
     */
    public boolean isShown() {
        return getState() == STATE_SHOWN || getState() == STATE_MOVING_IN;
    }

    public void setListener(SlideCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        collapse();
    }

    public EdgeSlideHelper setHiddenOffset(int x, int y) {
        this.hiddenX = x;
        this.hiddenY = y;
        return this;
    }

    /**
     * onHide fires at once, before any animation, and it fires only when the view was shown or
     * moving in; dragging is turned off before the animation starts.
     */
    public final void collapse() {
        if (isHidden()) {
            return;
        }
        if (listener != null) {
            listener.onHide();
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                }
                dragListener.setDragEnabled(false);
                view.setLayoutParams(layoutParams);
                // 先从默认计算出的size变为原始size
                positionAnimator.animateBounds(originPoint.x, originPoint.y, viewWidth, viewHeight, 300L, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        state = STATE_HIDDEN;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        state = STATE_MOVING_OUT;
                    }
                });
            }
        });
    }

    /**
     * Sets locked, which blocks all later drags, because nothing in the shown code clears it.
     * Example with a parent width of 1080 and hiddenX of 300: at x=500, 500+150 > 540, so the view
     * slides to 1080; at x=300, 450 < 540, so it slides to -300.
     */
    public void snapToEdge() {
        dragListener.locked = true;
        int dst = -hiddenX;
        ViewParent parent = view.getParent();
        if (parent != null) {
            View parentView = (View) parent;
            if (view.getX() + hiddenX * 1f / 2 > parentView.getWidth() * 1f / 2) {
                dst = parentView.getWidth();
            }
        }
        // The slide lasts 300 ms only when the state is fully shown and happens at once otherwise;
        // the listener gets onShow when the slide ends.
        positionAnimator.slideTo(dst, getState() == STATE_SHOWN ? 300 : 0, listener);
    }

    /**
     * Drag is turned on only in onAnimationEnd, so touches during the move-in are ignored; unlike
     * collapse, this method does not notify the listener.
     */
    public void expand() {
        if (isShown()) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(edgeMargin, edgeMargin, edgeMargin, edgeMargin);
                }
                view.setLayoutParams(layoutParams);
                // 先从原始size变成默认计算出的size
                positionAnimator.animateBounds(endPosition.x, endPosition.y, hiddenX, hiddenY, 300L, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        state = STATE_SHOWN;
                        dragListener.setDragEnabled(true);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        state = STATE_MOVING_IN;
                    }
                });
            }
        });
    }

    /**
     * Moves the target by translation so it follows the finger; it returns false until the
     * movement passes the touch slop, which leaves tap-to-click working.
     */
    public static class DragTouchListener implements View.OnTouchListener {

        public final View target;
        public final int touchSlop;
        /**
         * These are view-local coordinates; because the view moves with the finger, the point
         * under the finger stays close to down, so cX - downX acts as a per-event step.
         */
        public float downX;
        public float downY;
        /**
         * This overrides dragEnabled: once set, every touch is passed through.
         */
        public boolean locked;
        public boolean dragging;
        public boolean dragEnabled;

        public DragTouchListener(View target) {
            this.target = target;
            touchSlop = ViewConfiguration.get(target.getContext()).getScaledTouchSlop();
            target.setOnTouchListener(this);
        }

        public void setDragEnabled(boolean dragEnabled) {
            this.dragEnabled = dragEnabled;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (locked) {
                return false;
            }
            if (event == null || !dragEnabled) {
                return false;
            }
            ViewParent parent = target.getParent();
            if (parent == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // This is sent on every move, even before the slop is passed, so the parent
                    // cannot take over the gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                    // dispatch click if not draggable, because we need to wait the move action to determine whether drag.
                    float cX = event.getX();
                    float cY = event.getY();
                    if (!dragging) {
                        // This is the straight-line distance from the down point; for example,
                        // with a slop of 24, a move of (10,20) gives about 22.4, which is not yet
                        // a drag.
                        double delta = Math.sqrt(Math.pow(cX - downX, 2) + Math.pow(cY - downY, 2));
                        // not sweep
                        if (delta < touchSlop) {
                            return false;
                        }
                    }
                    // Once dragging is true, the slop test is skipped until up or cancel.
                    dragging = true;
                    target.animate().translationXBy(cX - downX).translationYBy(cY - downY).setDuration(0)
                            .start();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A plain tap returns false so the view's normal click handling runs.
                    if (!dragging) {
                        return false;
                    }
                    dragging = false;
                    ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                    int safeLeft = 0, safeTop = 0, safeRight = 0, safeBottom = 0;
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        safeLeft = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
                        safeTop = ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
                        safeRight = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
                        safeBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                    }
                    ViewGroup parentView = (ViewGroup) parent;
                    int parentWidth = parentView.getWidth();
                    int parentHeight = parentView.getHeight();
                    // keep the view inside the parent, respecting its margins
                    float xBy = 0f, yBy = 0f;
                    // The left edge is checked first. Example: with a parent width of 1080, a view
                    // width of 300, a right margin of 18 and x=800, the sum is 1118 > 1080, so xBy
                    // is -38 and the view settles at x=762.
                    if (target.getX() < safeLeft) {
                        xBy = safeLeft - target.getX();
                    } else if (target.getX() + target.getWidth() + safeRight > parentWidth) {
                        xBy = parentWidth - (target.getX() + target.getWidth() + safeRight);
                    }
                    if (target.getY() < safeTop) {
                        yBy = safeTop - target.getY();
                    } else if (target.getY() + target.getHeight() + safeBottom > parentHeight) {
                        yBy = parentHeight - (target.getY() + target.getHeight() + safeBottom);
                    }
                    // This uses the default animation duration, so the view eases back inside the
                    // bounds instead of jumping.
                    target.animate().translationXBy(xBy).translationYBy(yBy).start();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Moves the view through its ViewPropertyAnimator and resizes it by animating the width and
     * height of its layout params.
     */
    public static class PositionAnimator {
        public final View view;
        /**
         * These hold the most recent size animators so that the next animateBounds call can cancel
         * them.
         */
        private ValueAnimator runningWidth;
        private ValueAnimator runningHeight;

        public PositionAnimator(View view) {
            this.view = view;
        }

        /**
         * Clearing the listener removes any callback that slideTo left on the shared property
         * animator. The size animates from the current measured size, and only the height animator
         * reports to animatorListener. A negative duration keeps the default durations.
         */
        public void animateBounds(int left, int top, int width, int height, long duration, final Animator.AnimatorListener animatorListener) {
            ViewPropertyAnimator propertyAnimator = view.animate().x(left).y(top).setListener(null);
            // Stop any size animation still running, without reporting it to its caller.
            if (runningWidth != null) {
                runningWidth.cancel();
            }
            if (runningHeight != null) {
                runningHeight.removeAllListeners();
                runningHeight.cancel();
            }
            if (duration >= 0) {
                propertyAnimator.setDuration(duration);
            }
            propertyAnimator.start();
            ValueAnimator widthAnimator = ValueAnimator.ofInt(view.getWidth(), width);
            runningWidth = widthAnimator;
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // The layout params are fetched once, when the listener is created, and applied
                // again on each frame with the new width.
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.width = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            });
            if (duration >= 0) {
                widthAnimator.setDuration(duration);
            }
            widthAnimator.start();
            ValueAnimator heightAnimator = ValueAnimator.ofInt(view.getHeight(), height);
            runningHeight = heightAnimator;
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // The layout params are fetched once, when the listener is created, and applied
                // again on each frame with the new height.
                final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    params.height = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(params);
                }
            });
            if (duration >= 0) {
                heightAnimator.setDuration(duration);
            }
            heightAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (animatorListener != null) {
                        animatorListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (animatorListener != null) {
                        animatorListener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (animatorListener != null) {
                        animatorListener.onAnimationEnd(animation);
                    }
                }
            });
            heightAnimator.start();
        }

        /**
         * Only x is animated; a duration of 0 jumps straight there, and the callback's onShow runs
         * when the slide finishes.
         */
        public final void slideTo(int left, long duration, final SlideCallback callback) {
            ViewPropertyAnimator propertyAnimator = view.animate().x(left);
            propertyAnimator.setDuration(duration);
            propertyAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (callback != null) {
                        callback.onShow();
                    }
                }
            });
            propertyAnimator.start();
        }
    }

    /**
     * collapse calls onHide before it animates; slideTo calls onShow when its slide ends.
     */
    public interface SlideCallback {
        void onShow();

        void onHide();
    }
}
