/*
 * Builds an app promotion card entirely in code: an icon, a title, a two-line description, a score
 * row (rating stars, download count and app size with dividers), and a fixed-size container that
 * holds the install button, all stacked vertically and centered. Every constructor ends in
 * initViews, which creates all children once. It keeps the LayoutParams objects in fields so later
 * setters can change margins or sizes on them and reassign them. The remaining public methods push
 * ad data, colors, sizes and click listeners into those children. setupInstallButton hands the
 * title view and install button to AdReporter.bind.
 */
package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.clickview.IndexedClickView;
import com.vivo.mobilead.unified.base.clickview.JumpClickView;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AppCardView extends LinearLayout {

    private IndexedClickView iconView;

    private TextView titleView;

    private TextView descView;

    private LinearLayout scoreLayout;

    private TextView appSizeView;

    private TextView downloadCountView;

    private RatingView ratingStarView;

    private JumpClickView installButton;

    /**
     * These are fields rather than locals so setTitleTop, setDescTop, setScoreTop,
     * setInstallButtonSize and setInstallTop can edit these same objects. Reassigning them to
     * their view makes the change take effect.
     */
    private LayoutParams titleParams;
    private LayoutParams descParams;
    private LayoutParams scoreParams;
    private LayoutParams installButtonParams;
    private LayoutParams btnLayoutParams;

    /**
     * A 200 by 41 dp row that centers the install button horizontally. getEndingCardBtnLayout
     * returns it, and setInstallTop moves it.
     */
    private LinearLayout endingCardBtnLayout;

    public AppCardView(Context context) {
        this(context, null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initViews runs once per instance and every
     * child field is set before any setter can be called.
     */
    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Used only by setIsDialog: a white fill with a 16 dp corner radius, converted to pixels.
     */
    private Drawable createDialogBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    private void initViews(Context context) {
        // Children appear top to bottom in the order of the addView calls at the end of this
        // method: icon, title, description, score row, button container.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = 34;
        setPadding(DensityUtils.dip2px(context, padding),
                DensityUtils.dip2px(context, padding), DensityUtils.dip2px(context, padding),
                DensityUtils.dip2px(context, padding));

        // The icon is a 67 dp square. The 16 dp passed to the IndexedClickView constructor is
        // converted to pixels first.
        iconView = new IndexedClickView(context, DensityUtils.dip2px(context, 16));
        LayoutParams iconParams = new LayoutParams(
                DensityUtils.dip2px(context, 67),
                DensityUtils.dip2px(context, 67));
        iconView.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 15);
        titleView.setLayoutParams(titleParams);
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(
                StringDecryptor.decryptString(new byte[]{}, 27),
                Typeface.NORMAL));
        // The title size uses DIP units directly. The other text sizes here convert dp to pixels
        // with dip2px and then set them in PX units.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(
                StringDecoderB.decode(new byte[]{}, 46)));

        descView = new TextView(context);
        descParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 4);
        descView.setLayoutParams(descParams);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(context, 15));
        // At most two lines of description are shown, dimmed to 0.7 alpha.
        descView.setMaxLines(2);
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(
                StringDecryptor.decryptString(new byte[]{}, 159)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 20);
        scoreLayout.setLayoutParams(scoreParams);

        ratingStarView = new RatingView(context);

        View dividerLeft = new View(context);
        View dividerRight = new View(context);
        // A single 1 by 6 dp params object with 8 dp side margins is shared by both dividers, so
        // changing it affects both.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 6));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 8);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 8);
        dividerLeft.setLayoutParams(dividerParams);
        dividerLeft.setBackgroundColor(Color.parseColor(
                StringDecryptor.decryptString(new byte[]{}, 177)));
        dividerRight.setLayoutParams(dividerParams);
        dividerRight.setBackgroundColor(Color.parseColor(
                StringDecryptor.decryptString(new byte[]{}, 180)));


        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(
                StringDecoderB.decode(new byte[]{}, 177)));
        Drawable drawable = ResourceUtils.getDrawable(context,
                StringDecryptor.decryptString(new byte[]{}, 163));
        // The download icon is optional; without the resource, the count shows with no trailing
        // drawable. setCompoundDrawables draws only with explicit bounds, which is why setBounds
        // comes first; the icon sits right of the text with 4 dp padding.
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(
                StringDecoderB.decode(new byte[]{}, 100)));

        // The score row reads: rating stars, divider, download count, divider, app size.
        scoreLayout.addView(ratingStarView);
        scoreLayout.addView(dividerLeft);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(dividerRight);
        scoreLayout.addView(appSizeView);

        btnLayoutParams = new LayoutParams(
                DensityUtils.dip2px(context, 200), DensityUtils.dip2px(context, 41));
        btnLayoutParams.topMargin = DensityUtils.dip2px(context, 20);
        endingCardBtnLayout = new LinearLayout(context);
        endingCardBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        endingCardBtnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        endingCardBtnLayout.setLayoutParams(btnLayoutParams);


        installButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        installButton = new JumpClickView(context);
        // The button keeps wrap_content size until setInstallButtonSize replaces it.
        installButton.applyDefaultStyle();
        endingCardBtnLayout.addView(installButton, installButtonParams);

        addView(iconView);
        addView(titleView);
        addView(descView);
        addView(scoreLayout);

        addView(endingCardBtnLayout);
    }

    /**
     * Replaces the description with text built by TextFormatUtils.format from four decoded
     * strings, overwriting anything set by setDesc.
     */
    public void refreshDesc() {
        descView.setText(TextFormatUtils.format(
                StringDecoderB.decode(new byte[]{}, 167),
                StringDecryptor.decryptString(new byte[]{}, 20),
                StringDecryptor.decryptString(new byte[]{}, 18),
                StringDecoderB.decode(new byte[]{}, 185)));
    }

    /**
     * Width and height are pixel values applied directly to the button's params. The button is
     * also flagged with setRefreshECommercial(true).
     */
    public void setInstallButtonSize(int width, int height) {
        installButtonParams.width = width;
        installButtonParams.height = height;
        installButton.setLayoutParams(installButtonParams);
        installButton.setRefreshECommercial(true);
    }

    /**
     * Both branches pass the same ad info, title view, string and install button. z only decides
     * whether this card or null goes as the last argument.
     */
    public void setupInstallButton(AdInfo adInfo, String str, boolean z) {
        if (z) {
            AdReporter.bind(getContext(), adInfo, titleView, str, installButton, this);
        } else {
            AdReporter.bind(getContext(), adInfo, titleView, str, installButton, null);
        }
    }

    /**
     * Delegates to the icon view's setGifData with both the raw bytes and the file.
     */
    public void loadIcon(byte[] iconBytes, File iconFile) {
        iconView.setGifData(iconBytes, iconFile);
    }

    public void setStarSize(int width, int height) {
        ratingStarView.setStarSize(width, height);
    }

    public AdInstallView getAdInstallView() {
        return installButton;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return endingCardBtnLayout;
    }

    /**
     * Integer division by 1024 truncates before a decoded suffix is appended, so a size of 5000000
     * shows as 4882. Any exception while building or setting the text is swallowed, and the
     * previous text stays.
     */
    public void setAppSize(long size) {
        try {
            appSizeView.setText(String.valueOf(size / 1024)
                    + StringDecryptor.decryptString(new byte[]{}, 46));
        } catch (Exception e) {
            // Ignore.
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown color string; the other
     * color setters share this behavior.
     */
    public void setAppSizeTextColor(String color) {
        appSizeView.setTextColor(Color.parseColor(color));
    }

    public void setBtnClick(final AdWidgetClickListener widgetClickListener) {
        installButton.setOnADWidgetClickListener(widgetClickListener);
    }

    public void setBtnText(AdInfo adInfo) {
        installButton.setText(adInfo);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDescTextColor(String color) {
        this.descView.setTextColor(Color.parseColor(color));
    }

    /**
     * textSize is in dp, converted to pixels and set in PX units. setDownloadCountTextSize and
     * setTitleTextSize work the same way.
     */
    public void setDescTextSize(int textSize) {
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), textSize));
    }

    /**
     * top is used as pixels with no conversion, as in setScoreTop and setInstallTop.
     */
    public void setDescTop(int top) {
        descParams.topMargin = top;
        descView.setLayoutParams(descParams);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setDownloadCountTextSize(int textSize) {
        this.downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), textSize));
    }

    /**
     * The drawable is used as given, so it needs its bounds set beforehand to be drawn with a
     * size.
     */
    public void setDownloadIcon(Drawable drawable) {
        this.downloadCountView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setDownloadTextColor(String color) {
        this.downloadCountView.setTextColor(Color.parseColor(color));
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * When the listener is null, returns early and keeps any earlier listener. Otherwise it wraps
     * the listener in one that forwards each click's view and click info unchanged.
     */
    public void setIconClick(final AdWidgetClickListener widgetClickListener) {
        if (widgetClickListener == null || iconView == null) {
            return;
        }
        iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                widgetClickListener.onClick(view, clickInfo);
            }
        });
    }

    public void setInstallTop(int top) {
        btnLayoutParams.topMargin = top;
        endingCardBtnLayout.setLayoutParams(btnLayoutParams);
    }

    /**
     * false leaves the current background as it is, so a dialog background set earlier is not
     * removed.
     */
    public void setIsDialog(boolean isDialog) {
        if (isDialog) {
            setBackground(createDialogBackground(getContext()));
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space and the button container moves
     * up.
     */
    public void setLlScoreState(boolean visible) {
        scoreLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Delegates to RatingView.setRating; this card applies no range check.
     */
    public void setScore(float score) {
        ratingStarView.setRating(score);
    }

    public void setScoreTop(int top) {
        scoreParams.topMargin = top;
        scoreLayout.setLayoutParams(scoreParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(String color) {
        titleView.setTextColor(Color.parseColor(color));
    }

    public void setTitleTextSize(int textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(getContext(), textSize));
    }

    /**
     * Unlike the other top setters, top is in dp here. For example, 15 becomes the pixel value
     * dip2px returns for 15 dp.
     */
    public void setTitleTop(int top) {
        titleParams.topMargin = DensityUtils.dip2px(getContext(), top);
        titleView.setLayoutParams(titleParams);
    }
}
