package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdCreativeInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.CountLimit;
import com.vivo.ad.model.DownloadConfig2;
import com.vivo.ad.model.InteractConfig;
import com.vivo.ad.view.AdDisplayView;
import com.vivo.ad.view.BannerAdView;
import com.vivo.ad.widget.card.AppCardBar;
import com.vivo.ad.widget.card.ClickWidget;
import com.vivo.mobilead.component.ComponentInfoProvider;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.report.type.AdProductType;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.banner.BannerContainer;
import com.vivo.mobilead.unified.base.view.floatlayer.FloatLayerManager;
import com.vivo.mobilead.unified.base.view.listener.ClickAreaHelper;
import com.vivo.mobilead.unified.base.view.listener.RewardClickListener;
import com.vivo.mobilead.unified.base.interaction.card.SmartH5Overlay;
import com.vivo.mobilead.unified.base.interaction.card.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TaskManager;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.event.AdClickUtil;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import org.json.JSONObject;

public class RewardVideoView4 extends BaseRewardView implements RewardClickListener, ActivityCallback, ComponentInfoProvider {

    protected static final int VIEW_ID = IdGenerator.generateViewId();

    private boolean isAdClosed;
    private long displayStartTime;
    protected AdDetail adDetail;
    private int clickCount;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected boolean hasEndCard;
    private boolean bannerAdded;
    protected AdInfo adData;
    private AdDisplayView adDisplayer;
    protected BackUrlInfo backUrlInfo;
    protected String positionId;
    private List<Long> playPositions;
    protected int actionType;
    private boolean isDetached;
    protected int videoHeight;
    protected boolean isEndCardShown;
    private String requestId;
    protected boolean deferredLightInteractive;
    private int coverType;
    private boolean hasLoaded;
    private boolean isReady;
    protected boolean isInteractionEnabled;
    protected boolean interactShown;
    protected FloatLayerManager floatLayer;
    private boolean autoPlay;
    protected View contentView;
    protected boolean isVertical;
    private boolean isAutoPlay2;
    private CountLimit bottomBannerInfo;
    private boolean endCardShown;
    private SmartH5Overlay interactionHelper;
    private CountLimit adReportParams;
    private AdCardView adShowHandler;
    protected View actionView;
    protected BannerContainer bannerView;
    private boolean isCompleted;
    protected com.vivo.mobilead.video.VideoPlayerView videoPlayer;
    protected AdContentView adDataView;
    private boolean isReported;
    protected AppCardBar bannerView2;
    private RewardCardView cardView;
    protected SimpleInteractionView interactionView;
    protected AppInfoCardView2 appInfoView;
    protected int playState;
    private boolean isAdShown;
    protected RewardControlView rewardBar;
    private boolean isCompleted2;
    private boolean hasResumed;
    private InteractTaskView adDetail2;
    protected ClickWidget clickWidget;
    protected boolean isInteractive;
    private boolean isBackground;
    protected BannerAdView actionView2;
    private boolean isAutoPlay3;
    protected boolean isCompleteButtonShown;
    private boolean isAdDestroyed;
    protected NativeAdCardView hotAreaWidget;
    private long lastPlayTime;
    protected int adTotalDuration;
    protected int videoDuration;
    private int touchDownX = -999;
    private int touchDownY = -999;
    private int interactPosition = 80;
    private int countdownSeconds2 = 5;
    private int countdownSeconds = 30;
    private int touchCount = 0;
    private long lastTouchTime = 0L;
    protected boolean isMuted = false;
    private int adSource = -1;
    protected boolean isDone = false;
    private boolean isPaused = false;
    protected boolean isVideoCompleted = false;
    protected boolean isBackgrounded = false;
    private boolean isSkipped = false;
    protected volatile boolean isRewardVerified = false;
    private boolean canTouchIntercept = true;
    private boolean hasFloatLayer = false;
    private boolean hasStarted = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long adDurationMs = 0L;
    private int elapsedSeconds = 0;
    public int clickCount2 = 0;
    protected long videoStartTime = 0L;
    private boolean hasReported = false;
    private boolean isBannerShown = false;
    private int loadTimeoutSeconds = 6;
    private boolean isLandscapeSupported = false;
    private boolean isAutoClose = true;
    private boolean isFirstResume = false;
    private int accumulatedSeconds = 0;
    private Context context;

