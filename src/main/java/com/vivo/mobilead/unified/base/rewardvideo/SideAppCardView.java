/*
 * Reward-video view that, at two lifecycle hooks, builds an AppInfoCardView next to the player.
 * onPreDestroy puts the card on the right at 70% of screen width with the player to its left.
 * onVideoPaused puts it at the bottom at 70% of screen height with the player above it. Each hook
 * creates and binds the card, re-anchors the reward bar, then attaches the action view 100 ms
 * later. The card's button and background clicks go to the inherited video listener, and other
 * hooks switch the card between tag and description or hide it.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DetailStateUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

/**
 * 在视频旁展示应用信息卡片：横屏放在右侧，竖屏放在底部
 */
public class SideAppCardView extends RewardVideoView4 {
    public SideAppCardView(Context context) {
        super(context);
    }

    /**
     * 卡片按钮点击转发
     */
    final AdWidgetClickListener cardClickForwarder = new AdWidgetClickListener() {
        @Override
        public void onClick(View v, AdClickInfo adClickConfig) {
            // Forwards only when the listener, ad and click info are all set. The coordinates are
            // zeroed, and the click area is 3 once the interactive area has shown, otherwise 0.
            if (videoListener != null && adData != null && adClickConfig != null) {
                int clickArea = interactShown ? 3 : 0;
                adClickConfig.setCoordinateY(0).setCoordinateX(0);
                videoListener.onButtonClick(v, adClickConfig, clickArea);
            }
        }
    };

    /**
     * 卡片背景点击转发
     */
    final AdWidgetClickListener cardReportForwarder = new AdWidgetClickListener() {
        @Override
        public void onClick(View v, AdClickInfo adClickConfig) {
            // Background clicks are forwarded as area 4, and only while isInteractive is true.
            if (videoListener != null && isInteractive && adData != null && adClickConfig != null) {
                videoListener.onAdAreaClick(v, adClickConfig, 4);
            }
        }
    };


    /**
     * Creates a new card on each call and wires its listeners. The scene is 3 when isVertical,
     * otherwise 1, and it is set here before bindData, which reports with it.
     */
    private void createCard() {
        btnView = new AppInfoCardView(context);
        btnView.setScene(isVertical ? 3 : 1);
        // The fixed id lets the player's LEFT_OF and ABOVE rules refer to the card.
        btnView.setId(VIEW_ID);
        btnView.setDialogListener(dialogListener);
        btnView.setBtnClick(cardClickForwarder);
        btnView.setBgClick(cardReportForwarder);
    }


    private void attachActionViewDelayed() {
        // Runs 100 ms later on the UI thread. It adds the slide widget and attaches any action
        // view to the bottom of the player. When an action view exists, it also reports detail 3
        // and records the hit and poll counts on the ad.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                addSlideWidget();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(IdGenerator.generateViewId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoPlayer.addView(actionView);
                }
                if (hasActionView()) {
                    AdEventReporter.reportDetail(adData, adDetail, 3);
                    adData.setHitCount(3);
                    adData.setPollCount(DetailStateUtils.getState(adDetail));
                }
            }
        }, 100);
    }

    @Override
    public void onHide() {
        if (btnView != null) {
            btnView.showDescription();
        }
    }

    @Override
    public void resetWidgets() {
        // The card falls back to the default tag only when clickCount2 is exactly 1.
        if (clickCount2 == 1) {
            if (btnView != null) {
                btnView.showDefaultTag();
            }
        }
    }

    @Override
    public void hideAllViews() {
        super.hideAllViews();
        if (btnView != null) {
            btnView.setVisibility(GONE);
        }
    }

    @Override
    public void bindWidgetAdInfo() {//互动区域已展示时不更新标签
        // Once the interactive area has shown, the tag is left unchanged.
        if (interactShown) {
            return;
        }
        btnView.bindTagText(adData);
    }

    @Override
    public void onStop() {
        super.onStop();
        setBackgroundColor(Color.WHITE);
    }


    @Override
    public void onPreDestroy() {
        // The card width is 70% of the screen width; a 1080 px wide screen gives 756 px.
        int btnWidth = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.7f);
        createCard();
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(btnWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(btnView, btnLp);
        btnView.bindData(adData, positionId);
        // The player's existing params are changed in place and set again so the new LEFT_OF rule
        // takes effect.
        RelativeLayout.LayoutParams playerLp = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        playerLp.addRule(RelativeLayout.LEFT_OF, btnView.getId());
        videoPlayer.setLayoutParams(playerLp);
        rewardBar.setRewardTips(StringDecoderA.decode(new byte[]{}, 63), StringDecoderA.decode(new byte[]{}, 18), StringDecoderB.decode(new byte[]{}, 160));
        rewardBar.updateLayout(getContext(), DensityUtils.dp2px(getContext(), 20));
        // The reward bar is brought to the front so the newly added card does not cover it.
        rewardBar.bringToFront();
        rewardBar.setRewardCloseBg(null);
        attachActionViewDelayed();
    }

    @Override
    public void onVideoPaused() {
        int btnHeight = (int) (DensityUtils.getScreenHeight(getContext()) * 0.7f);
        createCard();
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, btnHeight);
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(btnView, btnLp);
        btnView.bindData(adData, positionId);
        RelativeLayout.LayoutParams playerLp = (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
        playerLp.addRule(RelativeLayout.ABOVE, btnView.getId());
        videoPlayer.setLayoutParams(playerLp);
        // The reward bar offset is the card height minus 6.67dp; a 2400 px screen at density 3
        // gives 1680 - 20 = 1660 px.
        rewardBar.updateLayout(getContext(), btnHeight - DensityUtils.dp2px(getContext(), 6.67f));
        rewardBar.bringToFront();
        rewardBar.setRewardCloseBg(null);
        attachActionViewDelayed();
    }
}
