package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.component.ViewControlListener;
import com.vivo.mobilead.video.VideoMediaListener;

/**
 * What the reward video page ({@code rewardvideo.RewardVideoView4}) hears from its player and from
 * the views laid over the video: playback events, clicks on the video, its areas, buttons and cards,
 * and the back/close/dialog events. Called on the main thread.
 *
 * <p>The page's views call it under several names (and the control bar as its
 * {@link ViewControlListener}, the app-name link as its {@link AdWidgetClickListener}); the
 * defaults hand each name on to the method of the same shape that the page implements.
 */
public interface RewardViewListener extends VideoMediaListener, ViewControlListener, AdWidgetClickListener {

    void onVisibilityChanged(int visibility);

    void onVideoRestart();

    /** The video itself was tapped. */
    void onVideoClick(View view, AdClickInfo clickInfo);

    /** An area of the page ({@code area}: the area code) was tapped. */
    void onAdAreaClick(View view, AdClickInfo clickInfo, int area);

    /** The ad was clicked without a view (the info bar or a web component). */
    void onInfoClick(AdClickInfo clickInfo);

    /** The app's detail (info) was asked for. */
    void onDetailClick(View view, AdClickInfo clickInfo);

    /** An action button ({@code area}: the area code) was tapped. */
    void onButtonClick(View view, AdClickInfo clickInfo, int area);

    void onClose();

    /** An interactive component (shake, slide, light interaction) clicked the ad. */
    void onInteractiveClick(View view, AdClickInfo clickInfo);

    void onCardButtonClick(View view, AdClickInfo clickInfo, int area);

    void onBackClick();

    void onCardAreaClick(View view, AdClickInfo clickInfo, int area);

    void onRequestResume();

    void onExtraClick();

    void onDialogDismiss();

    void onDialogShow();

    void onInfoRequest();

    default void onShakeClick(View view, AdClickInfo clickInfo) {
        onInteractiveClick(view, clickInfo);
    }

    default void onAdClick(View view, AdClickInfo clickInfo) {
        onAdAreaClick(view, clickInfo, 0);
    }

    default void onAreaClick(View view, AdClickInfo clickInfo) {
        onAdAreaClick(view, clickInfo, 0);
    }

    default void onAreaClick(View view, AdClickInfo clickInfo, int area) {
        onAdAreaClick(view, clickInfo, area);
    }

    default void onBannerClick(View view, AdClickInfo clickInfo) {
        onAdAreaClick(view, clickInfo, 0);
    }

    default void onClick(AdClickInfo clickInfo) {
        onInfoClick(clickInfo);
    }

    default void onRewardClick(AdClickInfo clickInfo) {
        onInfoClick(clickInfo);
    }

    default void onFloatLayerWidgetClick(AdClickInfo clickInfo) {
        onInfoClick(clickInfo);
    }

    default void onFloatLayerClick(View view, AdClickInfo clickInfo) {
        onVideoClick(view, clickInfo);
    }

    default void onButtonClick(View view, AdClickInfo clickInfo) {
        onButtonClick(view, clickInfo, 0);
    }

    default void onWidgetClick(View view, AdClickInfo clickInfo, int area) {
        onButtonClick(view, clickInfo, area);
    }

    default void onButtonClickWithType(View view, AdClickInfo clickInfo, int area) {
        onCardButtonClick(view, clickInfo, area);
    }

    default void onAreaClickWithType(View view, AdClickInfo clickInfo, int area) {
        onCardAreaClick(view, clickInfo, area);
    }

    default void onAppInfoClick(View view, AdClickInfo clickInfo) {
        onDetailClick(view, clickInfo);
    }

    default void onWidgetDetailClick(View view, AdClickInfo clickInfo, int area) {
        onDetailClick(view, clickInfo);
    }

    default void onCloseClick() {
        onClose();
    }

    default void onWidgetClick(View view, AdClickInfo clickInfo) {
        onAdAreaClick(view, clickInfo, 0);
    }

    default void handleButtonClick(View view, AdClickInfo clickInfo, int area) {
        onButtonClick(view, clickInfo, area);
    }

    default void handleWidgetClick(View view, AdClickInfo clickInfo, int area) {
        onAdAreaClick(view, clickInfo, area);
    }

    /** A tap on the bar or the app-name link: as a tap on the video. */
    @Override
    default void onClick(View view, AdClickInfo clickInfo) {
        onVideoClick(view, clickInfo);
    }

    @Override
    default void onReady() {
    }

    @Override
    default void onMuteClick() {
    }

    /** The retain dialog showed: as any dialog over the page. */
    @Override
    default void onUserPause() {
        onDialogShow();
    }

    @Override
    default void onUserResume() {
        onDialogDismiss();
    }

    @Override
    default void onResumeRequest() {
        onDialogDismiss();
    }

    default void handleConfirmClick(View view, AdClickInfo clickInfo, int area) {
        onButtonClick(view, clickInfo, area);
    }
}