    @Override
    public void bindAd(AdInfo adData, BackUrlInfo backUrlInfo, String technicalParams, int reward, int totalTime, boolean mute) {
        this.adData = adData;
        this.backUrlInfo = backUrlInfo;
        this.positionId = technicalParams;
        this.adTotalDuration = totalTime;
        this.requestId = adData.getSceneName();
        this.actionType = reward;

        hasFloatLayer = AdColorUtils.isSmartH5(adData);

        isVertical = adData.getPlatform() == 4;
        int configuredOrientation = adData.getAdMode() == 45 && adData.getRewardConfig() != null ? adData.getRewardConfig().getOrientation() : -1;

        initFloatLayer(adData);

        // without a configured orientation, fall back to the screen orientation
        isCompleteButtonShown = (configuredOrientation != -1 ? 2 == configuredOrientation : isLandscape());

        initVideoView();

        AdConfig adConfig = adData.getAdParams();
        if (adConfig != null) {

            int playStrategy = adData.getAdParams().getPlayStrategy();
            isAutoPlay2 = NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()) != 100 && playStrategy == 2;
            adReportParams = adConfig.getPart(isVertical ? 3 : 1);
            bottomBannerInfo = adConfig.getPart(isVertical ? 4 : 2);
            int reportType = adConfig.getAdCount();
            isCompleted = CommonHelper.getBit(reportType, 2) == 1 && !isVertical;
            isReported = CommonHelper.getBit(reportType, 1) == 1 && !isVertical;

            if (adData.getMaterialConfig() != null && CommonHelper.isAppInstalled(getContext(), adData.getMaterialConfig().getPackageName())) {
                int playerMode = adData.getPlayerMode();
                if (playerMode == 3 || playerMode == 4 || playerMode == 5) {

                    adData.setPlayerMode(2);
                }
            }

            canTouchIntercept = adConfig.isDownloadEnabled();
            isEndCardShown = CommonHelper.getBit(adConfig.getCacheCount(), 3) == 1;
            interactPosition = adConfig.getBatchSize();
            countdownSeconds2 = adConfig.getFrequency();
            adConfig.getRetryCount();
            clickCount2 = adData.getPlayerMode() == 1 ? 1 : 0;
            if (clickCount2 == 0) {

                countdownSeconds = adConfig.getRetryWait();
                if (isInteractionEnabled) {

                    countdownSeconds = adConfig.getMinInterval();
                }
            }

            if (clickCount2 == 1) {

                BaseConfig playerOptions = adData.getPlayerOptions();
                if (playerOptions instanceof DownloadConfig2) {
                    countdownSeconds = ((DownloadConfig2) playerOptions).getMaxCount();
                }

                if (countdownSeconds <= 0) {

                    hasReported = true;
                }
            }

            adDurationMs = adConfig.getCacheTotal();
            clickCount = adConfig.getIntervalSeconds();
            if (!mute) {
                mute = adConfig.isBackgroundAllowed();
            }
            isMuted = mute;
            loadTimeoutSeconds = adConfig.getCacheTimeout();
            isLandscapeSupported = adConfig.isCacheEnabled();
        }

        AdInfo2 dspConfig = adData.getDspConfig();
        if (dspConfig != null) {

            deferredLightInteractive = dspConfig.markType() == 1 && !TextUtils.isEmpty(dspConfig.getTypeName());
            coverType = dspConfig.getTimeout();
            rewardBar.setLightComponentsListener(endCardCallback);
        }

        if (!canTouchIntercept) {
            videoPlayer.setOnTouchListenerIntercept(false);
        }

        rewardBar.bind(adData, technicalParams, playCallback, isInteractionEnabled, isVertical);

        disableClickable();
        if (isInteractionEnabled) {
            bindMedia(adData);
        } else {
            if (isVertical && isAutoPlay2) {

                showCoverImage();
            } else {

                bindMediaSource(adData);
            }
        }

