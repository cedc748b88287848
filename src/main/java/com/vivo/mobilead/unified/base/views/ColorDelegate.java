package com.vivo.mobilead.unified.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * The Android view of a template's colour block ({@link ColorNativeView}): fills itself with the
 * colour, its corners rounded by the radius. Call on the main thread.
 */
public class ColorDelegate extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float radius;
    private int clickArea;
    private Object dynamicCondition;
    private ViewBase viewBase;

    public ColorDelegate(Context context) {
        super(context);
    }

    /** The template conditions the SDK set (see VafContext.getDynamicCondition). */
    public void setDynamicCondition(Object dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    /** The template view this view shows. */
    public void bindViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    /** The template's click area of this block. */
    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
