/*
 * Builds and fills a fixed-size popup ad card inside the inherited container. The card holds an
 * app icon, a one-line name, a star rating with its score, a row of small info and link texts, a
 * hint label and a bottom action button. The constructor builds every child once, icon first and
 * title before the info texts, because later views anchor their RelativeLayout rules to those ids.
 * The inherited compact flag picks one of two layouts: compact puts the title, rating and info
 * beside the icon, otherwise they stack centered below it. bindAd later fills the views from an
 * AdInfo, loads the icon asynchronously, configures the action button and wires click forwarding.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.card.RatingView;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.InteractConfig;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.AdCardView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

/**
 * Relies on members it does not declare (container, compact, ad, posId, widgetListener,
 * reportEvent, createBarDrawable), so they come from PopupAdView and are shared with it.
 */
public class BigCardView2 extends PopupAdView {

    /**
     * Also reached through the static getIconView, which the icon load callbacks in bindAd use to
     * set the bitmap or animated data.
     */
    private AdShapeView iconView;
    private TextView labelText;
    private TextView titleView2;
    private LinearLayout ratingContainer;
    /**
     * Starts at rating 0 inside a hidden container; bindAd sets the real score.
     */
    private RatingView ratingBar;
    private TextView scoreText;
    private TextView developerText;
    private TextView sizeText;
    private TextView versionText;
    /**
     * The three link texts are built in initInfoViews, and each click reports with the ad and
     * posId current at click time.
     */
    private TextView firstLinkText;
    private TextView secondLinkText;
    private TextView thirdLinkText;
    private AdCardView actionButton;

    /**
     * All child views are built here, before any bindAd, so every field is non-null when bindAd or
     * the listener setters run; isPortrait is only handed to the superclass.
     */
    public BigCardView2(Context context, boolean isPortrait) {
        super(context, isPortrait);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        initViews();
    }

    /**
     * Order matters: initIconView must run first because the title, rating, info and label rules
     * all reference iconView's id, and initTitleView must precede initInfoViews because the
     * compact developer text aligns left with titleView2's id.
     */
    private void initViews() {
        initIconView();
        initTitleView();
        initRatingContainer();
        initInfoViews();
        initLabelText();
        initActionButton();
    }

