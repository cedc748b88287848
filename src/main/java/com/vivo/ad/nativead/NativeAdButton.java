package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativeui.AdButtonDrawer;

/**
 * The native ad's action button that the media places: it measures and paints itself through its
 * drawer, which keeps its size, text and colours within the compliance limits.
 */
public class NativeAdButton extends View {

    private final AdButtonDrawer drawer;

    public NativeAdButton(Context context) {
        super(context);
        drawer = new AdButtonDrawer(this, context);
    }

    /** Sets the button's own text in place of the ad's. */
    public void setText(String text) {
        drawer.setCustomText(text);
        requestLayout();
        invalidate();
    }

    public String getText() {
        return drawer.getText();
    }

    /** Sets the text colour; refused when it is too close to the background. */
    public void setTextColor(int color) {
        drawer.setTextColorRaw(color);
    }

    public int getTextColor() {
        return drawer.getTextColor();
    }

    /** Sets the text size (px), kept within the button's limits. */
    public void setTextSize(float size) {
        drawer.setTextSizeRaw(size);
    }

    public float getTextSize() {
        return drawer.getTextSize();
    }

    /** Sets the background colour; refused when it is too close to the text. */
    @Override
    public void setBackgroundColor(int color) {
        drawer.setBackgroundColor(color);
        invalidate();
    }

    public int getBgColor() {
        return drawer.getBgColor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(drawer.getWidthMeasureSpec(), drawer.getHeightMeasureSpec());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        drawer.onSizeChanged(w, h, oldW, oldH);
    }

    @Override
    public void draw(Canvas canvas) {
        drawer.draw(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawer.onDraw(canvas, drawer.getText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawer.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
