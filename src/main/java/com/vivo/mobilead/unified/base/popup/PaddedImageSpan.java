package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.vivo.mobilead.unified.base.annotation.NonNull;

/**
 * 带有水平间距的自定义 ImageSpan。
 * 绘制时图标向右偏移 horizontalOffset，并与文字垂直居中；
 * 测量宽度时在图标宽度之外加上左侧偏移量与右侧内边距。
 */
public class PaddedImageSpan extends ImageSpan {

    // 图标右侧追加的水平内边距
    private int horizontalPadding;

    // 图标左侧的水平偏移量
    private int horizontalOffset;

    /**
     * 构造函数 创建包含水平间距的 ImageSpan
     *
     * @param context           上下文
     * @param bitmap            图标的位图
     * @param horizontalOffset  图标左侧的水平偏移量
     * @param horizontalPadding 图标右侧的内边距
     */
    public PaddedImageSpan(@NonNull Context context, @NonNull Bitmap bitmap, int horizontalOffset,
                           int horizontalPadding) {
        super(context, bitmap);
        this.horizontalOffset = horizontalOffset;
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * 绘制图标
     *
     * @param canvas  画布
     * @param text    文本
     * @param start   起始位置
     * @param end     结束位置
     * @param x       左侧位置
     * @param top     顶部位置
     * @param y       基线位置
     * @param bottom  底边位置
     * @param paint   画笔
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();
        // 水平方向按偏移量平移，垂直方向与文字居中对齐
        canvas.translate(x + horizontalOffset, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * 获取图标与水平间距的横向宽度
     *
     * @param paint 画笔
     * @param text  文本
     * @param start 起始位置
     * @param end   结束位置
     * @param fm    需要调整的字体指标，可为 null
     * @return int  占据的宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int halfDrHeight = drHeight / 2;
            int quarterFontHeight = fontHeight / 4;
            int descentOffset = halfDrHeight - quarterFontHeight;
            int topAscentOffset = -(halfDrHeight + quarterFontHeight);
            fm.descent = descentOffset;
            fm.bottom = descentOffset;
            fm.ascent = topAscentOffset;
            fm.top = topAscentOffset;
        }
        return rect.right + horizontalPadding + horizontalOffset;
    }
}
