package com.vivo.mobilead.unified.base.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdCreativeInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdExtension;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdvertiseSkipConfig;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.CountLimit;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.render.container.AdContainer;
import com.vivo.ad.widget.BannerAdView;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.ui.dialog.DialogManager;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.view.action.AdActionListener;
import com.vivo.mobilead.unified.base.view.floatlayer.FloatLayerManager;
import com.vivo.mobilead.unified.base.jsbridge.JsBridgeWebView;
import com.vivo.mobilead.unified.base.interaction.card.SmartH5Overlay;
import com.vivo.mobilead.unified.base.clickview.PlainView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdStatsUtil;
import com.vivo.mobilead.util.AngleReporter;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.event.AdClickUtil;
import com.vivo.mobilead.video.VideoPlayerView;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class RewardVideoView4 extends BaseRewardView implements AdActionListener, ActivityCallback,
        CloseComponentProvider {

    private long displayStartTime;
    protected AdDetail currentAdDetail;
    protected MediaListener mediaListener;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected AdInfo adData;
    protected BackUrlInfo backUrlInfo;
    protected String positionId;
    protected int actionType;
    private boolean hasReported;
    protected int videoHeight;
    private String requestId;
    private boolean hasLoaded;
    protected FloatLayerManager floatLayer;
    private boolean floatLayerEnabled;
    private volatile ScheduledExecutorService scheduler;
    private Bitmap coverBitmap;
    private int contentType;
    private int coverHeight;
    protected boolean exchangeStyle;
    private long elapsedMillis;
    private boolean isLoaded;
    private boolean autoPlay;
    private CountLimit bottomBannerInfo;
    private JsBridgeWebView cornerView;
    private boolean endCardShown;
    private SmartH5Overlay interactionHelper;
    private AdCardView adCardView;
    protected VideoPlayerView videoView;
    private InteractionView interactionView;
    private boolean resumeBlocked;
    protected AppCardView adInfoHelper;
    private boolean isAdShown;
    protected RewardTopBar rewardBar;
    private AdContainer adContainer;
    private boolean isCompleted;
    private RewardCardView rewardCard;
    protected BannerAdView scanAdView;
    private boolean isAutoReplay;
    protected boolean isCompleteButtonShown;
    protected BaseAdView hotAreaWidget;
    protected int displayMode;
    private int touchDownX = -999;
    private int touchDownY = -999;
    private int countdownSeconds = 30;
    protected boolean isBackgrounded = false;
    private boolean isMuted = false;
    protected boolean isPlayCompleted = false;
    protected boolean isSkipped = false;
    private boolean skipReported = false;
    protected volatile boolean isRewardVerified = false;
    private boolean isDownloadStarted = false;
    private boolean canSkip = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long adDurationMs = 0L;
    private Context appContext;

    /**
     * 跳转陆地页
     *
     */
    private void jumpToLanding(View view, AdClickInfo adClickInfo, JumpUtil.JumpListener jumpListener, int from) {
        adClickInfo.setRatioY(0.0);
        adClickInfo.setRatioX(0.0);
        openLandingPage(view, adClickInfo, false, from, jumpListener);
    }

    private void openLandingPage(View view, AdClickInfo adClickInfo, boolean isVideo, int from, JumpUtil.JumpListener jumpListener) {
        Activity activity = ActivityFinder.findActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            AdClickUtil.bindCallback(adData, activityListener);
            adClickInfo
                    .setDownloadMode(adClickInfo.jumpMode == 2)
                    .setPositionId(this.positionId)
                    .setRequestId(requestId)
                    .setBackUrlInfo(backUrlInfo)
                    .setScene(1)
                    .setActionType(this.actionType);
            adData.updateClickTime();

            String source = StringDecryptor.decryptString(new byte[]{}, 47);
            if (adClickInfo.areaId == 14 && adClickInfo.jumpMode == 3 && this.isAdShown && adData.getClickDetail() != null) {
                source = StringDecoderB.decryptString(new byte[]{}, 143);
                adClickInfo.setSubScene(8);
            }
            performAdClick(view, adClickInfo, isVideo, source, from);
            // The jump always goes through the view's own listener.
            JumpUtil.jump(adClickInfo, activity, adData, defaultJumpListener);
        }
    }

    private void preloadMaterial(NativeAd materialInfo, int from) {
        if (materialInfo != null) {
            if (!isAttachedToWindow()) {
                return;
            }
            String iconUrl = materialInfo.getIconUrl();
            String btnText = materialInfo.getButtonText();
            DialogManager.getInstance().show(getContext(), btnText, iconUrl, from, new DialogManager.DialogCallback() {
                @Override
                public void onConfirm() {
                    PlainView view = new PlainView(getContext());
                    AdClickInfo clickInfo = new AdClickInfo().setView(view).setDownX(-999).setDownY(-999)
                            .setUpX(-999).setUpY(-999).setAutoClick(true).setClickType(ClickConfig.TYPE_NORMAL);
                    adData.setTriggerScene(7);
                    adData.setTriggerIndex(-1);
                    actionHandler.handleClick(view, clickInfo);
                }

                @Override
                public void onCancel() {
                    setClickHandled(RewardVideoView4.this, true);
                    long hotTime = (System.currentTimeMillis() - showStartTime) / 1000L;
                    AdEventReporter.reportDialogClose(adData, (AdDetail) null, 7, (int) hotTime, from);
                    adData.setTriggerScene(7);
                    adData.setTriggerIndex(-1);
                }
            });
        }

    }

    public static void dispatchStateChanged(RewardVideoView4 view, int state) {
        view.onStateChanged(state);
    }

    public static void dispatchProgress(RewardVideoView4 view, int position, boolean withEndFrame) {
        view.updateProgress(position, withEndFrame);
    }

    public static void dispatchCheckInteraction(RewardVideoView4 view, long position) {
        view.checkInteraction(position);
    }

    public static void dispatchCoverBitmap(RewardVideoView4 view, Bitmap bitmap) {
        view.applyCoverBitmap(bitmap);
    }

    public static void dispatchRewardJump(RewardVideoView4 view, View target, AdClickInfo adClickInfo) {
        view.jumpFromReward(target, adClickInfo);
    }

    public static void dispatchJumpToLanding(RewardVideoView4 view, View target, AdClickInfo adClickInfo,
                                             JumpUtil.JumpListener jumpListener, int from) {
        view.jumpToLanding(target, adClickInfo, jumpListener, from);
    }

    public static void dispatchOpenLandingPage(RewardVideoView4 view, View target, AdClickInfo adClickInfo,
                                               boolean isVideo, int from, JumpUtil.JumpListener jumpListener) {
        view.openLandingPage(target, adClickInfo, isVideo, from, jumpListener);
    }

    public static void dispatchUpdateAdDetail(RewardVideoView4 view, AdInfo adInfo) {
        view.updateAdDetail(adInfo);
    }

    public static void dispatchPreloadMaterial(RewardVideoView4 view, NativeAd materialInfo, int from) {
        view.preloadMaterial(materialInfo, from);
    }

    public static void dispatchReportPlayTime(RewardVideoView4 view, String pkg) {
        view.reportPlayTimeExceeded(pkg);
    }

    public static void dispatchReportAngle(RewardVideoView4 view, String toUrl, String eventType, String extraData) {
        view.reportAngle(toUrl, eventType, extraData);
    }

    public static void dispatchVideoClick(RewardVideoView4 view, boolean clicked, int from) {
        view.handleVideoClick(clicked, from);
    }

    /**
     * Reports once when the played time has passed the app info's limit.
     */
    private void reportPlayTimeExceeded(String pkg) {
        int time = (int) (this.elapsedMillis / 1000L);
        boolean isFakeShow = false;
        AdAppInfo appInfo = adData.getAppInfo();
        if (appInfo != null) {
            int tk = adData.getAppInfo().getPriority();
            time++;
            if (time > tk && tk != 0) {
                isFakeShow = true;
            }
        }
        if (!hasLoaded && isFakeShow && !this.hasReported) {
            this.hasReported = true;
            int time2 = time;
            ReportUtil.reportPlayTime(adData,
                    AdModelType.REPORT_MODEL,
                    positionId,
                    2,
                    String.valueOf(time2),
                    String.valueOf(this.displayStartTime),
                    String.valueOf(System.currentTimeMillis()),
                    pkg,
                    null,
                    null);
        }

    }

    private void handleVideoClick(boolean clicked, int from) {
        String defaultSource = StringDecryptor.decryptString(new byte[]{}, 146);
        boolean finished = !clicked && (isSkipped || isPlayCompleted);
        String source = isPlayCompleted && !isSkipped ? StringDecryptor.decryptString(new byte[]{}, 132) : defaultSource;
        VideoPlayerView videoView = this.videoView;
        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        CommonHelper.reportClick(appContext, adData, false, false, backUrlInfo, positionId, -1, 1, actionType,
                finished, source, position, clicked, from);
    }

    private boolean isWithinSkipWindow(long time) {
        if (this.adData != null && this.adData.getBaseConfig() != null) {
            BaseConfig baseConfig = this.adData.getBaseConfig();
            if (this.adData.getTemplateType() == 6) {
                AdvertiseSkipConfig advertiseSkipConfig = (AdvertiseSkipConfig) baseConfig;
                int duration = this.videoView == null ? 0 : this.videoView.getDuration();
                return Math.abs(Math.min(duration / 1000, this.countdownSeconds) - (int) time) <= advertiseSkipConfig.getTolerance();
            }
        }
        return false;
    }

    private boolean isContextValid(Context context) {
        return ActivityFinder.isValid(context);
    }

    public static boolean dispatchIsContextValid(RewardVideoView4 view, Context context) {
        return view.isContextValid(context);
    }

    public static boolean dispatchInterceptClick(RewardVideoView4 view, AdInfo adInfo, AdClickInfo adClickInfo) {
        return view.interceptClick(adInfo, adClickInfo);
    }

    public static boolean setDownloadStarted(RewardVideoView4 view, boolean downloadStarted) {
        view.isDownloadStarted = downloadStarted;
        return downloadStarted;
    }

    private void notifyAdShown() {
        showStartTime = System.currentTimeMillis();
        AdStatsUtil.recordShow(this.adData);
        if (this.rewardListener != null) {
            this.rewardListener.onAdShow();
        }

        this.reportShow();
    }

    public static void notifyForeground(RewardVideoView4 view) {
        view.restoreForeground();
    }

    public static int setCoverHeight(RewardVideoView4 view, int height) {
        view.coverHeight = height;
        return height;
    }

    public static Bitmap setCoverBitmap(RewardVideoView4 view, Bitmap bitmap) {
        view.coverBitmap = bitmap;
        return bitmap;
    }

    private AdCreativeInfo buildCreativeInfo(AdClickInfo adClickInfo) {
        AdCreativeInfo secondAdInfo = null;
        if (adClickInfo.clickType == ClickConfig.TYPE_NORMAL) {
            if (adClickInfo.fromFloatLayer && floatLayer != null) {
                AdExtension emExt = floatLayer.getFloatLayerConfigInfo();
                secondAdInfo = new AdCreativeInfo(emExt);
            } else {
                if (useAltCreative()) {
                    secondAdInfo = new AdCreativeInfo(adData.getAltDetail());
                } else {
                    secondAdInfo = new AdCreativeInfo(isAdShown ? adData.getClickDetail() : currentAdDetail);
                }
            }
            secondAdInfo.setOffsetX(adClickInfo.offsetX);
            secondAdInfo.setOffsetY(adClickInfo.offsetY);
        }
        return secondAdInfo;
    }

    private AdCardView createAdCardView(final AdInfo adInfo) {
        adCardView = AdCardView.create(appContext);
        int scene;
        if (this.isCompleteButtonShown && adInfo.getCardStyle() == 104 || !exchangeStyle) {
            scene = 1;
        } else {
            scene = 3;
        }
        adCardView.setScene(scene);
        adCardView.bindAd(adInfo);
        adCardView.animate().y(DensityUtils.dip2px(getContext(), 51.3f)).setDuration(1200L).start();
        adCardView.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View targetView, AdClickInfo clickInfo) {
                if (clickInfo.isSecondary) {
                    actionHandler.handleConfirmClick(targetView, clickInfo, 3);
                } else {
                    actionHandler.handleClick(targetView, clickInfo);
                }
            }
        });
        return adCardView;
    }

    private void showCountdownCard(AdInfo adInfo, final boolean overrideStyle) {
        final CountdownManager countdownManager = CountdownManager.getInstance();
        if (overrideStyle && isCardHeightLimited()) {
            countdownManager.setCardHeight(390.0F);
        }
        countdownManager.showCard(adInfo, cardSource, (ViewGroup) this.adContainer.getView(),
                bottomBannerInfo,
                exchangeStyle ? 4 : 2,
                new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        if (clickInfo.isSecondary) {
                            actionHandler.handleConfirmClick(view, clickInfo, 3);
                        } else {
                            actionHandler.handleClick(view, clickInfo);
                        }
                    }
                }, new CountdownManager.TickListener() {
                    @Override
                    public void onShown() {
                        if (cornerView != null) {
                            cornerView.bringToFront();
                        }
                        if (floatLayer != null && floatLayer.getCurrentFloatLayer() != null) {
                            floatLayer.getCurrentFloatLayer().bringToFront();
                        }
                        if (adContainer != null) {
                            adContainer.bringContentToFront();
                        }

                    }

                    @Override
                    public void onHidden() {

                    }
                });
    }

    public static void dispatchPlayStart(RewardVideoView4 view) {
        view.onPlayStart();
    }

    public static void dispatchCheckEndPage(RewardVideoView4 view, long position) {
        view.checkShowEndPage(position);
    }

    public static void dispatchWidgetJump(RewardVideoView4 view, View target, AdClickInfo adClickInfo) {
        view.jumpFromWidget(target, adClickInfo);
    }

    public static void dispatchInitAdViews(RewardVideoView4 view, AdInfo adInfo) {
        view.initAdViews(adInfo);
    }

    public static void dispatchShowInteraction(RewardVideoView4 view, boolean landingClicked, int from) {
        view.showInteractionOverlay(landingClicked, from);
    }

    private void reportAngle(String toUrl, String eventType, String extraData) {
        if (!floatLayerEnabled) {
            return;
        }
        double currentUtc = 0;
        double speed = 0;
        double angle = 0;
        double location = 0;
        double leftmax = 0;
        double rightmax = 0;
        if (floatLayer != null) {
            currentUtc = floatLayer.getAngel();
            speed = floatLayer.getSpeed();
            angle = floatLayer.getDistance();
            rightmax = floatLayer.getRightMaxAngle();
            leftmax = floatLayer.getLeftMaxAngle();
            location = floatLayer.computeAngle(isAdShown ? adData.getClickDetail() : currentAdDetail);
        }
        Map<String, String> eventMap = AngleReporter.buildParams(
                String.valueOf(coverHeight),
                contentType
        );
        eventMap.put(StringDecoderB.decryptString(new byte[]{}, 124), toUrl);
        eventMap.put(StringDecoderB.decryptString(new byte[]{}, 211), extraData);
        AngleReporter.appendAngleParams(currentUtc, leftmax, rightmax, location, speed, angle, eventType, eventMap);
        AdEventReporter.reportEvent(adData, positionId, eventMap);
    }

    private void showInteractionOverlay(boolean landingClicked, int from) {
        try {
            if (!landingClicked) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
            pauseTimers();
            if (scanAdView != null) {
                scanAdView.onPause();
            }
            if (interactionHelper != null) {
                interactionHelper.setTag(adData.getAdId(), adData.getMaterialId(), adData.getAdSource());
                interactionHelper.setFrom(from);
                interactionHelper.setActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!landingClicked) {
                                if (scanAdView != null) {
                                    scanAdView.onResume();
                                }
                                notifyForeground(RewardVideoView4.this);
                                if (videoView != null && !isClickHandled(RewardVideoView4.this) && !isEnded() && !resumeBlocked) {
                                    videoView.setNeedToResume(true);
                                    videoView.resume();
                                }
                                interactionHelper.dismiss(RewardVideoView4.this);
                                return;
                            }
                            if (scanAdView != null) {
                                scanAdView.onClose();
                            }
                            finishPlay(true);
                        } catch (Exception e) {
                            String log = StringDecoderB.decryptString(new byte[]{}, 121) + e.getMessage();
                            VADLog.w(StringDecoderB.decryptString(new byte[]{}, 170), log);
                        }
                    }
                });
                if (adDurationMs > 0L) {
                    interactionHelper.show(this, !isDownloadStarted &&
                            canSkip);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interactionHelper.show(RewardVideoView4.this, true);
                        }
                    }, adDurationMs * 1000L);
                } else {
                    interactionHelper.show(this, true);
                }
            }

        } catch (Exception e) {
            String log = StringDecryptor.decryptString(new byte[]{}, 187) + e.getMessage();
            VADLog.w(StringDecryptor.decryptString(new byte[]{}, 126), log);
        }
    }

    public static boolean setCompleted(RewardVideoView4 view, boolean completed) {
        view.isCompleted = completed;
        return completed;
    }

    private void restartOrFinish() {
        if (canReplay()) {
            replay();
        } else {
            if (hotAreaWidget != null) {
                hotAreaWidget.updateRewardState(isRewardVerified);
            }
        }
    }

    public static boolean isResumeBlocked(RewardVideoView4 view) {
        return view.resumeBlocked;
    }

    public static int setContentType(RewardVideoView4 view, int type) {
        view.contentType = type;
        return type;
    }

    public static long setDisplayStartTime(RewardVideoView4 view, long time) {
        view.displayStartTime = time;
        return time;
    }

    public static AdCardView getAdCardView(RewardVideoView4 view) {
        return view.adCardView;
    }

    private void checkShowEndPage(long pos) {
        if (cornerView != null) {
            AdInfo adInfo = adData;
            if (adInfo != null) {
                if (adInfo.getEndPageConfig() == null) {
                    return;
                }
                if (pos < adData.getEndPageConfig().getShowTime()) {
                    return;
                }
                if (cornerView.isClosed()) {
                    return;
                }

                if (!cornerView.isPageLoaded()) {
                    AdEventReporter.reportEndPageFailed(adData, positionId, 5, 2);
                    onEndPageFailed();
                    return;
                }

                if (!endCardShown) {
                    endCardShown = true;
                    cornerView.setVisibility(VISIBLE);
                    onEndPageShown();
                    if (scanAdView != null) {
                        scanAdView.setEndPageShown(true);
                    }
                    adData.setTriggerIndex(-1);
                    adData.setTriggerScene(2);
                    bringChildToFront(cornerView);
                    bringChildToFront(rewardBar);
                    if (floatLayerEnabled) {
                        startFloatLayer();
                    }
                }
            }
        }
    }

    private void jumpFromReward(View view, AdClickInfo adClickInfo) {
        Activity activity = ActivityFinder.findActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            AdClickUtil.bindCallback(adData, activityListener);
            boolean isDownload = adClickInfo.jumpMode == 2;
            adData.updateClickTime();
            adClickInfo
                    .setDownloadMode(isDownload)
                    .setPositionId(positionId)
                    .setRequestId(requestId)
                    .setBackUrlInfo(backUrlInfo)
                    .setScene(1)
                    .setActionType(actionType);
            adClickInfo.setRatioX(0.0).setRatioY(0.0);
            String landingParam = StringDecryptor.decryptString(new byte[]{}, 210);
            performAdClick(view, adClickInfo, false, landingParam, -2);
            JumpUtil.jump(adClickInfo, activity, adData, defaultJumpListener);
        }

    }

}
