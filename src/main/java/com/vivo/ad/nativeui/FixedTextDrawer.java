/*
 * Draws single-line, underlined, shadowed text for a FixedText view; buildSpannedText can assemble
 * it from an app's title, download count, type and version with blank spans between them. setText
 * stores the text and rebuilds a StaticLayout as wide as the text's desired width; draw paints
 * that layout and onMeasure reports its size plus padding. A touch release is mapped through the
 * same layout to find and fire a CustomClickableSpan, so the layout must track text and size,
 * which setText and setTextSizeRaw keep up. Text size stays between 9 and 12 dp.
 */
package com.vivo.ad.nativeui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.FixedText;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class FixedTextDrawer extends BaseAdTextView implements ComplianceViewInterface {

    protected TextPaint textPaint;
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    @NonNull
    private CharSequence text;
    /**
     * Null until the first rebuild, and then draw and touch handling do nothing.
     */
    private StaticLayout layout;
    private Context context;
    private View view;
    int defaultTextColor = 0xff999999;
    float defaultTextSizeDp = 12.0f;

    private int measuredHeight;
    private int measuredWidth;

    public FixedTextDrawer(FixedText view, Context context) {
        super(view);
        this.text = "";
        this.view = view;
        this.context = context;
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Defaults are 12 dp and grey; a positive size or non-zero color on the FixedText then
        // overrides them through the same clamps as later calls.
        int defaultTextSize = DensityUtils.dip2px(context, defaultTextSizeDp);
        textPaint.setTextSize(defaultTextSize);
        textPaint.setColor(defaultTextColor);
        textPaint.setShadowLayer(DensityUtils.dp2px(getContext(), 1.0f), 0, DensityUtils.dp2px(getContext(), 1.0f), Color.parseColor(StringDecoderB.decode(new byte[]{}, 146)));
        // 设置带下划线
        textPaint.setUnderlineText(true);

        // 设置SpannableStringBuilder和点击事件的关联
        view.setClickable(true);
        view.setLongClickable(true);
        FixedText fitText = (FixedText) view;
        if (fitText.size > 0) {
            setTextSize(fitText.size);
        }
        if (fitText.color != 0) {
            setTextColorRaw(fitText.color);
        }
    }

    private void updateLayout() {
        if (Build.VERSION.SDK_INT >= 23) {
            buildLayoutApi23();
        } else {
            // The width is the text's desired width, so text without line breaks stays on one
            // line.
            layout = new StaticLayout(text, textPaint, Math.round(Layout.getDesiredWidth(text, textPaint)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        }
    }

    @TargetApi(23)
    private void buildLayoutApi23() {
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint,
                Math.round(Layout.getDesiredWidth(text, textPaint)))
                .build();
    }

    private Context getContext() {
        return context;
    }

    public CharSequence buildSpannedText(String title, long download, String type, String appVersion) {
        // Width of each separator span.
        int sp = DensityUtils.dip2px(getContext(), 6.67f);

        // Each part is cut with an end ellipsis to its own dp width using the current paint, so
        // the text size should be set before building.
        CharSequence titleStr = ellipsize(title, DensityUtils.dip2px(getContext(), 67f));
        // The shift divides by 2^20 above 1,048,576 and by 2^10 otherwise, truncating: 3,500,000
        // gives 3, 500,000 gives 488, and exactly 1,048,576 takes the smaller shift and gives
        // 1024. The same threshold picks the unit suffix appended next.
        CharSequence downloadStr = ellipsize(String.valueOf(download >> (download > 1024 * 1024 ? 20 : 10)),
                DensityUtils.dip2px(getContext(), 45f));
        CharSequence typeStr = ellipsize(type, DensityUtils.dip2px(getContext(), 60f));
        CharSequence appVersionStr = ellipsize(appVersion, DensityUtils.dip2px(getContext(), 125f));
        // Each separator is appended carrying a BlankReplacementSpan sized sp.
        SpannableStringBuilder spannedText = new SpannableStringBuilder(titleStr)
                .append(StringDecoderB.decode(new byte[]{}, 108), new BlankReplacementSpan(sp), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                //下载次数
                .append(downloadStr)
                .append(download > 1024 * 1024 ?
                        StringDecoderB.decode(new byte[]{53, 119}, 114) :
                        StringDecoderB.decode(new byte[]{106, 40}, 39))
                .append(StringDecryptor.decode(new byte[]{}, 21), new BlankReplacementSpan(sp), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(StringDecoderB.decode(new byte[]{}, 161))
                .append(typeStr)
                .append(StringDecryptor.decode(new byte[]{}, 116), new BlankReplacementSpan(sp), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                //版本号
                .append(appVersionStr);
        return spannedText;
    }

    /**
     * Null becomes an empty string; the layout is rebuilt before requestLayout so the next measure
     * and touch see the new text.
     */
    public void setText(CharSequence text) {
        if (text == null) {
            this.text = "";
        } else {
            this.text = text;
        }
        updateLayout();

        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout != null) {
            layout.draw(canvas);
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence src, float dispWidth) {
        return TextUtils.ellipsize(src, textPaint, dispWidth, TextUtils.TruncateAt.END);
    }

    @Override
    public int getHeightMeasureSpec() {
        return measuredHeight;
    }

    /**
     * toString drops any spans.
     */
    @Override
    public String getText() {
        return text != null ? text.toString() : "";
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
        return measuredWidth;
    }

    @Override
    public void onDraw(Canvas canvas, String text) {

    }

    /**
     * Both specs are ignored: width is the whole text's desired width plus horizontal padding,
     * height is one font line plus vertical padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int paddingWidth = 0;
        int paddingHeight = 0;
        if (view != null) {
            paddingWidth = view.getPaddingLeft() + view.getPaddingRight();
            paddingHeight = view.getPaddingTop() + view.getPaddingBottom();
        }

        measuredWidth = Math.round(Layout.getDesiredWidth(text, textPaint)) + paddingWidth;
        textPaint.getFontMetrics(fontMetrics);
        measuredHeight = Math.round(fontMetrics.bottom - fontMetrics.top) + paddingHeight;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        // Only a release is handled. The line comes from y and the character offset from x in
        // layout coordinates; the first span whose range holds that offset, end inclusive, gets
        // the click and the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (layout != null && text instanceof Spannable) {
                for (FixedText.CustomClickableSpan span : ((Spannable) text).getSpans(0, text.length(),
                        FixedText.CustomClickableSpan.class)) {
                    int start = ((Spannable) text).getSpanStart(span);
                    int end = ((Spannable) text).getSpanEnd(span);

                    final int line = layout.getLineForVertical((int) event.getY());
                    final float x = event.getX();
                    int off = layout.getOffsetForHorizontal(line, x);
                    if (off >= start && off <= end) {
                        span.onClick(view);
                        return true;
                    }
                }
            }
        }
        // False for other actions, for plain text, or for a release outside every span.
        return false;
    }

    @Override
    public void setTextColorRaw(int color) {
        // Alpha below 77 is raised to 77; unlike the button, no contrast check is made here.
        if (Color.alpha(color) < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }
        textPaint.setColor(color);
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void setTextSize(float sizeDp) {
        // Input is clamped to 9 to 12 dp and converted with TypedValue, using the system Resources
        // when no context is held.
        sizeDp = Math.min(12f, Math.max(9f, sizeDp));
        Context ctx = getContext();
        Resources r = ctx == null ? Resources.getSystem() : ctx.getResources();
        float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, r.getDisplayMetrics());
        setTextSizeRaw(sizePx);
    }

    @Override
    public void setTextSizeRaw(float sizePx) {
        // An unchanged pixel size returns early and skips the rebuild and relayout.
        if (sizePx == textPaint.getTextSize()) {
            return;
        }
        int maxTextSize = DensityUtils.dip2px(getContext(), 12f);
        int minTextSize = DensityUtils.dip2px(getContext(), 9f);

        // Clamped again in pixels because this entry can be called directly, then the layout is
        // rebuilt so measures and touch offsets match the new size.
        textPaint.setTextSize(Math.min(maxTextSize, Math.max(minTextSize, sizePx)));
        updateLayout();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }


}
