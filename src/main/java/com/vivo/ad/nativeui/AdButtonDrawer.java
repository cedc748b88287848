/*
 * Draws a native ad button as a rounded filled rectangle with one line of centered text, acting as
 * the measuring and drawing delegate for a NativeAdButton. The host calls onMeasure and reads
 * pixel sizes back through the getters, then onSizeChanged rebuilds the rounded path, draw fills
 * it and onDraw paints the label. Text size and both colors live in the two paints. The color
 * setters raise low alpha and refuse a text and background pair whose CIEDE2000 difference is
 * below 30, so the label stays readable.
 */
package com.vivo.ad.nativeui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.ColorUtils;

import app.crypto.StringDecoderB;

/**
 * 原生模板按钮文案绘制
 */

public class AdButtonDrawer extends BaseAdTextView implements ComplianceButtonInterface {

    /**
     * Reused buffer filled by getFontMetrics, so no metrics object is allocated per call.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    @NonNull
    private final TextPaint textPaint;
    @NonNull
    private final Paint backgroundPaint;
    private int widthMeasureSpec;
    private int heightMeasureSpec;
    private String text;
    /**
     * When non-empty, this replaces the text passed to onDraw; the measured width still comes from
     * text, not from this value.
     */
    private String customText;
    private final NativeAdButton button;

    /**
     * Limits in dp; each is converted with DensityUtils.dip2px where it is used, so it follows the
     * current display density.
     */
    float baseWidthDp = 36.67f;
    float maxHeightDp = 66.67f;
    float minHeightDp = 10.00f;
    float preferredWidthDp = 103.33f;
    float preferredHeightDp = 33.33f;
    float cornerRadiusDp = 16.67f;
    float maxTextSizeDp = 46.67f;
    float minTextSizeDp = 6.67f;

    /**
     * Rounded rectangle over the view bounds, rebuilt in onSizeChanged and filled in draw; it is
     * empty until the first size change.
     */
    private final Path clipPath = new Path();

