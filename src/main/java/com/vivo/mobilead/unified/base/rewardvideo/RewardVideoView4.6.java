package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ClickArea;
import com.vivo.ad.model.ClickReportExtra;
import com.vivo.ad.template.card.CardContainerView;
import com.vivo.ad.template.card.CardGuideView;
import com.vivo.mobilead.unified.base.rewardvideo.EndCardView;
import com.vivo.ad.widget.ActionWidget;
import com.vivo.ad.widget.HotAreaClickListener;
import com.vivo.ad.widget.InteractiveWidget;
import com.vivo.ad.widget.dialog.DialogStateListener;
import com.vivo.mobilead.config.adtype.AdTypeCodes;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.ClickConfig;
import com.vivo.mobilead.model.report.ClickReportData;
import com.vivo.mobilead.model.report.ReportEventType;
import com.vivo.mobilead.task.TaskRegistry;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.unified.base.action.AdClickHandler;
import com.vivo.mobilead.unified.base.component.AdInteractionListener;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.banner.RewardBannerView;
import com.vivo.mobilead.unified.base.view.layer.RewardFloatLayer;
import com.vivo.mobilead.unified.base.view.listener.AdActionListener;
import com.vivo.mobilead.unified.base.view.reward.interact.InteractionController;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.ClickRecorder;
import com.vivo.mobilead.util.ClickTimeManager;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPageView;
import com.vivo.mobilead.video.VideoPlayerView;
import com.vivo.mobilead.video.VideoPlayerView2;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 激励视频View。
 */
public class RewardVideoView4 extends BaseRewardView implements AdActionListener, ActivityCallback, CloseComponentProvider {
    protected static final int VIEW_ID = IdGenerator.generateViewId();

    private boolean clickTypeMatched;
    protected AdDetail adDetail;
    private int firstFrameMode;
    protected MediaListener mediaListener;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected boolean guideShowing;
    protected AdInfo adData;
    protected BackUrlInfo backUrlInfo;
    private String observerKey;
    private boolean interactionClicked;
    protected String positionId;
    private List<Long> stuckList;
    protected int layoutWidth;
    protected int layoutHeight;
    private String requestId;
    protected boolean guideStarted;
    private boolean hasClicked;
    protected boolean useEnhancedPlayer;
    protected RewardFloatLayer floatLayer;
    private boolean isCloseAdjusted;
    private volatile ScheduledExecutorService firstFrameExecutor;
    protected boolean isSecondaryScene;
    private boolean endPageLoaded;
    private boolean endCardReady;
    private InteractionController interactionController;
    private boolean interactionPrepared;
    private boolean interactionShowing;
    private ClickReportExtra clickExtra;
    protected View actionView;
    protected RewardBannerView bannerView;
    private boolean clickReported;
    protected VideoPlayerView videoPlayer;
    protected RewardBottomCardView adDataView;
    protected EndCardView bannerView2;
    private RewardEndPageView adInfoHelper;
    private boolean endStyleApplied;
    protected RewardInteractionView interactionView;
    protected RewardAppInfoView appInfoView;
    protected int reportScene;
    private boolean rewardGranted;
    protected RewardBarView rewardBar;
    private boolean endPageShown;
    private CardGuideView cardGuideView;
    private boolean videoError;
    private RewardEndView endView;
    protected CardContainerView cardContainer;
    protected boolean isInteractionEnabled;
    private boolean actionStarted;
    protected InteractiveWidget interactiveWidget;
    private boolean actionFinished;
    private boolean muteChanged;
    protected RewardHotAreaView hotAreaWidget;
    protected int rewardSeconds;
    protected int actionType;
    private int lastDownX = -999;
    private int lastDownY = -999;
    private int lastUpX = -999;
    private int lastUpY = -999;
    private int countdownSeconds = 30;
    private int elapsedSeconds = 0;
    protected boolean isMuted = false;
    private int adSource = -1;
    private boolean endCardAdded = false;
    protected boolean completeReported = false;
    private boolean userPaused = false;
    protected boolean isDialogShowing = false;
    protected boolean isPaused = false;
    private boolean isClosed = false;
    protected volatile boolean isRewardVerified = false;
    private boolean endShown = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long adDurationMs = 0L;
    private int themeColor = 0;
    private boolean autoPlay = true;
    public int appStatus = 0;
    protected long videoStartTime = 0L;
    private boolean endCardShown = false;
    private boolean isBackground = false;
    private boolean isAdClosed = false;
    private boolean skipShown = false;
    protected DialogStateListener dialogListener = new DialogStateListener() {
        @Override
        public void dismiss() {
            isDialogShowing = false;
            onDialogDismissed(RewardVideoView4.this);
        }

        @Override
        public void onShow() {
            isDialogShowing = true;
            pauseForDialog();
        }
    };
    private Context appContext;

