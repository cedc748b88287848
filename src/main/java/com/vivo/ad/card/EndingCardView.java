package com.vivo.ad.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AdClickView;
import com.vivo.mobilead.base.BaseAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.JumpClickView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class EndingCardView extends BaseAdView implements S15View {
    private AdInfo adInfo;
    private IconView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private ImageView scoreIconView;
    private TextView scoreView;
    private View scoreDivider;
    private TextView downloadCountView;
    private View sizeDivider;
    private TextView appSizeView;
    private LinearLayout btnLayout;
    private JumpClickView installView;
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams installViewParams;
    private Context context;
    private FiveElementView fiveElementView;
    private String presetText = StringDecryptor.decryptString(new byte[]{}, 183);
    private String presetHint = StringDecoderB.decodeString(new byte[]{}, 233);
    private String presetLabel = StringDecoderB.decodeString(new byte[]{}, 67);
    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        int width;
        this.context = context;
        RelativeLayout.LayoutParams layoutParams;
        int dip2px = DensityUtils.dip2px(this.context, 60.0f);
        layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
        layoutParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50.0f : 32.0f);
        layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 16.0f);
        layoutParams.addRule(14);
        this.iconView = new IconView(this.context, 14);
        this.iconView.setId(IdGenerator.generateId());
        addView(this.iconView, layoutParams);
        width = DensityUtils.dip2px(this.context, 28.0f);
        int spacing = DensityUtils.dip2px(this.context, 43.0f);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = isLandscape() ? spacing : width;
        layoutParams.rightMargin = isLandscape() ? spacing : width;
        layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        layoutParams.addRule(14);
        layoutParams.addRule(3, this.iconView.getId());
        this.titleView = new TextView(this.context);
        this.titleView.setId(IdGenerator.generateId());
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTextSize(1, 17.0f);
        this.titleView.setTextColor(-16777216);
        this.titleView.setGravity(17);
        addView(this.titleView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = isLandscape() ? spacing : width;
        layoutParams.rightMargin = isLandscape() ? spacing : width;
        layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 10.0f);
        layoutParams.addRule(3, this.titleView.getId());
        layoutParams.addRule(14);
        this.descView = new TextView(this.context);
        this.descView.setId(IdGenerator.generateId());
        this.descView.setMaxLines(2);
        this.descView.setLineSpacing(10.0f, 1.0f);
        this.descView.setTextSize(1, 13.0f);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setIncludeFontPadding(false);
        this.descView.setGravity(17);
        this.descView.setTextColor(-7829368);
        this.descView.setGravity(17);
        addView(this.descView, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(14);
        layoutParams.addRule(3, this.descView.getId());
        this.scoreLayout = new LinearLayout(this.context);
        this.scoreLayout.setId(IdGenerator.generateId());
        this.scoreLayout.setOrientation(0);
        this.scoreLayout.setGravity(16);
        this.scoreLayout.setLayoutParams(layoutParams);
        Bitmap bitmap = ResourceUtils.getBitmap(context, StringDecryptor.decryptString(new byte[]{}, 154));
        this.scoreIconView = new ImageView(context);
        width = DensityUtils.dp2px(context, 11.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, width);
        this.scoreIconView.setImageBitmap(bitmap);
        this.scoreLayout.addView(this.scoreIconView, layoutParams2);
        this.scoreView = new TextView(this.context);
        this.scoreView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 53)));
        this.scoreView.setTextSize(1, 13.0f);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.setMargins(DensityUtils.dip2px(this.context, 1.0f), 0, 0, 0);
        this.scoreLayout.addView(this.scoreView, layoutParams3);
        width = DensityUtils.dip2px(this.context, 8.0f);
        spacing = DensityUtils.dip2px(this.context, 6.0f);
        this.scoreDivider = new View(this.context);
        String decodeString = StringDecoderB.decodeString(new byte[]{}, 231);
        this.scoreDivider.setBackgroundColor(Color.parseColor(decodeString));
        layoutParams3 = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), width);
        layoutParams3.setMargins(spacing, 0, spacing, 0);
        this.scoreLayout.addView(this.scoreDivider, layoutParams3);
        this.downloadCountView = new TextView(this.context);
        this.downloadCountView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 43)));
        this.downloadCountView.setTextSize(1, 13.0f);
        this.downloadCountView.setLines(1);
        Drawable drawable = ResourceUtils.getDrawable(context, StringDecoderB.decodeString(new byte[]{}, 54));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(this.context, (float) drawable.getMinimumWidth()), DensityUtils.dip2px(this.context, (float) drawable.getIntrinsicHeight()));
            this.downloadCountView.setCompoundDrawables(drawable, null, null, null);
            this.downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0f));
        }
        this.scoreLayout.addView(this.downloadCountView);
        this.sizeDivider = new View(this.context);
        this.sizeDivider.setBackgroundColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 230)));
        this.sizeDivider.setVisibility(8);
        layoutParams3 = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), width);
        layoutParams3.setMargins(spacing, 0, spacing, 0);
        this.scoreLayout.addView(this.sizeDivider, layoutParams3);
        this.appSizeView = new TextView(this.context);
        this.appSizeView.setTextColor(Color.parseColor(StringDecoderB.decodeString(new byte[]{}, 214)));
        this.appSizeView.setTextSize(1, 13.0f);
        this.appSizeView.setLines(1);
        this.appSizeView.setVisibility(8);
        this.scoreLayout.addView(this.appSizeView);
        addView(this.scoreLayout, layoutParams);
        width = DensityUtils.dip2px(this.context, 22.0f);
        spacing = DensityUtils.dip2px(this.context, 37.0f);
        this.btnLayout = new LinearLayout(this.context);
        this.btnLayout.setOrientation(0);
        this.btnLayout.setGravity(16);
        this.btnLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.context, 48.0f));
        this.btnLayoutParams.addRule(9);
        this.btnLayoutParams.addRule(11);
        this.btnLayoutParams.addRule(3, this.scoreLayout.getId());
        this.btnLayoutParams.leftMargin = isLandscape() ? spacing : width;
        RelativeLayout.LayoutParams layoutParams4 = this.btnLayoutParams;
        layoutParams4.rightMargin = isLandscape() ? spacing : width;
        layoutParams4.bottomMargin = width;
        layoutParams4.topMargin = DensityUtils.dip2px(this.context, 42.0f);
        this.installViewParams = new LinearLayout.LayoutParams(-1, -1);
        this.installView = new JumpClickView(this.context);
        this.installView.setGravity(17);
        this.installView.setId(IdGenerator.generateId());
        this.installView.applyDefaultStyle();
        this.btnLayout.addView(this.installView, this.installViewParams);
        addView(this.btnLayout, this.btnLayoutParams);
        if (isLandscape()) {
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.bottomMargin = width;
            layoutParams.leftMargin = width;
            layoutParams.rightMargin = width;
            layoutParams.addRule(9);
            layoutParams.addRule(11);
            layoutParams.addRule(12);
            this.fiveElementView = new FiveElementView(this.context);
            addView(this.fiveElementView, layoutParams);
            this.fiveElementView.setVisibility(8);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(-1);
        float dp2px = (float) DensityUtils.dp2px(context, 30.0f);
        if (isLandscape()) {
            // In landscape only the left-hand corners are rounded
            gradientDrawable.setCornerRadii(new float[]{dp2px, dp2px, 0.0f, 0.0f, 0.0f, 0.0f, dp2px, dp2px});
        } else {
            gradientDrawable.setCornerRadius(dp2px);
        }
        setBackground(gradientDrawable);
    }

    private boolean isLandscape() {
        return this.context.getResources().getConfiguration().orientation == 2;
    }

    public void refreshDesc() {
        this.descView.setText(TextFormatUtils.format(StringDecoderB.decodeString(new byte[]{}, 176), StringDecryptor.decryptString(new byte[]{}, 28), StringDecoderB.decodeString(new byte[]{}, 145), StringDecoderB.decodeString(new byte[]{}, 81)));
    }

    public void bindClick(AdInfo adInfo, final AdWidgetClickListener adWidgetClickListener) {
        this.adInfo = adInfo;
        if (adWidgetClickListener != null) {
            AdClickView adClickView = this.iconView;
            if (adClickView != null) {
                adClickView.setOnADWidgetClickListener(adWidgetClickListener);
            }
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adWidgetClickListener != null) {
                    AdClickInfo clickInfo = new AdClickInfo();
                    try {
                        AdClickInfo created = AdClickInfo.create(EndingCardView.this.downX, EndingCardView.this.downY, EndingCardView.this.upX, EndingCardView.this.upY, false, ClickSource.source).setArea(NativeManager.getInstance().getArea(view));
                        clickInfo = created.setHandlerJump(NativeManager.getInstance().handlerJump(view));
                    } catch (Throwable unused) {
                    }
                    adWidgetClickListener.onClick(view, clickInfo);
                }
            }
        });
        if (isLandscape() && AdCheckUtil.hasAppInfo(this.adInfo)) {
            this.fiveElementView.setOnADWidgetClickListener(adWidgetClickListener);
        }
    }

    public void bindInstallButton(AdInfo adInfo, String str) {
        this.adInfo = adInfo;
        DrawableUtil.ButtonStyle style;
        int i;
        if (isLandscape()) {
            style = DrawableUtil.ButtonStyle.LANDSCAPE;
            i = 2;
        } else {
            style = DrawableUtil.ButtonStyle.PORTRAIT;
            i = 0;
        }
        AdReporter.bindButton(this.context, adInfo, this.titleView, str, this.installView, this, style, i);
    }

    public void loadIcon(byte[] bArr, File file) {
        this.iconView.setGifData(bArr, file);
    }

    public void showFiveElement(AdInfo adInfo, String str) {
        this.adInfo = adInfo;
        if (isLandscape() && AdCheckUtil.hasAppInfo(adInfo)) {
            this.fiveElementView.bindData(adInfo, str);
            this.fiveElementView.setVisibility(0);
        }
    }

    public JumpClickView getAdInstallView() {
        return this.installView;
    }

    public LinearLayout getEndingCardBtnLayout() {
        return this.btnLayout;
    }

    public FiveElementView getEndingCardFiveElementView() {
        if (isLandscape() && AdCheckUtil.hasAppInfo(this.adInfo)) {
            return this.fiveElementView;
        }
        return null;
    }

    /** Keeps the ad whose details the card shows (the button's word, the click's ad). */
    public void setAdItemData(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** The card's entrance: it rises a quarter of its height into place while it fades in. */
    public void playAnimation() {
        setAlpha(0.0f);
        setTranslationY(getHeight() / 4.0f);
        animate().alpha(1.0f).translationY(0.0f).setDuration(300L).start();
    }

    /**
     * Shows the kept ad's button word on the action button, drawn in {@code color} (a colour
     * string) where the ad gives one, else in the button's default look. {@code adType} is the
     * button's kind (4 for the ads of type 4, else 1); both kinds take that look here.
     */
    public void setBtnStyle(String color, int adType) {
        if (!TextUtils.isEmpty(color)) {
            this.installView.setBackground(DrawableUtil.createRoundDrawable(this.context, 24.0f, color));
        }
        this.installView.setText(this.adInfo);
    }

    public void setAppSize(long j) {
        try {
            this.appSizeView.setText((j / 1024) + StringDecryptor.decryptString(new byte[]{}, 204));
            this.appSizeView.setVisibility(0);
            this.sizeDivider.setVisibility(0);
        } catch (Exception unused) {
        }
    }

    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        this.installView.setOnADWidgetClickListener(adWidgetClickListener);
    }

    public void setBtnText(AdInfo adInfo) {
        this.adInfo = adInfo;
        this.installView.setText(adInfo);
    }

    public void setDesc(String str) {
        this.descView.setText(str);
        this.descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = EndingCardView.this.btnLayoutParams;
                Context hostContext = EndingCardView.this.context;
                int i = 42;
                if (EndingCardView.this.descView.getLineCount() > 1) {
                    i = 23;
                }
                layoutParams.topMargin = DensityUtils.dip2px(hostContext, (float) i);
                EndingCardView.this.btnLayout.setLayoutParams(EndingCardView.this.btnLayoutParams);
                EndingCardView.this.descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String str) {
        this.downloadCountView.setText(str);
    }

    public void setIcon(Bitmap bitmap) {
        this.iconView.setImageBitmap(bitmap);
    }

    public void setScore(float f) {
        this.scoreView.setText(String.valueOf(f));
    }

    public void setScoreState(boolean z) {
        this.scoreLayout.setVisibility(z ? 0 : 8);
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }
}
