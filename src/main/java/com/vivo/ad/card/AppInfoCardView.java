/*
 * Builds a vertically centred card that shows an app's icon, title, description, a star rating, a
 * download count and a size. The constructor creates and adds the children in a fixed order: icon,
 * title, description, a hidden rich-text line, then a horizontal score row. Setters fill or hide
 * each part afterwards. The description and rich-text line share one slot, and showDesc and
 * showRichText switch which of them is visible. Icon clicks are forwarded to a caller-supplied
 * AdWidgetClickListener.
 */
package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.clickview.HandlerJumpClickView;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AppInfoCardView extends LinearLayout {
    private TextView appSizeView;
    private TextView descView;
    private TextView downloadCountView;
    private LinearLayout.LayoutParams descParams;
    private HandlerJumpClickView iconView;
    private LinearLayout.LayoutParams buttonParams;
    private RatingView ratingBar;
    private LinearLayout scoreRow;
    private LinearLayout.LayoutParams scoreRowParams;
    private TextView titleView;
    private LinearLayout.LayoutParams titleParams;
    private TextView richTextView;


    public AppInfoCardView(Context context) {
        this(context, null);
    }

    public AppInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Runs once from the constructor, so every view field is non-null afterwards; the later
     * setters depend on this and skip null checks. The order of the addView calls sets the
     * top-to-bottom order of the card.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The icon is a 60x60 dp square. Its type is assignable to AdShapeView, which setIconClick
        // relies on.
        iconView = new HandlerJumpClickView(context, DensityUtils.dip2px(context, 16f));

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 60f), DensityUtils.dip2px(context, 60f));
        iconView.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17f);
        titleView.setLayoutParams(titleParams);
        // The title stays on one line. Text wider than 181 dp is cut with an ellipsis at the end.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181f));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecryptor.decryptString(new byte[]{}, 125), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
        titleView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 94)));

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10f);
        descView.setLayoutParams(descParams);
        // The size is converted to pixels here and applied with COMPLEX_UNIT_PX, so it scales like
        // a 15 dp size. The title, by contrast, uses COMPLEX_UNIT_DIP directly.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15f));
        // The description wraps to at most two centred lines within 260 dp and is drawn at 70%
        // opacity.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260f));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 167)));

        scoreRow = new LinearLayout(context);
        scoreRow.setOrientation(HORIZONTAL);
        scoreRow.setGravity(Gravity.CENTER_VERTICAL);
        scoreRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreRowParams.topMargin = DensityUtils.dip2px(context, 10f);
        scoreRow.setLayoutParams(scoreRowParams);
        ratingBar = new RatingView(context);
        View divider1View = new View(context);
        View divider2View = new View(context);
        // Both dividers share this one LayoutParams object: a 1x8 dp bar with 8 dp of space on
        // each side. Changing it changes both dividers.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1f), DensityUtils.dip2px(context, 8f));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 8f);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 8f);
        divider1View.setLayoutParams(dividerParams);
        divider1View.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 149)));
        divider2View.setLayoutParams(dividerParams);
        divider2View.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 18)));
        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15f));
        downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 95)));
        Drawable downloadDrawable = ResourceUtils.getDrawable(context, StringDecryptor.decryptString(new byte[]{}, 111));
        // If the drawable cannot be loaded, the count is shown as plain text with no icon.
        if (downloadDrawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set before it. The width comes from the minimum width and the height from the
            // intrinsic height, each passed through dip2px. The drawable sits to the right of the
            // count text.
            downloadDrawable.setBounds(0, 0, DensityUtils.dip2px(context, downloadDrawable.getMinimumWidth()), DensityUtils.dip2px(context, downloadDrawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, downloadDrawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4f));
        }
        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15f));
        appSizeView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 68)));
        // The row reads rating | downloads | size, with each divider placed between two values.
        scoreRow.addView(ratingBar);
        scoreRow.addView(divider1View);
        scoreRow.addView(downloadCountView);
        scoreRow.addView(divider2View);
        scoreRow.addView(appSizeView);
        buttonParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 200f), DensityUtils.dip2px(context, 41f));
        buttonParams.topMargin = DensityUtils.dip2px(context, 20f);
        addView(iconView);
        addView(titleView);
        addView(descView);
        // This is called between adding the description and the score row, so the rich-text line
        // takes the same position as the description.
        initRichTextView();
        addView(scoreRow);
    }

    private void initRichTextView() {
        richTextView = new TextView(getContext());
        LinearLayout.LayoutParams richTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        richTextParams.gravity = Gravity.CENTER;
        richTextParams.topMargin = DensityUtils.dip2px(getContext(), 10.0f);
        richTextView.setLayoutParams(richTextParams);
        richTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        richTextView.setLines(1);
        richTextView.setEllipsize(TextUtils.TruncateAt.END);
        richTextView.setTypeface(Typeface.DEFAULT_BOLD);
        richTextView.setPadding(DensityUtils.dip2px(getContext(), 10.0f), 0, DensityUtils.dip2px(getContext(), 10.0f), 0);
        // The view starts GONE, so it takes no space until showRichText is called.
        richTextView.setVisibility(GONE);
        addView(richTextView, richTextParams);
    }

    /**
     * Restores the default state: the rich-text line is removed from the layout and the
     * description is shown in its place.
     */
    public void showDesc() {
        if (richTextView != null) {
            richTextView.setVisibility(GONE);
        }
        if (descView != null) {
            descView.setVisibility(VISIBLE);
        }
    }

    /**
     * This is the inverse of showDesc. The rich-text line stays on one line, with an ellipsis if
     * it is too long. The description is set to GONE rather than INVISIBLE, so it leaves no empty
     * gap.
     */
    public void showRichText(SpannableStringBuilder message) {
        richTextView.setText(message);
        richTextView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Passes the raw icon bytes and the file through to the icon view's setGifData without
     * changing them.
     */
    public void cacheIcon(byte[] iconData, File file) {
        iconView.setGifData(iconData, file);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the row keeps its space and the card's height does not
     * change.
     */
    public void hideScoreRow() {
        scoreRow.setVisibility(INVISIBLE);
    }

    /**
     * Only replaces the description text. It does not change visibility, so call showDesc as well
     * if the rich-text line is currently showing.
     */
    public void setDefaultDesc() {
        descView.setText(TextFormatUtils.format(StringDecoderB.decode(new byte[]{}, 212), StringDecoderB.decode(new byte[]{}, 214), StringDecryptor.decryptString(new byte[]{}, 173), StringDecryptor.decryptString(new byte[]{}, 35)));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * size is divided by 1024 using integer division, which rounds toward zero, and a fixed suffix
     * is appended. For example, 5,000,000 gives 4882 and 2047 gives 1. Any exception is swallowed,
     * and the previous text is left as it was.
     */
    public void setAppSize(long size) {
        try {
            appSizeView.setText((size / 1024) + StringDecoderB.decode(new byte[]{}, 185));
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * A null listener is ignored and leaves any earlier listener in place. Otherwise each icon
     * click is passed on with the same view and AdClickInfo.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener == null) {
            return;
        }
        final AdShapeView adClickView = this.iconView;
        if (adClickView == null) {
            return;
        }
        adClickView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo info) {
                listener.onClick(view, info);
            }
        });
    }

    /**
     * Setting false hides the row with INVISIBLE, as hideScoreRow does, so the layout space is
     * kept either way.
     */
    public void setLlScoreState(boolean visible) {
        scoreRow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hands the value to the RatingView unchanged. This method does not clamp or round it.
     */
    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
