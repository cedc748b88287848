package com.qq.e.comm.plugin.s0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Loading spinner of the video controls: a white arc that turns while started.
 */
public class O0O0ooOO_2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean spinning;
    private float angle;

    public O0O0ooOO_2(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Starts turning. */
    public void ooOOo() {
        spinning = true;
        invalidate();
    }

    /** Stops turning. */
    public void ooo0ooo0() {
        spinning = false;
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (spinning) {
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