        if (null != videoPlayer) {
            videoPlayer.setMute(mute);
        }

        playState = -999;
        isInteractive = ClickGuard.isEnabled(adData);

        if (isCompleteButtonShown) {

            if (adData.getSkipDelay() == 101) {
                elapsedSeconds = ColorUtils2.toInt(StringDecryptor.decryptString(new byte[]{}, 23));
                initEndCard();
                playState = 101;
            } else if (adData.getSkipDelay() == 102) {
                initCover();
                playState = 102;
            } else if (adData.getSkipDelay() == 103) {
                playState = 103;
                onPrepare();

            } else if (adData.getSkipDelay() == 104) {
                playState = 104;
                onPreDestroy();

            } else if (adData.getSkipDelay() == 105) {
                playState = 105;
                addEndCardWidget();

            } else {
                elapsedSeconds = -1;
                initBannerView(adData);
            }
        } else {

            if (adData.getMaxRetryCount() == 1) {
                elapsedSeconds = ColorUtils2.toInt(StringDecoderB.decode(new byte[]{}, 52));
                initCountdownSkip();
                playState = 1;

            } else if (adData.getMaxRetryCount() == 2) {
                playState = 2;
                onVideoPrepared();

            } else if (adData.getMaxRetryCount() == 3) {
                playState = 3;
                onVideoResumed();

            } else if (adData.getMaxRetryCount() == 4) {
                playState = 4;
                onVideoPaused();

            } else if (adData.getMaxRetryCount() == 5) {
                playState = 5;
                addBottomWidget();

            } else {
                elapsedSeconds = -1;
                initBannerView(adData);
            }
        }

        rewardBar.setPositionId(technicalParams);
        setupVideoView();
        ensureDetailLoaded();
        if (hasFloatLayer) {
            if (interactionHelper == null) {
                interactionHelper = new SmartH5Overlay(getContext());
                interactionHelper.setCallback(new WebCallback() {
                    private boolean reported = false;

                    @Override
                    public void onCanSkip() {
                        RewardVideoView4.setCanSkip(RewardVideoView4.this, true);
                    }

                    @Override
                    public void onClick(int code, boolean pageLoaded, ClickConfig clickConfig) {
                    }

                    @Override
                    public void onLoaded(String url) {
                        RewardVideoView4.setEndCardReady(RewardVideoView4.this, true);
                        // reported only once per overlay
                        if (!reported) {
                            AdEventReporter.reportEvent(adData, StringDecoderB.decode(new byte[]{}, 47), positionId, "");
                            reported = true;
                        }
                    }

                    @Override
                    public void onClosed() {
                    }
                });
            }
            interactionHelper.bind(adData, technicalParams, backUrlInfo, totalTime, reward);
        }

