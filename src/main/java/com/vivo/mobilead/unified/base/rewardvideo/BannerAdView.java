/*
 * Builds a banner-style ad screen for the reward-video flow. Its layers are a centered background
 * image under a mask, an EndingCardView showing the ad's icon, title, description, score and
 * button, a close control, and a corner tag. The constructor's style picks a RewardCloseView
 * (style 1) or a plain close TextView, and later close, reward-text and animation calls act only
 * on what that style built. Most S3View setters forward straight to the card. updateAdInfo places
 * the close control and the tag on opposite top corners, and click listeners build AdClickInfo
 * from touch coordinates kept by BaseAdView.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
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
    /**
     * Receives all icon, title, description, score, app size, button and file-load forwarding, and
     * is raised above the background layers in reattachViews.
     */
    private EndingCardView adItemView;
    private final AdInfo adData;
    private final Context appContext;
    private ImageView bgImageView;
    private String hintText = StringDecoderB.decode(new byte[]{}, 213);
    private AdTagView cornerTagView;
    /**
     * True only for style 1. This class creates rewardCloseView only when it is true and closeText
     * only when it is false, and every close-related method checks it before touching either.
     */
    private final boolean isLargeStyle;
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 81);
    /**
     * Shared by whichever close control was built. It starts with no rules, and updateAdInfo later
     * adds the margins and corner alignment.
     */
    private RelativeLayout.LayoutParams rewardLayoutParams;
    /**
     * Starts with no rules. updateAdInfo aligns the tag to the top corner opposite the close
     * control.
     */
    private RelativeLayout.LayoutParams tagLayoutParams;
    private String tipText = StringDecoderB.decode(new byte[]{}, 67);

    public BannerAdView(Context context, AdInfo adInfo, int style) {
        super(context, null);
        this.appContext = context;
        this.adData = adInfo;
        // Any style value other than 1, including 0 or negatives, selects the small layout with a
        // text close button.
        this.isLargeStyle = style == 1;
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
        // Reads the same downX field as getDownX. The two getter sets return identical values.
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

    /**
     * Children are added in stacking order: background, mask, card, close control and tag. Later
     * children draw over earlier ones, so the mask covers the image but not the card.
     */
    private void initViews(Context context) {
        this.bgImageView = new ImageView(context);
        this.bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Background and mask use the same centered 203 dp height, so the mask lies exactly over
        // the image area.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203.0f));
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(this.bgImageView, bgParams);
        View maskView = new View(context);
        maskView.setBackgroundColor(-1728053248);
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 203.0f));
        maskParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(maskView, maskParams);
        this.adItemView = new EndingCardView(context);
        this.adItemView.setId(IdGenerator.generateViewId());
        this.adItemView.setAdItemData(this.adData);
        // In landscape the card is a 293 dp column pinned to the right edge from top to bottom. In
        // portrait it is 304 dp wide with wrapped height, centered in the view.
        if (isLandscape()) {
            RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 293.0f), RelativeLayout.LayoutParams.MATCH_PARENT);
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            cardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            addView(this.adItemView, cardParams);
        } else {
            RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 304.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
            cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(this.adItemView, cardParams);
        }
        if (this.isLargeStyle) {
            this.rewardCloseView = new RewardCloseView(context);
            this.rewardLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.rewardCloseView.setBackground(DrawableUtil.createRoundDrawable(getContext(), 20.0f, StringDecryptor.decryptString(new byte[]{}, 218), StringDecryptor.decryptString(new byte[]{}, 195), 0.33f));
            this.rewardCloseView.setPadding(DensityUtils.dip2px(getContext(), 13.0f), DensityUtils.dip2px(getContext(), 4.0f), DensityUtils.dip2px(getContext(), 13.0f), DensityUtils.dip2px(getContext(), 4.0f));
            this.rewardCloseView.setLayoutParams(this.rewardLayoutParams);
            // The close part starts hidden and stays that way until showClose is called.
            this.rewardCloseView.hideClose();
            addView(this.rewardCloseView);
        } else {
            this.closeText = new TextView(context);
            this.closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            this.closeText.setTextColor(Color.WHITE);
            this.closeText.setText(StringDecryptor.decryptString(new byte[]{}, 194));
            this.closeText.setPadding(DensityUtils.dip2px(context, 16.0f), DensityUtils.dip2px(context, 3.0f), DensityUtils.dip2px(context, 16.0f), DensityUtils.dip2px(context, 3.0f));
            this.closeText.setBackground(DrawableUtil.createRoundDrawable(context, 18.0f, StringDecryptor.decryptString(new byte[]{}, 136)));
            this.rewardLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.closeText.setLayoutParams(this.rewardLayoutParams);
            addView(this.closeText);
        }
        this.cornerTagView = new AdTagView(getContext());
        int tagPadding = DensityUtils.dip2px(context, 4.0f);
        this.cornerTagView.setPadding(tagPadding, 0, tagPadding, 0);
        // The tag's background color depends on orientation, so a rotation after construction
        // keeps the color chosen here.
        int tagColor = Color.parseColor(isLandscape() ? StringDecoderB.decode(new byte[]{}, 238) : StringDecryptor.decryptString(new byte[]{}, 24));
        // The same 4 dp value serves as the horizontal padding and as all eight entries of the
        // corner radius array.
        float radius = (float) tagPadding;
        this.cornerTagView.setBackgroundStyle(tagColor, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        this.cornerTagView.setTextStyle(12, Color.WHITE);
        this.tagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.cornerTagView.setLayoutParams(this.tagLayoutParams);
        addView(this.cornerTagView);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void release() {
    }

    @Override
    public void reattachViews() {
        // The card is raised before the superclass reattaches its views and the tag is raised
        // afterwards, so the tag is brought forward last and ends up on top.
        this.adItemView.bringToFront();
        super.reattachViews();
        this.cornerTagView.bringToFront();
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        this.adItemView.setIcon(bitmap);
    }

    @Override
    public void setTitle(String title) {
        this.adItemView.setTitle(title);
    }

    @Override
    public void setDesc(String desc) {
        this.adItemView.setDesc(desc);
    }

    @Override
    public void setScore(float score) {
        this.adItemView.setScore(score);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        this.adItemView.setDownloadCount(downloadCount);
    }

    @Override
    public void setScoreState(boolean state) {
        this.adItemView.setScoreState(state);
    }

    @Override
    public void setBannerClick(final AdWidgetClickListener adWidgetClickListener) {
        // Only taps on the card area report here. The click info combines the recorded down and up
        // coordinates with the area and jump handling that NativeManager returns for the tapped
        // view.
        this.adItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adWidgetClickListener != null) {
                    AdClickInfo adClickInfo = null;
                    try {
                        adClickInfo = AdClickInfo.create(BannerAdView.getDownX(BannerAdView.this), BannerAdView.getDownY(BannerAdView.this), BannerAdView.getUpX(BannerAdView.this), BannerAdView.getUpY(BannerAdView.this), false, ((ClickSource) null).source).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
                    } catch (Throwable unused) {
                        // If building the click info throws, an empty AdClickInfo is sent so the
                        // listener is still told of the click.
                        adClickInfo = new AdClickInfo();
                    }
                    adWidgetClickListener.onClick(view, adClickInfo);
                }
            }
        });
    }

    @Override
    public void setCloseClick(View.OnClickListener onClickListener) {
        // The listener goes only to the close control this style created, so the other one is
        // never touched.
        if (!this.isLargeStyle) {
            this.closeText.setOnClickListener(onClickListener);
        }
        if (this.isLargeStyle) {
            this.rewardCloseView.setCloseListener(onClickListener);
        }
    }

    @Override
    public void setRewardText(String str) {
        // In the small style the reward text is ignored, since no RewardCloseView exists.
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
                // Unlike the card click, a tap on the whole view is also gated by
                // ClickGuard.canClick on the ad data. A refused click reaches no listener.
                if (adWidgetClickListener != null && ClickGuard.canClick(BannerAdView.getAdData(BannerAdView.this))) {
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
        // The card animation runs only in the large style. In the small style this call does
        // nothing.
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
    public void updateAdInfo(AdInfo adInfo, boolean fileReady, String clickUrl) {
        super.updateAdInfo(adInfo, fileReady, clickUrl);
        // The superclass update still runs for a null ad, but the card content and the positions
        // of the close control and tag stay unchanged.
        if (adInfo == null) {
            return;
        }
        this.adItemView.showFiveElement(adInfo, clickUrl);
        AdConfig config = adInfo.getAdParams();
        // Close button on the left, corner tag on the right when set to 1
        int closeOnLeft = 1;
        // A null config or any close position other than 1 puts the close control on the right and
        // the tag on the left. For example, a close position of 1 gives the close control a 16 dp
        // left margin with left alignment, and the tag a 16 dp right margin with right alignment.
        if (!(config != null && config.getClosePosition() == 1)) {
            closeOnLeft = 0;
        }
        int closeSideMargin = DensityUtils.dip2px(this.appContext, 16.0f);
        int closeTopMargin = DensityUtils.dip2px(this.appContext, 20.0f);
        RelativeLayout.LayoutParams closeParams = this.rewardLayoutParams;
        if (closeParams != null) {
            if (closeOnLeft != 0) {
                closeParams.leftMargin = closeSideMargin;
            } else {
                closeParams.rightMargin = closeSideMargin;
            }
            // The close control sits 20 dp below the top and the tag 25 dp below it. Both are
            // measured with the same 16 dp side inset.
            closeParams.topMargin = closeTopMargin;
            closeParams.addRule(closeOnLeft != 0 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            this.rewardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if (this.tagLayoutParams != null) {
            int tagSideMargin = DensityUtils.dip2px(getContext(), 16.0f);
            int tagTopMargin = DensityUtils.dip2px(getContext(), 25.0f);
            RelativeLayout.LayoutParams tagParams = this.tagLayoutParams;
            if (closeOnLeft != 0) {
                tagParams.rightMargin = tagSideMargin;
            } else {
                tagParams.leftMargin = tagSideMargin;
            }
            tagParams.topMargin = tagTopMargin;
            tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            this.tagLayoutParams.addRule(closeOnLeft != 0 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        }
    }

    @Override
    public void setAppSize(long size) {
        this.adItemView.setAppSize(size);
    }

    @Override
    public void setBtnText(AdInfo adInfo) {
        super.setBtnText(adInfo);
        if (adInfo != null) {
            // Platform 4 gets button style 4, and every other platform value gets style 1.
            this.adItemView.setBtnStyle(AdColorUtils.getButtonColor(adInfo), adInfo.getPlatform() != 4 ? 1 : 4);
        }
    }

    @Override
    public void setBtnClick(AdWidgetClickListener adWidgetClickListener) {
        super.setBtnClick(adWidgetClickListener);
        this.adItemView.setBtnClick(adWidgetClickListener);
    }

    @Override
    public void setCornerTag(String logoUrl, String tagText, String sourceTag) {
        // The tag logo comes from the shared image cache, looked up by its URL, and is passed
        // along with the two texts.
        this.cornerTagView.setContent(ImageCache.getInstance().getBitmap(logoUrl), tagText, sourceTag);
    }

    @Override
    public void onFileLoaded(byte[] fileData, File file) {
        this.adItemView.loadIcon(fileData, file);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // A null or recycled bitmap is never drawn, since drawing a recycled bitmap throws. The
        // image view gets a black background color instead.
        if (bitmap == null || bitmap.isRecycled()) {
            this.bgImageView.setBackgroundColor(Color.BLACK);
        } else {
            this.bgImageView.setImageBitmap(bitmap);
        }
    }
}
