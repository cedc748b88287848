/*
 * Shows a full-screen rewarded video ad: a web video player fills the view and a control overlay
 * (retainView) sits on top of it for the countdown, mute, pause and close controls and the retain
 * dialog. Both views are built in initViews, and bindAd then uses them without null checks, so
 * initViews must run first. Progress callbacks from the player count ticks in watchCount: reaching
 * rewardTime grants the reward once, and reaching playTime reveals the close button. A pre-draw
 * listener reports exposure once, the first time the view is shown. Clicks on the video, on bound
 * widgets or in the retain dialog each report the click and may jump to the ad target. Closing
 * finishes the host activity and cancels the timed task keyed by showTime.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeConfig;
import com.vivo.ad.model.NativeAd;
import com.vivo.mobilead.listener.AdEventListener2;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeInit;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.download.view.DownloadBarView;
import com.vivo.mobilead.unified.base.download.view.WebVideoView;
import com.vivo.mobilead.unified.base.download.view.WebViewCallback;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.component.RetainClickListener;
import com.vivo.mobilead.unified.base.component.ViewControlListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TaskManager;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.event.AdClickUtil;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also receives ad events through AdEventListener2; its click, close, mute and pause handling
 * lives in the anonymous listeners below.
 */
public class RewardVideoView3 extends BaseRewardView implements AdEventListener2 {

    private AdInfo adData;

    private DownloadBarView buttonView;
    private RewardControlView retainView;
    private WebVideoView webView;

    /**
     * Request context that bindAd stores so the click listeners can copy it into every AdClickInfo
     * and report.
     */
    private String requestId;
    private int position;
    private BackUrlInfo backUrlInfo;
    private int sourceType;

    private UnifiedVivoRewardVideoAdListener rewardListener;
    private MediaListener mediaListener;

    //激励视频播放时长
    private int playTime = 12;
    //奖励时长
    private int rewardTime = 15;
    //观察次数
    private int watchCount = 0;
    /**
     * Set only by the player's onError; once set, a close click closes the ad directly instead of
     * showing the retain dialog.
     */
    private volatile boolean hasError = false;
    /**
     * Guards the reward so onRewardVerify fires at most once, whether it comes from progress ticks
     * or from an open click in the retain dialog.
     */
    private volatile boolean rewarded = false;
    /**
     * The user's or config's sound choice; onPause mutes the player without touching this flag, so
     * onResume can restore it.
     */
    private volatile boolean muted = false;
    /**
     * True only while the user has paused from the overlay; onResume does nothing while it is set.
     */
    private volatile boolean paused = false;
    /**
     * Makes sure the pre-draw listener sends the exposure report only once.
     */
    private volatile boolean reported = false;
    /**
     * Set by onPause and cleared by onResume; onPageFinished will not autoplay while it is true.
     */
    private boolean videoPaused = false;
    /**
     * Key of the delayed exposure task in TaskManager. It stays 0 unless reportExpose takes the
     * channel branch, and onDestroy, onClose and reportClickData all use it as the key.
     */
    private long showTime = 0;

    public RewardVideoView3(Context context) {
        this(context, null);
    }

