/*
 * Sits between the framework and a ViewNode delegate. Each draw, dispatchDraw, onLayout and
 * onMeasure pass is bracketed by start and end calls on the optional listener, with true marking
 * the whole-view draw and false the children's draw nested inside it. The delegate's event filter
 * is called before and after super.draw, and its renderer may rewrite the measure specs.
 * Visibility and background color changes are forwarded to the delegate. Both delegate and
 * listener are set after construction and either may be null.
 */
package com.qq.e.dl.l.m.frame;

import app.core.ViewNode;

import app.render.GestureCallback;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import app.layout.LayoutBase;
import app.layout.NoOpStateHolder;

/**
 * Frame layout that reports draw, layout and measure phases to an optional listener and lets the
 * delegate's hook draw around the content. Without a delegate it measures as a plain frame and
 * setBackgroundColor does nothing.
 */
public class DrawHookFrameLayout extends FrameLayout {

    protected ViewNode contentDelegate;
    private NoOpStateHolder drawListener;

    public DrawHookFrameLayout(Context context) {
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
            // The size is read once so beforeDraw and afterDraw get the same width and height;
            // both stay 0 when there is no hook.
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

    public void setDrawListener(NoOpStateHolder delegate) {
        this.drawListener = delegate;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (null != drawListener) {
            drawListener.onLayoutStart();
        }
        super.onLayout(changed, l, t, r, b);
        if (null != drawListener) {
            drawListener.onLayoutEnd();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != drawListener) {
            drawListener.onMeasureStart();
        }
        LayoutBase<?> layoutBase = contentDelegate == null ? null : contentDelegate.getRenderer();
        // Without a renderer the incoming specs pass through unchanged; otherwise
        // applyRatioMeasure supplies the specs for the first pass.
        Pair<Integer, Integer> spec = layoutBase == null ? Pair.create(widthMeasureSpec, heightMeasureSpec)
                : layoutBase.applyRatioMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(spec.first, spec.second);
        // A non-null result from computeRatioMeasure triggers a second measure pass whose result
        // replaces the first; it is computed from the original specs, not the adjusted ones.
        Pair<Integer, Integer> otherSpec = layoutBase == null ? null
                : layoutBase.computeRatioMeasure(widthMeasureSpec, heightMeasureSpec);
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
        if (null != contentDelegate) {
            // The color goes to the delegate's onOverScrolled instead of super, so this view's own
            // background is not set here.
            contentDelegate.onOverScrolled(color);
        }
    }
}
