package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.card.BaseAdView;
import com.vivo.ad.card.EndingCardView;
import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.widget.AdTagView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class BannerAdView extends BaseAdView implements S3View {
    private EndingCardView adItemView;
    private final AdInfo adData;
    private final Context appContext;
    private ImageView bgImageView;
    private String hintText = StringDecoderB.decode(new byte[]{}, 213);
    private AdTagView cornerTagView;
    private final boolean isLargeStyle;
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 81);
    private RelativeLayout.LayoutParams rewardLayoutParams;
    private RelativeLayout.LayoutParams tagLayoutParams;
    private String tipText = StringDecoderB.decode(new byte[]{}, 67);

    public BannerAdView(Context context, AdInfo adInfo, int i) {
        super(context, null);
        this.appContext = context;
        this.adData = adInfo;
        this.isLargeStyle = i == 1;
        initViews(context);
    }

    // Accessors used by the click listeners
    public static int getDownX(BannerAdView bannerAdView) {
        return bannerAdView.downX;
    }

    public static int getDownY(BannerAdView bannerAdView) {
        return bannerAdView.downY;
    }

    public static int getUpX(BannerAdView bannerAdView) {
        return bannerAdView.upX;
    }

    public static int getUpY(BannerAdView bannerAdView) {
        return bannerAdView.upY;
    }

    public static AdInfo getAdData(BannerAdView bannerAdView) {
        return bannerAdView.adData;
    }

    public static int getClickDownX(BannerAdView bannerAdView) {
        return bannerAdView.downX;
    }

    public static int getClickDownY(BannerAdView bannerAdView) {
        return bannerAdView.downY;
    }

    public static int getClickUpX(BannerAdView bannerAdView) {
        return bannerAdView.upX;
    }

    public static int getClickUpY(BannerAdView bannerAdView) {
        return bannerAdView.upY;
    }

    private void initViews(Context context) {
        this.bgImageView = new ImageView(context);
        this.bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(context, 203.0f));
        layoutParams.addRule(13);
        addView(this.bgImageView, layoutParams);
        View view = new View(context);
        view.setBackgroundColor(-1728053248);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(context, 203.0f));
        layoutParams2.addRule(13);
        addView(view, layoutParams2);
        this.adItemView = new EndingCardView(context);
        this.adItemView.setId(IdGenerator.generateViewId());
        this.adItemView.setAdItemData(this.adData);
        if (isLandscape()) {
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 293.0f), -1);
            layoutParams3.addRule(12);
            layoutParams3.addRule(10);
            layoutParams3.addRule(11);
            addView(this.adItemView, layoutParams3);
        } else {
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 304.0f), -2);
            layoutParams4.addRule(13);
            addView(this.adItemView, layoutParams4);
        }
        if (this.isLargeStyle) {
            this.rewardCloseView = new RewardCloseView(context);
            this.rewardLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            this.rewardCloseView.setBackground(DrawableUtil.createRoundDrawable(getContext(), 20.0f, StringDecryptor.decryptString(new byte[]{}, 218), StringDecryptor.decryptString(new byte[]{}, 195), 0.33f));
            this.rewardCloseView.setPadding(DensityUtils.dip2px(getContext(), 13.0f), DensityUtils.dip2px(getContext(), 4.0f), DensityUtils.dip2px(getContext(), 13.0f), DensityUtils.dip2px(getContext(), 4.0f));
            this.rewardCloseView.setLayoutParams(this.rewardLayoutParams);
            this.rewardCloseView.hideClose();
            addView(this.rewardCloseView);
        } else {
            this.closeText = new TextView(context);
            this.closeText.setTextSize(1, 13.0f);
            this.closeText.setTextColor(-1);
            this.closeText.setText(StringDecryptor.decryptString(new byte[]{}, 194));
            this.closeText.setPadding(DensityUtils.dip2px(context, 16.0f), DensityUtils.dip2px(context, 3.0f), DensityUtils.dip2px(context, 16.0f), DensityUtils.dip2px(context, 3.0f));
            this.closeText.setBackground(DrawableUtil.createRoundDrawable(context, 18.0f, StringDecryptor.decryptString(new byte[]{}, 136)));
            this.rewardLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            this.closeText.setLayoutParams(this.rewardLayoutParams);
            addView(this.closeText);
        }
        this.cornerTagView = new AdTagView(getContext());
        int dip2px = DensityUtils.dip2px(context, 4.0f);
        this.cornerTagView.setPadding(dip2px, 0, dip2px, 0);
        AdTagView cornerLayout = this.cornerTagView;
        int parseColor = Color.parseColor(isLandscape() ? StringDecoderB.decode(new byte[]{}, 238) : StringDecryptor.decryptString(new byte[]{}, 24));
        float f = (float) dip2px;
        cornerLayout.setBackgroundStyle(parseColor, new float[]{f, f, f, f, f, f, f, f});
        this.cornerTagView.setTextStyle(12, -1);
        this.tagLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        this.cornerTagView.setLayoutParams(this.tagLayoutParams);
        addView(this.cornerTagView);
        setBackgroundColor(-16777216);
    }

    @Override
    public void release() {
    }

    @Override
    public void reattachViews() {
        this.adItemView.bringToFront();
        super.reattachViews();
        this.cornerTagView.bringToFront();
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        this.adItemView.setIcon(bitmap);
    }

    @Override
    public void setTitle(String str) {
        this.adItemView.setTitle(str);
    }

    @Override
    public void setDesc(String str) {
        this.adItemView.setDesc(str);
    }

    @Override
    public void setScore(float f) {
        this.adItemView.setScore(f);
    }

    @Override
    public void setDownloadCount(String str) {
        this.adItemView.setDownloadCount(str);
    }

    @Override
    public void setScoreState(boolean z) {
        this.adItemView.setScoreState(z);
    }

    @Override
    public void setBannerClick(final AdWidgetClickListener adWidgetClickListener) {
        this.adItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdWidgetClickListener adWidgetClickListener2 = adWidgetClickListener;
                if (adWidgetClickListener2 != null) {
                    AdClickInfo adClickInfo = null;
                    try {
                        adClickInfo = AdClickInfo.create(BannerAdView.getDownX(BannerAdView.this), BannerAdView.getDownY(BannerAdView.this), BannerAdView.getUpX(BannerAdView.this), BannerAdView.getUpY(BannerAdView.this), false, ((ClickSource) null).source).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
                    } catch (Throwable unused) {
                        adClickInfo = new AdClickInfo();
                    }
                    adWidgetClickListener.onClick(view, adClickInfo);
                }
            }
        });
    }

    @Override
    public void setCloseClick(View.OnClickListener onClickListener) {
        if (!this.isLargeStyle) {
            this.closeText.setOnClickListener(onClickListener);
        }
        if (this.isLargeStyle) {
            this.rewardCloseView.setCloseListener(onClickListener);
        }
    }

    @Override
    public void setRewardText(String str) {
        if (this.isLargeStyle) {
            this.rewardCloseView.setRewardText(str);
        }
    }

    @Override
    public void setBgClick(final AdWidgetClickListener adWidgetClickListener) {
        super.setBgClick(adWidgetClickListener);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdWidgetClickListener adWidgetClickListener2 = adWidgetClickListener;
                if (adWidgetClickListener2 != null && ClickGuard.canClick(BannerAdView.getAdData(BannerAdView.this))) {
                    AdClickInfo adClickInfo = null;
                    try {
                        adClickInfo = AdClickInfo.create(BannerAdView.getClickDownX(BannerAdView.this), BannerAdView.getClickDownY(BannerAdView.this), BannerAdView.getClickUpX(BannerAdView.this), BannerAdView.getClickUpY(BannerAdView.this), false, ((ClickSource) null).source).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
                    } catch (Throwable unused) {
                        adClickInfo = new AdClickInfo();
                    }
                    adWidgetClickListener.onClick(view, adClickInfo);
                }
            }
        });
    }

    @Override
    public void playAnimation() {
        if (this.isLargeStyle) {
            this.adItemView.playAnimation();
        }
    }

    @Override
    public void hideClose() {
        if (this.isLargeStyle) {
            this.rewardCloseView.hideClose();
        }
    }

    @Override
    public void showClose() {
        if (this.isLargeStyle) {
            this.rewardCloseView.showClose();
        }
    }

    @Override
    public void updateAdInfo(AdInfo adInfo, boolean z, String str) {
        super.updateAdInfo(adInfo, z, str);
        if (adInfo == null) {
            return;
        }
        this.adItemView.showFiveElement(adInfo, str);
        AdConfig config = adInfo.getAdParams();
        // Close button on the left, corner tag on the right when set to 1
        int i = 1;
        if (!(config != null && config.getClosePosition() == 1)) {
            i = 0;
        }
        int dip2px = DensityUtils.dip2px(this.appContext, 16.0f);
        int dip22 = DensityUtils.dip2px(this.appContext, 20.0f);
        RelativeLayout.LayoutParams layoutParams = this.rewardLayoutParams;
        if (layoutParams != null) {
            if (i != 0) {
                layoutParams.leftMargin = dip2px;
            } else {
                layoutParams.rightMargin = dip2px;
            }
            layoutParams.topMargin = dip22;
            layoutParams.addRule(i != 0 ? 9 : 11);
            this.rewardLayoutParams.addRule(10);
        }
        if (this.tagLayoutParams != null) {
            int dip23 = DensityUtils.dip2px(getContext(), 16.0f);
            int dip24 = DensityUtils.dip2px(getContext(), 25.0f);
            RelativeLayout.LayoutParams layoutParams2 = this.tagLayoutParams;
            if (i != 0) {
                layoutParams2.rightMargin = dip23;
            } else {
                layoutParams2.leftMargin = dip23;
            }
            layoutParams2.topMargin = dip24;
            layoutParams2.addRule(10);
            this.tagLayoutParams.addRule(i != 0 ? 11 : 9);
        }
    }

    @Override
    public void setAppSize(long j) {
        this.adItemView.setAppSize(j);
    }

    @Override
    public void setBtnText(AdInfo adInfo) {
        super.setBtnText(adInfo);
        if (adInfo != null) {
            this.adItemView.setBtnStyle(AdColorUtils.getButtonColor(adInfo), adInfo.getPlatform() != 4 ? 1 : 4);
        }
    }

    @Override
    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        super.setBtnClick(adWidgetClickListener);
        this.adItemView.setBtnClick(adWidgetClickListener);
    }

    @Override
    public void setCornerTag(String str, String str2, String str3) {
        this.cornerTagView.setContent(ImageCache.getInstance().getBitmap(str), str2, str3);
    }

    @Override
    public void onFileLoaded(byte[] bArr, File file) {
        this.adItemView.loadIcon(bArr, file);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            this.bgImageView.setBackgroundColor(-16777216);
        } else {
            this.bgImageView.setImageBitmap(bitmap);
        }
    }
}
