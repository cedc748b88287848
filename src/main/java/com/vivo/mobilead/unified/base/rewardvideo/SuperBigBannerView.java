/*
 * Reward-video view that docks an AppInfoCardView next to the video player, sized to 70% of the
 * longer screen side. onPreDestroy places the card as a right-hand column with the player to its
 * left, and onVideoPaused places it along the bottom with the player above. Each builds a fresh
 * card and restyles the reward bar. Then, 100 ms later, it adds the slide widget and action view
 * and reports that the action view was shown. The two listener fields send the card's button and
 * background clicks to videoListener.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;

import crypto.StringDecoderB;

public class SuperBigBannerView extends RewardVideoView {
    /**
     * Forwards only when a listener, click info and ad data exist and ClickUtils allows background
     * clicks. It stamps the time elapsed since startTime and reports area code 4.
     */
    final AdWidgetClickListener bgClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (!(SuperBigBannerView.this.videoListener == null || !ClickUtils.canClickBackground(SuperBigBannerView.this.adData) || SuperBigBannerView.this.adData == null || adClickInfo == null)) {
                adClickInfo.elapsedTime = System.currentTimeMillis() - SuperBigBannerView.this.startTime;
                SuperBigBannerView.this.videoListener.onAdAreaClick(view, adClickInfo, 4);
            }
        }
    };
    final AdWidgetClickListener btnClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {
            if (!(SuperBigBannerView.this.videoListener == null || SuperBigBannerView.this.adData == null || adClickInfo == null)) {
                // Button clicks always report zeroed coordinates. The last argument is 3 once
                // interaction has been shown, otherwise 0.
                adClickInfo.setX(0.0d).setY(0.0d);
                SuperBigBannerView.this.videoListener.onButtonClick(view, adClickInfo, SuperBigBannerView.this.interactShown ? 3 : 0);
            }
        }
    };

    public SuperBigBannerView(Context context) {
        super(context);
    }

    private void addActionViewDelayed() {
        // Runs 100 ms after posting. If getActionView returns a view with RelativeLayout params,
        // it is pinned to the bottom and added inside the video player. The report and the
        // action-view type and count on adData depend only on hasActionView.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                SuperBigBannerView.this.addSlideWidget();
                SuperBigBannerView.this.actionView = SuperBigBannerView.this.getActionView();
                if (SuperBigBannerView.this.actionView != null) {
                    SuperBigBannerView.this.actionView.setId(IdGenerator.generateViewId());
                    if (SuperBigBannerView.this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) SuperBigBannerView.this.actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    SuperBigBannerView.this.videoPlayer.addView(SuperBigBannerView.this.actionView);
                }
                if (SuperBigBannerView.this.hasActionView()) {
                    AdEventReporter.reportActionViewShow(SuperBigBannerView.this.adData, SuperBigBannerView.this.adDetail, 3);
                    SuperBigBannerView.this.adData.setActionViewType(3);
                    SuperBigBannerView.this.adData.setActionViewCount(CounterUtils.countOf(SuperBigBannerView.this.adDetail));
                }
            }
        }, 100);
    }

    private int getSuperBiggerBannerMaxProportion() {
        // The longer of width and height, times 0.7, truncated. For example, a 1080 by 2340 screen
        // gives (int)(2340 × 0.7) = 1638 px.
        return (int) (((float) Math.max(ScreenUtil.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext()))) * 0.7f);
    }

    @Override
    public void onPreDestroy() {
        int superBiggerBannerMaxProportion = getSuperBiggerBannerMaxProportion();
        createAppInfoCard();
        // Used as the card's width here, full height, aligned right. onVideoPaused uses the same
        // value as the card's height instead.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(superBiggerBannerMaxProportion, RelativeLayout.LayoutParams.MATCH_PARENT);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(this.btnView, cardParams);
        this.btnView.bindData(this.adData, this.positionId);
        RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) this.videoPlayer.getLayoutParams();
        // LEFT_OF needs the id that createAppInfoCard sets, so the card must be created and added
        // before the player's params are changed.
        playerParams.addRule(RelativeLayout.LEFT_OF, this.btnView.getId());
        this.videoPlayer.setLayoutParams(playerParams);
        this.rewardBar.setColors(StringDecoderB.decode(new byte[]{}, 35), StringDecoderB.decode(new byte[]{}, 57), StringDecoderB.decode(new byte[]{}, 91));
        this.rewardBar.updateLayout(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        this.rewardBar.bringToFront();
        this.rewardBar.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After the superclass stop, the view's own background turns white.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onVideoPaused() {
        int superBiggerBannerMaxProportion = getSuperBiggerBannerMaxProportion();
        createAppInfoCard();
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, superBiggerBannerMaxProportion);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(this.btnView, cardParams);
        this.btnView.bindData(this.adData, this.positionId);
        RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) this.videoPlayer.getLayoutParams();
        playerParams.addRule(RelativeLayout.ABOVE, this.btnView.getId());
        this.videoPlayer.setLayoutParams(playerParams);
        // The reward bar is placed from the card height minus 6.67 dp. For example, 1638 px at
        // density 3 gives about 1638 − 20 = 1618 px.
        this.rewardBar.updateLayout(getContext(), superBiggerBannerMaxProportion - DensityUtils.dp2px(getContext(), 6.67f));
        this.rewardBar.bringToFront();
        this.rewardBar.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    private void createAppInfoCard() {
        // Every call makes a new card and does not remove an earlier one. Scene 3 is for landscape
        // and 1 for portrait. The fixed id is the anchor for the LEFT_OF and ABOVE rules.
        this.btnView = new AppInfoCardView(this.context);
        this.btnView.setScene(this.isLandscape() ? 3 : 1);
        this.btnView.setId(RewardVideoView4.VIEW_ID);
        this.btnView.setDialogListener(this.dialogListener);
        this.btnView.setBtnClick(this.btnClickListener);
        this.btnView.setBgClick(this.bgClickListener);
    }

    @Override
    public void onHide() {
        AppInfoCardView appInfoCardView = this.btnView;
        if (appInfoCardView != null) {
            appInfoCardView.showDescription();
        }
    }

    @Override
    public void resetWidgets() {
        // The default tag is restored only when clickCount2 is exactly 1.
        if (this.clickCount2 == 1) {
            AppInfoCardView appInfoCardView = this.btnView;
            if (appInfoCardView != null) {
                appInfoCardView.showDefaultTag();
            }
        }
    }

    @Override
    public void bindWidgetAdInfo() {
        if (!this.interactShown) {
            // Unlike onHide and resetWidgets, there is no null check here. A card must exist
            // whenever this runs before interaction has been shown.
            this.btnView.bindTagText(this.adData);
        }
    }

    @Override
    public void hideAllViews() {
        super.hideAllViews();
        View view = this.btnView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String str, int i, int i2, boolean z) {
        super.bindAd(adInfo, backUrlInfo, str, i, i2, z);
    }
}
