package com.vivo.mobilead.unified.base.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.ClickArea;
import com.vivo.ad.view.ActionView;
import com.vivo.ad.view.AdDisplayer;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.ad.widget.container.AdContainerView;
import com.vivo.google.android.exoplayer3.exception.BaseException;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ReportStage;
import com.vivo.mobilead.model.constant.TriggerType;
import com.vivo.mobilead.settings.player.PlayerSettings;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodeMapper;
import com.vivo.mobilead.unified.base.listener.InteractionCallback;
import com.vivo.mobilead.unified.base.listener.RewardViewListener;
import com.vivo.mobilead.unified.base.util.ActivityUtils;
import com.vivo.mobilead.unified.base.view.banner.BannerView;
import com.vivo.mobilead.unified.base.view.interact.PrimaryInteractView;
import com.vivo.mobilead.unified.base.view.interact.SecondaryInteractView;
import com.vivo.mobilead.unified.base.view.listener.AdActionListener;
import com.vivo.mobilead.unified.base.interaction.card.SmartH5Overlay;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.event.AdClickUtil;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoPlayer;
import java.util.List;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class RewardVideoView extends BaseRewardVideoView implements AdActionListener, ActivityCallback,
        CloseComponentProvider {
    private long displayStartTime;
    private int clickCount;
    protected MediaListener mediaListener;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected boolean lightInteractiveShown;
    protected AdInfo adData;
    private AdDisplayer adDisplayer;
    protected BackUrlInfo backUrlInfo;
    private String requestId;
    protected String positionId;
    private List<Long> playPositions;
    protected int actionType;
    private String adId;
    protected boolean lightInteractiveEnabled;
    private Bitmap coverBitmap;
    protected boolean isVertical;
    private boolean pauseWhenHidden;
    private boolean progressHidden;
    private SmartH5Overlay interactionHelper;
    private boolean isEndShown;
    private boolean isLoaded;
    protected BannerView bannerView;
    protected VideoPlayer videoPlayer;
    protected AdInfoView adDataView;
    protected InteractionView interactionView;
    protected AppInfoView appInfoView;
    protected int playState;
    protected RewardStateView rewardBar;
    private boolean firstFrameReported;
    private AdContainerView adContainer;
    private boolean startReported;
    private RewardDetailView detailView;
    protected boolean allowAnyClick;
    protected ActionView actionView2;
    private boolean isAdValid;
    private boolean endCardShown;
    private long lastPlayTime;
    protected int videoDuration;
    protected int adTotalDuration;
    private int touchDownX = -999;
    private int touchDownY = -999;
    private int countdownSeconds = 30;
    private int elapsedSeconds = 0;
    protected boolean isMuted = false;
    private int adSource = -1;
    protected boolean isDialogShowing = false;
    protected boolean isBackgrounded = false;
    protected volatile boolean isRewardVerified = false;
    private boolean hasFloatLayer = false;
    private boolean isDownloadStarted = false;
    private boolean canSkip = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long adDurationMs = 0L;
    private int clickCount3 = 0;
    private boolean isAutoPlay = true;
    public int rewardMode = 0;
    protected long videoStartTime = 0L;
    private boolean pendingReload = false;
    protected RewardViewListener videoListener = new RewardViewListener() {
        @Override
        public void onVideoPrepared() {
            if (!isFirstFrameReported(RewardVideoView.this)) {
                setFirstFrameReported(RewardVideoView.this, true);
                AdEventReporter.reportFirstFrame(adData, positionId, getRequestId(RewardVideoView.this),
                        String.valueOf(PlayerSettings.playerType), videoPlayer.getStartPlayDuration(),
                        getReportSource(RewardVideoView.this));
            }
        }

        @Override
        public void onVisibilityChanged(int visibility) {
            if (videoPlayer != null && !isPlayFinished(RewardVideoView.this) && visibility != 0) {
                if (isPauseWhenHidden(RewardVideoView.this)) {
                    videoPlayer.pause();
                } else {
                    setPendingResume(RewardVideoView.this, true);
                }
            }
        }

        @Override
        public void onVideoError(final int what, int extra, String message) {
            setRewardProgressReached(RewardVideoView.this, true);
            isBackgrounded = true;
            updateErrorView();
            if (rewardMode == 0) {
                rewardBar.showError();
            }
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(ErrorCodeMapper.mapVideoError(what), message));
            }
            VideoPlayer player = videoPlayer;
            if (player != null) {
                setLastPosition(RewardVideoView.this, (long) player.getLastCurrentPosition());
            }
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                setPendingResume(RewardVideoView.this, true);
            }
            VideoPlayer currentPlayer = videoPlayer;
            List list = currentPlayer != null ? currentPlayer.getStuckList() : null;
            if (getExternalListener(RewardVideoView.this) != null) {
                getExternalListener(RewardVideoView.this).onVideoError(what, extra, message);
            }
            AdEventReporter.reportVideoError(adData, 1, positionId, getRequestId(RewardVideoView.this), list);
            recordEvent(RewardVideoView.this, StringDecryptor.decode(new byte[]{}, 76));
            handlePlayError();
            getMainHandler(RewardVideoView.this).post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    boolean renderException = BaseException.isRenderException(what);
                    if (renderException) {
                        if (!RewardVideoView.this.isRewardVerified) {
                            RewardVideoView.this.isRewardVerified = true;
                            UnifiedVivoRewardVideoAdListener rewardAdListener = RewardVideoView.this.rewardListener;
                            if (rewardAdListener != null) {
                                rewardAdListener.onRewardVerify();
                            }
                            AdEventReporter.reportReward(RewardVideoView.this.adData, RewardVideoView.this.positionId, -1,
                                    hasClicked(RewardVideoView.this) || hasInteracted(RewardVideoView.this));
                        }
                    } else {
                        if (canRewardOnError(RewardVideoView.this) && !RewardVideoView.this.isRewardVerified) {
                            RewardVideoView.this.isRewardVerified = true;
                            UnifiedVivoRewardVideoAdListener rewardAdListener = RewardVideoView.this.rewardListener;
                            if (rewardAdListener != null) {
                                rewardAdListener.onRewardVerify();
                            }
                            AdEventReporter.reportReward(RewardVideoView.this.adData, RewardVideoView.this.positionId, -1,
                                    hasClicked(RewardVideoView.this) || hasInteracted(RewardVideoView.this));
                        }
                        Toast.makeText(RewardVideoView.this.activityContext,
                                StringDecryptor.decode(new byte[]{}, 139), 0).show();
                    }
                }
            });
        }

        @Override
        public void onProgress(long position, long duration) {
            if (duration - position <= 500L) {
                onVideoNearEnd();
            }
            addTick(RewardVideoView.this, 1);
            setLastPosition(RewardVideoView.this, position);
            // every few ticks, treat playback as stuck when the position barely moved
            if (getTickCount(RewardVideoView.this) % getStuckCheckInterval(RewardVideoView.this) == 0) {
                if (Math.abs(getLastCheckedPosition(RewardVideoView.this) - position) < 1000L) {
                    videoPlayer.markStuck(getStuckCheckInterval(RewardVideoView.this));
                    handleVideoStuck();
                    MediaListener listener = mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221,
                                StringDecoderB.decode(new byte[]{}, 62)));
                    }
                    videoPlayer.stop();
                    setVideoStuck(RewardVideoView.this, true);
                    setPlaybackStopped(RewardVideoView.this, true);
                    reportVideoStuck(RewardVideoView.this, adData);
                    return;
                }
                setLastCheckedPosition(RewardVideoView.this, position);
            }
            long seconds = position / 1000L;
            if (seconds >= getCloseDelaySeconds(RewardVideoView.this)) {
                showCloseButton(1);
            }
            setCurrentPosition(RewardVideoView.this, (int) position);
            if (!isRewardProgressReached(RewardVideoView.this)
                    && (float) (1000L + position) / duration > getRewardPercent(RewardVideoView.this) / 100.0F) {
                setRewardProgressReached(RewardVideoView.this, true);
                if (isRewardVerified) {
                    if (rewardMode == 0) {
                        rewardBar.showRewardedTip();
                    }
                } else {
                    rewardBar.showRewardTip();
                }
            }
            if (lightInteractiveEnabled && seconds >= getInteractiveDelaySeconds(RewardVideoView.this)) {
                if (rewardBar != null && !lightInteractiveShown) {
                    if (canShowInteractive(RewardVideoView.this)) {
                        lightInteractiveShown = true;
                        if (isPauseOnInteractive(RewardVideoView.this)) {
                            if (videoPlayer != null) {
                                pauseVideo(RewardVideoView.this);
                                setPausedByInteractive(RewardVideoView.this, true);
                            }
                        }
                        addView(rewardBar.getLightInteractiveComponents(), new RelativeLayout.LayoutParams(-1, -1));
                        ActionView action = actionView2;
                        if (action != null) {
                            action.setInteractiveMode(true);
                        }
                        if (isAutoTriggerEnabled(RewardVideoView.this)) {
                            startInteractiveTimer(RewardVideoView.this);
                        }
                    } else {
                        AdEventReporter.reportComponentState(adData, positionId, 2, 1);
                        finishInteractive(RewardVideoView.this);
                    }
                }
            }
            updatePlayedSeconds(RewardVideoView.this, seconds);
            if (!isProgressHidden(RewardVideoView.this)) {
                updateProgress(RewardVideoView.this, position);
            }
            if (getExternalListener(RewardVideoView.this) != null) {
                getExternalListener(RewardVideoView.this).onProgress(position, duration);
            }
            updateCountdown(seconds);
        }

        @Override
        public void onVideoClick(View view, AdClickInfo clickInfo) {
            if (rewardMode == 1) {
                verifyReward();
            }
            clickInfo.setClickSource(1).setClickArea(1).setClickX(0.0).setClickY(0.0);
            openAdLanding(RewardVideoView.this, view, clickInfo, true, 2, getJumpParams(RewardVideoView.this));
        }

        @Override
        public void onAdAreaClick(View view, AdClickInfo clickInfo, int area) {
            if (!clickInfo.isClicked() && !clickInfo.isTriggered() && !allowAnyClick) {
                return;
            }
            if (!clickInfo.clickRecorded) {
                recordClick(RewardVideoView.this, clickInfo.clickId, clickInfo.clickExtra);
            }
            if (rewardMode == 1) {
                verifyReward();
            }
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
            AdInfo info = adData;
            if (info != null) {
                int style = info.getAdStyle();
                if (style >= 2 && style <= 5) {
                    recordClickArea(RewardVideoView.this, area);
                }
            }
            AdStateUtil.onAdClicked(adData);
            clickInfo.setClickSource(1).setClickMode(1);
            openAdByArea(RewardVideoView.this, view, clickInfo, getJumpParams(RewardVideoView.this), area);
        }

        @Override
        public void onInfoClick(AdClickInfo clickInfo) {
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
            if (rewardMode == 1) {
                verifyReward();
            }
            markAdClicked(RewardVideoView.this);
            clickInfo.setClickSource(1).setClickArea(3).setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999);
            openAdLanding(RewardVideoView.this, null, clickInfo, false, 1, getJumpParams(RewardVideoView.this));
        }

        @Override
        public void onVideoRestart() {
            VideoPlayer player = videoPlayer;
            if (player != null) {
                player.setMute(isMuted);
            }
            isBackgrounded = false;
            updateErrorView();
            resetPlayState(RewardVideoView.this);
            setCurrentPosition(RewardVideoView.this, 0);
            if (getExternalListener(RewardVideoView.this) != null) {
                getExternalListener(RewardVideoView.this).onVideoRestart();
            }
        }

        @Override
        public void onDetailClick(View view, AdClickInfo clickInfo) {
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
            if (rewardMode == 1) {
                verifyReward();
            }
            markAdClicked(RewardVideoView.this);
            adData.onClicked();
            clickInfo.setClickSource(1);
            handleClick(view, clickInfo, false, StringDecoderB.decode(new byte[]{}, 137), -2);
            Context context = getContext();
            JumpUtil.jumpToDetail(clickInfo, context, adData, getJumpParams(RewardVideoView.this));
        }

        @Override
        public void onButtonClick(View view, AdClickInfo clickInfo, int area) {
            if (!clickInfo.clickRecorded) {
                recordClick(RewardVideoView.this, clickInfo.clickId, clickInfo.clickExtra);
            }
            recordClickArea(RewardVideoView.this, area);
            verifyReward();
            if (area == 503) {
                clickInfo.setClickSource(4).setClickArea(2);
                openAdLanding(RewardVideoView.this, view, clickInfo, false, area, getJumpParams(RewardVideoView.this));
            } else if (area == 538181924) {
                clickInfo.setClickSource(1).setClickArea(2);
                openAdLanding(RewardVideoView.this, view, clickInfo, false, area, getJumpParams(RewardVideoView.this));
                if (!isInnerLanding(RewardVideoView.this)) {
                    if (videoPlayer != null && shouldPauseOnLeave(RewardVideoView.this)) {
                        videoPlayer.setNeedToResume(false);
                    }
                }
            } else {
                clickInfo.setClickSource(1).setClickArea(2);
                openAdLanding(RewardVideoView.this, view, clickInfo, false, area, getJumpParams(RewardVideoView.this));
            }
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onClose() {
            closeRewardView();
        }

        @Override
        public void onInteractiveClick(View view, AdClickInfo clickInfo) {
            TriggerType trigger;
            int clickable;
            if (!lightInteractiveShown && (trigger = clickInfo.trigger) != TriggerType.BUTTON
                    && trigger != TriggerType.AREA && !ClickArea.isValid(clickInfo.clickArea)
                    && !isClickAllowed(RewardVideoView.this, adData, clickInfo)) {
                clickable = 0;
            } else {
                clickable = 1;
            }
            if (rewardListener != null && clickable != 0) {
                if (!clickInfo.clickRecorded) {
                    recordClick(RewardVideoView.this, clickInfo.clickId, clickInfo.clickExtra);
                }
                if (rewardMode == 1) {
                    verifyReward();
                }
                markAdClicked(RewardVideoView.this);
                AdClickUtil.register(adData, eventCallback);
                clickInfo.setPositionId(positionId).setRequestId(getRequestId(RewardVideoView.this))
                        .setBackUrlInfo(backUrlInfo).setReportType(1).setActionType(actionType).setAutoClick(false);
                adData.onClicked();
                rewardListener.onAdClick();
                clickInfo.setDownX(getClickDownX(RewardVideoView.this)).setDownY(getClickDownY(RewardVideoView.this))
                        .setUpX(getClickUpX(RewardVideoView.this)).setUpY(getClickUpY(RewardVideoView.this))
                        .setClickSource(1).setClickMode(3);
                handleClick(view, clickInfo, false,
                        isLightInteractiveShown(RewardVideoView.this) ? StringDecoderB.decode(new byte[]{}, 49)
                        : StringDecryptor.decode(new byte[]{}, 169), -2);
                Context context = getContext();
                JumpUtil.jumpToDetail(clickInfo, context, adData, getJumpParams(RewardVideoView.this));
            }
        }

        @Override
        public void onCardButtonClick(View view, AdClickInfo clickInfo, int area) {
            if (rewardMode == 1) {
                verifyReward();
            }
            recordClick(RewardVideoView.this, clickInfo.clickId, clickInfo.clickExtra);
            if (area == 503) {
                clickInfo.setClickSource(4).setClickArea(1);
                openAdByArea(RewardVideoView.this, view, clickInfo, getJumpParams(RewardVideoView.this), area);
                if (rewardMode == 0) {
                    showCloseButton(2);
                }
            } else {
                clickInfo.setClickSource(4).setClickArea(2);
                handleCardClick(RewardVideoView.this, view, clickInfo);
            }
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onBackClick() {
            if (rewardMode == 0) {
                handleBackPress(RewardVideoView.this);
            }
            if (rewardMode == 1) {
                if (!isRewardVerified) {
                    showExitConfirm();
                } else {
                    handleBackPress(RewardVideoView.this);
                }
            }
        }

        @Override
        public void onCardAreaClick(View view, AdClickInfo clickInfo, int area) {
            recordClick(RewardVideoView.this, clickInfo.clickId, clickInfo.clickExtra);
            AdStateUtil.onEndCardClicked(adData);
            clickInfo.setClickSource(4).setClickArea(1);
            if (area == 505) {
                openAdByArea(RewardVideoView.this, view, clickInfo, getJumpParams(RewardVideoView.this), area);
                showCloseButton(2);
            } else {
                handleCardClick(RewardVideoView.this, view, clickInfo);
            }
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onRequestResume() {
            resumeVideo(RewardVideoView.this);
        }

        @Override
        public void onExtraClick() {
            handleExtraClick();
        }

        @Override
        public void onDialogDismiss() {
            isDialogShowing = false;
            resumeVideo(RewardVideoView.this);
        }

        @Override
        public void onDialogShow() {
            isDialogShowing = true;
            pauseVideo(RewardVideoView.this);
        }

        @Override
        public void onInfoRequest() {
            handleInfoRequest();
        }

        @Override
        public void onVideoCompletion() {
            setCompleted(RewardVideoView.this, true);
            finishPlay(0);
            showEndPage();
            if (getExternalListener(RewardVideoView.this) != null) {
                getExternalListener(RewardVideoView.this).onVideoCompletion();
            }
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
            if (getExternalListener(RewardVideoView.this) != null) {
                getExternalListener(RewardVideoView.this).onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
            if (getExternalListener(RewardVideoView.this) != null) {
                getExternalListener(RewardVideoView.this).onVideoResume();
            }
        }

        @Override
        public void onVideoStart() {
            setPlayStartTime(RewardVideoView.this, System.currentTimeMillis());
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (getExposureTiming(RewardVideoView.this) == 0) {
                showTime = System.currentTimeMillis();
                UnifiedVivoRewardVideoAdListener rewardAdListener = rewardListener;
                if (rewardAdListener != null) {
                    rewardAdListener.onAdShow();
                }
            }
            if (getCloseDelaySeconds(RewardVideoView.this) == 0) {
                showCloseButton(1);
            }
            reportVideoPlay(RewardVideoView.this, adData);
            AdEventReporter.reportVideoStart(adData, positionId, getRequestId(RewardVideoView.this),
                    String.valueOf(PlayerSettings.playerType), getReportSource(RewardVideoView.this));
            if (!isStartReported(RewardVideoView.this)) {
                setStartReported(RewardVideoView.this, true);
                ReportUtil.report(adData, ReportStage.PLAY_START, positionId, null);
            }
            if (getExposureTiming(RewardVideoView.this) == 2) {
                reportExposure(RewardVideoView.this);
            }
            if (!isRewardVerified) {
                if (!isVertical && rewardMode == 0) {
                    rewardBar.showCountdown();
                }
            }
            if (getExternalListener(RewardVideoView.this) != null) {
                getExternalListener(RewardVideoView.this).onVideoStart();
            }
            AdEventReporter.reportPlayStage(adData, playState);
            onPlayStarted(RewardVideoView.this);
        }
    };
    private final InteractionCallback interactionCallback = new InteractionCallback() {
        @Override
        public void onDismiss() {
            if (isPauseOnInteractive(RewardVideoView.this)) {
                setPausedByInteractive(RewardVideoView.this, false);
                resumeVideo(RewardVideoView.this);
            }
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    finishInteractive(RewardVideoView.this);
                }
            });
        }

        @Override
        public void onTrigger(final int type, final AdClickInfo clickInfo) {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdInfo info = RewardVideoView.this.adData;
                    if (info != null) {
                        info.setClickStatus(-1);
                        RewardVideoView.this.adData.setTriggerStatus(1);
                    }
                    int triggerType = type;
                    View view = null;
                    if (triggerType == 1) {
                        PrimaryInteractView interactView = new PrimaryInteractView(RewardVideoView.this.activityContext);
                        clickInfo.setDownX(getPrimaryDownX(RewardVideoView.this)).setDownY(getPrimaryDownY(RewardVideoView.this))
                                .setUpX(getPrimaryUpX(RewardVideoView.this)).setUpY(getPrimaryUpY(RewardVideoView.this))
                                .setInteractView(interactView).setTriggerType(TriggerType.INTERACTION).setInteractive(true);
                        handleInteractiveClick(RewardVideoView.this,
                                RewardVideoView.this.rewardBar != null ? interactView : view, clickInfo);
                    } else if (RewardVideoView.this.videoListener != null) {
                        SecondaryInteractView interactView = new SecondaryInteractView(RewardVideoView.this.activityContext);
                        clickInfo.setDownX(getSecondaryDownX(RewardVideoView.this)).setDownY(getSecondaryDownY(RewardVideoView.this))
                                .setUpX(getSecondaryUpX(RewardVideoView.this)).setUpY(getSecondaryUpY(RewardVideoView.this))
                                .setClickX(0.0).setClickY(0.0)
                                .setInteractView(interactView).setTriggerType(TriggerType.INTERACTION).setInteractive(true);
                        RewardVideoView.this.videoListener.onComponentClick(
                                RewardVideoView.this.rewardBar != null ? interactView : view, clickInfo);
                    }
                }
            });
        }

        @Override
        public void onReady() {
            setInteractiveTriggered(RewardVideoView.this, true);
        }

        @Override
        public void onProgressChanged(int progress) {}
    };
    private final SafeRunnable closeButtonTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            showCloseButton(-1);
        }
    };
    protected DialogListener dialogListener = new DialogListener() {
        @Override
        public void dismiss() {
            isDialogShowing = false;
            resumeVideo(RewardVideoView.this);
        }

        @Override
        public void onShow() {
            isDialogShowing = true;
            pauseVideo(RewardVideoView.this);
        }
    };
    protected final ActivityCallback eventCallback = new ActivityCallback() {
        @Override
        public void onEvent(EventMessage event) {
            if (isReleased(RewardVideoView.this)) {
                return;
            }
            Activity activity = ActivityUtils.getActivity(getAppContext(RewardVideoView.this));
            if (activity != null) {
                AdClickUtil.handleEvent(event, adData, activity);
            }
        }
    };
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(getPreDrawListener(RewardVideoView.this));
            if (getExposureTiming(RewardVideoView.this) == 3) {
                reportExposure(RewardVideoView.this);
            }
            AdEventReporter.reportDrawStage(adData, playState);
            return true;
        }
    };
    private Context appContext;

    public RewardVideoView(Context context) {
        this(context, null);
    }

    public RewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
    }

    public static AdDisplayer getAdDisplayer(RewardVideoView view) {
        return view.adDisplayer;
    }

    public static boolean isPauseWhenHidden(RewardVideoView view) {
        return view.pauseWhenHidden;
    }

    public static boolean isProgressHidden(RewardVideoView view) {
        return view.progressHidden;
    }

    public static boolean isFirstFrameReported(RewardVideoView view) {
        return view.firstFrameReported;
    }
}