    public AdButtonDrawer(NativeAdButton adButton, Context context) {
        super(adButton);
        this.button = adButton;
        this.text = StringDecoderB.decode(new byte[]{}, 117);
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 测量文本高度
     */
    private int measureTextHeight() {
        // One line from the font's top to bottom plus vertical padding; for example top -30 and
        // bottom 8 with 4px padding on each side gives 38 + 8 = 46.
        int paddingHeight = 0;
        if (button != null) {
            paddingHeight = button.getPaddingTop() + button.getPaddingBottom();
        }
        textPaint.getFontMetrics(fontMetrics);
        return Math.round(fontMetrics.bottom - fontMetrics.top) + paddingHeight;
    }

    /**
     * 测量文本宽度
     */
    private int measureTextWidth() {
        if (text == null) {
            text = "";
        }
        int paddingWidth = 0;
        if (button != null) {
            paddingWidth = button.getPaddingLeft() + button.getPaddingRight();
        }
        return Math.round(textPaint.measureText(text, 0, text.length())) + paddingWidth;
    }

    public Context getContext() {
        return button.getContext();
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    @Override
    public void draw(Canvas canvas) {
        // While the host view still has its own background, the pass clears it and draws nothing;
        // later passes find it null and fill the rounded path.
        if (button != null && button.getBackground() != null) {
            button.setBackground(null);
        } else if (button != null) {
            int sx = button.getScrollX();
            int sy = button.getScrollY();
            // The OR is zero only when both scroll offsets are zero; otherwise the canvas is
            // shifted by the scroll and shifted back, so the fill stays on the visible bounds.
            if ((sx | sy) == 0) {
                canvas.drawPath(clipPath, backgroundPaint);
            } else {
                canvas.translate(sx, sy);
                canvas.drawPath(clipPath, backgroundPaint);
                canvas.translate(-sx, -sy);
            }
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence src, float dispWidth) {
        return "";
    }

    @Override
    public int getBgColor() {
        return backgroundPaint.getColor();
    }

    @Override
    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    @Override
    public void onDraw(Canvas canvas, String text) {
        text = TextUtils.isEmpty(customText) ? text : customText;
        float draw_x = 0;
        int draw_y = 0;
        if (button != null) {
            draw_x = button.getWidth() / 2f;
            draw_y = button.getHeight();
        }
        // x is the button center, matching the centered paint; the baseline is |top| + (height -
        // lineHeight) / 2, e.g. height 100, top -30, line height 38 gives 30 + 31 = 61. The top is
        // read before measureTextHeight refills fontMetrics, so it comes from the previous fill,
        // normally made during onMeasure.
        canvas.drawText(text, draw_x, Math.abs(fontMetrics.top) + (draw_y - measureTextHeight()) / 2f, textPaint);

    }

    /**
     * The fields hold plain pixel sizes, not packed MeasureSpec values. With EXACTLY the width
     * never drops below the text width or the base width, so an 80px spec with 150px of text gives
     * 150; otherwise the larger of text and preferred width is capped by the AT_MOST size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int baseWith = DensityUtils.dip2px(getContext(), baseWidthDp);
        int maxHeight = DensityUtils.dip2px(getContext(), maxHeightDp);
        int minHeight = DensityUtils.dip2px(getContext(), minHeightDp);

        int preferWidth = DensityUtils.dip2px(getContext(), preferredWidthDp);
        int preferHeight = DensityUtils.dip2px(getContext(), preferredHeightDp);
        //宽高测量规则
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int hSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int w_req = measureTextWidth();
        if (wMode == View.MeasureSpec.EXACTLY) {
            this.widthMeasureSpec = Math.max(baseWith, Math.max(w_req, wSize));
        } else {
            this.widthMeasureSpec = Math.max(w_req, preferWidth);
            if (wMode == View.MeasureSpec.AT_MOST) {
                this.widthMeasureSpec = Math.min(wSize, this.widthMeasureSpec);
            }
        }

        int h_req = measureTextHeight();
        if (hMode == View.MeasureSpec.EXACTLY) {
            // With EXACTLY the larger of text and spec height is clamped between min and max
            // height; other modes take the larger of text and preferred height, capped only by an
            // AT_MOST size.
            this.heightMeasureSpec = Math.min(maxHeight, Math.max(minHeight, Math.max(h_req, hSize)));
        } else {
            this.heightMeasureSpec = Math.max(h_req, preferHeight);
            if (hMode == View.MeasureSpec.AT_MOST) {
                this.heightMeasureSpec = Math.min(hSize, this.heightMeasureSpec);
            }
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        float r = DensityUtils.dip2px(getContext(), cornerRadiusDp);
        clipPath.reset();
        clipPath.addRoundRect(0, 0, w, h, new float[]{r, r, r, r, r, r, r, r,}, Path.Direction.CW);

    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        return false;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Alpha below 77 of 255 is raised to 77 with the same RGB.
        if (Color.alpha(color) < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        // A color too close to the current text color is ignored and the old fill kept; nothing is
        // invalidated here, so a change shows on the next redraw.
        if (ColorUtils.colorDifferenceCIEDE2000(color, getTextColor()) < 30) {
            return;

        }
        backgroundPaint.setColor(color);
    }

    @Override
    public void setTextColorRaw(int color) {
        if (Color.alpha(color) < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }
        // The same alpha floor applies, then the color is rejected if too close to the fill, so
        // whichever color is set first decides which one can be refused.
        if (ColorUtils.colorDifferenceCIEDE2000(color, getBgColor()) < 30) {
            return;
        }
        textPaint.setColor(color);
        if (button != null) {
            button.invalidate();
        }

    }

    @Override
    public void setTextSize(float size) {
    }

    @Override
    public void setTextSizeRaw(float sizeSp) {
        int maxTextSize = DensityUtils.dip2px(getContext(), maxTextSizeDp);
        int minTextSize = DensityUtils.dip2px(getContext(), minTextSizeDp);

        // The value is clamped to the dp limits in pixels; requestLayout follows because the text
        // size changes both measured sizes.
        textPaint.setTextSize(Math.min(maxTextSize, Math.max(minTextSize, sizeSp)));
        if (button != null) {
            button.requestLayout();
            button.invalidate();
        }
    }
}