    /**
     * Places a 60dp square icon: compact puts it 32dp from the top and 18dp from the left,
     * otherwise it is centered horizontally 16.16dp from the top.
     */
    private void initIconView() {
        int iconSize = DensityUtils.dip2px(getContext(), 60);
        
        iconView = new AdShapeView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setId(IdGenerator.generateId());
        // Clearing the listener and clickable flag keeps the icon from consuming taps, so touches
        // on it reach the container underneath.
        iconView.setOnClickListener(null);
        iconView.setClickable(false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        if (compact) {
            params.topMargin = DensityUtils.dip2px(getContext(), 32);
            params.leftMargin = DensityUtils.dip2px(getContext(), 18);
        } else {
            params.topMargin = DensityUtils.dip2px(getContext(), (float) 16.16);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        container.addView(iconView, params);
    }

    /**
     * The name is one line at 19dp and cut with an ellipsis at the end after 8 ems in compact mode
     * or 11 ems otherwise.
     */
    private void initTitleView() {
        titleView2 = new TextView(getContext());
        titleView2.setId(IdGenerator.generateId());
        titleView2.setIncludeFontPadding(false);
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView2.setTextColor(Color.parseColor("#ff333333"));
        titleView2.setSingleLine(true);
        titleView2.setMaxEms(compact ? 8 : 11);
        titleView2.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Compact places the title top-aligned with the icon and 8dp to its right; otherwise it is
        // centered 15.66dp below the icon.
        if (compact) {
            params.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
            params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 8);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, iconView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), (float) 15.66);
        }
        container.addView(titleView2, params);
    }

    /**
     * The label sits below the icon in both layouts, only the gap differs: 15.33dp in compact
     * mode, 80.66dp otherwise, which is below the rating (42.66dp) and the info row (62dp) that
     * also hang under the icon.
     */
    private void initLabelText() {
        labelText = new TextView(getContext());
        labelText.setId(IdGenerator.generateId());
        labelText.setIncludeFontPadding(false);
        // Text comes from StringDecryptor; whether the label is shown is decided in bindAd.
        labelText.setText(StringDecryptor.decryptString(new byte[0], 108));
        labelText.setTextColor(Color.parseColor("#FF999999"));
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (compact) {
            params.addRule(RelativeLayout.BELOW, iconView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), (float) 15.33);
        } else {
            params.addRule(RelativeLayout.BELOW, iconView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), (float) 80.66);
        }
        container.addView(labelText, params);
    }

    /**
     * The button spans the container width with a 4dp margin on each side and is pinned to the
     * bottom; it is 123.67dp tall in compact mode and 103dp otherwise.
     */
    private void initActionButton() {
        actionButton = new AdCardView(getContext());
        actionButton.setBigCardMode(1);
        actionButton
                .setBackground(
                        IdGenerator.createRoundRectDrawable(null,
                                DensityUtils.dp2px(getContext(), 14f),
                                0x0D000000
                        ));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(getContext(), compact ? (float) 123.67 : 103));
        int margin = DensityUtils.dip2px(getContext(),4);
        params.setMargins(margin, margin, margin, margin);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(actionButton, params);
    }

    /**
     * Builds a horizontal row of stars followed by the numeric score 3dp to their right; it stays
     * INVISIBLE until bindAd finds material config.
     */
    private void initRatingContainer() {
        ratingContainer = new LinearLayout(getContext());
        ratingContainer.setOrientation(LinearLayout.HORIZONTAL);
        ratingContainer.setGravity(Gravity.CENTER);
        ratingContainer.setId(IdGenerator.generateId());

        ratingBar = new RatingView(getContext());
        ratingBar.setFirstNoMargin(true);
        ratingBar.setStarSize(10, 10);
        ratingBar.setRating(0f);
        ratingContainer.addView(ratingBar);

        LinearLayout.LayoutParams scoreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scoreParams.setMargins(DensityUtils.dip2px(getContext(), 3), 0, 0, 0);
        scoreText = new TextView(getContext());
        scoreText.setIncludeFontPadding(false);
        scoreText.setTextColor(Color.parseColor(StringDecoderB.decode(new byte[0], 89)));
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        ratingContainer.addView(scoreText, scoreParams);

        RelativeLayout.LayoutParams params;
        // Compact puts the row 9dp right of the icon and 55dp from the top, under the title that
        // starts at the icon's 32dp top; otherwise it fills the width, centered 42.66dp below the
        // icon.
        if (compact) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 9);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = DensityUtils.dip2px(getContext(), 55);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, iconView.getId());
            params.topMargin = DensityUtils.dip2px(getContext(), (float) 42.66);
        }
        container.addView(ratingContainer, params);
        // INVISIBLE, not GONE, keeps the row's space reserved so the layout does not shift when
        // bindAd reveals it.
        ratingContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates six small 9dp texts in 0x59000000 (black at about 35 percent alpha), then lays them
     * out as two rows beside the icon in compact mode or as one centered row under it otherwise.
     */
    public void initInfoViews() {
        // 开发者文本
        developerText = new TextView(getContext());
        developerText.setId(IdGenerator.generateId());
        developerText.setIncludeFontPadding(false);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        developerText.setTextColor(0x59000000);
        developerText.setSingleLine(true);
        developerText.setMaxEms(5);
        developerText.setEllipsize(TextUtils.TruncateAt.END);
        // The drawable from createBarDrawable goes on the right, 4dp from the text, between this
        // item and the next one.
        developerText.setCompoundDrawables(null, null, createBarDrawable(), null);
        developerText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        // 大小文本
        sizeText = new TextView(getContext());
        sizeText.setId(IdGenerator.generateId());
        sizeText.setIncludeFontPadding(false);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        sizeText.setTextColor(0x59000000);
        sizeText.setMaxLines(1);
        sizeText.setGravity(Gravity.CENTER);
        sizeText.setMaxEms(4);
        // Size is limited to 4 ems and cut in the middle rather than at the end, so both ends of
        // the value stay readable.
        sizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        sizeText.setCompoundDrawables(null, null, createBarDrawable(), null);
        sizeText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));

        // 版本文本
        versionText = new TextView(getContext());
        versionText.setId(IdGenerator.generateId());
        versionText.setIncludeFontPadding(false);
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        versionText.setTextColor(0x59000000);
        versionText.setSingleLine(true);
        versionText.setMaxEms(4);
        versionText.setEllipsize(TextUtils.TruncateAt.END);
        // Only the non-compact row puts a drawable after the version, because in compact mode the
        // version ends the first row and nothing follows it.
        if (!compact) {
            versionText.setCompoundDrawables(null, null, createBarDrawable(), null);
            versionText
                    .setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        }

        firstLinkText = new TextView(getContext());
        firstLinkText.setId(IdGenerator.generateId());
        firstLinkText.setIncludeFontPadding(false);
        firstLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        firstLinkText.setTextColor(0x59000000);
        firstLinkText.setText(StringDecoderB.decode(new byte[0], 245));
        firstLinkText.setCompoundDrawables(null, null, createBarDrawable(), null);
        firstLinkText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        // Each link reports a click for the current ad and posId, then calls reportEvent with its
        // own index: 0 here, 1 for the second link and 2 for the third.
        firstLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventReporter.reportClick(ad,posId);
                reportEvent(0);
            }
        });

        secondLinkText = new TextView(getContext());
        secondLinkText.setId(IdGenerator.generateId());
        secondLinkText.setIncludeFontPadding(false);
        secondLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondLinkText.setTextColor(0x59000000);
        secondLinkText.setText(StringDecryptor.decryptString(new byte[0], 220));
        secondLinkText.setCompoundDrawables(null, null, createBarDrawable(), null);
        secondLinkText.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 4));
        secondLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventReporter.reportClick(ad,posId);
                reportEvent(1);
            }
        });

        // This text gets no id and no trailing drawable: it is the last item in either layout, and
        // no other view anchors a rule to it.
        thirdLinkText = new TextView(getContext());
        thirdLinkText.setIncludeFontPadding(false);
        thirdLinkText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        thirdLinkText.setTextColor(0x59000000);
        thirdLinkText.setText(StringDecoderB.decode(new byte[0], 57));
        thirdLinkText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventReporter.reportClick(ad,posId);
                reportEvent(2);
            }
        });

        // Both branches end by choosing one view and its params, added once below: thirdLinkText
        // in compact mode, the whole info row otherwise.
        RelativeLayout.LayoutParams params;
        View targetView;
        if (compact) {
            RelativeLayout.LayoutParams developerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            developerParams.addRule(RelativeLayout.ALIGN_LEFT, titleView2.getId());
            developerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // First compact row starts 74dp from the top, left-aligned with the title and below
            // the rating at 55dp; size and version follow it to the right with 4dp gaps.
            developerParams.topMargin = DensityUtils.dip2px(getContext(), 74);
            container.addView(developerText, developerParams);

            RelativeLayout.LayoutParams sizeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sizeParams.addRule(RelativeLayout.ALIGN_TOP, developerText.getId());
            sizeParams.addRule(RelativeLayout.RIGHT_OF, developerText.getId());
            sizeParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            container.addView(sizeText, sizeParams);

            RelativeLayout.LayoutParams versionParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            versionParams.addRule(RelativeLayout.ALIGN_TOP, developerText.getId());
            versionParams.addRule(RelativeLayout.RIGHT_OF, sizeText.getId());
            versionParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            container.addView(versionText, versionParams);

            RelativeLayout.LayoutParams firstLinkParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Second compact row: the three links start under the developer text, each next link
            // 4dp right of the previous one.
            firstLinkParams.addRule(RelativeLayout.ALIGN_LEFT, developerText.getId());
            firstLinkParams.addRule(RelativeLayout.BELOW, developerText.getId());
            container.addView(firstLinkText, firstLinkParams);

            RelativeLayout.LayoutParams secondLinkParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            secondLinkParams.addRule(RelativeLayout.RIGHT_OF, firstLinkText.getId());
            secondLinkParams.addRule(RelativeLayout.ALIGN_TOP, firstLinkText.getId());
            secondLinkParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
            container.addView(secondLinkText, secondLinkParams);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, secondLinkText.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, secondLinkText.getId());
            params.leftMargin = DensityUtils.dip2px(getContext(), 4);
            targetView = thirdLinkText;
        } else {
            // Non-compact mode packs all six texts into one horizontal row; the developer text has
            // no margin and the other five share one params object with a 4dp left margin, so
            // editing infoParams changes all five.
            LinearLayout infoRow = new LinearLayout(getContext());
            infoRow.setId(IdGenerator.generateId());

            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            infoParams.leftMargin = DensityUtils.dip2px(getContext(), 4);

            infoRow.setOrientation(LinearLayout.HORIZONTAL);
            infoRow.addView(developerText);
            infoRow.addView(sizeText, infoParams);
            infoRow.addView(versionText, infoParams);
            infoRow.addView(firstLinkText, infoParams);
            infoRow.addView(secondLinkText, infoParams);
            infoRow.addView(thirdLinkText, infoParams);

            targetView = infoRow;
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, iconView.getId());
            // The row is centered 62dp below the icon, between the rating at 42.66dp and the label
            // at 80.66dp.
            params.topMargin = DensityUtils.dip2px(getContext(), 62);
        }

        container.addView(targetView, params);
    }

    @Override
    public void bindAd(AdInfo adInfo, String posId) {
        // The superclass is called before the guards, so it still receives a null or incomplete
        // AdInfo.
        super.bindAd(adInfo, posId);
        // Returns with the card unfilled when the ad, its ad params, or valid player options are
        // missing; ad and posId are only assigned after both checks pass.
        if (adInfo == null || adInfo.getAdParams() == null) {
            return;
        }
        BaseConfig playerOptions = adInfo.getPlayerOptions();
        if (playerOptions == null || !playerOptions.isModeValid()) {
            return;
        }
        this.posId = posId;
        this.ad = adInfo;

        int playerMode = adInfo.getPlayerMode();
        // Passes true only when the player mode is 6.
        setTitleText(playerMode == 6, false);

        String iconUrl = AdInfoUtils.getIconUrl(adInfo);
        if (!TextUtils.isEmpty(iconUrl)) {
            // The icon loads asynchronously; a decoded image goes to setImageBitmap, while raw
            // bytes and a file go to setGifData.
            ResourceLoader.getInstance().load(iconUrl, new LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    BigCardView2.getIconView(BigCardView2.this).setImageBitmap(bitmap);
                }

                @Override
                public void onFileLoaded(String url, byte[] bytes, File file) {
                    BigCardView2.getIconView(BigCardView2.this)
                            .setGifData(bytes, file);
                }
            });
        }

        // The hint label shows only for video ads for which AdStateUtil.isShowHint is true;
        // otherwise it is hidden but keeps its space.
        labelText.setVisibility(adInfo.isVideoType() && AdStateUtil.isShowHint(adInfo) ? VISIBLE : INVISIBLE);
        titleView2.setText(AdInfoUtils.getAppName(adInfo));

        NativeAd materialConfig = ad.getMaterialConfig();
        View ratingLayout = ratingContainer;
        // With material config present, the score drives both the stars and the text, so 4.5 fills
        // four and a half stars and shows "4.5"; without it the rating row is hidden.
        if (materialConfig != null) {
            ratingLayout.setVisibility(VISIBLE);
            float score = materialConfig.getScore();
            ratingBar.setRating(score);
            scoreText.setText(String.valueOf(score));
        } else {
            ratingLayout.setVisibility(INVISIBLE);
        }

        // The info and link texts are filled only for video ads that have material config and pass
        // AdCheckUtil.hasAppInfo; otherwise all six are made INVISIBLE, keeping the anchors that
        // compact rules depend on.
        if (adInfo.isVideoType() && materialConfig != null && AdCheckUtil.hasAppInfo(adInfo)) {
            developerText.setText(materialConfig.getDownloadUrl());
            // Integer division by 1024 drops the remainder: 5,242,880 becomes 5120 and 1,500
            // becomes 1, followed by a suffix from StringDecryptor.
            long size = materialConfig.getTimestamp2() / 1024L;
            sizeText.setText(size+ StringDecryptor.decryptString(new byte[0], 79));
            versionText.setText(
                    StringDecoderB.decode(new byte[0], 66) + materialConfig.getLogoUrl());

            firstLinkText.setVisibility(VISIBLE);
            secondLinkText.setVisibility(VISIBLE);
            thirdLinkText.setVisibility(VISIBLE);
        } else {
            developerText.setVisibility(INVISIBLE);
            sizeText.setVisibility(INVISIBLE);
            versionText.setVisibility(INVISIBLE);
            firstLinkText.setVisibility(INVISIBLE);
            secondLinkText.setVisibility(INVISIBLE);
            thirdLinkText.setVisibility(INVISIBLE);
        }

        actionButton.setAdInfo(ad);

        // Interaction configs set the button count from the page size with interaction off; any
        // other config sets the common action text for the player mode.
        if (playerOptions instanceof InteractConfig) {
            int pageSize = ((InteractConfig) playerOptions).getPageSize();
            onAdStateChanged(pageSize, false);
        } else {
            setCommonActionText(playerMode);
        }

        // Container clicks are forwarded only when the options are clickable; each forwarded click
        // is tagged with scene 1001, and widgetListener is read at click time so a listener set
        // later is still used.
        if (playerOptions.isClickable()) {
            container.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onClick(View v, AdClickInfo info) {
                    if (info != null) {
                        info.setClickScene(1001);
                    }
                    if (widgetListener != null) {
                        widgetListener.onClick(v, info);
                    }
                }
            });
        }
    }

    @Override
    public int getContainerWidth() {
        // Fixed card width of 304dp, for example about 608 px at density 2.0.
        return DensityUtils.dip2px(getContext(), 304);
    }

    @Override
    public int getContainerHeight() {
        // Height is 269dp in compact mode and 301.33dp otherwise, which matches the taller action
        // button and the column stacked under the icon.
        return DensityUtils.dip2px(getContext(), compact ? 269 : (float) 301.33);
    }

    @Override
    public int getContainerRadius() {
        // Card corner radius of 18dp.
        return DensityUtils.dip2px(getContext(), 18);
    }

    @Override
    public void setOnAdWidgetClickListener(AdWidgetClickListener listener) {
        // The button gets the inherited widgetListener field, read after the super call, rather
        // than the argument itself.
        super.setOnAdWidgetClickListener(listener);
        actionButton.setOnADWidgetClickListener(widgetListener);
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Describes the action button as JSON through ViewPropertyUtil.
        return ViewPropertyUtil.buildViewInfoJson(actionButton);
    }

    @Override
    public void onAdStateChanged(int pageSize, boolean isInteracting) {
        // Forwards the page size and interaction flag to the action button; bindAd calls this with
        // false for interaction configs.
        actionButton.setButtonCount(pageSize, isInteracting);
    }

    public void setCommonActionText(int mode) {
        // Only updates the action button, which bindAd uses when the options are not an
        // InteractConfig.
        actionButton.setCommonActionText(mode);
    }

    /**
     * Static accessor for the icon field; the load callbacks in bindAd reach the icon through it.
     */
    public static AdShapeView getIconView(BigCardView2 adView) {
        return adView.iconView;
    }
}
