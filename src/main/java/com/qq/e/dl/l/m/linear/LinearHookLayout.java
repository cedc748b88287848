/*
 * Mirrors DrawHookFrameLayout for LinearLayout: listener callbacks bracket each draw, layout and
 * measure pass, the delegate's event filter wraps super.draw, and its renderer adjusts the measure
 * specs. It adds reversed child order: while onLayout runs, getChildAt maps indexes from the end
 * whenever the renderer, a LinearContainer, is expanded. Unlike the frame version, onMeasure,
 * setBackgroundColor and layout-time getChildAt read contentDelegate without a null check, so it
 * must be set before the view is measured.
 */
package com.qq.e.dl.l.m.linear;

import app.core.ViewNode;

import app.render.GestureCallback;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import app.layout.LayoutBase;
import app.layout.NoOpStateHolder;

class LinearHookLayout extends LinearLayout {
    protected ViewNode contentDelegate;
    private boolean inLayout;
    private NoOpStateHolder drawListener;

    public LinearHookLayout(Context context) {
        super(context);
    }

    public void setContentDelegate(ViewNode contentDelegate) {
        this.contentDelegate = contentDelegate;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (null != drawListener) {
            drawListener.onDrawStart(false);
        }
        super.dispatchDraw(canvas);
        if (null != drawListener) {
            drawListener.onDrawEnd(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (null != drawListener) {
            drawListener.onDrawStart(true);
        }
        GestureCallback drawHook = contentDelegate == null ? null : contentDelegate.getEventFilter();
        int width = 0, height = 0;
        if (drawHook != null) {
            width = getWidth();
            height = getHeight();
            drawHook.beforeDraw(canvas, width, height);
        }
        super.draw(canvas);
        if (drawHook != null) {
            drawHook.afterDraw(canvas, width, height);
        }
        if (null != drawListener) {
            drawListener.onDrawEnd(true);
        }
    }

    @Override
    public View getChildAt(int index) {
        if (inLayout) {
            // The renderer is cast through Object to LinearContainer, so this layout's renderer
            // must be a LinearContainer.
            LinearContainer container = (LinearContainer) (Object) contentDelegate.getRenderer();
            // 如果是expanded的情况下，此时应该是逆序排列
            if (container.getExpanded()) {
                // The index is mirrored: with 3 children, 0 maps to 2, 1 to 1 and 2 to 0.
                index = getChildCount() - index - 1;
                return super.getChildAt(index);
            }
        }
        return super.getChildAt(index);
    }

    public void setDrawListener(NoOpStateHolder delegate) {
        this.drawListener = delegate;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (null != drawListener) {
            drawListener.onLayoutStart();
        }

        // The flag is set only around super.onLayout. LinearLayout's layout pass, which looks
        // children up by index, therefore sees the reversed order, while measuring and drawing see
        // the normal one.
        inLayout = true;
        super.onLayout(changed, l, t, r, b);
        inLayout = false;

        if (null != drawListener) {
            drawListener.onLayoutEnd();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != drawListener) {
            drawListener.onMeasureStart();
        }
        LayoutBase<?> layoutBase = contentDelegate.getRenderer();
        Pair<Integer, Integer> spec = layoutBase.applyRatioMeasure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(spec.first, spec.second);
        // As in the frame layout, a non-null spec pair from computeRatioMeasure reruns measurement
        // with those specs.
        Pair<Integer, Integer> otherSpec = layoutBase.computeRatioMeasure(widthMeasureSpec, heightMeasureSpec);
        if (otherSpec != null) {
            super.onMeasure(otherSpec.first, otherSpec.second);
        }

        if (null != drawListener) {
            drawListener.onMeasureEnd();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (null != contentDelegate) {
            contentDelegate.notifyStateChanged(changedView, visibility);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        contentDelegate.onOverScrolled(color);
    }
}