        rewardBar.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (adData != null && adData.getAdParams() != null) {
                    int slotType = adData.getAdParams().getSlotType();
                    AdEventReporter.reportRetainDialog(1, slotType, adData, technicalParams,
                            adData.getSceneName(), String.valueOf(AdProductType.REWARD), 1);
                }
            }
        });

        if (!isCompleteButtonShown || adData.getSkipDelay() != 104) {
            rewardBar.clickHandler = AdClickBinder.bind(contentLayout, false, rewardBar, adData, rewardBar.clickHandler, playCallback);
        }

        AdClickUtil.register(adData, activityCallback);
        rewardBar.setMuteUi(mute);

        AdExposureUtils.collect(context, adData);
    }

    public void updateWindowFocus(AdInfo adData, boolean hasFocus) {
        if (adData == null || adData.getAdParams() == null) {
            return;
        }

        if (adDetail2 == null || !isFirstResume) {
            return;
        }

        if (hasFocus != isAutoClose) {
            isAutoClose = hasFocus;
            BaseConfig playerOptions = adData.getPlayerOptions();
            if (playerOptions instanceof InteractConfig) {
                InteractConfig interactPlayerOptions = (InteractConfig) playerOptions;
                if (isAutoClose) {
                    // count only the time spent away from the ad
                    accumulatedSeconds += (int) ((System.currentTimeMillis() - lastPlayTime) / 1000);
                    if (accumulatedSeconds >= interactPlayerOptions.getRequiredSeconds()) {
                        verifyReward(6);
                        releaseAd();
                    } else {
                        adDetail2.setRemainingSeconds(interactPlayerOptions.getRequiredSeconds() - accumulatedSeconds, true);
                    }
                } else {
                    lastPlayTime = System.currentTimeMillis();
                }
            }
        }
    }


    @Override
    public void onRewardClick(AdClickInfo clickInfo) {

        if (playCallback != null && clickInfo != null) {
            int unset = -999;
            clickInfo.setClickX(unset).setClickY(unset).setClickScene(ClickConfig.REWARD_CLICK);
            playCallback.onRewardClick(clickInfo);
        }
    }

    public void onAdCompleted(AdClickInfo clickInfo, boolean userAction, String from) {

        videoDuration = clickInfo.sceneCode;
        TaskManager.getInstance().pauseTask(videoStartTime);

        boolean closedByClick;
        if (!hasLoaded || isAdClosed) {
            int closeReason = videoDuration;
            closedByClick = closeReason == 1002 || closeReason == 1001;
        } else {
            closedByClick = false;
        }

        isAdClosed = closedByClick;
        hasLoaded = true;

        AdCreativeInfo adCreativeInfo = new AdCreativeInfo(isAdShown ? adData.getSplashSlot() : adDetail);
        adCreativeInfo.setWidth(clickInfo.viewWidth);
        adCreativeInfo.setHeight(clickInfo.viewHeight);

        int param = -999;
        ReportUtil.reportClick(adData,
                AdModelType.VIDEO,
                clickInfo.downX, clickInfo.downY, clickInfo.upX,
                clickInfo.upY, param, param, param, param,
                adCreativeInfo,
                positionId, clickInfo.triggerSource, null);

        clickInfo.setVideoHeight(videoHeight).setPositionId(positionId).setRequestId(requestId).setReportFlag(1);
        AdEventReporter.reportClick(adData, adSource, clickInfo, String.valueOf(AdProductType.REWARD), userAction, from, playState);
        onAdClicked();
    }

    @Override
    public void onEventReceived(EventMessage eventMessage) {
        if (!interactShown || adData == null || eventMessage == null) return;
        if (eventMessage.getPayload() == null) return;
        if (!eventMessage.getPayload().equals(adData.getAppName())) return;

        int playerMode = adData.getPlayerMode();
        // each event code rewards only the player mode it belongs to
        switch (eventMessage.getCode()) {
            case 1: {
                if (playerMode == 3) {
                    verifyReward(3);
                }
                break;
            }
            case 2: {
                if (playerMode != 4) {
                    return;
                }
                verifyReward(4);
                break;
            }
            case 3: {
                if (playerMode != 5) {
                    return;
                }
                verifyReward(5);
                break;
            }
        }
    }

    public void updateProgress(long progress) {
        if (!bannerAdded && adReportParams != null && adReportParams.maxCount <= progress) {
            bannerAdded = true;

            AdCardView floatingButton = createFloatingButton(adData);
            if (autoPlay && floatLayer != null) {
                int layerIndex = videoPlayer.indexOfChild(floatLayer.getCurrentFloatLayer());
                if (layerIndex > 0) {
                    try {
                        videoPlayer.addView(floatingButton, layerIndex - 1);
                    } catch (Exception e) {
                        VADLog.print(e);
                    }
                } else {
                    videoPlayer.addView(floatingButton);
                }
            } else {
                videoPlayer.addView(floatingButton);
            }

            if (!isCompleteButtonShown || adData.getSkipDelay() != 104) {
                rewardBar.clickHandler = AdClickBinder.bind(contentLayout, true, rewardBar, adData, rewardBar.clickHandler, playCallback);
            }
        } else if (bannerAdded && adReportParams != null) {
            int param = adReportParams.perDay;
            if (param > 0 && param < progress) {
                hideTopBar();
            }
        }

        checkInteractiveShow(progress);

        if (floatLayer != null && !isBackground) {
            boolean hideLayer = endCardShown || hasEndCard;
            View view = floatLayer.createLayer(progress, isVertical ? 3 : 1, actionView, adDisplayer, hideLayer);
            if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                contentView = view;
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                View bannerView = getBannerView();
                if ((bannerView instanceof SimpleInteractionView) || (bannerView instanceof AppInfoCardView2)) {
                    contentParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    videoPlayer.addView(contentView);
                } else {
                    if (hotAreaWidget != null ? !isLandscape() : playState != 101) {
                        contentParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        contentParams.addRule(RelativeLayout.ABOVE, VIEW_ID);
                    }
                    addView(contentView);
                }
                rewardBar.onFloatLayerAdded();
                autoPlay = true;
                if (hideLayer) {
                    contentView.setVisibility(View.GONE);
                    floatLayer.setHidden(true);
                } else {
                    floatLayer.setHidden(false);
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void initRewardBar(Context context) {
        rewardBar = new RewardControlView(context);
        rewardBar.setLandscape(isCompleteButtonShown && adData.getSkipDelay() == 104);
        rewardBar.setRewardClickExpandListener(playCallback);
        rewardBar.bind(adData, positionId, playCallback, isInteractionEnabled, isVertical);
        rewardBar.initViews(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        addView(rewardBar, params);
    }


    @Override
    public void onAdViewClick(View view, AdClickInfo clickInfo) {
        if (this.isAdShown || actionView == null || actionView.isShown()) {
            clickInfo.setClickScene(ClickConfig.VIEW_CLICK);
            notifyViewClick(view, clickInfo);
        }
    }


    public void closeAd(boolean forced) {

        if (rewardListener != null) {
            rewardListener.onAdClose();
        }

        if (null != videoPlayer) {
            videoPlayer.release();
        }

        int totalDuration = videoPlayer == null ?
                0 : videoPlayer.getDuration();

        List stuckList = videoPlayer != null ?
                videoPlayer.getStuckList() : null;

        AdEventReporter.reportPlayEnd(adData, totalDuration, totalDuration, 0, positionId, requestId, stuckList);

        int currentPosition = videoPlayer == null ? 0 : videoPlayer.getCurrentPosition();
        String state = isDone && !isBackgrounded ? StringDecoderB.decode(new byte[]{}, 205) : StringDecoderB.decode(new byte[]{}, 208);
        int localId = playState;
        List<Long> playPositions = this.playPositions;
        int netStatus = !forced ? 1 : -1;
        int voiceStatus = !forced ? 7 : 16;

        AdEventReporter.reportClose(adData, positionId, requestId, netStatus, currentPosition, voiceStatus, state, localId, playPositions);

        TaskManager.getInstance().stopTask(videoStartTime);
        reportPlayProgress(StringDecoderB.decode(new byte[]{}, 248));
        cleanUp();
        ActivityFinder.clear(getContext());
    }


    public boolean verifyReward(int reason) {

        boolean rewarded = false;
        if (clickCount2 == 0
            && !isVertical
            // 已验证过
            && !isRewardVerified
        ) {

            isRewardVerified = true;

            if (rewardListener != null) {
                rewardListener.onRewardVerify();
                rewarded = true;
            }

            releaseAd();
            restartOrFinish();

            AdEventReporter.reportReward(adData,
                    positionId, reason,
                    isBackground || isAutoPlay3);

            rewardBar.setConfigVerify(isRewardVerified);
            rewardBar.showRewarded();
            AdEventReporter.reportRewardMode(adData, clickCount2);
        }
        return rewarded;
    }

    public void updateCountdown(int progress) {

        int duration = videoPlayer == null ? 0 : videoPlayer.getDuration();
        int totalDuration = Math.min(duration / 1000, countdownSeconds);  // s
        int currentPosition = (isBannerShown ? duration : progress) / 1000; // s

        if (currentPosition < totalDuration && !isRewardVerified) {

            String text;
            if (clickCount2 == 1) {

                if (!hasReported) {

                    text = AdColorUtils.getWatchText(adData);

                    rewardBar.updateCountdownText(totalDuration, currentPosition, text);
                } else if (!isRewardVerified) {

                    text = AdColorUtils.getClickText(adData);

                    rewardBar.updateCountdownText(totalDuration, currentPosition, text);
                    resetViews();
                } else {

                    text = AdColorUtils.getRewardedText(adData);

                    rewardBar.updateCountdownText(totalDuration, currentPosition, text);
                }
                rewardBar.showClickHint();
            } else {
                rewardBar.updateCountdown(totalDuration, currentPosition);
            }

        } else if (clickCount2 != 1) {
            if (isRewardVerified) {
                rewardBar.showRewarded();
            } else {
                rewardBar.showCloseButton();
            }

        } else {
            hasReported = true;

            if (isRewardVerified) {

                String text = AdColorUtils.getRewardedText(adData);
                rewardBar.updateCountdownText(0, 0, text);
            } else {

                String text = AdColorUtils.getClickText(adData);
                rewardBar.updateCountdownText(0, 0, text);
                resetViews();
            }
            rewardBar.showClickHint();
        }

        rewardBar.setConfigVerify(isRewardVerified);
        rewardBar.setClickRewardWatch(hasReported);
        rewardBar.setRewardCountSecond(totalDuration - currentPosition);
        rewardBar.setVisibility(View.VISIBLE);
    }

    public void toggleMute() {
        boolean muted = isMuted = !isMuted;
        if (null != videoPlayer) {
            videoPlayer.setMute(muted);
        }
    }

    public void hideAllViews() {

        if (null != bannerView) {
            if (bannerView.getVisibility() == View.VISIBLE) {

                bannerView.setVisibility(View.GONE);
            }
        }
        if (null != bannerView2) {
            if (bannerView2.getVisibility() == View.VISIBLE) {

                bannerView2.setVisibility(View.GONE);
            }
        }
        if (null != adDataView) {
            if (adDataView.getVisibility() == View.VISIBLE) {

                adDataView.setVisibility(View.GONE);
            }
        }
        if (null != appInfoView) {
            if (appInfoView.getVisibility() == View.VISIBLE) {

                appInfoView.setVisibility(View.GONE);
            }
        }
        if (null != clickWidget) {
            if (clickWidget.getVisibility() == View.VISIBLE) {

                clickWidget.setVisibility(View.GONE);
            }
        }
    }

    public void updateStatusText() {
        if (!isAdDestroyed && getContext() != null) {
            if (null != rewardBar) {
                rewardBar.setStatusText(rewardBar.isSkippable() ?
                        StringDecryptor.decryptString(new byte[]{}, 136) : StringDecoderB.decode(new byte[]{}, 89));
            }
        }
    }

    public View getActionView() {

        AdDetail wrappedAdData = resolveAdInfo(adData);
        actionView2 = new BannerAdView(getContext(),
                wrappedAdData,
                adData.getPlatform(),
                new AdWidgetClickListener() {
                    @Override
                    public void onWidgetClick(View view, AdClickInfo clickInfo) {

                        if (RewardVideoView4.this.adData != null) {
                            RewardVideoView4.this.adData.setClickData(CounterUtils.toClickData(adDetail));
                            RewardVideoView4.this.adData.setHitCount(3);
                        }
                        getVideoControl(RewardVideoView4.this).onWidgetClick(view, clickInfo);
                    }
                },
                new RewardClickListener() {
                    @Override
                    public void onRewardClick(AdClickInfo clickInfo) {
                        if (adData != null) {
                            adData.setClickData(CounterUtils.toClickData(adDetail));
                            adData.setHitCount(3);
                        }
                        RewardVideoView4.this.onRewardClick(clickInfo);
                    }

                    @Override
                    public void onAdViewClick(View view, AdClickInfo clickInfo) {

                        if (adData != null) {
                            adData.setClickData(CounterUtils.toClickData(adDetail));
                            adData.setHitCount(3);
                        }
                        RewardVideoView4.this.onAdViewClick(view, clickInfo);
                    }
                });

        ClickAreaHelper.bind(this, -1, adDetail, getContext(), videoPlayer, actionView2);
        return actionView2.getView();
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.getComponentInfo(this);
    }

}
