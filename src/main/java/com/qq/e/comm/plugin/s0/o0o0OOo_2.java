package com.qq.e.comm.plugin.s0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Thin horizontal progress bar of the video controls: a fill over the view's background.
 */
public class o0o0OOo_2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private boolean rounded;

    public o0o0OOo_2(Context context) {
        super(context);
        paint.setColor(0xffffffff);
    }

    /** Sets the maximum. */
    public void O0O0oO(int max) {
        this.max = max;
        invalidate();
    }

    /** Rounds the fill's ends. */
    public void OO0oO(boolean rounded) {
        this.rounded = rounded;
        invalidate();
    }

    /** Sets the fill colour. */
    public void o0o0OOo(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Sets the progress, from 0 to the maximum. */
    public void o0O0(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = max <= 0 ? 0 : getWidth() * progress / (float) max;
        float r = rounded ? getHeight() / 2f : 0;
        canvas.drawRoundRect(0, 0, right, getHeight(), r, r, paint);
    }
}
