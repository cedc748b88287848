package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.CountLimit;
import com.vivo.ad.model.TemplateConfig;
import com.vivo.ad.template.card.CardContainer;
import com.vivo.ad.widget.BannerAdView;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.ad.widget.WipeView;
import com.vivo.mobilead.config.ConfigManager;
import com.vivo.mobilead.global.state.AdScene;
import com.vivo.mobilead.lifecycle.ActivityStateListener;
import com.vivo.mobilead.manager.DynamicClickManager;
import com.vivo.mobilead.manager.FloatClickManager;
import com.vivo.mobilead.manager.SecondClickManager;
import com.vivo.mobilead.media.session.PlaybackManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.ClickHandleType;
import com.vivo.mobilead.model.constant.ClickTrigger;
import com.vivo.mobilead.model.constant.ReportType;
import com.vivo.mobilead.nnative.NativeReportHelper;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.handler.EventHandler;
import com.vivo.mobilead.unified.base.view.card.BannerCardView;
import com.vivo.mobilead.unified.base.view.convert.AreaClickView;
import com.vivo.mobilead.unified.base.view.convert.ButtonClickView;
import com.vivo.mobilead.unified.base.view.floatlayer.FloatLayerView;
import com.vivo.mobilead.unified.base.view.listener.AdActionListener;
import com.vivo.mobilead.unified.base.view.rewardvideo.interaction.InteractionHelper;
import com.vivo.mobilead.unified.base.jsbridge.JsBridgeWebView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.ExposureScheduler;
import com.vivo.mobilead.util.FloatParamsUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowRecorder;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WebAdUtils;
import com.vivo.mobilead.util.broadcast.BroadcastEventListener;
import com.vivo.mobilead.util.event.BroadcastEventManager;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.video.VideoPlayerView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class RewardVideoView4 extends BaseRewardView implements AdActionListener, BroadcastEventListener,
        ActivityStateListener {
    protected AdDetail adDetail;
    private int lastPosition;
    private CountdownTimer countdownTimer;
    protected MediaListener mediaListener;
    private boolean isRegistered;
    protected UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    protected AdInfo adData;
    private WipeView wipeView;
    protected BackUrlInfo backUrlInfo;
    private String extraInfo;
    private boolean isSkipped;
    protected String adId;
    private List<Long> reportTimes;
    protected int orientationMode;
    protected int templateMode;
    private String requestId;
    private int closeDelay;
    private boolean isClicked;
    protected boolean interactShown;
    protected FloatLayerView floatLayer;
    private boolean hasFloatLayer;
    private volatile ScheduledExecutorService scheduler;
    protected View contentView;
    private Bitmap coverBitmap;
    private int coverType;
    private int coverHeight;
    protected boolean isVertical;
    private ImageView coverImage;
    private boolean isFinished;
    private JsBridgeWebView cornerView;
    private boolean isEndShown;
    private InteractionHelper interactionHelper;
    private CountLimit adReportParams;
    private AdCardView adCardView;
    private boolean isReported;
    protected BannerCardView bannerView;
    protected VideoPlayerView videoPlayer;
    private boolean isBackground;
    private RewardEndPageView endPageView;
    protected RewardInteractionView interactionView;
    protected RewardOverlayView overlayView;
    protected int playState;
    private boolean isPaused;
    protected RewardPlayerLayout playerLayout;
    private int jsVideoDuration;
    private CardContainer adContainer;
    private AdShowHandler adShowHandler;
    private boolean isResumed;
    protected BannerAdView actionView;
    private boolean canSkip;
    private boolean isAdDestroyed;
    private long startTimeMs;
    protected int rewardMode;
    protected int rewardSubMode;
    private int touchX = -999;
    private int touchY = -999;
    private int limitPercent = 80;
    private int stepCount = 5;
    private int countdownSeconds = 30;
    private int elapsedSeconds = 0;
    private long elapsedMillis = 0L;
    protected boolean isDone = false;
    private int adSource = -1;
    private boolean isBackPressed = false;
    protected boolean isClosed = false;
    private boolean isClickRewardWatch = false;
    protected boolean isMuted = false;
    protected boolean isStarted = false;
    private boolean useRemoteConfig = false;
    protected volatile boolean isRewardVerified = false;
    private boolean autoPlay = false;
    private boolean hasRetried = false;
    private long lastTickTime = 0L;
    public int progress = 0;
    protected long showTime = 0L;
    private boolean isAdResumed = false;
    private boolean isFirstResume = false;
    private final SafeRunnable autoCloseTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            RewardVideoView4.this.verifyReward(-1);
        }
    };
    private Context appContext;

    public static EventHandler accessEventHandler(RewardVideoView4 view) {
        return view.eventHandler;
    }

    private void scheduleAutoClose() {
        if (adData == null || !interactShown) {
            return;
        }

        int pmode = adData.getPlayerMode();
        switch (pmode) {
            case 2:
                verifyReward(2);
                break;
            case 3:
            case 4:
            case 5:
                BaseConfig opts = adData.getPlayerOptions();
                if (opts instanceof TemplateConfig) {
                    long closeDurationSec = ((TemplateConfig) opts).getDisplayType();
                    BroadcastEventManager.getInstance().addListener(adData.getAppName(), this);
                    if (closeDurationSec > 0) {
                        ThreadUtils.runOnMainDelayed(autoCloseTask, closeDurationSec * 1000);
                    }
                }
                break;
        }
    }

    public static int accessElapsedSeconds(RewardVideoView4 view) {
        return view.elapsedSeconds;
    }

    public static int getUpY(RewardVideoView4 view) {
        return view.upY;
    }

    public static int accessStepCount(RewardVideoView4 view) {
        return view.stepCount;
    }

    public static int getUpX(RewardVideoView4 view) {
        return view.upX;
    }

    private boolean isPlayingState() {
        int state = playState;
        return state == 2 || state == 3 || state == 4 || state == 5 || state == 103 || state == 104 || state == 105;
    }

    public static long accessElapsedMillis(RewardVideoView4 view) {
        return view.elapsedMillis;
    }

    public static int getDownY(RewardVideoView4 view) {
        return view.downY;
    }

    public static int accessLimitPercent(RewardVideoView4 view) {
        return view.limitPercent;
    }

    public static boolean accessAutoPlay(RewardVideoView4 view) {
        return view.autoPlay;
    }

    public static int accessCloseDelay(RewardVideoView4 view) {
        return view.closeDelay;
    }

    public static int getDownX(RewardVideoView4 view) {
        return view.downX;
    }

    private boolean shouldShowEndCard() {
        AdConfig adParams = adData.getAdParams();
        if (adParams == null) {
            return false;
        }
        return (isLandscape() && adParams.getShowMode() == 101)
                || (!isLandscape() && adParams.getCloseType() == 1);
    }

    public static boolean accessSkipped(RewardVideoView4 view) {
        return view.isSkipped;
    }

    private boolean isEndCardRequired() {
        if (adData == null) {
            return false;
        }
        AdConfig adParams = adData.getAdParams();
        if (adParams == null) {
            return false;
        }
        if (isLandscape()) {
            return adParams.getShowMode() == 102;
        } else {
            return adParams.getCloseType() == 2;
        }
    }

    public static boolean accessClicked(RewardVideoView4 view) {
        return view.isClicked;
    }

    public static boolean accessBackground(RewardVideoView4 view) {
        return view.isBackground;
    }

    private boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean accessEndShown(RewardVideoView4 view) {
        return view.isEndShown;
    }

    public static void callRemoveOverlay(RewardVideoView4 view) {
        view.removeOverlay();
    }

    public static void callResumeVideo(RewardVideoView4 view) {
        view.resumeVideo();
    }

    public static int accessJsVideoDuration(RewardVideoView4 view) {
        return view.jsVideoDuration;
    }

    public static int accessCountdownSeconds(RewardVideoView4 view) {
        return view.countdownSeconds;
    }

    private void onActivityBackground() {
        if (cornerView != null) {
            cornerView.setActivityForeground(false);
        }
        updateWindowFocus(adData, false);
    }

    public static int upYForButton(RewardVideoView4 view) {
        return view.upY;
    }

    private void onActivityForeground() {
        if (cornerView != null) {
            cornerView.setActivityForeground(true);
        }
        updateWindowFocus(adData, true);

        if (adShowHandler != null && isFirstResume) {
            if (adData != null) {
                if (adData.getPlayerMode() == 5 || adData.getPlayerMode() == 4) {
                    adShowHandler.refresh(false, true);
                }
            }
        }
    }

    public static int upXForButton(RewardVideoView4 view) {
        return view.upX;
    }

    private void releaseVideoResources() {
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }
        if (interactionHelper != null) {
            interactionHelper.release();
        }
    }

    public static int downYForButton(RewardVideoView4 view) {
        return view.downY;
    }

    private void ensureDetailLoaded() {
        if (TextUtils.isEmpty(adData.getIconUrl())) {
            initFloatLayer(adData);
        }
    }

    public static int downXForButton(RewardVideoView4 view) {
        return view.downX;
    }

    private void initJsWebView() {
        if (!WebAdUtils.hasJsVideo(adData)) {
            return;
        }
        // the web video is dropped when the screen orientation differs from the ad's
        if (CommonUtils.getOrientation(getContext()) != adData.getVideoInfo().getOrientation()) {
            AdEventReporter.reportJsVideoFail(adData, adId, 3, 2);
            return;
        }
        boolean transparent = adData.getAdParams() != null && adData.getAdParams().isWebTransparent();
        (cornerView = new JsBridgeWebView(getContext(), transparent)).setVisibility(View.INVISIBLE);
        addView(cornerView, -1, -1);
        cornerView.loadAd(adData, this, adId);
        cornerView.setJSVideoBridge(new JsBridgeWebView.JsVideoBridge() {
            @Override
            public void onVideoStart() {
                RewardVideoView4.setJsVideoPlaying(RewardVideoView4.this, true);
                RewardVideoView4.callPauseVideo(RewardVideoView4.this);
            }

            @Override
            public void onVideoProgress(int duration) {
                if (RewardVideoView4.accessJsVideoDuration(RewardVideoView4.this) == 0) {
                    RewardVideoView4.setJsVideoDuration(RewardVideoView4.this, duration);
                    RewardVideoView4 view = RewardVideoView4.this;
                    RewardVideoView4.setRemainingSeconds(view, Math.max(0,
                            RewardVideoView4.accessCountdownSeconds(view)
                                    - RewardVideoView4.accessJsVideoDuration(RewardVideoView4.this)));
                    VideoPlayerView player = RewardVideoView4.this.videoPlayer;
                    if (player != null) {
                        int currentPosition = player.getCurrentPosition();
                        if (currentPosition / 1000 >= RewardVideoView4.accessCountdownSeconds(RewardVideoView4.this)) {
                            RewardVideoView4.this.verifyReward(1);
                        }
                        if (!RewardVideoView4.this.isRewardVerified) {
                            RewardVideoView4.this.updateCountdown(currentPosition);
                        }
                    }
                }
            }

            @Override
            public void onVideoEnd() {
                RewardVideoView4.setJsVideoPlaying(RewardVideoView4.this, false);
                RewardVideoView4.callResumeVideo(RewardVideoView4.this);
            }

            @Override
            public void release() {
                RewardVideoView4.this.reset();
            }
        });
        cornerView.setOnAdsConvertListener(new JsBridgeWebView.OnAdsConvertListener() {
            @Override
            public void onAdsConvert(final boolean fromButton) {
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        RewardVideoView4 view = RewardVideoView4.this;
                        if (view.clickHandler != null) {
                            view.adData.setClickPosition(-1);
                            RewardVideoView4.this.adData.setClickScene(2);
                            boolean isButton = fromButton;
                            int defaultType = 0;
                            if (isButton) {
                                ButtonClickView clickView = new ButtonClickView(RewardVideoView4.this.getContext());
                                AdClickInfo clickInfo = new AdClickInfo().setClickView(clickView)
                                        .setDownX(RewardVideoView4.downXForButton(RewardVideoView4.this))
                                        .setDownY(RewardVideoView4.downYForButton(RewardVideoView4.this))
                                        .setUpX(RewardVideoView4.upXForButton(RewardVideoView4.this))
                                        .setUpY(RewardVideoView4.upYForButton(RewardVideoView4.this))
                                        .setScene(2003).setClickType(2)
                                        .setTrigger(ClickTrigger.ADS_CONVERT).setConverted(true);
                                RewardVideoView4 target = RewardVideoView4.this;
                                target.clickHandler.onButtonClick(clickView, clickInfo, target.interactShown ? 3 : defaultType);
                            } else {
                                AreaClickView clickView = new AreaClickView(RewardVideoView4.this.getContext());
                                AdClickInfo clickInfo = new AdClickInfo().setClickView(clickView)
                                        .setDownX(RewardVideoView4.downXForArea(RewardVideoView4.this))
                                        .setDownY(RewardVideoView4.downYForArea(RewardVideoView4.this))
                                        .setUpX(RewardVideoView4.upXForArea(RewardVideoView4.this))
                                        .setUpY(RewardVideoView4.upYForArea(RewardVideoView4.this))
                                        .setScene(2003).setClickType(1)
                                        .setTrigger(ClickTrigger.ADS_CONVERT).setConverted(true);
                                RewardVideoView4 target = RewardVideoView4.this;
                                target.clickHandler.onAreaClick(clickView, clickInfo, target.interactShown ? 4 : defaultType);
                            }
                        }
                    }
                });
            }
        });
        cornerView.setInteractionListener(new AdActionListener() {
            @Override
            public void onAdClick(AdClickInfo clickInfo) {
                if (RewardVideoView4.this.clickHandler != null && clickInfo != null) {
                    clickInfo.setUpX(-999).setUpY(-999).setClickType(1).setTrigger(ClickTrigger.WEB_INTERACTION);
                    RewardVideoView4.this.adData.setClickPosition(-1);
                    RewardVideoView4.this.adData.setClickScene(2);
                    RewardVideoView4.this.clickHandler.onClick(clickInfo);
                }
            }

            @Override
            public void onViewClick(View view, AdClickInfo clickInfo) {}
        });
    }

    public static int upYForArea(RewardVideoView4 view) {
        return view.upY;
    }

    public static int upXForArea(RewardVideoView4 view) {
        return view.upX;
    }

    private void releaseTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public static int downYForArea(RewardVideoView4 view) {
        return view.downY;
    }

    public static int downXForArea(RewardVideoView4 view) {
        return view.downX;
    }

    private void unregisterMedia() {
        if (isRegistered) {
            PlaybackManager.getInstance().release();
            isRegistered = false;
        }
        releaseTimer();
    }

    public static AdShowHandler accessAdShowHandler(RewardVideoView4 view) {
        return view.adShowHandler;
    }

    private void removeOverlay() {
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
        if (floatLayer != null) {
            floatLayer.dismiss();
        }
        hasFloatLayer = false;
    }

    private void closeActionView() {
        if (actionView != null) {
            View view = actionView.getView();
            if (view instanceof ShakeLottieView) {
                ShakeLottieView shakeView = (ShakeLottieView) view;
                if (shakeView.getSceneType() == 5) {
                    actionView.setDismissed(true);
                    shakeView.cancelAnimation();
                    shakeView.setVisibility(GONE);
                    ViewParent vp = shakeView.getParent();
                    if (vp instanceof ViewGroup) {
                        ((ViewGroup) vp).removeView(shakeView);
                    }
                }
            }
        }
    }

    public static boolean accessCanSkip(RewardVideoView4 view) {
        return view.canSkip;
    }

    public static boolean accessResumed(RewardVideoView4 view) {
        return view.isResumed;
    }

    public static int readUpY(RewardVideoView4 view) {
        return view.upY;
    }

    private void reportAdInfo() {
        AdDetail detail = adDetail;
        BannerAdView manager = actionView;
        String bannerViewWidth = "";
        String actionViewType = "";
        String actionInfoType = "";
        String sourceType = "";
        String requestType = "";
        String screenDensity = "";
        String eventId = "";
        String playerModeStr = "";

        if (manager != null && detail != null) {
            bannerViewWidth = String.valueOf(manager.getViewWidth());
            actionViewType = String.valueOf(actionView.getActionViewType());
            actionInfoType = String.valueOf(actionView.getActionInfoType());
            sourceType = String.valueOf(actionView.getSourceType(detail));
            requestType = String.valueOf(actionView.getRequestType());
            double distance = actionView.getDistance();
            screenDensity = String.valueOf(wipeView != null && detail.isWipeEnabled() ? wipeView.getDistance() : distance);
            eventId = detail.getTemplateId();
            playerModeStr = StringDecoderA.decode(new byte[]{}, 207);
        }

        CardContainer cardContainer = adContainer;
        BannerAdView cardBanner = cardContainer == null ? null : cardContainer.getVivoActionViewManager();
        WipeView cardWipeView = adContainer == null ? null : adContainer.getWipeView();

        if (cardBanner != null && adData.getSubDetail() != null) {
            bannerViewWidth = CommonUtils.joinValues(bannerViewWidth, String.valueOf(cardBanner.getViewWidth()));
            actionViewType = CommonUtils.joinValues(actionViewType, String.valueOf(cardBanner.getActionViewType()));
            actionInfoType = CommonUtils.joinValues(actionInfoType, String.valueOf(cardBanner.getActionInfoType()));
            sourceType = CommonUtils.joinValues(sourceType, String.valueOf(cardBanner.getSourceType(adData.getSubDetail())));
            requestType = CommonUtils.joinValues(requestType, String.valueOf(cardBanner.getRequestType()));

            double distance = cardBanner.getDistance();
            screenDensity = CommonUtils.joinValues(screenDensity,
                    String.valueOf(cardWipeView != null && adData.getSubDetail().isWipeEnabled() ? cardWipeView.getDistance() : distance));
            eventId = CommonUtils.joinValues(eventId, adData.getSubDetail().getTemplateId());
            playerModeStr = CommonUtils.joinValues(playerModeStr, StringDecoderA.decode(new byte[]{}, 166));
        }

        AdEventReporter.reportActionInfo(
                adData,
                adId,
                bannerViewWidth,
                actionViewType,
                actionInfoType,
                sourceType,
                requestType,
                screenDensity,
                eventId,
                playerModeStr
        );
    }

    public static ImageView accessCoverImage(RewardVideoView4 view) {
        return view.coverImage;
    }

    // Reports the show; when the config sets a delay, the second report waits for it.
    private void reportShow() {
        ShowRecorder.record(adData);
        AdConfig adParams = adData.getAdParams();
        AdInfo targetInfo = adData;
        AdDetail detail = adDetail;
        int source = adSource;
        String id = adId;
        String reqId = requestId;
        String scene = String.valueOf(AdScene.current);
        int state = playState;
        CountLimit reportParams = adReportParams;
        int templateId = getEndStyleID();
        int visibility = getVisibility();
        AdEventReporter.reportShow(targetInfo, detail, source, id, reqId, scene, 1, state, reportParams, -1,
                StringDecoderA.decode(new byte[]{}, 235), templateId, visibility);
        if (adParams != null && adParams.getExposureDelay() != 0) {
            long exposureDelay = adParams.getExposureDelay();
            long delay;
            if (exposureDelay == 0L || (delay = exposureDelay - 100L) <= 0L) {
                delay = 0L;
            }
            setTag(538120228, Long.valueOf(showTime = System.currentTimeMillis()));
            adData.setRenderTime(showTime);
            adData.setShowTime(showTime);
            playerLayout.setDSPLongKey(showTime);
            ExposureScheduler.getInstance().schedule(showTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    RewardVideoView4 view = RewardVideoView4.this;
                    AdInfo info = view.adData;
                    AdDetail adDetail = view.adDetail;
                    int source = RewardVideoView4.accessAdSource(view);
                    String id = view.adId;
                    String reqId = RewardVideoView4.accessRequestId(view);
                    String scene = String.valueOf(AdScene.current);
                    int state = view.playState;
                    CountLimit reportParams = RewardVideoView4.accessReportParams(view);
                    int templateId = RewardVideoView4.accessEndStyleId(RewardVideoView4.this);
                    int visibility = RewardVideoView4.this.getVisibility();
                    Map styleParams = RewardVideoView4.accessStyleParams(RewardVideoView4.this);
                    AdEventReporter.reportShow(info, adDetail, source, id, reqId, scene, 1, state, reportParams, -1,
                            StringDecoderA.decode(new byte[]{}, 230), templateId, visibility, styleParams);
                    int[] coords = IdGenerator.getViewBounds(RewardVideoView4.this);
                    ReportUtil.reportPosition(view.adData, ReportType.SHOW, coords[0], coords[1], coords[2], coords[3],
                            view.adId, null);
                }
            }, delay, adData);
        } else {
            Map<String, String> extras = getStyleParams();
            AdEventReporter.reportShow(adData, adDetail, adSource, adId, requestId, String.valueOf(AdScene.current), 1,
                    playState, adReportParams, -1, StringDecoderB.decode(new byte[]{}, 162),
                    getEndStyleID(), getVisibility(), extras);
            int[] coords = IdGenerator.getViewBounds(this);
            ReportUtil.reportPosition(adData, ReportType.SHOW, coords[0], coords[1], coords[2], coords[3], adId, null);
        }
        NativeReportHelper.flush();
        AdEventReporter.reportViewProperty(adData, ViewPropertyUtil.getViewState(this), AdScene.current.intValue());
    }

    public static Context accessAppContext(RewardVideoView4 view) {
        return view.appContext;
    }

    private AdDetail resolveAdInfo(AdInfo adData) {
        if (adDetail == null && adData != null) {
            AdDetail adDetail = adData.getDynamicDetail();
            if (adDetail != null &&
                    adDetail.isDynamic() &&
                    ConfigManager.getInstance().isTemplateAvailable(adDetail.getTemplateId()) &&
                    DynamicClickManager.getInstance().isAvailable(adData)) {
                this.adDetail = adDetail;
            } else {
                this.adDetail = adData.getDetail();
            }
        }
        return adDetail;
    }

    private ClickHandleType dismiss(AdClickInfo clickInfo, AdInfo adData) {
        if (clickInfo == null || adData == null) {
            return null;
        }

        if (DynamicClickManager.getInstance().isDynamicScene(clickInfo.getScene())) {
            DynamicClickManager.getInstance().record(adData);
            if (!DynamicClickManager.getInstance().isAvailable(adData)) {
                closeActionView();
            }
            return ClickHandleType.DYNAMIC;
        }

        if (clickInfo.isSecondClick()) {
            SecondClickManager.getInstance().record(adData);
            return ClickHandleType.SECOND_CLICK;
        }

        if (clickInfo.isFloatClick()) {
            FloatClickManager.getInstance().record(adData);
            return ClickHandleType.FLOAT_CLICK;
        }

        return null;
    }

    public static AdShowHandler setAdShowHandler(RewardVideoView4 view, AdShowHandler handler) {
        view.adShowHandler = handler;
        return handler;
    }

    public static AdCardView setAdCardView(RewardVideoView4 view, AdCardView cardView) {
        view.adCardView = cardView;
        return cardView;
    }

    private Map<String, String> buildReportParams(AdClickInfo clickInfo, int onClickActionViewFlag) {
        Map<String, String> params = new HashMap<>();
        if (onClickActionViewFlag == 505) {
            String baseFloatSkip = String.valueOf(0);
            params.put(StringDecoderA.decode(new byte[]{}, 186), baseFloatSkip);
        } else if (onClickActionViewFlag == 503) {
            String baseFloatSkip = String.valueOf(1);
            params.put(StringDecoderA.decode(new byte[]{}, 190), baseFloatSkip);
        }

        if (floatLayer != null) {
            floatLayer.markClicked();
        }

        int closeBtnType = getEndStyleID();
        if (closeBtnType != -1) {
            String baseBtn = String.valueOf(closeBtnType);
            params.put(StringDecoderA.decode(new byte[]{}, 106), baseBtn);
        }

        if (clickInfo.extraPending) {
            Map<String, String> floatLayerParams = FloatParamsUtils.buildParams(String.valueOf(coverHeight), coverType);
            params.putAll(floatLayerParams);
            clickInfo.extraPending = false;
        }

        return params;
    }

    private void handleAdError(int errorCode) {
        if (adData == null || adData.getAdParams() == null) {
            return;
        }

        if (!interactShown) {
            return;
        }

        boolean disableCloseCard = errorCode == 503 || errorCode == 505;
        if (disableCloseCard) {
            if (verifyReward(2)) {
                return;
            }
        }

        scheduleAutoClose();
    }

    private void logAdExposure(int step, boolean success) {
        int displayType = isVertical ? (isAdDestroyed ? 4 : 2) : (isAdDestroyed ? 3 : 1);
        AdExposureUtils.reportExposure(positionId, adData, displayType, step, success);
    }

    private void blurCover(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (adData.getCoverImage() == null) {
                return;
            }
            BlurUtils.blur(bitmap, 0.4F, 20, new BlurUtils.Callback() {
                @Override
                public void onFailed() {
                    VADLog.e(StringDecoderB.decode(new byte[]{}, 14),
                            StringDecoderB.decode(new byte[]{}, 182));
                }

                @Override
                public void onSuccess(Bitmap blurred) {
                    RewardVideoView4 view = RewardVideoView4.this;
                    if (!RewardVideoView4.isContextInvalid(view, view.getContext()) && blurred != null
                            && !blurred.isRecycled()) {
                        RewardVideoView4.setCoverBitmap(RewardVideoView4.this, blurred);
                    }
                }
            });
        }
    }
}
