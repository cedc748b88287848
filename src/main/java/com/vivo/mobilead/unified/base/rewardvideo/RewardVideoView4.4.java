package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.TemplateConfig;
import com.vivo.ad.view.card.BannerAdCard;
import com.vivo.ad.view.card.RewardPanel;
import com.vivo.ad.widget.AdDisplayView;
import com.vivo.ad.widget.BannerAdView;
import com.vivo.ad.widget.dialog.DialogStateListener;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdClickManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.media.state.MediaStateManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.sdk.SdkManager;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.card.BannerCardView;
import com.vivo.mobilead.unified.base.view.floatlayer.FloatLayer;
import com.vivo.mobilead.unified.base.view.floatlayer.InteractionListener;
import com.vivo.mobilead.unified.base.view.listener.AdActionListener;
import com.vivo.mobilead.unified.base.jsbridge.JsBridgeWebView;
import com.vivo.mobilead.unified.base.interaction.card.SmartH5Overlay;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DetailStateUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ReportParamsBuilder;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPageView;
import com.vivo.mobilead.video.VideoPlayerView;
import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import app.crypto.oO0Oo0_2;
import app.crypto.oo0ooo0_2;

public class RewardVideoView4 extends BaseRewardView implements AdActionListener, ActivityCallback,
        CloseComponentProvider {
    protected static final int VIEW_ID = IdGenerator.generateId();
    protected AdDetail adDetail;
    private int clickCount;
    private CountdownTimer countdownTimer;
    private boolean isPaused;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected boolean hasEndCard;
    protected AdInfo adData;
    private AdDisplayView adDisplayer;
    protected BackUrlInfo backUrlInfo;
    private String adId;
    protected String positionId;
    protected boolean interactShown;
    protected FloatLayer floatLayer;
    private boolean isAutoPlay;
    private volatile ScheduledExecutorService scheduler;
    protected View contentView;
    protected boolean isVertical;
    private long elapsedMillis;
    private boolean isPageShown;
    private boolean isAdValid;
    private boolean isStopped;
    private JsBridgeWebView cornerView;
    private boolean isAdLoaded;
    private boolean endCardShown;
    private SmartH5Overlay interactionHelper;
    private boolean canSkip;
    protected View actionView;
    private boolean isEndShown;
    protected BannerCardView bannerView;
    protected VideoPlayerView videoPlayer;
    protected InfoBannerView adDataView;
    protected BannerAdCard bannerView2;
    private AppCardView adInfoHelper;
    private boolean isCardShown;
    protected InteractionView interactionView;
    protected AppInfoCardView2 appInfoView;
    private boolean isBannerShown;
    protected AppInfoCardView btnView;
    protected int playState;
    protected RewardControlView rewardBar;
    private int retryCount;
    private RewardPanel adContainer;
    private PopupAdView adDetail2;
    private boolean isBackground;
    protected BannerAdView actionView2;
    private boolean isReleased;
    protected boolean isCompleteButtonShown;
    protected int videoDuration;
    private int touchDownX = -999;
    private int touchDownY = -999;
    private int interactPosition = 80;
    private int countdownSeconds = 30;
    private int elapsedSeconds = 0;
    private long startTime = 0L;
    protected boolean isMuted = false;
    private int adSource = -1;
    protected boolean isBackPressed = false;
    protected boolean isDialogShowing = false;
    protected boolean isFloatingPageShown = false;
    private boolean interactButtonShown = false;
    protected volatile boolean isRewardVerified = false;
    private boolean hasStarted = false;
    private boolean hasCompleted = false;
    private boolean hasEnded = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long adDurationMs = 0L;
    private int bannerStyle = 0;
    public int clickMode = 0;
    private boolean isClickRewardWatch = false;
    private boolean isDownloadStarted = false;
    private boolean isClickRewarded = false;
    private int loadTimeoutSeconds = 6;
    private boolean isAutoClose = true;
    protected DialogStateListener dialogListener = new DialogStateListener() {
        @Override
        public void dismiss() {
            isDialogShowing = false;
            handleDialogDismiss(RewardVideoView4.this);
        }

        @Override
        public void onShow() {
            isDialogShowing = true;
            pauseVideo(RewardVideoView4.this);
        }
    };
    private Context appContext;

    private void initFloatLayer(final AdInfo adInfo) {
        AbstractMap groupAds = adInfo.getGroupedAds();
        if (groupAds != null && groupAds.size() > 0) {
            floatLayer = new FloatLayer(activityContext, isVertical);
            floatLayer.bind(adInfo, new AdActionListener() {
                @Override
                public void onAction(AdClickInfo widgetClickEvent) {
                    widgetClickEvent.fromFloatLayer = true;
                    widgetClickEvent.setTriggerType(1);
                    adInfo.setPollCount(3);
                    adInfo.setHitCount(4);
                    if (adViewCallback != null) {
                        widgetClickEvent.setClickArea(ClickArea.FLOAT_LAYER_WIDGET);
                        adViewCallback.onFloatLayerWidgetClick(widgetClickEvent);
                    }
                }

                @Override
                public void onViewClick(View view, AdClickInfo clickEvent) {
                    clickEvent.fromFloatLayer = true;
                    clickEvent.setClickArea(ClickArea.FLOAT_LAYER_CONTENT);
                    if (clickMode == 1) {
                        onNormalClick();
                    }
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                    if (adInfo != null) {
                        int playerMode = adInfo.getPlayerMode();
                        if (playerMode >= 2 && playerMode <= 5) {
                            updateProgress(RewardVideoView4.this, 1);
                        }
                        if (clickEvent.getActionType() == 1) {
                            adInfo.setPollCount(1);
                        } else if (clickEvent.getActionType() == 2) {
                            adInfo.setPollCount(2);
                        }
                        adInfo.setHitCount(4);
                    }
                    clickEvent.setSource(1).setTriggerType(1);
                    jumpWithAd(RewardVideoView4.this, view, clickEvent, getBackUrl(RewardVideoView4.this), 1);
                }
            }, new AdWidgetClickListener() {
                @Override
                public void onWidgetClick(View view, AdClickInfo widgetClickEvent) {
                    widgetClickEvent.fromFloatLayer = true;
                    widgetClickEvent.setTriggerType(1);
                    adInfo.setPollCount(-1);
                    adInfo.setHitCount(4);
                    adViewCallback.onFloatLayerClick(view, widgetClickEvent);
                }
            }, new FloatLayer.Callback() {
                @Override
                public void onPageHidden(int sequenceIndex) {
                    isAutoPlay = false;
                }

                @Override
                public void onPageShown(int sequenceIndex, int contentType, String item) {
                    isAutoPlay = true;
                    setSequenceIndex(RewardVideoView4.this, sequenceIndex);
                    setContentType(RewardVideoView4.this, contentType);
                    if (isVideoReady(RewardVideoView4.this)) {
                        if (videoPlayer != null) {
                            pauseVideo(RewardVideoView4.this);
                            setBannerShown(RewardVideoView4.this, contentView.getVisibility() == View.VISIBLE);
                        }
                    }
                    Map<String, String> dataMap = ReportParamsBuilder.build(adInfo,
                            4, AdColorUtils.getAdStyle(adInfo),
                            playState, String.valueOf(sequenceIndex), contentType, item, isVertical);
                    adInfo.setPollCount(-1);
                    adInfo.setHitCount(4);
                    AdEventReporter.reportEvent(adInfo, positionId, dataMap);
                }

                @Override
                public void onPageChanged(int cardCount, boolean flag) {
                    if (flag) {
                        if (isEndCardMode(RewardVideoView4.this)) {
                            getAdContainer(RewardVideoView4.this).display();
                        } else {
                            if (actionView != null) {
                                actionView.setVisibility(View.VISIBLE);
                            }
                            if (getCardView(RewardVideoView4.this) != null) {
                                getCardView(RewardVideoView4.this).setVisibility(View.VISIBLE);
                            }
                        }
                        if (isInteractEnabled(RewardVideoView4.this) || hasEndCard) {
                            if (actionView2 != null) {
                                actionView2.setBlocked(true);
                            }
                        }
                    }
                }

                @Override
                public void onClosed(String url, String slot) {
                    String dialogStyle = isEndCardMode(RewardVideoView4.this) ? oO0Oo0_2.O0O0ooOO(new byte[]{}, 221) : oO0Oo0_2.O0O0ooOO(new byte[]{}, 154);
                    reportAngleStats(RewardVideoView4.this, url, slot, dialogStyle);
                    isAutoPlay = false;
                    setBannerShown(RewardVideoView4.this, false);
                }
            });
            floatLayer.setOnFloatLayerSpeedupListener(new InteractionListener() {
                @Override
                public void onCancel() {
                    if (videoPlayer != null) {
                        videoPlayer.start();
                    }
                }

                @Override
                public void onSpeedup(View v) {
                    VADLog.d(oO0Oo0_2.O0O0ooOO(new byte[]{}, 154), oo0ooo0_2.O0O0ooOO(new byte[]{}, 68));
                    if (videoPlayer != null) {
                        videoPlayer.start();
                        videoPlayer.speedUp();
                    }
                }

                @Override
                public void onPause(View v) {
                    VADLog.d(oO0Oo0_2.O0O0ooOO(new byte[]{}, 206), oo0ooo0_2.O0O0ooOO(new byte[]{}, 217));
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                    }
                }
            });
        }
    }

    public static void applyAdData(RewardVideoView4 rewardVideoView2, AdInfo adInfo) {
        rewardVideoView2.bindAdData(adInfo);
    }

    private void updatePlayState(boolean paused) {
        if (isPaused) {
            MediaStateManager.getInstance().setPaused(paused);
        } else {
            if (countdownTimer == null) return;
            if (MediaStateManager.getInstance().isCompleted()) {
                releaseTimer();
            } else {
                if (paused) {
                    countdownTimer.pause();
                } else {
                    countdownTimer.resume();
                }
            }
        }
    }

    private boolean checkAdAvailable(AdInfo adInfo, AdClickInfo adEvent) {
        if (ClickGuard.isClickExempt(adInfo)) {
            return true;
        }
        boolean available = AdClickManager.getInstance().isAdAvailable(adInfo);
        if (adEvent != null) {
            adEvent.setJumpAllowed(available);
        }
        return available;
    }

    public static boolean setCanSkip(RewardVideoView4 rewardVideoView2, boolean canSkip) {
        rewardVideoView2.canSkip = canSkip;
        return canSkip;
    }

    public static SmartH5Overlay getInteractionHelper(RewardVideoView4 rewardVideoView2) {
        return rewardVideoView2.interactionHelper;
    }

    private void checkAndResume() {
        if (ActivityTracker.getInstance().isInBackground()) return;
        if (adData != null) {
            BaseConfig config = adData.getPlayerOptions();
            if (config != null && !isDialogShowing && isBackground) {
                if (config.getVideoAction() == 0) {
                    resumeMediaPlayer();
                }
            }
        }
        if (!isEndShown && !isDialogShowing && !isFloatingPageShown && !isAdLoaded && !isCardShown
                && !isBannerShown && !isBackground) {
            resumeMediaPlayer();
        }
    }

    public static int getViewWidth(RewardVideoView4 rewardVideoView2) {
        return rewardVideoView2.viewWidth;
    }

    public static int setRetryCount(RewardVideoView4 rewardVideoView2, int retryCount) {
        rewardVideoView2.retryCount = retryCount;
        return retryCount;
    }

    public static long setElapsedMillis(RewardVideoView4 rewardVideoView2, long elapsedMillis) {
        rewardVideoView2.elapsedMillis = elapsedMillis;
        return elapsedMillis;
    }

    private void updateRewardText(int dropDownAdPollingMode) {
        if (dropDownAdPollingMode != 1 || adContainer == null) {
            return;
        }
        if (isRewardVerified) {
            adContainer.showReward();
            adContainer.setRewardText(AdColorUtils.getRewardedText(adData));
        } else if (isDownloadStarted) {
            adContainer.showReward();
            adContainer.setRewardText(AdColorUtils.getClickRewardText(adData));
        } else if (isClickRewarded) {
            adContainer.showReward();
            adContainer.setRewardText(AdColorUtils.getClickRewardText(adData));

            rewardBar.setConfigVerify(isRewardVerified);
            rewardBar.setClickRewardWatch(isClickRewardWatch);
            rewardBar.setRewardCountSecond(0);
        } else {
            adContainer.hideReward();
            adContainer.setRewardText("");
        }
    }

    // Shows the pause popup once the configured play time is reached
    private void checkInteractiveShow(long elapsedSeconds) {
        if (isNearEnd(elapsedSeconds)) {
            releaseAd();
            return;
        }
        if (isBackground) {
            return;
        }
        if (isReleased) {
            return;
        }
        if (isRewardVerified) {
            return;
        }
        AdInfo adInfo = adData;
        if (adInfo == null) {
            return;
        }
        BaseConfig options = adInfo.getPlayerOptions();
        if (options != null && options.isEnabled()) {
            long seconds = options.getShowTime();
            if (elapsedSeconds >= seconds) {
                if (isAutoPlay && floatLayer != null) {
                    removeOverlay();
                }
                isBackground = true;
                adDetail2 = options.getStyle() == 1 ?
                        new EndCardView(getContext(), isLandscape()) : new BigCardView2(getContext(), isLandscape());
                adDetail2.bindAd(adData, positionId);
                adDetail2.setOnCloseClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        releaseAd();
                    }
                });
                adDetail2.setOnAdWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onWidgetClick(View view, AdClickInfo clickEvent) {
                        if (clickEvent == null) {
                            return;
                        }
                        if (!clickEvent.isButtonClick) {
                            if (!ClickGuard.isAreaClickable(adData)) {
                                return;
                            }
                        }
                        setPopupClicked(RewardVideoView4.this, true);
                        if (adViewCallback == null) {
                            return;
                        }
                        if (clickEvent.isButtonClick) {
                            adViewCallback.onButtonClick(view, clickEvent);
                        } else {
                            adViewCallback.onAreaClick(view, clickEvent);
                        }
                    }
                });
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(adDetail2, lp);
                if (options.getVideoAction() == 1) {
                    releaseVideoResources();
                }
                if (actionView2 != null) {
                    actionView2.setBlocked(true);
                }
                if (adDisplayer != null) {
                    adDisplayer.setEnabled(false);
                }
                Map<String, String> params = ReportParamsBuilder.build(adData, 6, AdColorUtils.getAdStyle(adData),
                        playState, "", 0, "", isVertical);
                AdEventReporter.reportEvent(adData, positionId, params);
                adData.setHitCount(6);
                adData.setPollCount(-1);
            }
        }
    }

    private void notifyViewClick(View view, AdClickInfo adEvent) {
        if (isDialogShowing) {
            return;
        }
        adEvent.setRawX(0.0).setRawY(0.0);
        adViewCallback.onBannerClick(view, adEvent);
    }

    private void bindMedia(AdInfo adInfo) {
        if (videoPlayer != null) {
            videoPlayer.setNeedLooper(true);
            videoPlayer.setMediaCallback(adViewCallback);
            videoPlayer.bindAd(adInfo);
        }
        if (interactPosition == 0) {
            interactButtonShown = true;
            rewardBar.showInteraction();
        }

        if (adInfo.getPlatform() != 9 || TextUtils.isEmpty(adId)) {
            clickCount = 0;
        }
    }

    public static boolean setHasEnded(RewardVideoView4 rewardVideoView2, boolean hasEnded) {
        rewardVideoView2.hasEnded = hasEnded;
        return hasEnded;
    }

    public static boolean isAdPlaying(RewardVideoView4 rewardVideoView2) {
        return rewardVideoView2.isVideoPlaying();
    }

    public static int getCurrentIndex(RewardVideoView4 rewardVideoView2) {
        return rewardVideoView2.currentIndex;
    }

    public static int setCountdownSeconds(RewardVideoView4 rewardVideoView2, int countdownTime) {
        rewardVideoView2.countdownSeconds = countdownTime;
        return countdownTime;
    }

    public static long setStartTime(RewardVideoView4 rewardVideoView2, long startTime) {
        rewardVideoView2.startTime = startTime;
        return startTime;
    }

    private void handlePlayState(int playTime) {
        if (isRewardVerified) return;
        updateCountdown(playTime);
    }

    private void checkInteractiveDisplay(long countdownTime) {
        if (adData == null) return;
        if (isVertical) return;
        if (isRewardVerified) return;
        int playerMode = adData.getPlayerMode();
        if (playerMode != 2 && playerMode != 3 && playerMode != 4 && playerMode != 5) return;
        BaseConfig options = adData.getPlayerOptions();
        if (options instanceof TemplateConfig) {
            TemplateConfig config = (TemplateConfig) options;
            int interactionTime = config.getInteractTime();
            if (interactionTime >= countdownSeconds) return;
            if (countdownTime >= interactionTime) {
                if (isPlayingState()) {
                    bindWidgetAdInfo();
                } else {
                    if (isCompleteButtonShown) {
                        showPermissionView();
                    } else {
                        showPermissionDialog();
                    }
                    if (hasEndCard) {
                        View interactiveComponents = rewardBar.getLightInteractiveComponents();
                        if (interactiveComponents != null) {
                            interactiveComponents.bringToFront();
                            adData.setPollCount(-1);
                            adData.setHitCount(1);
                        }
                    }
                }

                if (!interactShown && endCardShown) {
                    if (cornerView != null) {
                        bringChildToFront(cornerView);
                        bringChildToFront(rewardBar);
                    }
                }
                interactShown = true;
            }
        }
    }

    private void bindMediaSource(AdInfo adInfo) {
        AdAppInfo appInfo = adInfo.getBidInfo();
        adId = "";
        if (appInfo != null) {
            adId = appInfo.getIconUrl();
            if (!TextUtils.isEmpty(adId)) {
                if (videoPlayer != null) {
                    videoPlayer.setNeedLooper(true);
                    // 全局开关打开且已经初始化sdk才生效
                    boolean isSupport = AdConfigManager.getInstance().isGlobalSwitchOn() && SdkManager.getInstance() != null;
                    videoPlayer.setVideoSource(adId, adInfo.getAdId(), adInfo.getExtraText(), isSupport);
                    videoPlayer.setMediaCallback(adViewCallback);
                    if (videoPlayer instanceof VideoPageView) {
                        ((VideoPageView) videoPlayer).setLoadTimeout(loadTimeoutSeconds);
                    }
                    videoPlayer.bindAd(adInfo);
                }
            }
        }

        if (interactPosition == 0) {
            interactButtonShown = true;
            rewardBar.showInteraction();
        }

        if (adInfo.getPlatform() != 9 || TextUtils.isEmpty(adId)) {
            clickCount = 0;
        }
    }

    public static boolean setIsPaused(RewardVideoView4 rewardVideoView2, boolean isPaused) {
        rewardVideoView2.isPaused = isPaused;
        return isPaused;
    }

    public static JsBridgeWebView getCornerView(RewardVideoView4 rewardVideoView2) {
        return rewardVideoView2.cornerView;
    }

    private void resumeMediaPlayer() {

        if (isPageShown && videoPlayer != null) {
            isPageShown = false;
            videoPlayer.reload();
            videoPlayer.seekTo(elapsedMillis);
        }

        // The overlay may take over resuming playback itself
        if (interactionHelper == null || !interactionHelper.interceptResume(this)) {
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }
        if (interactionHelper != null) {
            interactionHelper.onResume();
        }
    }

    public static int getLayoutMode(RewardVideoView4 rewardVideoView2) {
        return rewardVideoView2.layoutMode;
    }

    private void loadCoverImage(AdInfo adInfo) {
        int materialType = adInfo.getMaterialType();
        String coverUrl = AdColorUtils.getCoverUrl(adInfo);
        if (materialType == 2 || materialType == 8 || materialType == 12) {
            if (adInfo.isImageDownloadNeeded()) {
                ImageLoader.getInstance().load(coverUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        setCoverBitmap(RewardVideoView4.this, bitmap);
                    }
                });
            } else {
                applyCoverBitmap(ImageCache.getInstance().get(coverUrl));
            }
        }
    }

    public static void onPlayProgress(RewardVideoView4 rewardVideoView2, int playTime) {
        rewardVideoView2.handlePlayState(playTime);
    }

    public static boolean setAutoPlay(RewardVideoView4 rewardVideoView2, boolean isAutoPlay) {
        rewardVideoView2.isAutoPlay = isAutoPlay;
        return isAutoPlay;
    }

    public static int currentIndexOf(RewardVideoView4 rewardVideoView2) {
        return rewardVideoView2.currentIndex;
    }

    public static int getViewHeight(RewardVideoView4 rewardVideoView2) {
        return rewardVideoView2.viewHeight;
    }

    public static int addElapsedSeconds(RewardVideoView4 rewardVideoView2, int seconds) {
        return rewardVideoView2.elapsedSeconds += seconds;
    }

    private void initBannerCard(final AdInfo adInfo) {
        getBtnText();
        bannerView2 = new BannerAdCard(getContext(), isCompleteButtonShown);
        bannerView2.setScene(isVertical ? 3 : 1);
        bannerView2.initView();
        bannerView2.setId(VIEW_ID);
        int height = AdTypeUtils.isAppAd(adInfo) && !isCompleteButtonShown ? 90 : 75;
        float heightDp = height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), heightDp));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerView2.setLayoutParams(params);
        addView(bannerView2);
        bannerView2.bind(adInfo, isCompleteButtonShown, bannerStyle);
        bannerView2.setDialogInfo(adInfo, dialogListener, positionId);
        bannerView2.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickEvent) {
                if (adViewCallback != null && adInfo != null && clickEvent != null) {
                    clickEvent.setRawX(0.0).setRawY(0.0);
                    adViewCallback.onButtonClick(view, clickEvent);
                }
            }
        });
        final boolean areaClickable = ClickGuard.isAreaClickable(adInfo);
        bannerView2.setBgClick(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickEvent) {
                if (adViewCallback != null && areaClickable && adInfo != null && clickEvent != null) {
                    adViewCallback.onAreaClick(view, clickEvent);
                }
            }
        });
        rewardBar.setBottomOffset(getContext(), DensityUtils.dp2px(getContext(), heightDp));
        rewardBar.setMuteUi(isMuted);
        bannerView2.setFiveElementClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickEvent) {
                if (adViewCallback != null && areaClickable) {
                    if (adInfo != null && clickEvent != null) {
                        if (AdTypeUtils.isAppAd(adInfo)) {
                            adViewCallback.onAppInfoClick(view, clickEvent);
                        } else {
                            adViewCallback.onAreaClick(view, clickEvent);
                        }
                    }
                }
            }
        });
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (isDestroyed(RewardVideoView4.this)) {
                    return;
                }
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(IdGenerator.generateId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ABOVE, bannerView2.getId());
                    }
                    addView(actionView);
                }
                if (shouldReportDetail()) {
                    AdEventReporter.reportDetail(adInfo, adDetail, 3);
                    adInfo.setHitCount(3);
                    adInfo.setPollCount(DetailStateUtils.getState(adDetail));
                }
            }
        }, 100L);
    }

    public static boolean setBannerShown(RewardVideoView4 rewardVideoView2, boolean isBannerShown) {
        rewardVideoView2.isBannerShown = isBannerShown;
        return isBannerShown;
    }

    public static void stopAdPlayback(RewardVideoView4 rewardVideoView2) {
        rewardVideoView2.stopPlayback();
    }

    private View getBannerView() {
        if (bannerView2 != null) {
            return bannerView2;
        }
        if (bannerView != null) {
            return bannerView;
        }
        if (adDataView != null) {
            return adDataView;
        }
        if (interactionView != null) {
            return interactionView;
        }
        if (btnView != null) {
            return btnView;
        }
        if (adInfoHelper != null) {
            return adInfoHelper;
        }
        if (appInfoView != null) {
            return appInfoView;
        }
        return null;
    }
}
