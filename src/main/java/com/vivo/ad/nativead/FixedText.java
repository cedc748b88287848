package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativeui.FixedTextDrawer;

/**
 * The native ad's fixed disclosure text (app name, size, version, developer, privacy and
 * permission links) that the media places; its drawer lays the text out and handles the links.
 * {@code size} (px) and {@code color} set before it is built override the defaults.
 */
public class FixedText extends View {

    /** A link in the text. */
    public abstract static class CustomClickableSpan extends ClickableSpan {
    }

    public float size;
    public int color;
    private final FixedTextDrawer drawer;

    public FixedText(Context context) {
        super(context);
        drawer = new FixedTextDrawer(this, context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawer.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(drawer.getWidthMeasureSpec(), drawer.getHeightMeasureSpec());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawer.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawer.onTouchEvent(event);
        return drawer.onTouchEventFixedText(event) || super.onTouchEvent(event);
    }
}
