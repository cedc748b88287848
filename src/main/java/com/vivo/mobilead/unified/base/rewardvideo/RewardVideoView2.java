/*
 * Runs a rewarded video ad in a view. bindAd stores the request values and builds the control
 * overlay, then loads a full-screen template view from a cached file. The template's load callback
 * starts a one-second ticker that counts seconds towards the reward and shows the close button.
 * The first pre-draw while the view is visible reports the exposure. Clicks from the template,
 * from bound widgets and from the retain dialog share one path: register the click handler, report
 * the click, then jump. Closing always goes through handleClose, and rewardGranted, playedSeconds,
 * muted, paused and the handler are shared across all of these callbacks.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.NativeConfig;
import com.vivo.ad.model.NativeAd;
import com.vivo.mobilead.cache3.ImageCache;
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
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.component.RetainClickListener;
import com.vivo.mobilead.unified.base.component.ViewControlListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdInfoUtils;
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
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoView2 extends BaseRewardView implements AdEventListener2 {

    private AdInfo adInfo;
    private DownloadBarView btnView;
    private boolean playFinished;
    private RewardControlView controlView;
    /**
     * Posts to the main looper, so every tick of progressTask runs on the UI thread.
     * releaseHandler sets this to null, and the null checks elsewhere then stop all ticking for
     * good.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts ticks, not real playback time. Each tick adds one, and onLoadSuccess resets the
     * countdown display to 0.
     */
    private int playedSeconds;
    /**
     * Stays 0 unless reportAdShow takes the deferred-exposure branch. It is the key that
     * TaskManager uses for startTask, completeTask and cancelTask.
     */
    private long exposeTime = 0;
    /**
     * Set at most once, either by the ticker or by a retain-dialog click. Once it is set,
     * onCloseClick closes the ad without showing the retain dialog.
     */
    private boolean rewardGranted;
    private MediaListener mediaListener;
    /**
     * Read from getRequestLimit in bindAd. It is the tick count at which the close button appears,
     * and a value of 0 shows the rewarded state at once.
     */
    private int totalDuration;
    /**
     * Read from getRetryWait in bindAd. It is the tick count at which onRewardVerify fires.
     */
    private int rewardDuration;
    private BackUrlInfo backUrlInfo;
    private int adSource;
    private String requestId;
    private int sourceType;
    private boolean muted;
    private UnifiedVivoRewardVideoAdListener rewardListener;

    private View fullView;
    /**
     * Set only by the user's pause and resume controls. While it is true, onResume does nothing,
     * so lifecycle resumes can't restart a video the user paused.
     */
    private boolean paused;


    // Ticks once per second to track playback towards the reward and the end of the video.
    private SafeRunnable progressTask = new SafeRunnable() {

        @Override
        public void safelyRun() {
            // Example with rewardDuration 3: ticks 1 and 2 call updateCountdown(3, 1) and (3, 2),
            // and tick 3 grants the reward. The grant also releases the handler, so no tick runs
            // after it.
            playedSeconds++;
            if (playedSeconds >= rewardDuration && !rewardGranted) {
                rewardGranted = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
                controlView.showRewarded();

                // Clears pending posts and nulls the handler, so the repost at the end of this
                // tick is skipped and ticking stops.
                releaseHandler();
            } else {
                if (rewardGranted) {
                    controlView.showRewarded();
                } else {
                    controlView.updateCountdown(rewardDuration, playedSeconds);
                }
            }
            // This check only runs while ticks are still posted. Ticks stop once the reward is
            // granted.
            if (playedSeconds >= totalDuration) {
                controlView.showCloseButton();
            }

            if (handler != null) {
                handler.postDelayed(progressTask, 1000);
            }
        }
    };

    public RewardVideoView2(Context context) {
        this(context, null);
    }

    public RewardVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

    }


    /**
     * Sets durations, click binding and mute from the ad config, then builds the control overlay
     * and adds it to the view. Next it loads the template view at index 0 so it sits below the
     * overlay, and last it wires the retain-dialog listeners. When adInfo is null, only the plain
     * fields are stored and nothing is built.
     */
    @Override
    public void bindAd(final AdInfo adInfo, final BackUrlInfo backUrlInfo, String requestId,
                     int adSource, int sourceType, boolean muted) {
        this.adInfo = adInfo;
        this.requestId = requestId;
        this.sourceType = sourceType;
        this.backUrlInfo = backUrlInfo;
        this.adSource = adSource;

        this.muted = muted;

        if (adInfo != null) {

            AdConfig config = adInfo.getAdParams();
            if (config != null) {
                totalDuration = config.getRequestLimit();
                rewardDuration = config.getRetryWait();
                // A bit value of 1 from CommonHelper.getBit on the config's cache count passes
                // true to bindClickListener; any other value passes false.
                if (1 == CommonHelper.getBit(config.getCacheCount(), 2)) {
                    bindClickListener(adInfo, true, clickListener);
                } else {
                    bindClickListener(adInfo, false, clickListener);
                }

                // A caller that asks for sound can still be muted by the config flag. A caller
                // that asks for mute always stays muted.
                if (!muted) {
                    muted = config.isBackgroundAllowed();
                }
                this.muted = muted;
            }


            // The overlay fills the whole view and gets controlListener. It is built before the
            // template because the load callbacks call controlView.
            controlView = new RewardControlView(context);
            controlView.initView(context);
            controlView.updateLayout(context, 0);
            controlView.setMuteUi(muted);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            addView(controlView, layoutParams);

            controlView.setAdData(adInfo, controlListener);

            controlView.setRequestId(requestId);

            controlView.setCloseText(StringDecoderB.decode(new byte[]{}, 249));

            if (AdCheckUtil.hasAppInfo(adInfo)) {
                controlView.enableAppInfo(requestId);
            }
            if (totalDuration == 0) {
                controlView.showRewarded();
            }
            // The template reports its load to the control bar, so it loads after the bar is built.
            String url = "";
            if (adInfo.getRewardConfig() != null && !TextUtils.isEmpty(adInfo.getRewardConfig().getMessage())) {
                url = adInfo.getRewardConfig().getMessage();
                long startTime = System.currentTimeMillis();

                // The template needs a host activity. If none is found, fullView stays null and
                // the error branch below runs.
                Activity activity = ActivityFinder.findActivity(context);

                if (activity != null) {
                    String path = ImageCache.getInstance().getFilePath(url);
                    fullView = ZkViewSDK.getInstance().loadFullView(activity, activity.getApplicationContext(), path,
                            true, null, 0, null, loadCallback);
                }

                // Index 0 places the template under the overlay. When it fails to load, error
                // 402129 goes to mediaListener only if setMediaListener was called before bindAd.
                if (fullView != null) {
                    addView(fullView, 0);
                } else {
                    if (mediaListener != null) {
                        mediaListener.onVideoError(new VivoAdError(402129, StringDecryptor.decryptString(new byte[]{}, 72)));
                    }
                }
            }
            // Applies the combined mute value. This is skipped when there is no reward config URL,
            // because then no template was loaded.
            if(fullView != null) {
                ZkViewSDK.getInstance().setVideoMute(fullView, muted);
            }
            setupInteractiveListener();
            setupRetainReportListener();

        }

    }

    @Override
    public JSONObject getAdCompntInfo() {
        // Builds the component description from this whole view's properties.
        return ViewPropertyUtil.buildViewInfoJson(this);
    }

    @Override
    public JSONArray getBtnCompntInfos() {
        // Returns null when btnView is null. Otherwise it returns an array with one entry
        // describing btnView.
        if (btnView != null) {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(ViewPropertyUtil.buildViewInfoJson(btnView));
            return jsonArray;
        }
        return null;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        if (controlView != null) {
            return controlView.getCloseCompntInfo();
        }
        return null;
    }

    /**
     * Cancels any deferred exposure task keyed by exposeTime and stops listening for pre-draws. It
     * also releases the template and unregisters the click handler for this ad.
     */
    @Override
    public void onDestroy() {

        TaskManager.getInstance().cancelTask(exposeTime);
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

        ZkViewSDK.getInstance().release(fullView);

        AdClickUtil.unregister(adInfo);
    }

    @Override
    public void updateCloseText() {
        // Picks one of two close texts, depending on whether the overlay already shows the
        // rewarded state.
        if (getContext() != null && controlView != null) {
            String tip = "";
            if (controlView.isRewarded()) {
                tip = StringDecoderB.decode(new byte[]{}, 78);
            } else {
                tip = StringDecryptor.decryptString(new byte[]{}, 145);
            }
            controlView.setCloseText(tip);
        }
    }

    @Override
    public void onPause() {
        // Forces mute while paused whatever the muted field says, and removes every pending tick
        // so playedSeconds stops counting.
        ZkViewSDK.getInstance().pause(fullView);
        ZkViewSDK.getInstance().setVideoMute(fullView, true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        // A pause the user asked for wins over lifecycle resumes. Only onUserResume clears it.
        if(paused == true) {
            return;
        }
        ZkViewSDK.getInstance().resume(fullView);
        // Restores the mute state the user or caller chose, which onPause had overridden.
        ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        if (handler != null) {
            // Removing first keeps a single tick chain, so repeated resumes don't make the counter
            // run twice as fast.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(progressTask, 1000);
        }
    }


    /**
     * Makes sure the show callback and the exposure report fire only once per view.
     */
    private boolean adShown;
    private final ZkViewSDK.O0O0ooOO_2 loadCallback = new ZkViewSDK.O0O0ooOO_2() {
        @Override
        public void onLoadSuccess(Map params, String eventId, int downloadTime, Map extras) {
            // Playback counting starts only after the template loads, not at bind time, so load
            // time doesn't count towards the reward.
            controlView.updateCountdown(rewardDuration, 0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(progressTask, 1000);
            }

            // Reports a successful load, with status 1 and error 0.
            AdEventReporter.reportLoad(adInfo, StringDecoderB.decode(new byte[]{}, 88), adInfo.getLandingUrlValue(), StringDecryptor.decryptString(new byte[]{}, 230), 1, 0);
        }

        @Override
        public void onLoadFailed(Map params, String eventId, Map extras) {
            // Marking the ad as finished lets onCloseClick close at once instead of showing the
            // retain dialog after a failed load.
            playFinished = true;
            controlView.showCloseButton();

            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, StringDecryptor.decryptString(new byte[]{}, 217)));
            }

            // Reports the failed load with status 0 and the same 402135 code given to
            // mediaListener.
            AdEventReporter.reportLoad(adInfo, StringDecoderB.decode(new byte[]{}, 41), adInfo.getLandingUrlValue(), StringDecryptor.decryptString(new byte[]{}, 163), 0, 402135);
        }

        @Override
        public void onVideoStart(Map params, String eventId, int parsedHeight, int parsedWidth, Map extras) {
        }

        @Override
        public void onSceneExpose(Map params, String loadId, String errorCode, int parsedHeight, Map extras) {

        }

        @Override
        public void doAction(Map params, String eventId, ZkViewSDK.o0O0_2 deeplinkRet, String errorCode, int parsedHeight, Map extras) {
        }

        @Override
        public void doAdClick(Map params, String eventId, ZkViewSDK.o0O0_2 deeplinkRet, int downloadTime, String errorCode, int parsedHeight, Map extras) {
            try {
                AdClickUtil.register(adInfo, adClickHandler);
                AdClickInfo adClickInfo = new AdClickInfo().setRequestId(requestId).setSceneName(adInfo.getSceneName())
                        .setBackUrlInfo(backUrlInfo).setSourceType(sourceType).setAdSource(adSource).setInteractive(false);
                adInfo.refreshLocalStatus();
                adClickInfo.setClickScene(6).setClickType(1).setDownX(downX).setDownY(downY).setUpX(upX).setUpY(upY)
                        .setAutoClick(ClickSource.autoClick);
                reportAdClick(adClickInfo);
                if (rewardListener != null) {
                    rewardListener.onAdClick();
                }
                JumpUtil.jump(getContext(), adInfo, adClickInfo);

                onAdClicked();
            }catch (Exception e) {

            }
        }

        @Override
        public void doOtherAction(Map params, String eventId, ZkViewSDK.o0O0_2 deeplinkRet, int downloadTime, Map extras) {
        }

        @Override
        public void onVideoProgress(Map params, String eventId, int parsedHeight, int parsedWidth, int videoCurrentTime, Map extras) {
        }

        @Override
        public void onVideoPlayEnd(Map params, String eventId, int parsedHeight, int parsedWidth, int videoCurrentTime, Map extras) {
        }

        @Override
        public void onVideoPause(Map params, String eventId, int parsedHeight, int parsedWidth, int videoCurrentTime, Map extras) {
        }

        @Override
        public void preLoadInfo(Map params, Map extras) {
        }
    };

    /**
     * Reports a retain-dialog show each time the dialog appears, as long as the ad and its params
     * are present.
     */
    private void setupRetainReportListener() {
        if (controlView != null) {
            controlView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adInfo != null && adInfo.getAdParams() != null) {
                        AdEventReporter.reportRetainShow(1, adInfo.getAdParams().getSlotType(), adInfo, requestId, adInfo.getSceneName(), String.valueOf(AdProductType.REWARD_VIDEO), 1);
                    }
                }
            });
        }
    }

    /**
     * Handles the retain dialog's buttons. Codes 503 and 505 are treated as ad clicks and code 504
     * closes the ad. Other codes are ignored.
     */
    private void setupInteractiveListener() {
        if (controlView != null) {
            controlView.setInteractiveRetainClickListener(new RetainClickListener() {
                @Override
                public void onClick(final AdClickInfo adClickInfo, int what) {
                    switch (what) {
                        case 505:
                        case 503:
                            AdClickUtil.register(adInfo, adClickHandler);
                            int clickType = 0;
                            // Code 505 gives a non-interactive click with type 0, and code 503
                            // gives an interactive click with type 1. The click type goes into the
                            // extra map under a key that differs by branch.
                            boolean showInteractive = !(what == 505);

                            Map<String, String> extra = new HashMap<String, String>();
                            String jumpWay = String.valueOf(10);
                            extra.put(StringDecryptor.decryptString(new byte[]{}, 154), jumpWay);
                            if (showInteractive) {
                                adClickInfo.setInteractive(true);
                                clickType = 1;
                                extra.put(StringDecoderB.decode(new byte[]{}, 108), String.valueOf(clickType));
                            } else {
                                adClickInfo.setInteractive(false);
                                clickType = 0;
                                extra.put(StringDecryptor.decryptString(new byte[]{}, 225), String.valueOf(clickType));
                            }

                            adClickInfo.setRequestId(requestId).setSceneName(adInfo.getSceneName())
                                    .setBackUrlInfo(backUrlInfo).setSourceType(sourceType).setAdSource(adSource);
                            adInfo.refreshLocalStatus();
                            // A click from the retain dialog grants the reward if it hasn't been
                            // granted yet, so the user isn't asked to keep watching.
                            if (!rewardGranted) {
                                rewardGranted = true;
                                if (rewardListener != null) {
                                    rewardListener.onRewardVerify();
                                }
                                controlView.showRewarded();
                            }

                            ReportUtil.reportClick(adInfo, AdModelType.CLICK, 0, 0, adClickInfo.upX, adClickInfo.upY,
                                    -999, -999, -999, -999, requestId, adClickInfo.extraParams, null);
                            // Target traced case by case. Feed-like or custom-template ads give 3,
                            // and with no material config it stays -1. For an H5 ad it is 4 when
                            // the deep-link app isn't installed, else 2. For other ads it is 1
                            // when the package isn't installed, 3 when installed with style value
                            // 1, else 2.
                            int target = -1;
                            if (adInfo.isFeedLike() || adInfo.isCustomTemplate()) {
                                target = 3;
                            } else {
                                NativeAd nativeAd = adInfo.getMaterialConfig();
                                if (nativeAd != null) {
                                    if (adInfo.isH5Type()) {
                                        if (!CommonHelper.isAppInstalled(getContext(), nativeAd.getDeepLink())) {
                                            target = 4;
                                        } else {
                                            target = 2;
                                        }
                                    } else {
                                        if (!CommonHelper.isAppInstalled(getContext(), AdColorUtils.getPackageName(adInfo))) {
                                            target = 1;
                                        } else {
                                            NativeConfig labelInfo = adInfo.getStyle();
                                            if (labelInfo != null && 1 == labelInfo.getValue()) {
                                                target = 3;
                                            } else {
                                                target = 2;
                                            }
                                        }
                                    }
                                }
                            }
                            // Fixes the coordinates at 0, the click type at 1 and the click scene
                            // at 4 for the retain-click report. The earlier click report above
                            // used the upX and upY from the dialog.
                            adClickInfo.setCoordinateX(0.0).setCoordinateY(0.0).setClickType(1).setClickScene(4);
                            AdEventReporter.reportRetainClick(adInfo, target, adClickInfo, String.valueOf(AdProductType.REWARD_VIDEO), false, "", -999, extra);
                            JumpUtil.jump(context, adInfo, adClickInfo);
                            break;
                        case 504:
                            // Passes 504 so handleClose reports this close with the retain-dialog
                            // parameters.
                            handleClose(504);
                            break;
                    }
                }
            });
        }

    }

    /**
     * Routes overlay actions. Closing and resuming reuse handleClose and onResume, and the pause
     * controls set paused before calling the lifecycle methods.
     */
    private ViewControlListener controlListener = new ViewControlListener() {

        @Override
        public void onReady() {

        }

        @Override
        public void onClick(View view, AdClickInfo adClickInfo) {

        }

        @Override
        public void onButtonClick(View view, AdClickInfo adClickInfo) {

        }

        @Override
        public void onClose() {

            handleClose(0);

        }

        @Override
        public void onResumeRequest() {
            RewardVideoView2.this.onResume();
        }

        @Override
        public void onMuteClick() {
            // Toggles the stored value as well, so a later onResume keeps the user's choice.
            muted = !muted;
            ZkViewSDK.getInstance().setVideoMute(fullView, muted);
        }

        @Override
        public void onUserResume() {
            paused = false;

            RewardVideoView2.this.onResume();
        }

        @Override
        public void onUserPause() {
            // Set before onPause, so lifecycle resumes stay ignored until the user resumes.
            paused = true;

            RewardVideoView2.this.onPause();
        }

        @Override
        public void onCloseClick() {
            // Closing before the reward is only offered through the retain dialog. A failed load
            // or a granted reward skips the dialog.
            if (playFinished || rewardGranted) {
                handleClose(0);
            } else {
                controlView.showRetainDialog();
            }

        }
    };

    /**
     * Returns true so drawing always goes on. It only watches for the first frame in which the
     * view is shown.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!adShown) {
                if (isShown()) {
                    adShown = true;
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    // Recorded before the show report. Widget clicks measure their delay from this
                    // time.
                    showStartTime = System.currentTimeMillis();
                    reportAdShow();
                }
            }
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal on detach and in onDestroy, so the listener is tied to the
        // window it was added on.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private void releaseHandler() {
        // The handler is nulled, not just cleared. After this, onPause, onResume and onLoadSuccess
        // skip their handler work, and no tick can restart.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Notifies the listener, finishes the host activity, reports the close and cancels the
     * deferred exposure task. Code 504 reports with parameters 1, 0, 7, and any other code reports
     * with 5, 0, 6.
     */
    private void handleClose(int what) {
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }

        ActivityFinder.finishActivity(getContext());

        if (what == 504) {
            AdEventReporter.reportClose(adInfo, requestId, adInfo.getSceneName(), 1, 0, 7);
        } else {
            AdEventReporter.reportClose(adInfo, requestId, adInfo.getSceneName(), 5, 0, 6);

        }

        TaskManager.getInstance().cancelTask(exposeTime);
    }


    private void reportAdShow() {
        AdConfig config = adInfo.getAdParams();
        AdEventReporter.reportShow(adInfo, controlView.getIconStatus(), requestId, adInfo.getSceneName(), String.valueOf(AdProductType.REWARD_VIDEO), sourceType, -999, StringDecoderB.decode(new byte[]{}, 211), -1,
                getVisibility());
        // With no config or channel 0, the detail and exposure are reported at once with this
        // view's four bounds values. Otherwise they are deferred to a task started for this view
        // and config.
        if (config == null || config.getChannel() == 0) {

            AdEventReporter.reportShowDetail(adInfo, controlView.getIconStatus(), requestId, adInfo.getSceneName(), String.valueOf(AdProductType.REWARD_VIDEO), sourceType, -999, null, -1,
                    StringDecryptor.decryptString(new byte[]{}, 134), -1, getVisibility());
            final int[] location = IdGenerator.getViewBounds(this);
            ReportUtil.reportExpose(adInfo, AdModelType.EXPOSURE, location[0], location[1],
                    location[2], location[3], requestId, null);
        } else {
            // Stores exposeTime as a view tag, as the ad's last click time and as the overlay's
            // key. The same value later cancels or completes the deferred task.
            setTag(538120228, Long.valueOf(exposeTime = System.currentTimeMillis()));
            adInfo.setLastClickTime(exposeTime);
            controlView.setDSPLongKey(exposeTime);
            TaskManager.getInstance().startTask(this, config, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdEventReporter.reportShowDetail(adInfo, controlView.getIconStatus(), requestId, adInfo.getSceneName(), String.valueOf(AdProductType.REWARD_VIDEO), sourceType, -999, null, -1,
                            StringDecoderB.decode(new byte[]{}, 32), -1, getVisibility());
                    final int[] location = IdGenerator.getViewBounds(RewardVideoView2.this);
                    ReportUtil.reportExpose(adInfo, AdModelType.EXPOSURE, location[0], location[1],
                            location[2], location[3], requestId, null);
                }
            }, adInfo);
        }

        NativeInit.init();
        AdEventReporter.reportViewProperty(adInfo, ViewPropertyUtil.buildComponentInfo(this), AdProductType.REWARD_VIDEO.intValue());
    }

    private ActivityCallback adClickHandler = new ActivityCallback() {
        @Override
        public void onEvent(EventMessage message) {
            // Click events are handled only while an activity can be found for this view.
            // Otherwise they are dropped.
            Activity activity = ActivityFinder.findActivity(getContext());
            if (activity != null) {
                AdClickUtil.handleEvent(message, adInfo, activity);
            }
        }
    };
    private final AdWidgetClickListener clickListener = new AdWidgetClickListener() {

        @Override
        public void onClick(View v, AdClickInfo adClickInfo) {
            AdClickUtil.register(adInfo, adClickHandler);
            // Marks widget clicks as interactive and not automatic, with click type 2 and click
            // scene 5.
            adClickInfo.setAutoClick(false).setInteractive(true).setRequestId(requestId).setSceneName(adInfo.getSceneName())
                    .setBackUrlInfo(backUrlInfo).setSourceType(sourceType).setClickType(2).setClickScene(5).setAdSource(adSource);
            adInfo.refreshLocalStatus();
            // Example: shown at 10000 ms and clicked at 13500 ms gives a clickDelay of 3500.
            adClickInfo.clickDelay = System.currentTimeMillis() - showStartTime;
            reportAdClick(ViewPropertyUtil.buildClickInfo(adInfo, adClickInfo, v, RewardVideoView2.this));
            if (rewardListener != null) {
                rewardListener.onAdClick();
            }

            JumpUtil.jump(getContext(), adInfo, adClickInfo);

            onAdClicked();

        }
    };

    private void reportAdClick(AdClickInfo adClickInfo) {
        // Completes the deferred exposure task keyed by exposeTime before the click is reported.
        // When exposeTime is still 0, that key is what gets passed.
        TaskManager.getInstance().completeTask(exposeTime);
        adClickInfo.setRequestId(requestId).setSceneName(adInfo.getSceneName()).setSourceType(sourceType);
        AdEventReporter.reportClick(adInfo, controlView.getIconStatus(), adClickInfo, String.valueOf(AdProductType.REWARD_VIDEO));
        ReportUtil.reportClick(adInfo, AdModelType.CLICK, adClickInfo.downX, adClickInfo.downY, adClickInfo.upX, adClickInfo.upY,
                -999, -999, -999, -999, requestId, adClickInfo.extraParams, null);
        AdEventReporter.reportClickEvent(adInfo, adClickInfo, AdProductType.REWARD_VIDEO.intValue());
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }


    @Override
    public void setMute(boolean muted) {
        // Stored as well as applied, because onPause forces mute and onResume reads this field to
        // restore the chosen state.
        this.muted = muted;
        ZkViewSDK.getInstance().setVideoMute(fullView, muted);
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }
}
