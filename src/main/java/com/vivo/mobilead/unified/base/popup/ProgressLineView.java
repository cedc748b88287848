/*
 * Draws a bar from the left edge whose length is the progress fraction of the view width, with a
 * stroke as thick as the view is tall. setProgress and onSizeChanged both recompute the pixel
 * length, so progress set before layout takes effect once the size is known.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.crypto.StringDecryptor;

public class ProgressLineView extends View {
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private int progressWidth;
    private float progress;

    public ProgressLineView(Context context) {
        this(context, null);
    }

    public ProgressLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.parseColor(StringDecryptor.decryptString(new byte[0],233)));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero or negative length, such as progress 0 or no size yet, draws nothing.
        if (progressWidth <= 0) {
            return;
        }

        // The line runs through the vertical center with stroke width equal to the height, so it
        // fills the view from top to bottom.
        canvas.drawLine(0, viewHeight / 2, progressWidth, viewHeight / 2, paint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        viewWidth = width;
        viewHeight = height;

        paint.setStrokeWidth(viewHeight);

        // e.g. width 300 and progress 0.4 give 120px; progress is not clamped to 0 to 1.
        progressWidth = (int) (viewWidth * progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.progressWidth = (int) (viewWidth * progress);

        invalidate();
    }
}
