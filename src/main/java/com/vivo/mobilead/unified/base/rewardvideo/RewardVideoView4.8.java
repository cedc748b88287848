package com.vivo.mobilead.unified.base.rewardvideo;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.card.AdContainerView;
import com.vivo.ad.view.card.BtnCompntView;
import com.vivo.ad.view.card.ExtraInfoView;
import com.vivo.ad.widget.BannerAdView;
import com.vivo.ad.widget.SlideAdView;
import com.vivo.ad.widget.dialog.DialogListener;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.card.BannerCardView;
import com.vivo.mobilead.unified.base.view.floating.FloatLayer;
import com.vivo.mobilead.unified.base.view.listener.AdActionListener;
import com.vivo.mobilead.unified.base.interaction.card.SmartH5Overlay;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TaskManager;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.event.AdClickUtil;
import com.vivo.mobilead.util.event.BroadcastEventManager;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.AdExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPlayerView;
import java.util.concurrent.ScheduledExecutorService;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoView4 extends BaseRewardView implements AdActionListener, ActivityCallback, CloseComponentProvider {
    protected static final int VIEW_ID = IdGenerator.generateViewId();
    private final SafeRunnable autoCloseTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            RewardVideoView4.this.verifyReward(-1);
        }
    };
    private int elapsedSeconds = 0;
    private boolean isEndShown;
    private volatile ScheduledExecutorService scheduler;
    protected boolean hasEndCard;
    protected boolean isEndCardShown;
    protected FloatLayer floatLayer;
    protected RewardControlView rewardBar;
    protected VideoPlayerView videoPlayer;
    protected DialogListener dialogListener = new DialogListener() {
        @Override
        public void dismiss() {
            RewardVideoView4 view = RewardVideoView4.this;
            view.isDialogShowing = false;
            RewardVideoView4.onPlayStateChange(view);
        }

        @Override
        public void onShow() {
            RewardVideoView4 view = RewardVideoView4.this;
            view.isDialogShowing = true;
            RewardVideoView4.onDialogShown(view);
        }
    };
    protected AdInfo adData;
    protected AdDetail adDetail;
    private boolean isPageShown;
    private boolean isLoaded;
    protected int playState;
    protected BackUrlInfo backUrlInfo;
    private boolean isAdClosed;
    private boolean isBackgrounded;
    protected boolean isCompleteButtonShown;
    protected View actionView;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected String positionId;
    protected boolean isVertical;
    private boolean canSkip = false;
    protected boolean isCompleted2;
    protected int actionType;
    private SlideAdView adDisplayer;
    protected int videoDuration;
    protected boolean isBackPressed = false;
    protected boolean isDone = false;
    private boolean isDestroyed;
    private boolean interactShown = false;
    protected long videoStartTime = 0L;
    private int clickCount3 = -999;
    private boolean isAutoPlay = true;
    public int clickCount2 = 0;
    private AdCardView adShowHandler;
    private boolean isAdValid;
    private boolean isClicked;
    protected BannerAdView actionView2;
    protected boolean isInteractive;
    private PopupAdView adDetail2;
    private AdContainerView adContainer;
    private AppCardView adInfoHelper;
    protected NativeAdCardView hotAreaWidget;
    protected BannerCardView bannerView;
    private boolean isDownloadStarted;
    protected volatile boolean isRewardVerified = false;
    private boolean isClickRewardWatch = false;
    protected ExtraInfoView clickWidget;
    protected InteractionCardView interactionView;
    protected AppInfoCardView2 appInfoView;
    protected InfoCardView adDataView;
    protected AppInfoCardView btnView;
    protected BtnCompntView bannerView2;
    private SmartH5Overlay interactionHelper;
    private ImageView coverImage;
    private ImageView closeButton;
    protected boolean isDialogShowing = false;
    protected MediaListener mediaListener;
    protected boolean isMuted = false;
    private int adSource = 30;
    private int clickCount = -999;
    private int pendingCount = 0;
    private int lastState = -1;
    private boolean isCompleted = false;
    private boolean isClicked2 = false;
    private String requestId;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray jSONArray = new JSONArray();
        if (bannerView2 != null) {
            jSONArray.put(bannerView2.getBtnCompntInfo());
        }
        if (interactionView != null) {
            jSONArray.put(interactionView.getBtnCompntInfo());
        }
        if (btnView != null) {
            jSONArray.put(btnView.getBtnCompntInfo());
        }
        if (bannerView != null) {
            jSONArray.put(bannerView.getBtnCompntInfo());
        }
        if (adDataView != null) {
            jSONArray.put(adDataView.getBtnCompntInfo());
        }
        if (adInfoHelper != null) {
            jSONArray.put(adInfoHelper.getBtnCompntInfo());
        }
        if (appInfoView != null) {
            jSONArray.put(appInfoView.getBtnCompntInfo());
        }
        if (hotAreaWidget != null) {
            jSONArray.put(hotAreaWidget.getBtnCompntInfo());
        }
        if (adShowHandler != null) {
            jSONArray.put(adShowHandler.getBtnCompntInfo());
        }
        if (adDetail2 != null) {
            jSONArray.put(adDetail2.getBtnCompntInfo());
        }
        if (clickWidget != null) {
            jSONArray.put(ViewPropertyUtil.buildViewInfoJson(clickWidget));
        }
        if (adContainer != null) {
            jSONArray.put(adContainer.getBtnCompntInfo());
        }
        if (floatLayer != null) {
            jSONArray.put(floatLayer.getBtnCompntInfo());
        }
        return jSONArray.length() == 0 ? null : jSONArray;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return null;
    }

    @Override
    public JSONArray getCloseCompntInfos() {
        JSONArray closeCompntInfos = new JSONArray();
        if (rewardBar != null && rewardBar.getCloseCompntInfo() != null) {
            closeCompntInfos.put(rewardBar.getCloseCompntInfo());
        }
        if (adContainer != null && adContainer.getCloseCompntInfos() != null) {
            try {
                JSONArray jSONArray = adContainer.getCloseCompntInfos();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    if (jSONObject != null) {
                        closeCompntInfos.put(jSONObject);
                    }
                }
            } catch (Throwable unused) {
            }
        }
        return closeCompntInfos;
    }

    public void bindWidgetAdInfo() {
        if (adInfoHelper != null) {
            adInfoHelper.setRewardButtonText(adData);
        }
        if (appInfoView != null) {
            appInfoView.updateRewardText(adData);
        }
    }

    @Override
    public void onDestroy() {
        TaskManager.getInstance().cancel(videoStartTime);
        isDestroyed = true;
        CountdownManager.getInstance().clearListeners();
        CountdownManager.getInstance().stop();
        if (hasEndCard && rewardBar != null) {
            stopPlayback();
        }
        if (floatLayer != null) {
            floatLayer.destroy();
            floatLayer = null;
        }
        unregisterMedia();
        reportAdInfo();
        releaseResources();
        if (interactionHelper != null) {
            interactionHelper.destroy();
        }
        BroadcastEventManager.getInstance().removeListener(this);
        if (isAutoPlay && !isAdClosed) {
            AdClickUtil.reportExit(adData);
        }
        AdExecutor.cancel(autoCloseTask);
        if (rewardBar != null) {
            rewardBar.release();
        }
    }

    @Override
    public void onStop() {
    }

    public void submitRewardResult() {
        if (clickCount2 == 1) {
            rewardBar.setConfigVerify(this.isRewardVerified);
            rewardBar.setClickRewardWatch(this.isClickRewardWatch);
        }
        rewardBar.refreshRewardState();
    }

    @Override
    public void onStart() {
        updateStatusText();
        if (hasEndCard) {
            stopPlayback();
            isEndShown = false;
            checkAndResume();
        }
        if (isEndCardReady()) {
            reset();
        }
        releaseAd();
    }

    @Override
    public void onPause() {
        isClicked = true;
        onActivityBackground();
        releaseVideoResources();
    }

    public void onPrepare() {
    }

    @Override
    public void onResume() {
        isClicked = false;
        onActivityForeground();
        checkAndResume();
    }

    public void onPreDestroy() {
    }

    public void hideTopBar() {
        if (adShowHandler != null && !isAdValid) {
            isAdValid = true;
            adShowHandler.animate().y(-adShowHandler.getHeight()).setDuration(1200L).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(@NonNull Animator animator) {
                }

                @Override
                public void onAnimationStart(@NonNull Animator animator) {
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animator) {
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animator) {
                    if (!isAnimationBlocked(RewardVideoView4.this)) {
                        if (getFloatingButton(RewardVideoView4.this).getVisibility() == VISIBLE) {
                            if ((!isCompleteButtonShown || adData.getSkipDelay() != 104)) {
                                rewardBar.clickBinding = AdClickBinder.bind(getContext(), false, rewardBar, adData, rewardBar.clickBinding, RewardVideoView4.this.adClickHandler);
                            }
                        }
                        getFloatingButton(RewardVideoView4.this).setVisibility(GONE);
                        setAdReady(RewardVideoView4.this, false);
                        setWipeEntry(RewardVideoView4.this, null);
                    }
                }
            }).start();
        }
    }

    public void addEndCardWidget() {
        AppInfoCardView2 appInfoCardView = new AppInfoCardView2(getContext());
        appInfoCardView.setId(VIEW_ID);
        appInfoCardView.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View view, AdClickInfo clickInfo) {
                if (RewardVideoView4.this.adClickHandler != null) {
                    if (RewardVideoView4.this.adData != null) {
                        if (clickInfo != null) {
                            clickInfo.setClickArea(StringDecoderB.decode(new byte[]{}, 130));
                            clickInfo.setClickType(1004);
                            clickInfo.setClickScene(2);
                            RewardVideoView4.this.adClickHandler.handleButtonClick(view, clickInfo, RewardVideoView4.this.isEndCardShown ? 3 : 0);
                        }
                    }
                }
            }
        });
        appInfoCardView.setOnAdWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View view, AdClickInfo clickInfo) {
                if (RewardVideoView4.this.adClickHandler != null) {
                    if (RewardVideoView4.this.isInteractive) {
                        if (clickInfo != null) {
                            clickInfo.setClickArea(StringDecryptor.decode(new byte[]{}, 4));
                            clickInfo.setClickScene(1);
                            RewardVideoView4.this.adClickHandler.handleWidgetClick(view, clickInfo, 4);
                        }
                    }
                }
            }
        });
        appInfoCardView.bindAd(adData, this.positionId);
        appInfoCardView.setDialogListener(this.dialogListener);
        View actionView = getActionView();
        this.actionView = actionView;
        if (actionView != null) {
            actionView.setId(IdGenerator.generateViewId());
            if (this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionView.getLayoutParams();
                layoutParams.removeRule(12);
                layoutParams.addRule(2, VIEW_ID);
            }
            addSlideWidget();
            this.videoPlayer.addView(this.actionView);
            if (hasActionView()) {
                AdEventReporter.reportActionShow(this.adData, this.adDetail, 3);
                this.adData.setHitCount(3);
                this.adData.setSourceTag(CounterUtils.getSourceTag(this.adDetail));
            }
        }
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 293.0f), -1);
        layoutParams2.addRule(11);
        addView(appInfoCardView, layoutParams2);
        this.appInfoView = appInfoCardView;
        this.videoPlayer.setBackground(null);
        setBackgroundColor(-16777216);
        ViewGroup.LayoutParams layoutParams3 = this.videoPlayer.getLayoutParams();
        if (layoutParams3 instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams3).addRule(0, VIEW_ID);
            this.videoPlayer.setLayoutParams(layoutParams3);
        }
        this.rewardBar.setCloseTextColor(StringDecoderB.decode(new byte[]{}, 80));
        this.rewardBar.updateLayout(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        this.rewardBar.setMuteUi(isMuted);
        this.rewardBar.bringToFront();
        this.rewardBar.setRewardCloseBg(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        isLoaded = z;
        if (floatLayer != null) {
            floatLayer.onWindowFocusChanged(z);
        }
        if (z && isPageShown && this.videoPlayer != null) {
            this.videoPlayer.resume();
            isPageShown = false;
        }
        updatePlayState(z);
    }

    public void addSlideWidget() {
        final AdDetail resolveAdInfo = resolveAdInfo(adData);
        if (adData != null && resolveAdInfo != null && resolveAdInfo.isCountdownType() && resolveAdInfo.hasValidSize() && ImageCache.getInstance().contains(resolveAdInfo.getTitle())) {
            if (adDisplayer == null) {
                adDisplayer = new SlideAdView(getContext(), resolveAdInfo);
                adDisplayer.setTag(Integer.valueOf(9));
                adDisplayer.setOnADWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onAdClick(View view, AdClickInfo clickInfo) {
                        getVideoPlayerController(RewardVideoView4.this).setVisibility(GONE);
                        if (adData != null) {
                            if (clickInfo != null) {
                                adData.setSourceTag(resolveAdInfo.getType());
                                adData.setHitCount(3);
                                handleDetailClick(RewardVideoView4.this, view, clickInfo);
                            }
                        }
                    }
                });
                AdDisplayConfig adDisplayConfig = resolveAdInfo.getExtInfo();
                if (adDisplayConfig != null) {
                    adDisplayer.setDistanceThreshold(adDisplayConfig.getUnscaledHeight());
                } else {
                    adDisplayer.setDistanceThreshold(10.0f);
                }
                adDisplayer.setSlideArea(resolveAdInfo.getEndCardInfo());
                videoPlayer.addView(adDisplayer, -1, -1);
            }
            adDisplayer.setImageDrawable(new ColorDrawable(1714631475));
        }
    }

    public void onVideoPrepared() {
    }

    public void onVideoResumed() {
    }

    public void onPlayComplete() {
        verifyReward(1);
        MediaListener listener = mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        onVideoComplete();
    }

    public void onVideoPaused() {
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean z) {
        this.isMuted = z;
        if (rewardBar != null) {
            this.rewardBar.setMuteUi(z);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    public void addBottomWidget() {
        AppCardView appCardView = new AppCardView(getContext());
        appCardView.setId(VIEW_ID);
        appCardView.bindAd(adData, positionId);
        appCardView.setOnAdWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View view, AdClickInfo clickInfo) {
                if (RewardVideoView4.this.adClickHandler != null) {
                    if (RewardVideoView4.this.isInteractive) {
                        if (clickInfo != null) {
                            clickInfo.setClickArea(StringDecoderB.decode(new byte[]{}, 168));
                            clickInfo.setClickScene(1);
                            RewardVideoView4.this.adClickHandler.handleWidgetClick(view, clickInfo, 4);
                        }
                    }
                }
            }
        });
        appCardView.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View view, AdClickInfo clickInfo) {
                if (RewardVideoView4.this.adClickHandler != null) {
                    if (RewardVideoView4.this.adData != null) {
                        if (clickInfo != null) {
                            clickInfo.setClickArea(StringDecryptor.decode(new byte[]{}, 73));
                            clickInfo.setClickType(1004);
                            clickInfo.setClickScene(2);
                            RewardVideoView4.this.adClickHandler.handleButtonClick(view, clickInfo, RewardVideoView4.this.isEndCardShown ? 3 : 0);
                        }
                    }
                }
            }
        });
        appCardView.setDialogListener(this.dialogListener);
        this.actionView = getActionView();
        if (this.actionView != null) {
            this.actionView.setId(IdGenerator.generateViewId());
            if (this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.actionView.getLayoutParams();
                layoutParams.removeRule(12);
                layoutParams.addRule(2, VIEW_ID);
            }
            addSlideWidget();
            this.videoPlayer.addView(this.actionView);
            if (hasActionView()) {
                AdEventReporter.reportActionShow(this.adData, this.adDetail, 3);
                this.adData.setHitCount(3);
                this.adData.setSourceTag(CounterUtils.getSourceTag(this.adDetail));
            }
        }
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(getContext(), 228.0f));
        int dip2px = DensityUtils.dip2px(getContext(), 15.0f);
        layoutParams2.setMargins(dip2px, 0, dip2px, dip2px);
        layoutParams2.addRule(12);
        this.videoPlayer.addView(appCardView, layoutParams2);
        this.adInfoHelper = appCardView;
        this.rewardBar.updateLayout(getContext(), DensityUtils.dp2px(getContext(), 331.3f));
        this.rewardBar.setMuteUi(isMuted);
    }

    public void verifyClickReward() {
        if (clickCount2 != 1) {
            return;
        }
        if (isClickRewardWatch && !isRewardVerified) {
            isRewardVerified = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
            releaseAd();
            restartOrFinish();
            AdEventReporter.reportReward(adData, positionId, 2, isDownloadStarted || isBackgrounded);
            rewardBar.setConfigVerify(isRewardVerified);
            rewardBar.updateRewardText(AdColorUtils.getRewardText(adData));
            if (adContainer != null) {
                adContainer.setRewardText(AdColorUtils.getRewardText(adData));
                adContainer.setDesc(AdColorUtils.getRewardDesc(adData));
            }
            AdEventReporter.reportRewardType(adData, clickCount2);
        }
    }

    public void showCoverImage() {
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        coverImage.setImageBitmap(ResourceUtils.loadBitmap(getContext(), StringDecryptor.decode(new byte[]{}, 220)));
        Bitmap bitmap = ImageCache.getInstance().getBitmap(adData.getBidInfo().getImageUrl());
        closeButton = new ImageView(getContext());
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeButton.setImageBitmap(bitmap);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeView(getCoverImage(RewardVideoView4.this));
                handleAdInfo(RewardVideoView4.this, RewardVideoView4.this.adData);
            }
        });
        this.videoPlayer.addView(this.closeButton, 1, new RelativeLayout.LayoutParams(-1, -1));
        int dip2px = DensityUtils.dip2px(getContext(), 64.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dip2px, dip2px);
        layoutParams.addRule(13);
        addView(coverImage, layoutParams);
        rewardBar.showCoverMode();
    }

    public void handleBackPress() {
        if (isVertical) {
            if (!isCompleted2 && !isBackPressed && !isDone) {
                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
                handleClick(adData);
            } else {
                if (rewardListener != null) {
                    rewardListener.onAdClose();
                }
                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
                releaseResources();
                ActivityFinder.finish(getContext());
            }
            reportPlayProgress(StringDecoderB.decode(new byte[]{}, 127));
            return;
        }
        if (isCompleted2) {
            if (isRewardVerified) {
                resetPlayback();
            } else {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                submitRewardResult();
            }
            return;
        }
        if (isRewardVerified) {
            releaseResources();
            handleClick(adData);
            return;
        }
        if (!canSkip && !isBackPressed) {
            if (clickCount2 != 1) {
                if (clickCount2 == 0) {
                    releaseResources();
                    handleClick(adData);
                }
                return;
            }
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        submitRewardResult();
    }

    public void releaseAd() {
        AdExecutor.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (getInteractionAd(RewardVideoView4.this) != null) {
                    setReleasing(RewardVideoView4.this, true);
                    ViewParent parent = getInteractionAd(RewardVideoView4.this).getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(getInteractionAd(RewardVideoView4.this));
                    }
                    getInteractionAd(RewardVideoView4.this).release();
                    setInteractionAd(RewardVideoView4.this, null);
                    setReleaseFlag(RewardVideoView4.this, false);
                    if (actionView2 != null) {
                        actionView2.setPaused(false);
                    }
                    if (getVideoPlayerController(RewardVideoView4.this) != null) {
                        getVideoPlayerController(RewardVideoView4.this).setEnabled(true);
                    }
                    onPlayStateChange(RewardVideoView4.this);
                }
            }
        });
    }

    public void disableClickable() {
        if (this.bannerView2 != null) {
            this.bannerView2.setClickable(false);
        }
        if (this.clickWidget != null) {
            this.clickWidget.setClickable(false);
        }
    }

    public void closeRewardView() {
        resetPlayback();
    }
}