    public RewardVideoView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo,
                       String requestId, int sourceType, int position, boolean mute) {
        this.adData = adInfo;
        this.requestId = requestId;
        this.position = position;
        this.backUrlInfo = backUrlInfo;
        this.sourceType = sourceType;

        this.muted = mute;

        // With a null adInfo, nothing is configured and only the retain-show listener is bound.
        if (adInfo != null) {
            if (adInfo.getAdParams() != null) {
                AdConfig config = adInfo.getAdParams();
                // Both limits are counted in onProgress ticks. playTime reveals the close button
                // and rewardTime grants the reward; they replace the defaults of 12 and 15 only
                // when the config exists.
                playTime = config.getRequestLimit();
                rewardTime = config.getRetryWait();
                // Widget clicks are enabled only when the extracted value equals 1; otherwise
                // bindClickListener gets clickable as false.
                int cacheCount = CommonHelper.getBit(config.getCacheCount(), 2);
                boolean clickable = (1 == cacheCount);
                bindClickListener(adInfo, clickable, clickListener);
                // Config can switch mute on but never off: if the caller passes mute=false and
                // isBackgroundAllowed() returns true, muted ends up true; if the caller passes
                // true, the config is not read.
                if (!mute) {
                    mute = config.isBackgroundAllowed();
                }
                this.muted = mute;
            }
            // 蒙层
            retainView.setAdData(adInfo, controlListener);
            retainView.setRequestId(requestId);
            retainView.setCloseText(StringDecryptor.decryptString(new byte[]{}, 153));
            // mute UI状态
            retainView.setMuteUi(mute);
            // 处理视频
            webView.loadAd(adInfo, requestId, backUrlInfo, position, sourceType);
            webView.setMute(mute);

            if (AdCheckUtil.hasAppInfo(adInfo)) {
                retainView.enableAppInfo(requestId);
            }

            // With a zero play limit the overlay shows its rewarded state from the start, but the
            // rewarded flag itself stays false until ticks reach rewardTime.
            if (playTime == 0) {
                retainView.showRewarded();
            }

            bindRetainClick();
        }
        // Runs even when adInfo is null; the show listener checks for missing ad data itself.
        bindRetainShow();
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // Returns null when no buttonView has been set.
        if (buttonView != null) {
            return new JSONArray().put(ViewPropertyUtil.buildViewInfoJson(buttonView));
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        if (retainView != null) {
            return retainView.getCloseCompntInfo();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending exposure task (if any), releases the player, stops exposure checks
        // and drops the jump callback registered at click time.
        TaskManager.getInstance().cancelTask(showTime);
        if (webView != null) {
            webView.destroy();
        }
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        AdClickUtil.unregister(adData);
    }

    @Override
    public void initViews() {
        //蒙层
        retainView = new RewardControlView(context);
        retainView.initView(context);
        retainView.updateLayout(context, 0);
        retainView.setMuteUi(muted);
        // 视频view
        webView = new WebVideoView(context);
        webView.setWebCallback(new WebViewCallback() {
            @Override
            public void onError() {
                // The error state turns the close button into a direct close and makes
                // onPageFinished skip its autoplay and success report.
                hasError = true;
                retainView.showCloseButton();
                if (mediaListener != null) {
                    mediaListener.onVideoError(
                            new VivoAdError(
                                    402135,
                                    StringDecryptor.decryptString(new byte[]{}, 162)));
                }
                AdEventReporter.reportLoad(adData,
                        StringDecoderB.decryptString(new byte[]{}, 48),
                        adData.getLandingUrlValue(),
                        StringDecryptor.decryptString(new byte[]{}, 117),
                        0, 402135);
            }

            @Override
            public void onClick(int clickPostion, boolean isActionUp, ClickSource config) {
                AdClickInfo clickInfo = new AdClickInfo();
                clickInfo.setArea(clickPostion)
                        .setDownX(downX)
                        .setDownY(downY)
                        .setUpX(upX)
                        .setUpY(upY)
                        .setClickScene(6)
                        .setClickType(1).setClickConfig(config);
                long currentTime = System.currentTimeMillis();
                clickInfo.exposeDuration = currentTime - showStartTime;
                reportClickData(ViewPropertyUtil.buildClickInfo(adData, clickInfo, webView, RewardVideoView3.this));
                // Registered before reporting so later jump events are routed to jumpListener,
                // which needs an Activity.
                AdClickUtil.register(adData, jumpListener);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
                onAdClicked();
            }

            @Override
            public void onPageFinished(String url) {
                if (!hasError) {
                    // Autoplay only when the view is on screen, not paused by the lifecycle, and
                    // not already playing; the countdown is reset to the full rewardTime with 0
                    // watched.
                    if (isShown() && !videoPaused) {
                        if (!webView.isVideoPlaying()) {
                            retainView.updateCountdown(rewardTime, 0);
                            webView.playVideo();
                        }
                    }
                    AdEventReporter.reportLoad(adData,
                            StringDecoderB.decryptString(new byte[]{}, 114),
                            adData.getLandingUrlValue(),
                            StringDecoderB.decryptString(new byte[]{}, 69),
                            1, 0);
                }
            }

            @Override
            public void onProgress() {
                watchCount = watchCount + 1;
                if (watchCount >= rewardTime && !rewarded) {
                    rewarded = true;
                    if (rewardListener != null) {
                        rewardListener.onRewardVerify();
                    }
                    retainView.showRewarded();
                    webView.finishReward();
                } else if (rewarded) {
                    retainView.showRewarded();
                } else {
                    retainView.updateCountdown(rewardTime, watchCount);
                }
                if (watchCount >= playTime) {
                    retainView.showCloseButton();
                }
            }
        });

        // Player and overlay both fill the parent; the overlay is added last, so it covers the
        // video and takes touches first.
        RelativeLayout.LayoutParams params1 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(webView, params1);
        RelativeLayout.LayoutParams params2 =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(retainView, params2);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.pauseVideo();
            videoPaused = true;
            webView.setMute(true);
        }
    }

    @Override
    public void onResume() {
        // A user pause from the overlay wins over lifecycle resumes; only onUserResume clears
        // paused and restarts playback.
        if (!paused) {
            if (webView != null) {
                webView.playVideo();
                videoPaused = false;
                webView.setMute(muted);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Exposure tracking starts only once the view is attached; it is removed again on detach
        // and in onDestroy.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean mute) {
        this.muted = mute;
        // Needs webView to exist, so this must not be called before initViews.
        webView.setMute(mute);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Returns true so drawing always proceeds. The first frame where isShown() is true notifies
     * onAdShow, sets showStartTime (used for every click's exposeDuration) and sends the exposure
     * report.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!reported && isShown()) {
                reported = true;

                if (rewardListener != null) {
                    rewardListener.onAdShow();
                }

                showStartTime = System.currentTimeMillis();
                reportExpose();
                NativeInit.init();
            }
            return true;
        }
    };

    /**
     * Handles widget clicks bound in bindAd: the click is marked as a direct jump with scene 5 and
     * type 2, reported first, and then followed by JumpUtil.jump.
     */
    final AdWidgetClickListener clickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View clickView, AdClickInfo clickInfo) {
            AdClickUtil.register(adData, jumpListener);

            clickInfo.setDeeplink(AdStateUtil.isClickDeeplink(adData));
            clickInfo.setDirectJump(true)
                    .setRequestId(requestId)
                    .setSceneName(adData.getSceneName())
                    .setBackUrlInfo(backUrlInfo).setPosition(position).setSourceType(sourceType);
            // Refreshes the ad's local state before the click info is built and the jump decides
            // what to open.
            adData.refreshLocalStatus();

            clickInfo.setClickScene(5);
            clickInfo.setClickType(2);
            long currentTime = System.currentTimeMillis();
            clickInfo.exposeDuration = currentTime - showStartTime;

            reportClickData(ViewPropertyUtil.buildClickInfo(adData, clickInfo, clickView, RewardVideoView3.this));

            if (rewardListener != null) {
                rewardListener.onAdClick();
            }

            JumpUtil.jump(getContext(), adData, clickInfo);

            onAdClicked();
        }
    };

    /**
     * Handles events from a started jump; they are ignored when no Activity can be found from the
     * view's context.
     */
    private ActivityCallback jumpListener = new ActivityCallback() {

        @Override
        public void onEvent(EventMessage message) {
            Activity activity = ActivityFinder.findActivity(getContext());
            if (activity != null) {
                AdClickUtil.handleEvent(message, adData, activity);
            }
        }
    };

    /**
     * Callbacks from the overlay. onClose always closes at once, while onCloseClick goes through
     * the retain dialog until the reward is granted or an error occurs.
     */
    private ViewControlListener controlListener = new ViewControlListener() {
        @Override
        public void onClick(View clickView, AdClickInfo clickInfo) {
        }

        @Override
        public void onButtonClick(View clickView, AdClickInfo clickInfo) {
        }

        @Override
        public void onClose() {
            onCloseDefault();
        }

        @Override
        public void onResumeRequest() {
            onResume();
        }

        @Override
        public void onMuteClick() {
            // Toggles the stored preference and applies it at once; onResume reapplies the same
            // value.
            muted = !muted;
            webView.setMute(muted);
        }

        @Override
        public void onUserResume() {
            // paused must be cleared before onResume, otherwise onResume would return without
            // playing.
            paused = false;
            onResume();
        }

        @Override
        public void onUserPause() {
            // Set before onPause so lifecycle resumes leave the video paused until the user
            // resumes it.
            paused = true;
            onPause();
        }

        @Override
        public void onCloseClick() {
            if (hasError || rewarded) {
                onCloseDefault();
            } else {
                retainView.showRetainDialog();
            }
        }

        @Override
        public void onReady() {

        }
    };

    /**
     * Finishes the host activity, notifies onAdClose, reports the close and cancels the exposure
     * task. Type 504 comes from the retain dialog and is reported with codes 1 and 7; every other
     * type uses 5 and 6.
     */
    private void onClose(int type) {
        closeAdActivity();

        if (rewardListener != null) {
            rewardListener.onAdClose();
        }

        if (type == 504) {
            AdEventReporter.reportClose(adData, requestId, adData.getSceneName(), 1, 0, 7);
        } else {
            AdEventReporter.reportClose(adData, requestId, adData.getSceneName(), 5, 0, 6);
        }

        TaskManager.getInstance().cancelTask(showTime);
    }

    private void onCloseDefault() {
        onClose(0);
    }

    private void reportClickData(AdClickInfo clickInfo) {
        // A click completes the timed exposure task keyed by showTime before the click itself is
        // reported.
        TaskManager.getInstance().completeTask(showTime);
        clickInfo.setRequestId(requestId).setSceneName(adData.getSceneName()).setPosition(position);
        AdEventReporter.reportClick(adData, retainView.getIconStatus(), clickInfo, String.valueOf(AdProductType.REWARD_VIDEO));
        // Coordinates come from the click info; the four -999 values are passed as fixed
        // arguments.
        ReportUtil.reportClick(adData, AdModelType.CLICK,
                clickInfo.downX,
                clickInfo.downY,
                clickInfo.upX,
                clickInfo.upY,
                -999, -999,
                -999, -999,
                requestId, clickInfo.extraParams, null);
        AdEventReporter.reportClickEvent(adData, clickInfo, AdProductType.REWARD_VIDEO.intValue());
    }

    private void reportExpose(){
        // The channel check picks the path. If the config exists and its channel is non-zero,
        // showTime is set, stored as a view tag, on the ad and on the overlay, and the detail and
        // exposure reports are deferred to a TaskManager task. Otherwise they are sent right away.
        AdConfig adConfig = adData.getAdParams();
        AdEventReporter.reportShow(adData, retainView.getIconStatus(), requestId, adData.getSceneName(),
                String.valueOf(AdProductType.REWARD_VIDEO), position, -999, StringDecryptor.decryptString(new byte[]{}, 103), -1, getVisibility());
        if(null != adConfig && 0 != adConfig.getChannel()){
            showTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(showTime));
            adData.setLastClickTime(showTime);
            retainView.setDSPLongKey(showTime);
            TaskManager.getInstance().startTask(this, adData.getAdParams(), new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdEventReporter.reportShowDetail(adData, retainView.getIconStatus(), requestId, adData.getSceneName(),
                            String.valueOf(AdProductType.REWARD_VIDEO), position, -999, null, -1, StringDecoderB.decryptString(new byte[]{}, 195), -1, getVisibility());
                    // The bounds array is read at indexes 0 to 3 and passed straight through as
                    // the exposure position.
                    int[] points = IdGenerator.getViewBounds(RewardVideoView3.this);
                    ReportUtil.reportExpose(
                            adData,
                            AdModelType.EXPOSURE,
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            requestId,
                            null);
                }
            }, adData);
        } else {
            AdEventReporter.reportShowDetail(adData, retainView.getIconStatus(), requestId,
                    adData.getSceneName(), String.valueOf(AdProductType.REWARD_VIDEO),
                    position, -999, null, -1,
                    StringDecryptor.decryptString(new byte[]{}, 172), -1, getVisibility());
            int[]pos = IdGenerator.getViewBounds(this);
            ReportUtil.reportExpose(adData,
                    AdModelType.EXPOSURE,
                    pos[0],
                    pos[1],
                    pos[2],
                    pos[3],
                    requestId,
                    null);
        }
        // View-property report is sent at once on both paths.
        AdEventReporter.reportViewProperty(adData, ViewPropertyUtil.buildComponentInfo(this), AdProductType.REWARD_VIDEO.intValue());
    }

    private void closeAdActivity() {
        ActivityFinder.finishActivity(getContext());
    }

    /**
     * Handles the retain dialog's buttons. Any open result (503 or 505) jumps to the ad and also
     * grants the reward if it has not been granted yet.
     */
    private void bindRetainClick() {
        if (retainView != null) {
            retainView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onClick(AdClickInfo clickInfo, int clickResult) {
                    // 503 and 505 open the ad, 504 closes it
                    switch (clickResult) {
                        case 503:
                        case 505: {

                            AdClickUtil.register(adData, jumpListener);

                            Map<String, String> map = new HashMap<>();
                            // The value "10" goes under the first key. param is then reused for
                            // the second entry, which depends on the result: "0" for 505 and "1"
                            // for 503.
                            String param = String.valueOf(10);
                            map.put(StringDecoderB.decryptString(new byte[]{}, 55), param);

                            boolean isDeeplink;
                            if (clickResult == 505) {
                                param = String.valueOf(0);
                                map.put(StringDecryptor.decryptString(new byte[]{}, 146), param);
                                isDeeplink = AdStateUtil.isClickDeeplink(adData);
                                // A 505 open is not a direct jump, while a 503 open is; both read
                                // the deeplink state the same way.
                                clickInfo.setDirectJump(false);
                            } else {
                                param = String.valueOf(1);
                                map.put(StringDecryptor.decryptString(new byte[]{}, 213), param);
                                isDeeplink = AdStateUtil.isClickDeeplink(adData);
                                clickInfo.setDirectJump(true);
                            }
                            clickInfo.setDeeplink(isDeeplink).setRequestId(requestId).setSceneName(adData.getSceneName()).setBackUrlInfo(backUrlInfo)
                                    .setPosition(position).setSourceType(sourceType);
                            adData.refreshLocalStatus();
                            // The jump's return value is later recorded as the click area.
                            int ret = JumpUtil.jump(getContext(), adData, clickInfo);

                            if (!rewarded) {
                                rewarded = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                retainView.showRewarded();
                            }

                            // Down coordinates are sent as 0, 0 here, while the retain report
                            // further down uses the base view's touch coordinates.
                            ReportUtil.reportClick(adData, AdModelType.CLICK,
                                    0,
                                    0,
                                    clickInfo.upX,
                                    clickInfo.upY,
                                    -999, -999,
                                    -999, -999,
                                    requestId, clickInfo.extraParams, null);

                            int resultType;
                            // resultType: 3 for feed-like or custom-template ads, and -1 when
                            // there is no material config. An H5 ad gives 4 if its deep-link app
                            // is not installed and 2 if it is. Any other ad gives 1 if its package
                            // is not installed, 3 if its style value is 1, and 2 otherwise. For
                            // example, an installed non-H5 app with style value 0 gives 2.
                            if (adData.isFeedLike() || adData.isCustomTemplate()) {
                                resultType = 3;
                            } else {
                                NativeAd nativeAd = adData.getMaterialConfig();
                                if (nativeAd != null) {
                                    if (adData.isH5Type()) {
                                        if (!CommonHelper.isAppInstalled(getContext(), nativeAd.getDeepLink())) {
                                            resultType = 4;
                                        } else {
                                            resultType = 2;
                                        }
                                    } else {
                                        if (!CommonHelper.isAppInstalled(getContext(), AdColorUtils.getPackageName(adData))) {
                                            resultType = 1;
                                        } else {
                                            NativeConfig label = adData.getStyle();
                                            if (label != null &&
                                                    1 == label.getValue()) {
                                                resultType = 3;
                                            } else {
                                                resultType = 2;
                                            }
                                        }
                                    }
                                } else {
                                    resultType = -1;
                                }
                            }
                            // Retain clicks are recorded as scene 4, type 1, with exposeDuration
                            // measured from showStartTime like the other clicks.
                            clickInfo.setClickType(1).setDownX(downX)
                                    .setDownY(downY).setUpX(upX).setUpY(upY).setArea(ret).setClickScene(4);
                            long currentTime = System.currentTimeMillis();
                            clickInfo.exposeDuration = currentTime - showStartTime;
                            AdClickInfo reportInfo = ViewPropertyUtil.buildClickInfo(adData, clickInfo, retainView, RewardVideoView3.this);
                            AdEventReporter.reportRetainClick(adData, resultType, reportInfo,
                                    String.valueOf(AdProductType.REWARD_VIDEO),
                                    false, "", -999, map);
                            break;
                        }
                        case 504:
                            // Close choice in the dialog reports with the 504 close codes instead
                            // of the default ones.
                            onClose(504);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void bindRetainShow() {
        // Reports one retain-dialog show event per show, and only when the ad and its params are
        // present.
        retainView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (adData == null || adData.getAdParams() == null)
                    return;
                AdEventReporter.reportRetainShow(1,
                        adData.getAdParams().getSlotType(), adData, requestId,
                        adData.getSceneName(), String.valueOf(AdProductType.REWARD_VIDEO), 1);
            }
        });
    }
}