    private void initAppCard() {
        (adDataView = new RewardBottomCardView(appContext)).setScene(isSecondaryScene ? 3 : 1);
        adDataView.setId(VIEW_ID);
        adDataView.bindData(adData, positionId);
        adDataView.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo adClickInfo) {
                if (interactionListener != null && adData != null && adClickInfo != null) {
                    adClickInfo.setOffsetX(0d)
                            .setOffsetY(0d);
                    interactionListener.onButtonClick(view, adClickInfo);
                }
            }
        });
        adDataView.setBgClick(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo adClickInfo) {
                AdClickHandler handler = interactionListener;
                if (handler != null && isInteractionEnabled && adData != null && adClickInfo != null) {
                    handler.onAreaClick(view, adClickInfo);
                }
            }
        });
        adDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interactionListener != null && isInteractionEnabled) {
                    AdClickInfo info = new AdClickInfo()
                            .setDownX(accessDownX(RewardVideoView4.this))
                            .setDownY(accessDownY(RewardVideoView4.this))
                            .setUpX(accessUpX(RewardVideoView4.this))
                            .setUpY(accessUpY(RewardVideoView4.this))
                            .setClickSource(ClickConfig.DEFAULT)
                            .setView(view);
                    interactionListener.onAreaClick(view, info);
                }
            }
        });
        adDataView.setFiveElementDialogListener(dialogListener);
        rewardBar.adjustBottomMargin(getContext(), DensityUtils.dp2px(getContext(), 30f));
        rewardBar.setMuteUi(isMuted);
        LayoutParams cardParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(adDataView, cardParams);
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (isActionViewBlocked(RewardVideoView4.this)) {
                    return;
                }
                addSlideWidget();
                actionView = getActionView();
                if (actionView != null) {
                    if (actionView.getLayoutParams() instanceof LayoutParams) {
                        ((LayoutParams) actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    addView(actionView);
                }
                if (hasActionView()) {
                    AdEventReporter.reportActionViewShow(adData, adDetail, 3);
                    adData.setActionViewType(3);
                    adData.setActionViewCount(CounterUtils.countOf(adDetail));
                }
            }
        }, 100);
    }

    private void initCover() {
        themeColor = ColorUtils2.parseColor(StringDecryptor.decryptString(new byte[]{}, 199));
        loadCoverData(adData);
        bannerView2.showDefaultStyle();
        bannerView2.setBackgroundColor(ColorUtils2.parseColor(StringDecryptor.decryptString(new byte[]{}, 144)));
    }

    private void initBannerView() {
        int videoWidth = DensityUtils.dip2px(context, 320);
        int videoHeight = DensityUtils.dip2px(context, 165);
        useEnhancedPlayer = adData.isEnhancedPlayerEnabled();
        videoPlayer = useEnhancedPlayer ? new VideoPlayerView2(context) : new VideoPageView(context);
        videoPlayer.setId(IdGenerator.generateViewId());
        videoPlayer.setEnableStuckSwitch(true);
        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClickInfo info = new AdClickInfo()
                        .setDownX(downX)
                        .setDownY(downY)
                        .setUpX(fetchUpX(RewardVideoView4.this))
                        .setUpY(fetchUpY(RewardVideoView4.this))
                        .setView(view)
                        .setClickSource(ClickConfig.DEFAULT);
                dispatchVideoClick(RewardVideoView4.this, view, info);
            }
        });
        LayoutParams bannerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(videoPlayer, bannerParams);
        initRewardBar(context);
    }

    private void initBannerView2(){
        (bannerView = new RewardBannerView(appContext, -1)).setScene(isSecondaryScene ? 3 : 1);
        bannerView.bindData(adData, adDetail, themeColor);
        bannerView.setId(VIEW_ID);
        bannerView.setBannerClickListener(new AdInteractionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onButtonClick(View view, AdInfo adInfo, AdClickInfo adClickInfo) {
                if (interactionListener != null && adInfo != null && adClickInfo != null) {
                    adClickInfo.setOffsetX(0d)
                            .setOffsetY(0d);
                    interactionListener.onButtonClick(view, adClickInfo);
                }
            }

            @Override
            public void onAreaClick(View view, AdInfo adInfo, AdClickInfo adClickInfo) {
                AdClickHandler handler = interactionListener;
                if (handler != null && isInteractionEnabled && adInfo != null && adClickInfo != null) {
                    handler.onAreaClick(view, adClickInfo);
                }
            }
        });
        bannerView.setFiveElementDialogListener(dialogListener);
        rewardBar.adjustBottomMargin(getContext(), DensityUtils.dp2px(getContext(),146.3f));
        rewardBar.setMuteUi(isMuted);
        LayoutParams bannerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bannerView, bannerParams);
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                addSlideWidget();
                actionView = getActionView();
                if (actionView !=null){
                    actionView.setId(IdGenerator.generateViewId());
                    if (actionView.getLayoutParams() instanceof LayoutParams) {
                        LayoutParams lp = (LayoutParams) actionView.getLayoutParams();
                        lp.removeRule(ALIGN_PARENT_BOTTOM);
                        lp.addRule(RelativeLayout.ABOVE, bannerView.getId());
                    }
                    addView(actionView);
                }

                if (hasActionView()) {
                    AdEventReporter.reportActionViewShow(adData, adDetail, 3);
                    adData.setActionViewType(3);
                }
            }
        }, 100);
    }

    // 倒计时秒数不超过视频时长
    private void clampCountdown() {
        VideoPlayerView player = videoPlayer;
        if (player != null) {
            countdownSeconds = Math.min(player.getDuration() / 1000, countdownSeconds);
        }
    }

    // 轮询播放进度，首次播放位置大于0时执行一次后关闭
    private synchronized void startFirstFrameMonitor() {
        if (firstFrameExecutor != null) {
            return;
        }
        firstFrameExecutor = Executors.newScheduledThreadPool(1);
        firstFrameExecutor.scheduleAtFixedRate(new SafeRunnable() {
            boolean waiting = true;

            @Override
            public void safelyRun() {
                VideoPlayerView player = videoPlayer;
                if ((player == null ? 0 : player.getCurrentPosition()) > 0 && waiting) {
                    waiting = false;
                    if (firstFrameMode == 0) {
                        onFirstFrameDefault();
                    }
                    if (firstFrameMode == 1) {
                        onFirstFrameAlternate();
                    }
                    AdEventReporter.reportVideoStart(adData, reportScene);
                    firstFrameExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    private void showHotArea() {
        if (hotAreaWidget == null) {
            (hotAreaWidget = new RewardHotAreaView(appContext)).setScene(isSecondaryScene ? 3 : 1);
            hotAreaWidget.setPermissionDialogListener(new DialogStateListener() {
                @Override
                public void dismiss() {
                    isDialogShowing = false;
                }

                @Override
                public void onShow() {
                    isDialogShowing = true;
                }
            });
        }
        if (indexOfChild(hotAreaWidget) == -1) {
            prepareHotArea();
            hotAreaWidget.bindData(adData, adDetail);
            hotAreaWidget.setRewarded(isRewardVerified);
            hotAreaWidget.setLayoutOrientation(0);
            LayoutParams hotAreaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            hotAreaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            hotAreaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            addView(hotAreaWidget, hotAreaParams);
            hotAreaWidget.setId(VIEW_ID);
            hotAreaWidget.measure(hotAreaParams.width, hotAreaParams.height);
            int measuredHeight = hotAreaWidget.getMeasuredHeight();
            // 动作组件抬高到热区上方
            if (actionView != null && actionView.getVisibility() == View.VISIBLE
                    && actionView.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) actionView.getLayoutParams();
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = measuredHeight;
                actionView.requestLayout();
            }
            rewardBar.setMute(measuredHeight);
            hotAreaWidget.setBtnClick(new HotAreaClickListener() {
                @Override
                public void onAreaClick(View view, AdInfo adInfo, AdClickInfo adClickInfo, int type) {
                    AdClickHandler handler = interactionListener;
                    if (handler != null && adInfo != null && adClickInfo != null) {
                        handler.onAreaClickWithType(view, adClickInfo, type);
                    }
                }

                @Override
                public void onButtonClick(View view, AdInfo adInfo, AdClickInfo adClickInfo, int type) {
                    if (interactionListener != null && adInfo != null && adClickInfo != null) {
                        adClickInfo.setOffsetX(0d)
                                .setOffsetY(0d);
                        interactionListener.onButtonClickWithType(view, adClickInfo, type);
                    }
                }
            });
            AdEventReporter.reportHotAreaShow(0, -1, adData, positionId, requestId,
                    String.valueOf(AdTypeCodes.REWARD_VIDEO), 1);
        }
    }

    private void clearState() {
        updateState(false);
    }

    private void resetWidgets() {
        if (rewardBar != null) {
            if (actionView instanceof ActionWidget) {
                ((ActionWidget) actionView).setState(0, true);
            }
            rewardBar.resetGuide();
            if (interactiveWidget != null) {
                interactiveWidget.setActive(false);
            }
            if (cardGuideView != null) {
                cardGuideView.setGuideActive(false);
            }
            guideStarted = false;
            guideShowing = false;
        }
    }

    public void enableClicks() {
        if (rewardBar != null) {
            rewardBar.setUiClickable(true);
        }
        View cardView = bannerView2;
        if (cardView != null) {
            cardView.setClickable(true);
        }
        View containerView = cardContainer;
        if (containerView != null) {
            containerView.setClickable(true);
        }
    }

    public void onVideoCompleted() {
        int duration = videoPlayer == null ? 0 : videoPlayer.getDuration();
        List<Long> list = videoPlayer != null ? videoPlayer.getStuckList() : null;
        AdEventReporter.reportVideoProgress(adData, duration, duration, 1, positionId, requestId, list);
        if (!completeReported) {
            completeReported = true;
            ReportUtil.reportEvent(adData, ReportEventType.VIDEO_COMPLETE, positionId, null);
            notifyStatus(StringDecoder.decodeString(new byte[]{}, 83));
        }
        stopPlayback();
        showEndPage(adData);
    }

    public void handleExtraAction() {
    }

    public boolean isInteractionShowing() {
        return interactionShowing;
    }

    public boolean hasActionView() {
        return actionView != null && actionView instanceof ActionWidget;
    }

    public boolean isActionFinished() {
        return actionFinished;
    }

    public boolean isActionStarted() {
        return actionStarted;
    }

    public void stopPlayback() {
        if (rewardBar != null) {
            rewardBar.setMuteClickable(false);
            rewardBar.showFinished();
            if (guideShowing) {
                resetWidgets();
            }
        }
        TaskRegistry.getInstance().remove(observerKey);
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        try {
            if (firstFrameExecutor != null) {
                firstFrameExecutor.shutdown();
            }
        } catch (Exception e) {
            // 关闭线程池失败时忽略
        }
    }

    public void exitInteraction() {
        if (floatLayer != null) {
            floatLayer.setShowing(false);
        }
        if (interactionController != null) {
            interactionController.release();
            interactionController = null;
        }
        interactionShowing = false;
        interactionPrepared = false;
        clearInteractionViews();
        if (interactiveWidget != null) {
            interactiveWidget.setActive(false);
        }
        if (cardGuideView != null) {
            cardGuideView.setGuideActive(false);
        }
    }

    public void removeVideoPlayer() {
        if (videoPlayer != null) {
            stuckList = videoPlayer.getStuckList();
            videoPlayer.release();
            removeView(videoPlayer);
            videoPlayer = null;
        }
        onPlayerRemoved();
    }

    public void updateButtonsForStatus() {
        if (appStatus == 1) {
            if (bannerView != null) {
                bannerView.refreshButton();
                if (rewardBar != null) {
                    rewardBar.setMute(DensityUtils.dip2px(context, 188f));
                }
            }
            if (adDataView != null) {
                adDataView.refreshButton();
            }
            if (adInfoHelper != null) {
                adInfoHelper.setButtonText(StringDecoder.decodeString(new byte[]{}, 2));
            }
            if (appInfoView != null) {
                appInfoView.setButtonText(StringDecryptor.decryptString(new byte[]{}, 119));
            }
        }
    }

    public void handleClick(View view, AdClickInfo adClickInfo, boolean autoClick, String triggerSource, int clickScene) {
        ClickRecorder.record(adData);
        adClickInfo.clickDuration = System.currentTimeMillis() - showTimestamp;
        ViewPropertyUtil.fillProperties(adData, adClickInfo, view, this);
        this.actionType = adClickInfo.clickType;
        ClickTimeManager.getInstance().updateClickTime(videoStartTime);
        // 首次点击或此前已匹配时，点击类型为1001/1002才记为匹配
        boolean matched;
        if (!hasClicked || clickTypeMatched) {
            matched = actionType == 1002 || actionType == 1001;
        } else {
            matched = false;
        }
        clickTypeMatched = matched;
        hasClicked = true;
        onAdClicked();
        ClickReportData reportData = buildClickReportData(adClickInfo, adData);
        ClickArea clickArea = buildClickArea(adClickInfo);
        ReportUtil.reportClickEvent(adData, ReportEventType.CLICK, adClickInfo.rawDownX, adClickInfo.rawDownY,
                adClickInfo.rawUpX, adClickInfo.rawUpY, lastDownX, lastDownY, lastUpX, lastUpY, clickArea,
                positionId, adClickInfo.areaType, null, reportData);
        adClickInfo.setPositionId(positionId).setRequestId(requestId).setSourceType(1);
        Map<String, String> clickParams = buildClickParams(adClickInfo, clickScene);
        AdEventReporter.reportClick(adData, adSource, adClickInfo, String.valueOf(AdTypeCodes.REWARD_VIDEO),
                autoClick, triggerSource, reportScene, clickParams, clickExtra);
        AdEventReporter.reportClickMonitor(adData, adClickInfo, AdTypeCodes.REWARD_VIDEO.intValue(), triggerSource);
        onClickHandled();
    }
}
