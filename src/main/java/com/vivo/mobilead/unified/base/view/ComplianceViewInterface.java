package com.vivo.mobilead.unified.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The drawing of a compliant ad text: the view hands its measuring, drawing and touches to it, and
 * it keeps the text readable (size and colour limits).
 */
public interface ComplianceViewInterface {

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    int getWidthMeasureSpec();

    int getHeightMeasureSpec();

    void draw(Canvas canvas);

    void onDraw(Canvas canvas, String text);

    CharSequence ellipsize(CharSequence src, float dispWidth);

    String getText();

    int getTextColor();

    float getTextSize();

    void setTextSize(float size);

    void setTextSizeRaw(float size);

    void setTextColorRaw(int color);

    void onTouchEvent(MotionEvent event);

    /** Handles a touch on a link in the text; true when one took it. */
    boolean onTouchEventFixedText(MotionEvent event);
}
