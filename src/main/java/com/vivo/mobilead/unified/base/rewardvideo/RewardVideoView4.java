/*
 * Builds and runs a full-screen rewarded-video page. bindAd reads the ad's configuration, picks a
 * layout family and a card layout from the orientation and style codes, creates the video player
 * with a RewardControlView bar over it, and starts a first-frame monitor. Playback events then
 * arrive through the videoListener field, whose onVideoProgress drives the reward countdown, the
 * reward tip, stuck detection, the floating top card, float layers and light interactive
 * components. Clicks from the widgets end in handleClick, which reports them, and then in JumpUtil
 * for the jump. The reward is granted through verifyReward, verifyClickReward or the video error
 * path, each of which sets isRewardVerified before calling onRewardVerify, so the listener hears
 * it at most once; activity callbacks pause, resume and release the player, timers and overlays,
 * and closeAd reports the close and finishes the activity.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.CountLimit;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.card.BaseAdView;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.ad.card.NativeAdView;
import com.vivo.ad.widget.SlideAdView;
import com.vivo.ad.widget.BannerAdView;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.card.CardBannerView;
import com.vivo.mobilead.unified.base.view.layer.FloatLayer;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.jsbridge.JsBridgeWebView;
import com.vivo.mobilead.unified.base.interaction.card.SmartH5Overlay;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.CommonHelper;
import app.image.CountdownTimer;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.video.VideoPlayerView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.TemplateConfig;
import com.vivo.ad.widget.WipeView;
import com.vivo.mobilead.config.ConfigManager;
import com.vivo.mobilead.manager.DynamicClickManager;
import com.vivo.mobilead.manager.FloatClickManager;
import com.vivo.mobilead.manager.SecondClickManager;
import com.vivo.mobilead.media.session.PlaybackManager;
import com.vivo.mobilead.model.constant.ClickHandleType;
import com.vivo.mobilead.nnative.NativeReportHelper;
import com.vivo.mobilead.unified.base.clickview.AreaClickView;
import com.vivo.mobilead.unified.base.clickview.SimpleClickView;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.FloatParamsUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowRecorder;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WebAdUtils;
import com.vivo.mobilead.util.event.BroadcastEventManager;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import java.util.HashMap;
import java.util.Map;
import crypto.StringDecoderA;
import crypto.StringDecoderB;
import android.app.Activity;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdCreativeInfo;
import com.vivo.ad.model.AdExtension;
import com.vivo.ad.model.InteractConfig;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.ui.dialog.DialogManager;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.clickview.PlainView;
import com.vivo.mobilead.util.AdStatsUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.event.AdClickUtil;
import app.crypto.StringDecryptor;
import android.widget.RelativeLayout;
import com.vivo.mobilead.unified.base.view.card.AdCardView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdClickManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.media.state.MediaStateManager;
import com.vivo.mobilead.model.click.ClickArea;
import com.vivo.mobilead.unified.base.view.floatlayer.InteractionListener;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.DetailStateUtils;
import com.vivo.mobilead.util.ReportParamsBuilder;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;
import com.vivo.mobilead.video.VideoPageView;
import java.util.AbstractMap;
import app.crypto.oO0Oo0_2;
import app.crypto.oo0ooo0_2;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.NativeConfig;
import com.vivo.ad.widget.ButtonClickListener;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.schedule.timer.TimerManager;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.JsonUtils;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import org.json.JSONArray;
import org.json.JSONObject;
import com.vivo.ad.model.ClickReportExtra;
import com.vivo.ad.template.card.CardGuideView;
import com.vivo.mobilead.unified.base.rewardvideo.EndCardView;
import com.vivo.ad.widget.ActionWidget;
import com.vivo.ad.widget.AnimationController;
import com.vivo.mobilead.model.report.ClickReportData;
import com.vivo.mobilead.unified.base.component.AdInteractionListener;
import com.vivo.mobilead.util.ClickRecorder;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.NumberUtils;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.video.VideoPlayerView2;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import crypto.StringDecoder;
import android.content.DialogInterface;
import com.vivo.ad.model.AdGroupInfo;
import com.vivo.ad.model.DownloadConfig2;
import com.vivo.ad.model.InteractConfig;
import com.vivo.mobilead.listener.AdEventListener2;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.unified.base.view.listener.ClickAreaHelper;
import com.vivo.mobilead.unified.base.download.view.WebViewCallback;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.TaskManager;
import com.vivo.mobilead.util.event.EventMessage;
import android.animation.Animator;
import android.graphics.drawable.ColorDrawable;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.widget.SlideAdView;
import com.vivo.ad.widget.AppInfoDialog.ShowDismissListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.AdExecutor;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.Toast;
import com.vivo.google.android.exoplayer3.exception.BaseException;
import com.vivo.mobilead.model.constant.TriggerType;
import com.vivo.mobilead.settings.player.PlayerSettings;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.error.ErrorMessages;
import com.vivo.mobilead.unified.base.listener.InteractionCallback;
import com.vivo.mobilead.unified.base.listener.RewardViewListener;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.video.VideoPlayerView;

/**
 * 激励视频View。
 */
public class RewardVideoView4 extends BaseRewardView implements AdActionListener, ActivityCallback, CloseComponentProvider, AdEventListener2 {

    /**
     * One id is given to whichever bottom or side card the chosen layout builds: banner card,
     * bottom banner, app card, hot area, side card or bottom card. Action views and float-layer
     * content are placed ABOVE it, and the player LEFT_OF it, so those layout rules follow
     * whichever card carries the id at the time.
     */
    protected static final int VIEW_ID = IdGenerator.generateId();
    /**
     * Once-guard for reportExposure, so the delayed exposure paths report the show a single time.
     * bindAd presets it from bit 1 of the config's ad count on non-vertical pages, and such pages
     * then never report through reportExposure.
     */
    private boolean isReported;
    private long playStartTime;
    /**
     * Cached result of resolveAdInfo, computed only while null; updateAdDetail therefore clears it
     * before resolving again for a new ad.
     */
    protected AdDetail adDetail;
    private int touchInterceptFlag;
    /**
     * Timer from startCountdown. updatePlayState pauses or resumes it, and releaseTimer cancels it
     * and sets it back to null, so null here means no countdown timer is running.
     */
    private CountdownTimer countdownTimer;
    protected MediaListener mediaListener;
    private boolean isCountingDown;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected boolean hasEndCard;
    /**
     * Shared by two steps. In click-reward mode (clickCount2 == 1) updateCountdown sets it once
     * the watch countdown has run out, and bindAd sets it when no countdown was configured; either
     * way the bar switches to the click text. reportPlayTimeExceeded also uses it as its
     * once-guard.
     */
    private boolean hasReported;
    protected AdInfo adData;
    /**
     * Slide widget from addSlideWidget, created at most once and reused; the pause popup disables
     * it.
     */
    private SlideAdView adDisplayer;
    protected BackUrlInfo backUrlInfo;
    private String originUrl;
    /**
     * Set by handleClick(AdInfo) when the page starts closing. After that resumeVideo, canReplay
     * and updateStatusText do nothing, and logAdExposure reports display type 3 or 4 instead of 1
     * or 2.
     */
    private boolean isAdDestroyed;
    protected String positionId;
    private List<Long> playPositions;
    /**
     * Read as seconds: isNearEnd counts its last second as videoDuration - 1, and the video-play
     * reports send videoDuration * 1000 as milliseconds. onAdCompleted writes it from the click's
     * scene code.
     */
    protected int videoDuration;
    private boolean isEndShown;
    protected int adTotalDuration;
    /**
     * Chooses the layout family. bindAd sets it from the configured orientation code (true for 2)
     * when ad mode 45 brings a reward config, otherwise from the screen being landscape. When true
     * bindAd picks the card layout by getSkipDelay (101 to 105); when false, by getMaxRetryCount
     * (1 to 5).
     */
    protected boolean isCompleteButtonShown;
    private String requestId;
    /**
     * Bit 3 of the config's cache count; the side and bottom cards pass 3 instead of 0 to
     * handleButtonClick while it is set.
     */
    protected boolean isEndCardShown;
    /**
     * The DSP config's timeout value, sent with float-layer click fields through
     * FloatParamsUtils.buildParams.
     */
    private int coverType;
    private boolean isAdLoaded;
    /**
     * Once-guard for hideTopBar, so the top card's hiding animation is started a single time.
     */
    private boolean isAdValid;
    /**
     * Set once checkInteractiveDisplay has passed the interaction time. Until then
     * scheduleAutoClose, handleAdError and onEvent do nothing, and conversions from the H5 page
     * pass type 0 instead of 3 or 4.
     */
    protected boolean interactShown;
    /**
     * While set, resumeMediaPlayer reloads the player and seeks it to elapsedMillis before
     * starting, and a regained window focus resumes the player; both steps clear it again.
     */
    protected boolean isPageShown;
    /**
     * Created by initFloatLayer only when the ad has grouped ads, so it stays null otherwise;
     * onDestroy destroys it and clears the field.
     */
    protected FloatLayer floatLayer;
    /**
     * False until the first onAdCompleted. onAdCompleted uses it to tell the first completion from
     * later ones, and reportPlayTimeExceeded reports only while it is still false.
     */
    private boolean hasLoaded;
    private volatile ScheduledExecutorService scheduler;
    /**
     * The float layer's current content view, placed by updateProgress either inside the player or
     * on the page; removeOverlay detaches it from whichever parent holds it.
     */
    protected View contentView;
    /**
     * Cover bitmap, either as downloaded by loadCoverImage or as blurred by blurCover. bindAdInfo
     * uses it as the end card's background for portrait images and crops its top third in
     * landscape.
     */
    private Bitmap coverBitmap;
    private int retryCount;
    private int minHeight;
    protected boolean isVertical;
    /**
     * Image that fills the player in cover mode, showing the bid info's cached icon. Tapping it
     * removes the centred cover image and binds the video source, so playback can begin.
     */
    private ImageView closeButton;
    private long progress;
    private ImageView coverImageView;
    /**
     * Set by the float layer's page callbacks. While true, updateCountdown counts the whole video
     * as played (position = duration) and checkAndResume does not resume the player.
     */
    private boolean isBannerShown;
    /**
     * Set by onDestroy; delayed layout steps and the top card's hide animation check it so they
     * leave a destroyed page alone.
     */
    private boolean isDestroyed;
    /**
     * Chooses the creative used for reports and float-layer angles: the ad's splash slot when
     * true, currentAdDetail (or adDetail in onAdCompleted) when false.
     */
    private boolean isAdShown;
    /**
     * Part 3 (vertical) or 1 of the config, read by updateProgress: the floating top card is added
     * once progress reaches maxCount, and hideTopBar runs once progress passes a positive perDay,
     * both compared in the units of the progress value passed in. It also goes to the show
     * reports.
     */
    private CountLimit adReportParams;
    /**
     * SmartH5Overlay built by bindAd for smart-H5 ads. showInteractionOverlay shows it;
     * releaseVideoResources and resumeMediaPlayer release it, and onDestroy destroys it.
     */
    private SmartH5Overlay interactionHelper;
    /**
     * Once-guard for the floating top card; after it is set, updateProgress only checks the hide
     * threshold.
     */
    private boolean bannerAdded;
    /**
     * Set by onAdCompleted while every completion so far came with code 1001 or 1002; onDestroy
     * unregisters the ad's click events only while it is false.
     */
    private boolean isAdClosed;
    /**
     * JsBridgeWebView with the ad's H5 page over the video, built by initJsWebView and kept
     * invisible until checkShowEndPage reveals it. bindAdInfo may move it into the end card, and
     * reset removes and releases it.
     */
    private JsBridgeWebView cornerView;
    /**
     * Part 4 (vertical) or 2 of the config, handed to CountdownManager with the end card.
     */
    private CountLimit bottomBannerInfo;
    private NativeAdCardView guideHotAreaView;
    private boolean isAutoHide;
    /**
     * The view of actionView2, the interactive action widget; the layout steps attach it above the
     * bottom card, at the page bottom or inside the player.
     */
    protected View actionView;
    /**
     * Set when checkInteractiveShow shows the pause popup. From then that step returns early,
     * float-layer content and light interactive components stay off, and checkAndResume resumes
     * only when the player options are not closeable.
     */
    private boolean isBackground;
    protected CardBannerView bannerView;
    private boolean isShowBottomBanner;
    /**
     * The page's player from initBannerView: VideoPlayerView2 when the ad has no video URL,
     * VideoPageView otherwise. removeVideoPlayer and onPlayerRemoved set it to null, which is why
     * most uses check it first.
     */
    protected VideoPlayerView videoPlayer;
    protected AppInfoCardView adDataView;
    private boolean isShakePreloaded;
    protected EndCardView bannerCard;
    private com.vivo.ad.widget.AnimationController shakeSensor;
    private boolean isValidClick;
    /**
     * Control bar laid over the whole page: countdown, close, mute, reward text and tips.
     * initRewardBar builds it before the cards, so the card builders can move its margins.
     */
    protected RewardControlView rewardBar;
    /**
     * The light interactive component; finishInteractive and releaseAd detach it from its parent
     * and set the field back to null.
     */
    protected InteractionView interactionView;
    private boolean needAutoJump;
    protected AppInfoCardView btnView;
    /**
     * Layout code set by bindAd: -999 before a layout is chosen, 1 to 5 for the getMaxRetryCount
     * layouts and 101 to 105 for the getSkipDelay ones; resetPlayerState can set 2. isPlayingState
     * treats 2 to 5 and 103 to 105 as playing, and the code goes into several reports.
     */
    protected int playState;
    private boolean isPreloaded;
    protected AppInfoCardView btnView2;
    private boolean isBackPressed;
    private int lastCountdownProgress;
    /**
     * End card built by bindAdInfo: a BannerAdView when the config asks for an end card, a
     * NativeAdView otherwise. Once it exists isEndCardMode is true.
     */
    private BaseAdView adContainer;
    private boolean isLoaded;
    /**
     * Side card from addEndCardWidget, 293 dp wide at the right edge with the player to its left.
     */
    protected AppInfoCardView2 appInfoView;
    protected BaseAdClickView clickWidget;
    /**
     * ClickGuard's verdict for the ad, set in bindAd; area taps on the cards are forwarded only
     * while it is true.
     */
    protected boolean isInteractive;
    private boolean canClose;
    /**
     * Manager of the action widget, replaced by each getActionView call. Overlays, popups and the
     * end page pause it, and releaseAd resumes it.
     */
    protected BannerAdView actionView2;
    /**
     * Set after a click is handled or the preload dialog is cancelled; while set, the retention
     * overlay's action does not resume the video.
     */
    private boolean isClickHandled;
    protected boolean deferredLightInteractive;
    private boolean isCompleted;
    /**
     * Hot-area card, created on first use by showPermissionView or showHotArea and added to the
     * page only if not already a child.
     */
    protected NativeAdCardView hotAreaWidget;
    private long retentionDuration;
    protected int videoHeight;
    /**
     * Starts as the reward argument of bindAd and afterwards holds the type of the last click
     * handled; it is copied into jump click info and deeplink reports.
     */
    protected int actionType;
    private int touchDownX = -999;
    private int touchDownY = -999;
    private int lastPauseSec = -999;
    private int lastPlaySec = -999;
    // 80 即 Gravity.BOTTOM
    private int interactPosition = 80;
    /**
     * Seconds of playback before the light interactive component shows, and the wait used by
     * startInteractiveTimer; bindAd overwrites the default 5 with the config's frequency.
     */
    private int interactiveDelaySeconds = 5;
    /**
     * Reward countdown in seconds. bindAd overwrites the default 30 from the config (retry wait,
     * min interval or the DownloadConfig2 max count), and updateCountdown caps it by the video: a
     * 12 s video with 30 here counts down 12 s.
     */
    private int countdownSeconds = 30;
    /**
     * Played seconds: overwritten on each progress tick by updatePlayedSeconds and incremented by
     * onTimerFired. bindAd starts it at -1 for the default bottom-banner layout.
     */
    private int elapsedSeconds = 0;
    /**
     * Playback position used by resumeMediaPlayer's seek after a reload and by
     * reportPlayTimeExceeded; it is written only through setElapsedMillis.
     */
    private long elapsedMillis = 0L;
    protected boolean isMuted = false;
    /**
     * Source code sent with reports, set by getBtnText from the ad type and install state (1 to
     * 4); it stays -1 until getBtnText has run.
     */
    private int adSource = -1;
    private boolean isLandscapeSupported = false;
    protected boolean isClicked = false;
    /**
     * While false, updateWindowFocus does nothing and onActivityForeground skips the adShowHandler
     * refresh.
     */
    private boolean isFirstResume = false;
    protected boolean isDone = false;
    protected boolean isDetached = false;
    private boolean hasRewarded = false;
    /**
     * Set when a reward is granted and never cleared here. Every reward path checks it before
     * calling onRewardVerify, and the countdown, the pause popup and the interaction steps stop
     * once it is set.
     */
    protected volatile boolean isRewardVerified = false;
    /**
     * Last window-focus state seen by updateWindowFocus; only a change from this value is acted
     * on, and it starts as true (in front).
     */
    private boolean isAutoClose = true;
    private boolean isBackPressRepeatable = false;
    /**
     * Must be true for verifyClickReward to grant the click reward; submitRewardResult and
     * updateRewardText pass it to the bar.
     */
    private boolean isClickRewardWatch = false;
    /**
     * Set by pauseTimers; while true, updatePlayState hands the paused state to MediaStateManager
     * instead of pausing or resuming countdownTimer.
     */
    private boolean isPaused = false;
    /**
     * Handler on the main looper, so work posted from the error path, the first-frame monitor and
     * the overlay's delay runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long playBeginTime = 0L;
    /**
     * Seconds spent away from the page while the pause popup is up, summed by updateWindowFocus:
     * with a page size of 15, leaving for 10 s and then for 6 s gives 16, which grants the reward.
     */
    private int accumulatedSeconds = 0;
    /**
     * Cleared when a float-layer page hides or closes and set when one shows. checkInteractiveShow
     * removes the overlay only while it is true, and onDestroy unregisters click events only while
     * it is true.
     */
    private boolean isAutoPlay = true;
    public int interactionCount = 0;
    /**
     * Start time sent by reportPlayTimeExceeded.
     */
    protected long displayStartTime = 0L;
    /**
     * Set by finishPlay when the video reached its end, cleared by resetPlayState. While set, the
     * jump callback shows the close button instead of the retention overlay, and resumeVideo does
     * nothing.
     */
    private boolean isVideoCompleted = false;
    /**
     * Callback passed to JumpUtil.jump by openLandingPage and jumpFromReward; it decides what the
     * page does after a jump or instead of it.
     */
    private JumpUtil.JumpCallback jumpCallback = new JumpUtil.JumpCallback() {

        // After a jump: if the video has ended only the close button is shown; otherwise the page
        // is marked completed and the retention overlay is shown.
        @Override
        public void onJump(AdInfo adInfo) {
            if (RewardVideoView4.isVideoEndFlag(RewardVideoView4.this)) {
                RewardVideoView4.showCloseView(RewardVideoView4.this, false, 1);
            } else {
                RewardVideoView4.setCompleted(RewardVideoView4.this, true);
                RewardVideoView4.showCloseDialog(RewardVideoView4.this, false, 1);
            }
        }

        // Returns true when the page takes over and false to let the jump go on. A vertical
        // reward-type ad for an app that is not installed, with showDelay 1, gets the retention
        // overlay; an ended video gets the close button; any other reward-type ad gets the
        // retention overlay.
        @Override
        public boolean interceptJump(AdInfo adInfo) {

            // 垂直流媒体点击跳转流程
            if (RewardVideoView4.this.isVertical) {
                NativeAd materialConfig = adInfo.getMaterialConfig();
                if (null != materialConfig && adInfo.isRewardType()) {
                    // Only an app that is not installed, with showDelay 1, is taken over here;
                    // otherwise control falls through to the checks below.
                    if (!CommonHelper.isAppInstalled(RewardVideoView4.getAppContext(RewardVideoView4.this), materialConfig.getPackageName())) {
                        int showDelay = materialConfig.getShowDelay();
                        if (1 == showDelay) {
                            RewardVideoView4.setCompleted(RewardVideoView4.this, true);
                            RewardVideoView4.showCloseDialog(RewardVideoView4.this, false, 1);
                            return true;
                        }
                    }
                }
            }

            // 播放结束
            if (RewardVideoView4.isVideoEndFlag(RewardVideoView4.this)) {
                RewardVideoView4.showCloseView(RewardVideoView4.this, false, 1);
                return true;
            }

            // Reached only while the video has not ended, so reward-type ads end here with the
            // overlay rather than the close button.
            if (adInfo.isRewardType()) {
                RewardVideoView4.setCompleted(RewardVideoView4.this, true);
                RewardVideoView4.showCloseDialog(RewardVideoView4.this, false, 1);
                return true;
            }

            NativeAd materialConfig = adInfo.getMaterialConfig();
            if (RewardVideoView4.isVideoEndFlag(RewardVideoView4.this) && null != materialConfig) {

                int showDelay = materialConfig.getShowDelay();
                if (1 == showDelay) {
                    RewardVideoView4.showCloseView(RewardVideoView4.this, false, 1);
                    return true;
                }
            }
            if (null != materialConfig) {
                int showDelay = materialConfig.getShowDelay();
                if (1 == showDelay && adInfo.isRewardType()) {
                    if (!CommonHelper.isAppInstalled(RewardVideoView4.getAppContext(RewardVideoView4.this), materialConfig.getPackageName())) {
                        RewardVideoView4.setCompleted(RewardVideoView4.this, true);
                        RewardVideoView4.showCloseDialog(RewardVideoView4.this, false, 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };
    private boolean isSkipShown = false;
    /**
     * Once-guard for showCloseButton; a page whose bar is missing never sets it, so a later call
     * can still show the button.
     */
    private boolean isCloseShown = false;
    /**
     * Load timeout in seconds for VideoPageView players; bindAd overwrites the default 6 with the
     * config's cache timeout.
     */
    private int loadTimeoutSeconds = 6;
    private boolean isLoadTimeout = false;
    private boolean isFirstPlay = true;
    /**
     * Checked by checkInteractiveShow and eventCallback, which return early while it is true;
     * releaseAd's main-thread step sets it to false.
     */
    private boolean isReleased = false;
    private int clickCount = 0;
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        // Shake clicks carry no touch point, so their coordinates are zeroed before they go to
        // onShakeClick.
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            RewardVideoView4 rewardView = RewardVideoView4.this;
            if (rewardView.videoListener != null) {
                AdInfo adInfo = rewardView.adData;
                if (adInfo != null && clickInfo != null) {
                    if (view instanceof ShakeLottieView) {
                        // 摇一摇触发的点击没有触摸坐标
                        clickInfo.setX(0.0).setY(0.0);
                        RewardVideoView4.this.videoListener.onShakeClick(view, clickInfo);
                    } else if ((view == rewardView.adDataView || view == rewardView.bannerView) && rewardView.isInteractive) {
                        if (ClickGuard.isAreaClickable(adInfo)) {
                            RewardVideoView4.this.videoListener.onAdClick(view, clickInfo);
                        } else {
                            RewardVideoView4.this.videoListener.onAreaClick(view, clickInfo);
                        }
                    }
                }
            }
        }
    };
    /**
     * Last known playback position in milliseconds, updated on each progress tick and on errors,
     * and sent with the stuck report.
     */
    private int lastPosition;
    private boolean isRegistered;
    protected UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    private WipeView wipeView;
    private String extraInfo;
    protected boolean isSkipped = false;
    /**
     * Set by bindMediaSource to the bid info's icon URL, or empty without bid info, and used there
     * as the video source; the H5 page and the action-info report also carry it.
     */
    private String adId;
    private List<Long> reportTimes;
    protected int orientationMode;
    protected int templateMode;
    /**
     * Seconds of play after which onVideoProgress shows the close button; when it is 0,
     * onVideoStart shows the button at once.
     */
    private int closeDelay;

    /**
     * Smart-H5 flag from AdColorUtils, set in bindAd; when true, bindAd builds and loads the
     * SmartH5Overlay. removeOverlay clears it.
     */
    private boolean hasFloatLayer = false;
    private int coverHeight;
    private ImageView coverImage;
    private boolean isFinished;
    /**
     * Floating top card from createAdCardView, added by updateProgress and hidden by hideTopBar.
     */
    private AdCardView adCardView;
    private AppCardView endPageView;
    /**
     * Duration reported by the H5 page's first seek; 0 means none yet, so onSeek acts only on its
     * first call.
     */
    private int jsVideoDuration;
    /**
     * Card refreshed by onActivityForeground for player modes 4 and 5.
     */
    private AdCardView adShowHandler;
    private boolean isResumed;
    /**
     * Set when the SmartH5Overlay reports progress. It lets handleClick(AdInfo) and
     * handleBackPress take their skip paths and decides the overlay's first show flag.
     */
    private boolean canSkip = false;
    private long startTimeMs;
    /**
     * 0 is watch mode: the close button shows near the end, and a video error still grants the
     * reward. 1 is click mode: clicks call verifyClickReward, and back shows the retention dialog
     * until the reward is granted.
     */
    public int rewardMode = 0;
    protected int rewardSubMode;
    private int touchX = -999;
    private int touchY = -999;
    /**
     * Percentage of the video after which onVideoProgress shows the reward tip.
     */
    private int limitPercent = 80;
    /**
     * Progress ticks between stuck checks; getStuckCheckInterval floors it at 1.
     */
    private int stepCount = 5;
    protected boolean isClosed = false;
    protected boolean isStarted = false;
    private boolean useRemoteConfig = false;
    /**
     * Set once a float-layer content view has been placed; updateProgress then inserts the
     * floating top card just below the layer.
     */
    private boolean autoPlay;
    private boolean hasRetried = false;
    private long lastTickTime = 0L;
    /**
     * Time of the show report; it is also the TaskManager key of the delayed report.
     */
    protected long showTime = 0L;
    private boolean isAdResumed = false;
    /**
     * Posted by scheduleAutoClose and cancelled by onDestroy; when it runs it grants the reward
     * with reason -1.
     */
    private final SafeRunnable autoCloseTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            RewardVideoView4.this.verifyReward(-1);
        }
    };
    private Context appContext;

    public static ActivityCallback accessEventHandler(RewardVideoView4 view) {
        return view.eventCallback;
    }

    /**
     * Runs only once interaction was shown. Player mode 2 grants the reward at once (reason 2).
     * Modes 3 to 5 register for broadcast events under the app name, so onEvent can reward on the
     * matching code, and when the TemplateConfig's display type is positive they also post
     * autoCloseTask that many seconds later (10 gives 10 000 ms). Other modes do nothing.
     */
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
                        AdExecutor.postDelayed(autoCloseTask, closeDurationSec * 1000);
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

    /**
     * The layout codes from bindAd that count as playing: 2 to 5 and 103 to 105. Codes 1, 101 and
     * 102 and the unset -999 do not, which sends checkInteractiveDisplay to the permission card
     * and leaves the end card's click extra info unset.
     */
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

    /**
     * True when the config asks for the end card with close type 1 in portrait or show mode 101 in
     * landscape; false without a config. adData itself must already be set.
     */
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

    /**
     * The second end-card case: show mode 102 in landscape or close type 2 in portrait; false
     * without an ad or a config.
     */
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

    /**
     * Read from the current configuration on each call, so a rotation changes the answer.
     */
    protected boolean isLandscape() {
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

    /**
     * Called from onPause: tells the H5 page it is behind, and lets updateWindowFocus start timing
     * the away period.
     */
    private void onActivityBackground() {
        if (cornerView != null) {
            cornerView.setActivityForeground(false);
        }
        updateWindowFocus(adData, false);
    }

    public static int upYForButton(RewardVideoView4 view) {
        return view.upY;
    }

    /**
     * Called from onResume: the H5 page is told it is in front, updateWindowFocus adds the away
     * time, and after the first resume adShowHandler is refreshed for player modes 4 and 5.
     */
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

    /**
     * Stops playback and releases the H5 overlay but keeps the player object, unlike
     * removeVideoPlayer.
     */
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

    /**
     * Builds the float layer again only when the ad's icon URL is empty.
     */
    private void ensureDetailLoaded() {
        if (TextUtils.isEmpty(adData.getIconUrl())) {
            initFloatLayer(adData);
        }
    }

    public static int downXForButton(RewardVideoView4 view) {
        return view.downX;
    }

    /**
     * Adds the H5 page that can play its own video over the page's player. Only ads with a JS
     * video qualify, and only when the screen orientation matches the ad's; otherwise a failure is
     * reported and nothing is added.
     */
    private void initJsWebView() {
        if (!WebAdUtils.hasJsVideo(adData)) {
            return;
        }
        // the web video is dropped when the screen orientation differs from the ad's
        if (DensityUtils.getOrientation(getContext()) != adData.getAdParams().getOrientation()) {
            AdEventReporter.reportJsVideoFail(adData, adId, 3, 2);
            return;
        }
        // The page's background is transparent when the config allows it.
        boolean transparent = adData.getAdParams() != null && adData.getAdParams().isBackgroundAllowed();
        (cornerView = new JsBridgeWebView(getContext(), transparent)).setVisibility(View.INVISIBLE);
        addView(cornerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cornerView.loadAdPage(adData, this, adId);
        // The H5 page's video drives the page's player: its pause pauses the player, its play
        // resumes it, and its first seek shortens the countdown by its duration.
        cornerView.setJSVideoBridge(new JsBridgeWebView.JsVideoBridge() {
            @Override
            public void onPause() {
                RewardVideoView4.setJsVideoPlaying(RewardVideoView4.this, true);
                RewardVideoView4.callPauseVideo(RewardVideoView4.this);
            }

            // First seek only (duration still 0): remaining = max(0, countdown - page duration),
            // e.g. 30 - 12 = 18. If the player is already at or past the countdown, e.g. 31 000 ms
            // against 30 s, the reward is granted with reason 1; until rewarded, the bar is
            // updated from the position.
            @Override
            public void onSeek(int duration) {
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
            public void onPlay() {
                RewardVideoView4.setJsVideoPlaying(RewardVideoView4.this, false);
                RewardVideoView4.callResumeVideo(RewardVideoView4.this);
            }

            @Override
            public void release() {
                RewardVideoView4.this.reset();
            }
        });
        // Conversions from the H5 page become clicks on the main thread with scene 2003 and click
        // position -1: a button conversion becomes a button click with click type 2, any other an
        // area click with type 1, both with the last touch coordinates.
        cornerView.setOnAdsConvertListener(new JsBridgeWebView.AdConvertListener() {
            @Override
            public void onConvertResult(final boolean fromButton) {
                AdExecutor.executeOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        RewardVideoView4 view = RewardVideoView4.this;
                        if (view.videoListener != null) {
                            view.adData.setClickPosition(-1);
                            RewardVideoView4.this.adData.setClickScene(2);
                            boolean isButton = fromButton;
                            int defaultType = 0;
                            if (isButton) {
                                SimpleClickView clickView = new SimpleClickView(RewardVideoView4.this.getContext());
                                AdClickInfo clickInfo = new AdClickInfo().setClickView(clickView)
                                        .setDownX(RewardVideoView4.downXForButton(RewardVideoView4.this))
                                        .setDownY(RewardVideoView4.downYForButton(RewardVideoView4.this))
                                        .setUpX(RewardVideoView4.upXForButton(RewardVideoView4.this))
                                        .setUpY(RewardVideoView4.upYForButton(RewardVideoView4.this))
                                        .setScene(2003).setClickType(2)
                                        .setTrigger(TriggerType.ADS_CONVERT).setConverted(true);
                                RewardVideoView4 target = RewardVideoView4.this;
                                // Type 3 for the button (4 for the area) once interaction was
                                // shown, 0 before.
                                target.videoListener.onButtonClick(clickView, clickInfo, target.interactShown ? 3 : defaultType);
                            } else {
                                AreaClickView clickView = new AreaClickView(RewardVideoView4.this.getContext());
                                AdClickInfo clickInfo = new AdClickInfo().setClickView(clickView)
                                        .setDownX(RewardVideoView4.downXForArea(RewardVideoView4.this))
                                        .setDownY(RewardVideoView4.downYForArea(RewardVideoView4.this))
                                        .setUpX(RewardVideoView4.upXForArea(RewardVideoView4.this))
                                        .setUpY(RewardVideoView4.upYForArea(RewardVideoView4.this))
                                        .setScene(2003).setClickType(1)
                                        .setTrigger(TriggerType.ADS_CONVERT).setConverted(true);
                                RewardVideoView4 target = RewardVideoView4.this;
                                target.videoListener.onAreaClick(clickView, clickInfo, target.interactShown ? 4 : defaultType);
                            }
                        }
                    }
                });
            }
        });
        cornerView.setInteractionListener(new AdActionListener() {
            @Override
            public void onClick(AdClickInfo clickInfo) {
                if (RewardVideoView4.this.videoListener != null && clickInfo != null) {
                    // Interactions inside the H5 page become clicks with no up point (-999), click
                    // position -1 and click scene 2.
                    clickInfo.setUpX(-999).setUpY(-999).setClickType(1).setTrigger(TriggerType.WEB_INTERACTION);
                    RewardVideoView4.this.adData.setClickPosition(-1);
                    RewardVideoView4.this.adData.setClickScene(2);
                    RewardVideoView4.this.videoListener.onClick(clickInfo);
                }
            }

            @Override
            public void onClick(View view, AdClickInfo clickInfo) {}
        });
    }

    public static int upYForArea(RewardVideoView4 view) {
        return view.upY;
    }

    public static int upXForArea(RewardVideoView4 view) {
        return view.upX;
    }

    /**
     * Safe to call again: the timer is cancelled once and the field cleared.
     */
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

    /**
     * Releases PlaybackManager only if this page registered with it, then the countdown timer.
     */
    private void unregisterMedia() {
        if (isRegistered) {
            PlaybackManager.getInstance().release();
            isRegistered = false;
        }
        releaseTimer();
    }

    public static AdCardView accessAdShowHandler(RewardVideoView4 view) {
        return view.adShowHandler;
    }

    /**
     * Takes the float layer's content view off its parent and dismisses the layer; it also clears
     * the smart-H5 flag.
     */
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

    /**
     * Only a shake widget with scene type 5 is stopped and removed; the action manager is paused
     * first.
     */
    private void closeActionView() {
        if (actionView2 != null) {
            View view = actionView2.getView();
            if (view instanceof ShakeLottieView) {
                ShakeLottieView shakeView = (ShakeLottieView) view;
                if (shakeView.getSceneType() == 5) {
                    actionView2.setPaused(true);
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

    /**
     * Sent once from onDestroy: collects shake and slide figures from the page's action manager
     * and, when the ad has an interstitial slot, from the end card's manager too, joining each
     * pair with CommonUtils.joinValues. With neither manager every value stays an empty string.
     */
    private void reportAdInfo() {
        AdDetail detail = adDetail;
        BannerAdView manager = actionView2;
        String bannerViewWidth = "";
        String actionViewType = "";
        String actionInfoType = "";
        String sourceType = "";
        String requestType = "";
        String screenDensity = "";
        String eventId = "";
        String playerModeStr = "";

        if (manager != null && detail != null) {
            bannerViewWidth = String.valueOf(manager.getShakeSensitivity());
            actionViewType = String.valueOf(manager.getShakeSpeed());
            actionInfoType = String.valueOf(manager.getShakeAngle());
            sourceType = String.valueOf(manager.getBidPrice(detail));
            requestType = String.valueOf(manager.getShakeForce());
            double distance = manager.getEcpm();
            // The distance sent is the wipe view's distance for special-type details, otherwise
            // the manager's ecpm value.
            screenDensity = String.valueOf(wipeView != null && detail.isSpecialType() ? wipeView.getDistance() : distance);
            eventId = detail.getTitle();
            playerModeStr = StringDecoderA.decode(new byte[]{}, 207);
        }

        BaseAdView cardContainer = adContainer;
        BannerAdView cardBanner = cardContainer == null ? null : cardContainer.getVivoActionViewManager();
        WipeView cardWipeView = adContainer == null ? null : adContainer.getWipeView();

        if (cardBanner != null && adData.getInterstitialSlot() != null) {
            bannerViewWidth = CommonUtils.joinValues(bannerViewWidth, String.valueOf(cardBanner.getShakeSensitivity()));
            actionViewType = CommonUtils.joinValues(actionViewType, String.valueOf(cardBanner.getShakeSpeed()));
            actionInfoType = CommonUtils.joinValues(actionInfoType, String.valueOf(cardBanner.getShakeAngle()));
            sourceType = CommonUtils.joinValues(sourceType, String.valueOf(cardBanner.getBidPrice(adData.getInterstitialSlot())));
            requestType = CommonUtils.joinValues(requestType, String.valueOf(cardBanner.getShakeForce()));

            double distance = cardBanner.getEcpm();
            screenDensity = CommonUtils.joinValues(screenDensity,
                    String.valueOf(cardWipeView != null && adData.getInterstitialSlot().isSpecialType() ? cardWipeView.getDistance() : distance));
            eventId = CommonUtils.joinValues(eventId, adData.getInterstitialSlot().getTitle());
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
        String scene = String.valueOf(AdProductType.REWARD_VIDEO);
        int state = playState;
        CountLimit reportParams = adReportParams;
        int templateId = getEndStyleID();
        int visibility = getVisibility();
        AdEventReporter.reportShow(targetInfo, detail, source, id, reqId, scene, 1, state, reportParams, -1,
                StringDecoderA.decode(new byte[]{}, 235), templateId, visibility);
        // The delay is 100 ms shorter than configured and floored at 0 (1500 gives 1400, 80 gives
        // 0). The delayed task reads the page's fields again when it runs, so it reports their
        // values at that later time.
        if (adParams != null && adParams.getDelayMillis() != 0) {
            long exposureDelay = adParams.getDelayMillis();
            long delay;
            if (exposureDelay == 0L || (delay = exposureDelay - 100L) <= 0L) {
                delay = 0L;
            }
            // The show time is stored as a view tag, on the ad and on the bar before the task is
            // scheduled under it.
            setTag(538120228, Long.valueOf(showTime = System.currentTimeMillis()));
            adData.setShowTime(showTime);
            adData.setShowTime(showTime);
            rewardBar.setDSPLongKey(showTime);
            TaskManager.getInstance().schedule(showTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    RewardVideoView4 view = RewardVideoView4.this;
                    AdInfo info = view.adData;
                    AdDetail adDetail = view.adDetail;
                    int source = RewardVideoView4.accessAdSource(view);
                    String id = view.adId;
                    String reqId = RewardVideoView4.accessRequestId(view);
                    String scene = String.valueOf(AdProductType.REWARD_VIDEO);
                    int state = view.playState;
                    CountLimit reportParams = RewardVideoView4.accessReportParams(view);
                    int templateId = RewardVideoView4.accessEndStyleId(RewardVideoView4.this);
                    int visibility = RewardVideoView4.this.getVisibility();
                    Map styleParams = RewardVideoView4.accessStyleParams(RewardVideoView4.this);
                    AdEventReporter.reportShow(info, adDetail, source, id, reqId, scene, 1, state, reportParams, -1,
                            StringDecoderA.decode(new byte[]{}, 230), templateId, visibility, styleParams);
                    // getViewBounds supplies the four coordinates of this view for the exposure
                    // report.
                    int[] coords = IdGenerator.getViewBounds(RewardVideoView4.this);
                    ReportUtil.reportExpose(view.adData, AdModelType.EXPOSURE, coords[0], coords[1], coords[2], coords[3],
                            view.adId, null);
                }
            }, delay, adData);
        } else {
            Map<String, String> extras = getStyleParams();
            AdEventReporter.reportShow(adData, adDetail, adSource, adId, requestId, String.valueOf(AdProductType.REWARD_VIDEO), 1,
                    playState, adReportParams, -1, StringDecoderB.decode(new byte[]{}, 162),
                    getEndStyleID(), getVisibility(), extras);
            int[] coords = IdGenerator.getViewBounds(this);
            ReportUtil.reportExpose(adData, AdModelType.EXPOSURE, coords[0], coords[1], coords[2], coords[3], adId, null);
        }
        // Both paths end by flushing native reports and sending the page's component properties.
        NativeReportHelper.flush();
        AdEventReporter.reportViewProperty(adData, ViewPropertyUtil.buildComponentInfo(this), AdProductType.REWARD_VIDEO.intValue());
    }

    public static Context accessAppContext(RewardVideoView4 view) {
        return view.appContext;
    }

    /**
     * Prefers the banner slot when it is a valid ad, its template is available and dynamic clicks
     * are still allowed; otherwise the feed slot. Computed only while adDetail is null and then
     * cached, so it may keep returning null.
     */
    private AdDetail resolveAdInfo(AdInfo adData) {
        if (adDetail == null && adData != null) {
            AdDetail adDetail = adData.getBannerSlot();
            if (adDetail != null &&
                    adDetail.isValidAd() &&
                    ConfigManager.getInstance().isTemplateAvailable(adDetail.getTitle()) &&
                    DynamicClickManager.getInstance().isAvailable(adData)) {
                this.adDetail = adDetail;
            } else {
                this.adDetail = adData.getFeedSlot();
            }
        }
        return adDetail;
    }

    /**
     * Classifies a click for its counter in a fixed order: dynamic scene, then second click, then
     * float click. A dynamic click also removes the shake widget once the dynamic limit is
     * reached. Null input and other clicks give null.
     */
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

    public static AdCardView setAdShowHandler(RewardVideoView4 view, AdCardView handler) {
        view.adShowHandler = handler;
        return handler;
    }

    public static AdCardView setAdCardView(RewardVideoView4 view, AdCardView cardView) {
        view.adCardView = cardView;
        return cardView;
    }

    /**
     * Builds the extra report fields for a click. As side effects it marks the float layer clicked
     * and consumes the click's pending float-layer extras.
     */
    private Map<String, String> buildReportParams(AdClickInfo clickInfo, int onClickActionViewFlag) {
        Map<String, String> params = new HashMap<>();
        // Flags 505 and 503 each add one field, with values 0 and 1.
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

        // extraPending is cleared so the float-layer fields are added only to the first report
        // built for this click.
        if (clickInfo.extraPending) {
            Map<String, String> floatLayerParams = FloatParamsUtils.buildParams(String.valueOf(coverHeight), coverType);
            params.putAll(floatLayerParams);
            clickInfo.extraPending = false;
        }

        return params;
    }

    /**
     * Acts only after interaction was shown. Codes 503 and 505 try the reward at once with reason
     * 2; other codes, or a reward that returned false because no listener is set, fall back to
     * scheduleAutoClose.
     */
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

    /**
     * Display type 1 for horizontal and 2 for vertical pages, plus 2 once the page is closing (3
     * and 4).
     */
    private void logAdExposure(int step, boolean success) {
        int displayType = isVertical ? (isAdDestroyed ? 4 : 2) : (isAdDestroyed ? 3 : 1);
        AdExposureUtils.reportExposure(positionId, adData, displayType, step, success);
    }

    /**
     * Blurs only a usable bitmap and only when the ad has a cover URL; a failed blur is just
     * logged.
     */
    private void blurCover(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (AdColorUtils.getCoverUrl(adData) == null) {
                return;
            }
            BitmapBlurUtil.blur(bitmap, 0.4F, 20, new BitmapBlurUtil.BlurCallback() {
                @Override
                public void onBlurFailed() {
                    VADLog.e(StringDecoderB.decode(new byte[]{}, 14),
                            StringDecoderB.decode(new byte[]{}, 182));
                }

                @Override
                public void onBlurFinished(Bitmap blurred) {
                    RewardVideoView4 view = RewardVideoView4.this;
                    // The blurred bitmap is kept only if the page's context is still valid and the
                    // bitmap is not recycled.
                    if (!RewardVideoView4.isContextInvalid(view, view.getContext()) && blurred != null
                            && !blurred.isRecycled()) {
                        RewardVideoView4.setCoverBitmap(RewardVideoView4.this, blurred);
                    }
                }
            });
        }
    }
    /**
     * Creative used for reports and float-layer angles while isAdShown is false.
     */
    protected AdDetail currentAdDetail;
    /**
     * Enables reportAngle and the float layer built when the H5 end page shows.
     */
    private boolean floatLayerEnabled;
    private int contentType;
    /**
     * Moves cards to scene 3 (or 4 for the end card) instead of 1 (or 2), and lets useAltCreative
     * choose the banner slot.
     */
    protected boolean exchangeStyle;
    /**
     * Once-guard for revealing the H5 end page; it also hides float-layer content and tells the
     * end card to show as complete.
     */
    private boolean endCardShown;
    protected VideoPlayerView videoView;
    /**
     * While set, the retention overlay's action does not resume the video.
     */
    protected boolean resumeBlocked;
    private AppCardView adInfoHelper;
    private AdCardView rewardCard;
    protected BannerAdView scanAdView;
    /**
     * With it, an ended and rewarded video plays again instead of updating the hot area.
     */
    private boolean isAutoReplay;
    protected int displayMode;
    /**
     * Set by a video error and cleared by a restart. It shows the cover over the player, picks the
     * close report's state string and goes into the click reward report.
     */
    protected boolean isBackgrounded = false;
    protected boolean isPlayCompleted = false;
    private boolean skipReported = false;
    /**
     * Set when a download started; it changes the end card's reward text and the overlay's first
     * show flag.
     */
    private boolean isDownloadStarted = false;
    /**
     * The config's cache total, used as seconds: showInteractionOverlay waits adDurationMs * 1000
     * ms before showing the overlay again with its flag set.
     */
    private long adDurationMs = 0L;

    /**
     * 跳转陆地页
     *
     */
    private void jumpToLanding(View view, AdClickInfo adClickInfo, JumpUtil.JumpCallback jumpListener, int from) {
        // Jumps with zeroed ratios on the non-video path, with from passed through as the click
        // scene.
        adClickInfo.setRatioY(0.0);
        adClickInfo.setRatioX(0.0);
        openLandingPage(view, adClickInfo, false, from, jumpListener);
    }

    /**
     * Does nothing unless the hosting activity is found and not finishing. Otherwise it registers
     * the ad's events, fills the click with the page's ids, records the click time, reports the
     * click through handleClick and then jumps.
     */
    private void openLandingPage(View view, AdClickInfo adClickInfo, boolean isVideo, int from, JumpUtil.JumpCallback jumpListener) {
        Activity activity = ActivityFinder.findActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            AdClickUtil.register(adData, eventCallback);
            adClickInfo
                    .setDownloadMode(adClickInfo.jumpMode == 2)
                    .setPositionId(this.positionId)
                    .setRequestId(requestId)
                    .setBackUrlInfo(backUrlInfo)
                    .setScene(1)
                    .setActionType(this.actionType);
            adData.setLastClickTime(System.currentTimeMillis());

            String source = StringDecryptor.decryptString(new byte[]{}, 47);
            // Area 14 with jump mode 3 on a shown splash slot uses a different source string and
            // sub scene 8.
            if (adClickInfo.areaId == 14 && adClickInfo.jumpMode == 3 && this.isAdShown && adData.getSplashSlot() != null) {
                source = StringDecoderB.decryptString(new byte[]{}, 143);
                adClickInfo.setSubScene(8);
            }
            handleClick(view, adClickInfo, isVideo, source, from);
            // The jump always goes through the view's own listener.
            JumpUtil.jump(adClickInfo, activity, adData, jumpCallback);
        }
    }

    /**
     * Shows a confirm dialog with the material's title and icon, only while the page is attached.
     * Confirm turns into an automatic ad click without coordinates; cancel marks the click handled
     * and reports the dialog close. Both set trigger scene 7.
     */
    private void preloadMaterial(NativeAd materialInfo, int from) {
        if (materialInfo != null) {
            if (!isAttachedToWindow()) {
                return;
            }
            String iconUrl = materialInfo.getIconUrl();
            String btnText = materialInfo.getTitle();
            DialogManager.getInstance().show(getContext(), btnText, iconUrl, from, new DialogManager.DialogCallback() {
                @Override
                public void onConfirm() {
                    PlainView view = new PlainView(getContext());
                    AdClickInfo clickInfo = new AdClickInfo().setClickView(view).setDownX(-999).setDownY(-999)
                            .setUpX(-999).setUpY(-999).setAutoClick(true).setClickType(ClickSource.TYPE_NORMAL);
                    adData.setTriggerScene(7);
                    adData.setTriggerIndex(-1);
                    videoListener.onAdClick(view, clickInfo);
                }

                @Override
                public void onCancel() {
                    setClickHandled(RewardVideoView4.this, true);
                    // Whole seconds since the show, e.g. 12 500 ms gives 12.
                    long hotTime = (System.currentTimeMillis() - showStartTime) / 1000L;
                    AdEventReporter.reportDialogClose(adData, (AdDetail) null, 7, (int) hotTime, from);
                    adData.setTriggerScene(7);
                    adData.setTriggerIndex(-1);
                }
            });
        }

    }

    /**
     * Static entry points for code holding only the view; each forwards to one private method.
     */
    public static void dispatchStateChanged(RewardVideoView4 view, int state) {
        view.handlePlayState(state);
    }

    public static void dispatchProgress(RewardVideoView4 view, int position, boolean withEndFrame) {
        view.updateProgress(position);
    }

    public static void dispatchCheckInteraction(RewardVideoView4 view, long position) {
        view.checkInteractiveDisplay(position);
    }

    public static void dispatchCoverBitmap(RewardVideoView4 view, Bitmap bitmap) {
        view.blurCover(bitmap);
    }

    public static void dispatchRewardJump(RewardVideoView4 view, View target, AdClickInfo adClickInfo) {
        view.jumpFromReward(target, adClickInfo);
    }

    public static void dispatchJumpToLanding(RewardVideoView4 view, View target, AdClickInfo adClickInfo,
                                             JumpUtil.JumpCallback jumpListener, int from) {
        view.jumpToLanding(target, adClickInfo, jumpListener, from);
    }

    public static void dispatchOpenLandingPage(RewardVideoView4 view, View target, AdClickInfo adClickInfo,
                                               boolean isVideo, int from, JumpUtil.JumpCallback jumpListener) {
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
        // Counts the current second as played: 14 500 ms gives 14, then 15. A priority limit of 14
        // is exceeded by 15, a limit of 15 is not, and a limit of 0 never triggers.
        int time = (int) (this.elapsedMillis / 1000L);
        boolean isFakeShow = false;
        AdAppInfo appInfo = adData.getAppInfo();
        if (appInfo != null) {
            int playTimeLimit = adData.getAppInfo().getPriority();
            time++;
            if (time > playTimeLimit && playTimeLimit != 0) {
                isFakeShow = true;
            }
        }
        // Reported at most once, and only before the first completion.
        if (!hasLoaded && isFakeShow && !this.hasReported) {
            this.hasReported = true;
            ReportUtil.reportVideoPlay(adData,
                    AdModelType.REPORT_MODEL,
                    positionId,
                    2,
                    String.valueOf(time),
                    String.valueOf(this.displayStartTime),
                    String.valueOf(System.currentTimeMillis()),
                    pkg,
                    null,
                    null);
        }

    }

    /**
     * Reports a click on the video. It counts as finished when it was not a click and the video
     * was skipped or completed, the source string differs for a completed, unskipped video, and
     * the position is 0 without a player.
     */
    private void handleVideoClick(boolean clicked, int from) {
        String defaultSource = StringDecryptor.decryptString(new byte[]{}, 146);
        boolean finished = !clicked && (isSkipped || isPlayCompleted);
        String source = isPlayCompleted && !isSkipped ? StringDecryptor.decryptString(new byte[]{}, 132) : defaultSource;
        VideoPlayerView videoView = this.videoView;
        int position = videoView == null ? 0 : videoView.getCurrentPosition();
        CommonHelper.reportClick(appContext, adData, false, false, backUrlInfo, positionId, -1, 1, actionType,
                finished, source, position, clicked, from);
    }

    /**
     * Only for template type 6, whose options must be an InteractConfig. True when the played time
     * lies within min count seconds of the shorter of video length and countdown: a 20 s video, a
     * 30 s countdown, 18 s played and min count 2 gives |20 - 18| = 2, so true.
     */
    private boolean isWithinSkipWindow(long time) {
        if (this.adData != null && this.adData.getPlayerOptions() != null) {
            BaseConfig baseConfig = this.adData.getPlayerOptions();
            if (this.adData.getTemplateType() == 6) {
                InteractConfig advertiseSkipConfig = (InteractConfig) baseConfig;
                int duration = this.videoView == null ? 0 : this.videoView.getDuration();
                return Math.abs(Math.min(duration / 1000, this.countdownSeconds) - (int) time) <= advertiseSkipConfig.getMinCount();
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
        return view.checkAdAvailable(adInfo, adClickInfo);
    }

    public static boolean setDownloadStarted(RewardVideoView4 view, boolean downloadStarted) {
        view.isDownloadStarted = downloadStarted;
        return downloadStarted;
    }

    /**
     * Records the show start, which click durations and the dialog-close report measure from, then
     * tells the listener and reports the show; unlike reportExposure it has no once-guard.
     */
    private void notifyAdShown() {
        showStartTime = System.currentTimeMillis();
        AdStatsUtil.recordShow(this.adData);
        if (this.rewardListener != null) {
            this.rewardListener.onAdShow();
        }

        this.reportShow();
    }

    public static void notifyForeground(RewardVideoView4 view) {
        view.onActivityForeground();
    }

    public static int setCoverHeight(RewardVideoView4 view, int height) {
        view.coverHeight = height;
        return height;
    }

    public static Bitmap setCoverBitmap(RewardVideoView4 view, Bitmap bitmap) {
        view.coverBitmap = bitmap;
        return bitmap;
    }

    /**
     * Only normal clicks get a creative: the float layer's config for float-layer clicks,
     * otherwise the banner slot, the splash slot or currentAdDetail. Other click types return
     * null.
     */
    private AdCreativeInfo buildCreativeInfo(AdClickInfo adClickInfo) {
        AdCreativeInfo secondAdInfo = null;
        if (adClickInfo.clickType == ClickSource.TYPE_NORMAL) {
            if (adClickInfo.fromFloatLayer && floatLayer != null) {
                AdExtension emExt = floatLayer.getFloatLayerConfigInfo();
                secondAdInfo = new AdCreativeInfo(emExt);
            } else {
                if (useAltCreative()) {
                    secondAdInfo = new AdCreativeInfo(adData.getBannerSlot());
                } else {
                    secondAdInfo = new AdCreativeInfo(isAdShown ? adData.getSplashSlot() : currentAdDetail);
                }
            }
            secondAdInfo.setWidth(adClickInfo.offsetX);
            secondAdInfo.setHeight(adClickInfo.offsetY);
        }
        return secondAdInfo;
    }

    private AdCardView createAdCardView(final AdInfo adInfo) {
        adCardView = AdCardView.create(appContext);
        int scene;
        // Scene 1 when the horizontal family shows page style 104 or exchange style is off, else
        // 3.
        if (this.isCompleteButtonShown && adInfo.getPageStyle() == 104 || !exchangeStyle) {
            scene = 1;
        } else {
            scene = 3;
        }
        adCardView.setScene(scene);
        adCardView.bindData(adInfo);
        // The card slides to 51.3 dp from the top over 1200 ms.
        adCardView.animate().y(DensityUtils.dip2px(getContext(), 51.3f)).setDuration(1200L).start();
        adCardView.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View targetView, AdClickInfo clickInfo) {
                if (clickInfo.isSecondary) {
                    videoListener.handleConfirmClick(targetView, clickInfo, 3);
                } else {
                    videoListener.onAdClick(targetView, clickInfo);
                }
            }
        });
        return adCardView;
    }

    private void showCountdownCard(AdInfo adInfo, final boolean overrideStyle) {
        final CountdownManager countdownManager = CountdownManager.getInstance();
        // In a short layout with the end-card style the card's height is set to 390.
        if (overrideStyle && isCardHeightLimited()) {
            countdownManager.setCardHeight(390.0F);
        }
        countdownManager.start(adInfo, getContext(), (ViewGroup) this.adContainer.getView(),
                bottomBannerInfo,
                exchangeStyle ? 4 : 2,
                new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        if (clickInfo.isSecondary) {
                            videoListener.handleConfirmClick(view, clickInfo, 3);
                        } else {
                            videoListener.onAdClick(view, clickInfo);
                        }
                    }
                }, new CountdownManager.TickListener() {
                    // Once the card shows, the H5 page, the float layer and the end card's own
                    // views are brought back above it.
                    @Override
                    public void onShown() {
                        if (cornerView != null) {
                            cornerView.bringToFront();
                        }
                        if (floatLayer != null && floatLayer.getCurrentFloatLayer() != null) {
                            floatLayer.getCurrentFloatLayer().bringToFront();
                        }
                        if (adContainer != null) {
                            adContainer.reattachViews();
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
        view.jumpFromReward(target, adClickInfo);
    }

    public static void dispatchInitAdViews(RewardVideoView4 view, AdInfo adInfo) {
        view.initBannerCard(adInfo);
    }

    public static void dispatchShowInteraction(RewardVideoView4 view, boolean landingClicked, int from) {
        view.showInteractionOverlay(landingClicked, from);
    }

    /**
     * Sends float-layer angle and speed figures; all stay 0 without a layer, and nothing is sent
     * unless the float layer is enabled.
     */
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
            location = floatLayer.computeAngle(isAdShown ? adData.getSplashSlot() : currentAdDetail);
        }
        Map<String, String> eventMap = FloatParamsUtils.buildParams(
                String.valueOf(coverHeight),
                contentType
        );
        eventMap.put(StringDecoderB.decryptString(new byte[]{}, 124), toUrl);
        eventMap.put(StringDecoderB.decryptString(new byte[]{}, 211), extraData);
        FloatParamsUtils.appendAngleParams(currentUtc, leftmax, rightmax, location, speed, angle, eventType, eventMap);
        AdEventReporter.reportEvent(adData, positionId, eventMap);
    }

    /**
     * Shows the retention overlay. The video pauses unless the landing was clicked, timers pause
     * and the scan animation pauses. The overlay's action either resumes everything and removes
     * the overlay (no landing click) or releases the animation and ends play. Errors are only
     * logged.
     */
    private void showInteractionOverlay(boolean landingClicked, int from) {
        try {
            if (!landingClicked) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
            // pauseTimers sets isPaused, so later updatePlayState calls go to MediaStateManager.
            pauseTimers();
            if (scanAdView != null) {
                scanAdView.pauseLottie();
            }
            if (interactionHelper != null) {
                interactionHelper.setTag(adData.getAdId(), adData.getCreativeId(), String.valueOf(adData.getSourceType()));
                interactionHelper.setFrom(from);
                interactionHelper.setActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!landingClicked) {
                                if (scanAdView != null) {
                                    scanAdView.resumeLottie();
                                }
                                notifyForeground(RewardVideoView4.this);
                                // The video resumes only if no click was handled, it has not ended
                                // and resuming is not blocked.
                                if (videoView != null && !isClickHandled(RewardVideoView4.this) && !isEnded() && !resumeBlocked) {
                                    videoView.setNeedToResume(true);
                                    videoView.resume();
                                }
                                interactionHelper.removeViews(RewardVideoView4.this);
                                return;
                            }
                            if (scanAdView != null) {
                                scanAdView.releaseLottie();
                            }
                            finishPlay(true);
                        } catch (Exception e) {
                            String log = StringDecoderB.decryptString(new byte[]{}, 121) + e.getMessage();
                            VADLog.w(StringDecoderB.decryptString(new byte[]{}, 170), log);
                        }
                    }
                });
                // With a positive value the overlay first shows with the flag !isDownloadStarted
                // && canSkip, and again with true that many seconds later (5 gives 5000 ms);
                // otherwise it shows with true at once.
                if (adDurationMs > 0L) {
                    interactionHelper.showIn(this, !isDownloadStarted &&
                            canSkip);
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interactionHelper.showIn(RewardVideoView4.this, true);
                        }
                    }, adDurationMs * 1000L);
                } else {
                    interactionHelper.showIn(this, true);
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

    /**
     * After a reward: replay when allowed, else tell the hot area the reward state.
     */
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

    /**
     * Reveals the H5 end page once the position reaches the player options' duration. A closed
     * page is left alone; a page not ready reports failure and allows closing; a ready page is
     * revealed once, the scan widget paused, trigger scene 2 set, and the page and bar brought to
     * the front.
     */
    private void checkShowEndPage(long pos) {
        if (cornerView != null) {
            AdInfo adInfo = adData;
            if (adInfo != null) {
                if (adInfo.getPlayerOptions() == null) {
                    return;
                }
                if (pos < adData.getPlayerOptions().getDuration()) {
                    return;
                }
                if (cornerView.isClosed()) {
                    return;
                }

                if (!cornerView.isPageReady()) {
                    AdEventReporter.reportEndPageFailed(adData, positionId, 5, 2);
                    onEndPageFailed();
                    return;
                }

                if (!endCardShown) {
                    endCardShown = true;
                    cornerView.setVisibility(VISIBLE);
                    onEndPageShown();
                    if (scanAdView != null) {
                        scanAdView.setPaused(true);
                    }
                    adData.setTriggerIndex(-1);
                    adData.setTriggerScene(2);
                    // Page first, then bar, so the bar stays above the page.
                    bringChildToFront(cornerView);
                    bringChildToFront(rewardBar);
                    if (floatLayerEnabled) {
                        initFloatLayer(adData);
                    }
                }
            }
        }
    }

    /**
     * Same flow as openLandingPage without the splash sub-scene case; the click is reported with
     * scene -2.
     */
    private void jumpFromReward(View view, AdClickInfo adClickInfo) {
        Activity activity = ActivityFinder.findActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            AdClickUtil.register(adData, eventCallback);
            boolean isDownload = adClickInfo.jumpMode == 2;
            adData.setLastClickTime(System.currentTimeMillis());
            adClickInfo
                    .setDownloadMode(isDownload)
                    .setPositionId(positionId)
                    .setRequestId(requestId)
                    .setBackUrlInfo(backUrlInfo)
                    .setScene(1)
                    .setActionType(actionType);
            adClickInfo.setRatioX(0.0).setRatioY(0.0);
            String landingParam = StringDecryptor.decryptString(new byte[]{}, 210);
            handleClick(view, adClickInfo, false, landingParam, -2);
            JumpUtil.jump(adClickInfo, activity, adData, jumpCallback);
        }

    }
    private boolean isStopped;
    protected EndCardView bannerView2;
    private boolean isCardShown;
    /**
     * Pause popup from checkInteractiveShow: an EndCardView for mode 1, otherwise a BigCardView2.
     */
    private PopupAdView pausePopup;
    protected long startTime = 0L;
    /**
     * Set while a dialog over the page shows; resumeVideo and checkAndResume hold back and
     * notifyViewClick ignores clicks.
     */
    protected boolean isDialogShowing = false;
    protected boolean isFloatingPageShown = false;
    private boolean interactButtonShown = false;
    private boolean hasStarted = false;
    private boolean hasCompleted = false;
    private boolean hasEnded = false;
    private int bannerStyle = 0;
    public int clickMode = 0;
    private boolean isClickRewarded = false;
    /**
     * Dialogs opened from the cards pause the video while shown and ask to resume it on dismiss;
     * resumeVideo still applies its own checks.
     */
    protected ShowDismissListener dialogListener = new ShowDismissListener() {
        @Override
        public void dismiss() {
            RewardVideoView4 view = RewardVideoView4.this;
            view.isDialogShowing = false;
            RewardVideoView4.resumeVideo(view);
        }

        @Override
        public void onShow() {
            RewardVideoView4 view = RewardVideoView4.this;
            view.isDialogShowing = true;
            RewardVideoView4.onDialogShown(view);
        }
    };

    /**
     * Builds the float layer only when the ad has grouped ads, wiring its widget, content and
     * float clicks to the video listener, its page callbacks to the page's state and its speed
     * controls to the player.
     */
    private void initFloatLayer(final AdInfo adInfo) {
        AbstractMap groupAds = adInfo.getGroupedAds();
        if (groupAds != null && groupAds.size() > 0) {
            floatLayer = new FloatLayer(context, isVertical);
            floatLayer.bind(adInfo, new AdActionListener() {
                // Widget clicks inside the layer are marked as float-layer clicks with poll count
                // 3 and hit count 4.
                @Override
                public void onClick(AdClickInfo widgetClickEvent) {
                    widgetClickEvent.fromFloatLayer = true;
                    widgetClickEvent.setTriggerType(1);
                    adInfo.setPollCount(3);
                    adInfo.setHitCount(4);
                    if (videoListener != null) {
                        widgetClickEvent.setArea(ClickArea.FLOAT_LAYER_WIDGET);
                        videoListener.onFloatLayerWidgetClick(widgetClickEvent);
                    }
                }

                // Content clicks: in click mode 1 the page is marked clicked, the reward listener
                // is told, player modes 2 to 5 push a progress of 1 through updateProgress, poll
                // count becomes 1 or 2 by action type, and the page jumps with from 1.
                @Override
                public void onClick(View view, AdClickInfo clickEvent) {
                    clickEvent.fromFloatLayer = true;
                    clickEvent.setArea(ClickArea.FLOAT_LAYER_CONTENT);
                    if (clickMode == 1) {
                        onNormalClick();
                    }
                    if (rewardListener != null) {
                        rewardListener.onAdClick();
                    }
                    if (adInfo != null) {
                        int playerMode = adInfo.getPlayerMode();
                        if (playerMode >= 2 && playerMode <= 5) {
                            updateProgress(1);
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
                public void onClick(View view, AdClickInfo widgetClickEvent) {
                    widgetClickEvent.fromFloatLayer = true;
                    widgetClickEvent.setTriggerType(1);
                    adInfo.setPollCount(-1);
                    adInfo.setHitCount(4);
                    videoListener.onFloatLayerClick(view, widgetClickEvent);
                }
            }, new FloatLayer.Callback() {
                // A hidden page stops counting as auto-play.
                @Override
                public void onPageHidden(int sequenceIndex) {
                    isAutoPlay = false;
                }

                // A shown page records its index and content type, pauses a ready video, marks the
                // banner shown when the content view is visible, and reports the show with poll
                // count -1 and hit count 4.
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
                            4, AdDescUtils.getAdStyle(adInfo),
                            playState, String.valueOf(sequenceIndex), contentType, item, isVertical);
                    adInfo.setPollCount(-1);
                    adInfo.setHitCount(4);
                    AdEventReporter.reportEvent(adInfo, positionId, dataMap);
                }

                // When the flag is set, the end card (or the action view and card) is shown again,
                // and the action widget pauses when interaction is enabled or there is an end
                // card.
                @Override
                public void onPageChanged(int cardCount, boolean flag) {
                    if (flag) {
                        if (isEndCardMode(RewardVideoView4.this)) {
                            getAdContainer(RewardVideoView4.this).onShow();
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
                                actionView2.setPaused(true);
                            }
                        }
                    }
                }

                // A closed layer reports its angle figures with a style string chosen by end-card
                // mode and stops counting as shown.
                @Override
                public void onClosed(String url, String slot) {
                    String dialogStyle = isEndCardMode(RewardVideoView4.this) ? oO0Oo0_2.O0O0ooOO(new byte[]{}, 221) : oO0Oo0_2.O0O0ooOO(new byte[]{}, 154);
                    reportAngleStats(RewardVideoView4.this, url, slot, dialogStyle);
                    isAutoPlay = false;
                    setBannerShown(RewardVideoView4.this, false);
                }
            });
            // Speed controls: cancel and speed-up start the player, pause pauses it.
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

    public static void applyAdData(RewardVideoView4 view, AdInfo adInfo) {
        view.bindAdInfo(adInfo);
    }

    /**
     * With isPaused set, the state goes to MediaStateManager. Otherwise true pauses countdownTimer
     * and false resumes it, and a completed media state releases the timer instead; without a
     * timer nothing happens.
     */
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

    /**
     * Ads exempt from the click guard always pass; others ask AdClickManager, and the answer is
     * also written to the click as whether its jump is allowed.
     */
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

    public static boolean setCanSkip(RewardVideoView4 view, boolean canSkip) {
        view.canSkip = canSkip;
        return canSkip;
    }

    public static SmartH5Overlay getInteractionHelper(RewardVideoView4 view) {
        return view.interactionHelper;
    }

    /**
     * Nothing while the app is in the background. The two resume cases exclude each other: the
     * first needs isBackground (popup up) and non-closeable options, the second needs no end page,
     * dialog, floating page, card, banner or popup.
     */
    private void checkAndResume() {
        if (ActivityTracker.getInstance().isInBackground()) return;
        if (adData != null) {
            BaseConfig config = adData.getPlayerOptions();
            if (config != null && !isDialogShowing && isBackground) {
                if (!config.isCloseable()) {
                    resumeMediaPlayer();
                }
            }
        }
        if (!isEndShown && !isDialogShowing && !isFloatingPageShown && !isAdLoaded && !isCardShown
                && !isBannerShown && !isBackground) {
            resumeMediaPlayer();
        }
    }

    public static int getViewWidth(RewardVideoView4 view) {
        return view.layoutWidth;
    }

    public static int setRetryCount(RewardVideoView4 view, int retryCount) {
        view.retryCount = retryCount;
        return retryCount;
    }

    public static long setElapsedMillis(RewardVideoView4 view, long elapsedMillis) {
        view.elapsedMillis = elapsedMillis;
        return elapsedMillis;
    }

    /**
     * Only for click-reward mode with an end card. The text follows a priority: rewarded, then
     * download started, then click rewarded; with none of these the close is hidden and the text
     * emptied.
     */
    private void updateRewardText(int dropDownAdPollingMode) {
        if (dropDownAdPollingMode != 1 || adContainer == null) {
            return;
        }
        if (isRewardVerified) {
            adContainer.showClose();
            adContainer.setRewardText(AdColorUtils.getRewardedText(adData));
        } else if (isDownloadStarted) {
            adContainer.showClose();
            adContainer.setRewardText(AdColorUtils.getClickRewardText(adData));
        } else if (isClickRewarded) {
            adContainer.showClose();
            adContainer.setRewardText(AdColorUtils.getClickRewardText(adData));

            rewardBar.setConfigVerify(isRewardVerified);
            rewardBar.setClickRewardWatch(isClickRewardWatch);
            rewardBar.setRewardCountSecond(0);
        } else {
            adContainer.hideClose();
            adContainer.setRewardText("");
        }
    }

    // Shows the pause popup once the configured play time is reached
    private void checkInteractiveShow(long elapsedSeconds) {
        // Near the video's last second the interaction component is released instead.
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
        // When elapsed seconds reach the options' duration the popup is centred on the page and
        // reported. isBackground is set here, so later ticks return early and it shows once.
        if (options != null && options.isModeValid()) {
            long seconds = options.getDuration();
            if (elapsedSeconds >= seconds) {
                if (isAutoPlay && floatLayer != null) {
                    removeOverlay();
                }
                isBackground = true;
                pausePopup = options.getMode() == 1 ?
                        new EndCardView(getContext(), isLandscape()) : new BigCardView2(getContext(), isLandscape());
                pausePopup.bindAd(adData, positionId);
                pausePopup.setOnCloseClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        releaseAd();
                    }
                });
                pausePopup.setOnAdWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickEvent) {
                        if (clickEvent == null) {
                            return;
                        }
                        // Area taps count only when ClickGuard allows area clicks; button taps
                        // always do.
                        if (!clickEvent.isButtonClick) {
                            if (!ClickGuard.isAreaClickable(adData)) {
                                return;
                            }
                        }
                        setPopupClicked(RewardVideoView4.this, true);
                        if (videoListener == null) {
                            return;
                        }
                        if (clickEvent.isButtonClick) {
                            videoListener.onButtonClick(view, clickEvent);
                        } else {
                            videoListener.onAreaClick(view, clickEvent);
                        }
                    }
                });
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(pausePopup, lp);
                // Closeable options stop the video under the popup.
                if (options.isCloseable()) {
                    releaseVideoResources();
                }
                if (actionView2 != null) {
                    actionView2.setPaused(true);
                }
                if (adDisplayer != null) {
                    adDisplayer.setEnabled(false);
                }
                Map<String, String> params = ReportParamsBuilder.build(adData, 6, AdDescUtils.getAdStyle(adData),
                        playState, "", 0, "", isVertical);
                AdEventReporter.reportEvent(adData, positionId, params);
                // Hit count 6 and poll count -1 mark the popup for later reports.
                adData.setHitCount(6);
                adData.setPollCount(-1);
            }
        }
    }

    /**
     * Clicks are ignored while a dialog shows; raw coordinates are zeroed before forwarding.
     */
    private void notifyViewClick(View view, AdClickInfo adEvent) {
        if (isDialogShowing) {
            return;
        }
        adEvent.setRawX(0.0).setRawY(0.0);
        videoListener.onBannerClick(view, adEvent);
    }

    /**
     * Binds the ad to a looping player without setting a video source, the interaction-enabled
     * path. Interaction position 0 shows the interaction at once.
     */
    private void bindMedia(AdInfo adInfo) {
        if (videoPlayer != null) {
            videoPlayer.setNeedLooper(true);
            videoPlayer.setMediaCallback(videoListener);
            videoPlayer.bindAd(adInfo);
        }
        if (interactPosition == 0) {
            interactButtonShown = true;
            rewardBar.showInteraction();
        }

        // Platform 9 keeps its interval only with a video source; others reset it to 0.
        if (adInfo.getPlatform() != 9 || TextUtils.isEmpty(adId)) {
            clickCount = 0;
        }
    }

    public static boolean setHasEnded(RewardVideoView4 view, boolean hasEnded) {
        view.hasEnded = hasEnded;
        return hasEnded;
    }

    public static boolean isAdPlaying(RewardVideoView4 view) {
        return view.isPlayingState();
    }

    public static int getCurrentIndex(RewardVideoView4 view) {
        return view.currentIndex;
    }

    public static int setCountdownSeconds(RewardVideoView4 view, int countdownTime) {
        view.countdownSeconds = countdownTime;
        return countdownTime;
    }

    public static long setStartTime(RewardVideoView4 view, long startTime) {
        view.startTime = startTime;
        return startTime;
    }

    /**
     * Once rewarded the countdown no longer changes.
     */
    private void handlePlayState(int playTime) {
        if (isRewardVerified) return;
        updateCountdown(playTime);
    }

    /**
     * For horizontal pages in player modes 2 to 5 with a TemplateConfig, before the reward. When
     * the countdown time reaches the config's max count, playing layouts update their reward text
     * and others show the permission card: max count 10 with a 30 s countdown shows at 10, max
     * count 30 never shows.
     */
    private void checkInteractiveDisplay(long countdownTime) {
        if (adData == null) return;
        if (isVertical) return;
        if (isRewardVerified) return;
        int playerMode = adData.getPlayerMode();
        if (playerMode != 2 && playerMode != 3 && playerMode != 4 && playerMode != 5) return;
        BaseConfig options = adData.getPlayerOptions();
        if (options instanceof TemplateConfig) {
            TemplateConfig config = (TemplateConfig) options;
            int interactionTime = config.getMaxCount();
            if (interactionTime >= countdownSeconds) return;
            if (countdownTime >= interactionTime) {
                if (isPlayingState()) {
                    bindWidgetAdInfo();
                } else {
                    if (isCompleteButtonShown) {
                        showPermissionView();
                    } else {
                        showPermissionView();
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

                // The first time after the H5 end page appeared, the page and bar are brought
                // above the new views.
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

    /**
     * Sets the video source only when the bid info has a non-empty icon URL and a player exists.
     * adId is reset first, so missing bid info leaves no earlier source behind.
     */
    private void bindMediaSource(AdInfo adInfo) {
        AdAppInfo appInfo = adInfo.getBidInfo();
        adId = "";
        if (appInfo != null) {
            adId = appInfo.getIconUrl();
            if (!TextUtils.isEmpty(adId)) {
                if (videoPlayer != null) {
                    videoPlayer.setNeedLooper(true);
                    // 全局开关打开且已经初始化sdk才生效
                    boolean isSupport = AdConfigManager.getInstance().isEnabled() && GalbeTecHelper.from().isReady();
                    videoPlayer.setVideoSource(adId, adInfo.getAdId(), adInfo.getExtraText(), isSupport);
                    videoPlayer.setMediaCallback(videoListener);
                    // Only VideoPageView takes a load timeout.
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

    public static boolean setIsPaused(RewardVideoView4 view, boolean isPaused) {
        view.isPaused = isPaused;
        return isPaused;
    }

    public static JsBridgeWebView getCornerView(RewardVideoView4 view) {
        return view.cornerView;
    }

    /**
     * After a page was shown over the video, the player is reloaded and seeked back to
     * elapsedMillis before it starts.
     */
    private void resumeMediaPlayer() {

        if (isPageShown && videoPlayer != null) {
            isPageShown = false;
            videoPlayer.reload();
            videoPlayer.seekTo(elapsedMillis);
        }

        // The overlay may take over resuming playback itself
        if (interactionHelper == null || !interactionHelper.isAttached(this)) {
            if (videoPlayer != null) {
                videoPlayer.start();
            }
        }
        // The overlay is released whether or not the player was started.
        if (interactionHelper != null) {
            interactionHelper.release();
        }
    }

    public static int getLayoutMode(RewardVideoView4 view) {
        return view.displayMode;
    }

    /**
     * Only material types 2, 8 and 12 have a cover: a preloaded ad's cached bitmap is blurred,
     * other ads download theirs and keep it unblurred.
     */
    private void loadCoverImage(AdInfo adInfo) {
        int materialType = adInfo.getMaterialType();
        String coverUrl = AdColorUtils.getCoverUrl(adInfo);
        if (materialType == 2 || materialType == 8 || materialType == 12) {
            if (!adInfo.isPreloaded()) {
                ResourceLoader.getInstance().load(coverUrl, new LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        setCoverBitmap(RewardVideoView4.this, bitmap);
                    }
                });
            } else {
                blurCover(ImageCache.getInstance().getBitmap(coverUrl));
            }
        }
    }

    public static void onPlayProgress(RewardVideoView4 view, int playTime) {
        view.handlePlayState(playTime);
    }

    public static boolean setAutoPlay(RewardVideoView4 view, boolean isAutoPlay) {
        view.isAutoPlay = isAutoPlay;
        return isAutoPlay;
    }

    public static int currentIndexOf(RewardVideoView4 view) {
        return view.currentIndex;
    }

    public static int getViewHeight(RewardVideoView4 view) {
        return view.layoutHeight;
    }

    public static int addElapsedSeconds(RewardVideoView4 view, int seconds) {
        return view.elapsedSeconds += seconds;
    }

    /**
     * Builds the banner card at the bottom and offsets the bar by its height. 100 ms later, unless
     * the page was destroyed, the action view is placed above the card and the detail reported.
     */
    private void initBannerCard(final AdInfo adInfo) {
        // Called for its side effect: it sets adSource.
        getBtnText();
        bannerView2 = new EndCardView(getContext(), isCompleteButtonShown);
        bannerView2.setScene(isVertical ? 3 : 1);
        bannerView2.initView();
        bannerView2.setId(VIEW_ID);
        // 90 dp for app ads outside the horizontal family, 75 dp otherwise.
        int height = AdCheckUtil.isAppAd(adInfo) && !isCompleteButtonShown ? 90 : 75;
        float heightDp = height;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), heightDp));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerView2.setLayoutParams(params);
        addView(bannerView2);
        bannerView2.bindAd(adInfo, positionId);
        bannerView2.setDialogInfo(adInfo, dialogListener, positionId);
        bannerView2.setOnAdWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickEvent) {
                if (videoListener != null && adInfo != null && clickEvent != null) {
                    clickEvent.setRawX(0.0).setRawY(0.0);
                    videoListener.onButtonClick(view, clickEvent);
                }
            }
        });
        // Whether area clicks count is decided once, when the card is built.
        final boolean areaClickable = ClickGuard.isAreaClickable(adInfo);
        bannerView2.setBgClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickEvent) {
                if (videoListener != null && areaClickable && adInfo != null && clickEvent != null) {
                    videoListener.onAreaClick(view, clickEvent);
                }
            }
        });
        rewardBar.setBottomOffset(getContext(), DensityUtils.dp2px(getContext(), heightDp));
        rewardBar.setMuteUi(isMuted);
        bannerView2.setFiveElementClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickEvent) {
                if (videoListener != null && areaClickable) {
                    if (adInfo != null && clickEvent != null) {
                        if (AdCheckUtil.isAppAd(adInfo)) {
                            videoListener.onAppInfoClick(view, clickEvent);
                        } else {
                            videoListener.onAreaClick(view, clickEvent);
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
                closeActionView();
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

    public static boolean setBannerShown(RewardVideoView4 view, boolean isBannerShown) {
        view.isBannerShown = isBannerShown;
        return isBannerShown;
    }

    public static void stopAdPlayback(RewardVideoView4 view) {
        view.stopPlayback();
    }

    /**
     * First existing card in a fixed order, banner card first; null when none.
     */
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
    protected boolean playCompleted;

    /**
     * Set while the hot area's permission dialog is open.
     */
    protected boolean permissionShowing = false;

    /**
     * When focus was lost; updateWindowFocus counts the away seconds from it.
     */
    private long lastPlayTime;

    /**
     * Set when bindAdInfo builds the end card.
     */
    private boolean endCardBound;

    /**
     * 1 for click-reward mode (player mode 1), 0 for watch mode; set by bindAd and deciding which
     * reward and countdown paths run.
     */
    public int clickCount2 = 0;

    private boolean isAutoAclose = true;


    /**
     * Returns the button text and sets adSource: H5 ads 3; installed apps 2, or 3 when the style
     * value is 1 (vendor-special installed apps stay 2); apps not installed 4 when vendor-special,
     * else 1, with the config title replacing the default text when present. No material config
     * returns an empty string and leaves adSource as it was.
     */
    private String getBtnText() {
        String btnText;

        if (adData.isH5Type()) {
            btnText = StringDecryptor.decryptString(new byte[]{}, 222);
            adSource = 3;
            return btnText;
        }
        com.vivo.ad.model.NativeAd nativeAd = adData.getMaterialConfig();
        if (nativeAd == null) {
            return "";
        }

        boolean isPackageInstalled = false;

        if (adData.isVendorSpecial()) {
            if (CommonHelper.isAppInstalled(getContext(), nativeAd.getPackageName())) {
                isPackageInstalled = true;

            }
        } else {
            if (CommonHelper.isAppInstalled(getContext(), nativeAd.getPackageName())) {
                isPackageInstalled = true;

            }
        }

        String btnTextFromAdcOrState;
        if (isPackageInstalled) {
            if (adData.isVendorSpecial()) {
                btnTextFromAdcOrState = StringDecoderB.decode(new byte[]{}, 71);
                adSource = 2;
            } else {
                NativeConfig labelInfo = adData.getStyle();
                if (labelInfo != null && 1 == labelInfo.getValue()) {
                    btnTextFromAdcOrState = StringDecoderB.decode(new byte[]{}, 60);
                    adSource = 3;
                } else {
                    btnTextFromAdcOrState = StringDecoderB.decode(new byte[]{}, 223);
                    adSource = 2;
                }
            }
        } else {
            if (adData.isVendorSpecial()) {
                btnTextFromAdcOrState = StringDecryptor.decryptString(new byte[]{}, 20);
                adSource = 4;
            } else {
                btnTextFromAdcOrState = StringDecoderB.decode(new byte[]{}, 204);
                com.vivo.ad.model.AdConfig adc = adData.getAdParams();
                if (AdColorUtils.isValidConfig(adc) && adc != null) {
                    String text = adc.getTitle();
                    if (!TextUtils.isEmpty(text)) {
                        btnTextFromAdcOrState = text;
                    }
                }
                adSource = 1;
            }
        }
        return btnTextFromAdcOrState;
    }


    /**
     * Builds the style fields for the show report: the end type, plus one JSON object with the
     * resolved detail's type, the native slot's type, the grouped-ad types of the page's parts,
     * the DSP type name and the permission URL, each only when present. Without an ad the map is
     * empty.
     */
    private Map<String, String> getStyleParams() {
        Map<String, String> reportParams = new HashMap<>();
        final com.vivo.ad.model.AdInfo adInfo = adData;
        if (adInfo != null) {
            com.vivo.ad.model.AdConfig config = adInfo.getAdParams();
            if (config != null) {
                String endType = String.valueOf(playCompleted ? config.getFormat() : config.getFormat());
                reportParams.put(StringDecryptor.decryptString(new byte[]{}, 42), endType);
            }

            JSONObject posSt = new JSONObject();

            com.vivo.ad.model.AdDetail posAd = resolveAdInfo(adInfo);
            if (posAd != null) {
                int posAdType = posAd.getType();
                JsonUtils.put(posSt, StringDecoderB.decode(new byte[]{}, 191), posAdType);
            }

            com.vivo.ad.model.AdDetail splashAd = adData.getNativeSlot();
            if (splashAd != null) {
                int splashAdType = splashAd.getType();
                JsonUtils.put(posSt, StringDecryptor.decryptString(new byte[]{}, 57), splashAdType);
            }


            LinkedHashMap<Integer, LinkedList<AdExtension>> bindFeedbackInfo = adInfo.getGroupedAds();
            if (bindFeedbackInfo != null && !bindFeedbackInfo.isEmpty()) {

                // Parts 3 and 4 serve vertical pages, 1 and 2 horizontal ones; null entries are
                // skipped.
                LinkedList<AdExtension> radioFeedback = bindFeedbackInfo.get(isVertical ? 3 : 1);
                if (radioFeedback != null && !radioFeedback.isEmpty()) {
                    JSONArray radioStrategyArray = new JSONArray();
                    for (AdExtension ext : radioFeedback) {
                        if (ext != null) {
                            radioStrategyArray.put(ext.getType());
                        }
                    }
                    String radios = radioStrategyArray.toString();
                    JsonUtils.put(posSt, StringDecoderB.decode(new byte[]{}, 157), radios);
                }
                LinkedList<AdExtension> switchFeedback = bindFeedbackInfo.get(isVertical ? 4 : 2);
                if (switchFeedback != null && !switchFeedback.isEmpty()) {
                    JSONArray chkboxStrategyArray = new JSONArray();
                    for (AdExtension ext : switchFeedback) {
                        if (ext != null) {
                            chkboxStrategyArray.put(ext.getType());
                        }
                    }
                    String chkboxs = chkboxStrategyArray.toString();
                    JsonUtils.put(posSt, StringDecoderB.decode(new byte[]{}, 126), chkboxs);
                }
            }
            AdGroupInfo videoSt = adInfo.getDspConfig();
            if (videoSt != null && !TextUtils.isEmpty(videoSt.getTypeName())) {
                String videoStParam = videoSt.getTypeName();
                JsonUtils.put(posSt, StringDecoderB.decode(new byte[]{}, 252), videoStParam);
            }

            AdAppInfo appInfo = adInfo.getAppInfo();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getPermissionUrl())) {
                String permissionUrl = appInfo.getPermissionUrl();
                JsonUtils.put(posSt, StringDecryptor.decryptString(new byte[]{}, 19), permissionUrl);
            }

            String posStParam = posSt.toString();
            reportParams.put(StringDecoderB.decode(new byte[]{}, 52), posStParam);
        }
        return reportParams;
    }



    /**
     * -1 when the ad has no config.
     */
    private int getEndStyleID() {
        com.vivo.ad.model.AdConfig config = adData.getAdParams();
        if (config != null) {
            return isLandscape() ? config.getFormat() : config.getFormat();
        }
        return -1;
    }

    public static int getPlayPosition(RewardVideoView4 view) {
        return view.lastPosition;
    }

    public static boolean setAdShown(RewardVideoView4 view, boolean adShown) {
        view.isAdShown = adShown;
        return adShown;
    }

    public static String getRequestId(RewardVideoView4 view) {
        return view.requestId;
    }

    public static int getRewardTime(RewardVideoView4 view) {
        return view.rewardSeconds;
    }

    public static boolean setFirstResume(RewardVideoView4 view, boolean firstResume) {
        view.isFirstResume = firstResume;
        return firstResume;
    }

    public static int accessPlayPosition(RewardVideoView4 view) {
        return view.lastPosition;
    }

    public static int getPlayState(RewardVideoView4 view) {
        return view.playState;
    }


    /**
     * Called from handleBackPress: interaction states reset, shake stopped, page marked closing
     * and player removed. An ad without a click URL is then marked completed when skippable,
     * closes after the retention overlay when closeable, or shows the end card and reports; an ad
     * with one opens its deeplink and stops playback. adInfo must not be null past the first
     * check.
     */
    private void handleClick(com.vivo.ad.model.AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.setDisplayState(-1);
            adInfo.setClickState(-1);
        }
        if (actionView instanceof ShakeLottieView) {
            ((ShakeLottieView) actionView).stopShake();
        }
        isAdDestroyed = true;
        boolean applet = TextUtils.isEmpty(AdColorUtils.getClickUrl(adInfo));

        removeVideoPlayer();
        if (applet) {
            com.vivo.ad.model.AdConfig config = adInfo.getAdParams();
            // Skippable pages take this path only with close type 1 or no config.
            if (canSkip && (config == null || config.getCloseType() == 1)) {
                resetPlayerState(true, 2);
            } else if (adInfo.isCloseable() && (config == null || config.getCloseType() == 1)) {
                isAutoPlay = false;
                showCloseDialog(this, true, 2);
                closeAd(true);
            } else {
                bindAdInfo(adInfo);
                String position = positionId;
                AdEventReporter.reportEvent(adInfo, StringDecryptor.decryptString(new byte[]{}, 219), position, "");
            }
        } else {
            isAutoPlay = false;
            CommonHelper.openDeeplink(getContext(), adInfo, false, true, backUrlInfo, positionId, -1, 1, actionType, false, "", -1, false);

            stopPlayback();
        }
    }

    /**
     * Builds and attaches the end card: reads title, description, icon, score and size, chooses a
     * BannerAdView or NativeAdView container, wires its clicks to the video listener, and layers
     * the countdown card, float layer and H5 page over it.
     */
    private void bindAdInfo(final com.vivo.ad.model.AdInfo adInfo) {
        endCardBound = true;
        int taskMode = adInfo.getMaterialType();
        String title = AdInfoUtils.getTitle(adInfo);
        if (AdCheckUtil.isAppAd(adInfo)) {
            com.vivo.ad.model.NativeAd nativeAd = adInfo.getMaterialConfig();
            if (nativeAd != null) {
                title = nativeAd.getAppName();
            }
        }
        final String desc = AdDescUtils.getDescription(adInfo);
        final String iconUrl = AdDescUtils.getImageUrl(adInfo);
        float userRating = -1;
        String scoreSpecialText = "";
        int imageOrientation = -1;
        long appSize = 0;
        com.vivo.ad.model.NativeAd nativeAd = adInfo.getMaterialConfig();
        adInfo.getSourceType();
        String sourceText = AdInfoUtils.getIconUrl(adInfo);
        Bitmap icon = ImageCache.getInstance().getBitmap(iconUrl);
        // Without a cached icon a bundled resource stands in.
        if (icon == null) {
            icon = ResourceUtils.loadBitmap(appContext, StringDecryptor.decryptString(new byte[]{}, 119));
        }
        getBtnText();
        if (nativeAd != null) {
            userRating = nativeAd.getScore();
            imageOrientation = nativeAd.getImageOrientation();
            // Without a given orientation, a taller-than-wide icon counts as portrait (1) and
            // others as 0; no icon leaves -1.
            if (imageOrientation == -1) {
                if (icon != null) {
                    if (icon.getWidth() < icon.getHeight()) {
                        imageOrientation = 1;
                    } else {
                        imageOrientation = 0;
                    }
                }
            }
            scoreSpecialText = AdColorUtils.getInstallText(nativeAd);
            appSize = nativeAd.getTimestamp2();
        }
        // Captured by the click listeners, which mark every end-card click as finished when the
        // config asks for the end card.
        final boolean finished = shouldShowEndCard() || isEndCardRequired();
        boolean hasEndNative = true;
        if (finished) {
            // In end-card mode the other cards and the bar's controls go away; landscape uses
            // INVISIBLE for some, so they keep their space.
            hideAllViews();
            if (bannerView2 != null) {
                bannerView2.setVisibility(isLandscape() ? View.INVISIBLE : View.GONE);
            }
            if (bannerView != null)
                bannerView.setVisibility(isLandscape() ? View.INVISIBLE : View.GONE);
            if (adDataView != null)
                adDataView.setVisibility(isLandscape() ? View.INVISIBLE : View.GONE);
            if (adInfoHelper != null)
                adInfoHelper.setVisibility(View.GONE);
            if (appInfoView != null)
                appInfoView.setVisibility(View.GONE);
            if (interactionView != null)
                interactionView.setVisibility(isLandscape() ? View.INVISIBLE : View.GONE);
            if (hotAreaWidget != null)
                hotAreaWidget.setVisibility(isLandscape() ? View.INVISIBLE : View.GONE);
            if (btnView != null) {
                btnView.setVisibility(isLandscape() ? View.INVISIBLE : View.GONE);
            }
            if (rewardBar.muteView != null)
                rewardBar.muteView.setVisibility(View.GONE);
            rewardBar.reset();
            if (actionView != null)
                actionView.setVisibility(View.GONE);

            if (floatLayer != null) {
                floatLayer.hide();
            }
            if (isEndCardRequired()) {
                adContainer = new com.vivo.mobilead.unified.base.rewardvideo.BannerAdView(getContext(), adInfo, clickCount2);
            } else {
                adContainer = new com.vivo.mobilead.unified.base.rewardvideo.BannerAdView(getContext(), adInfo, clickCount2);
            }
            adContainer.setBgClick(new AdWidgetClickListener() {
                @Override
                public void onClick(View v, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                    if (videoListener != null && adInfo != null && clickInfo != null) {
                        clickInfo.setFinished(finished);
                        clickInfo.setArea(1);
                        // Clicks while a playing layout is up carry an extra info string.
                        if (isAdPlaying(RewardVideoView4.this)) {

                            clickInfo.setExtraInfo(StringDecryptor.decryptString(new byte[]{}, 84));
                        }
                        videoListener.onAdClick(v, clickInfo);
                    }
                }
            });
            hasEndNative = false;
        } else {
            // Material types 2, 8 and 12 look at the image orientation: portrait images, and
            // landscape screens with other images, lose the native end part (hasEndNative false).
            if (taskMode == 2 || taskMode == 8 || taskMode == 12) {
                boolean landscape = isLandscape();
                if (imageOrientation == 1) {
                    if (landscape) {
                        if (coverBitmap != null && !coverBitmap.isRecycled()) {
                            // keep only the top third of the cover as background
                            float coverHeight = coverBitmap.getHeight() / 3.0f / 1.0f;
                            if (coverHeight >= 1) {
                                icon = Bitmap.createBitmap(coverBitmap, 0, 0, coverBitmap.getWidth(), (int) coverHeight);
                            }
                        }
                        adContainer = new NativeAdView(getContext(), clickCount2);

                    } else {
                        adContainer = new NativeAdView(getContext(), clickCount2);

                    }
                    hasEndNative = false;
                } else {
                    if (!landscape) {
                        adContainer = new NativeAdView(getContext(), clickCount2);

                    } else {
                        adContainer = new NativeAdView(getContext(), clickCount2);
                        hasEndNative = false;
                    }
                }
            } else {
                adContainer = new NativeAdView(getContext(), clickCount2);

            }


            adContainer.setBgClick(new AdWidgetClickListener() {
                @Override
                public void onClick(View v, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                    if (videoListener != null && adInfo != null && clickInfo != null
                            && ClickGuard.isAreaClickable(adInfo)) {
                        clickInfo.setFinished(finished);
                        videoListener.onAdClick(v, clickInfo);
                    }
                }
            });
        }

        adContainer.setScene(isVertical ? 4 : 2);
        // The cover is the background only for portrait images; otherwise the icon.
        if (coverBitmap != null && !coverBitmap.isRecycled() && imageOrientation == 1) {
            adContainer.setBg(coverBitmap);
        } else {
            adContainer.setBg(icon);
        }
        adContainer.setCornerTag(adInfo.getAdLogo(), adInfo.getTagText(), adInfo.getSourceTag());

        Bitmap iconBitmap;
        // Icons with one particular suffix load as files and are handed to the card on the main
        // thread; the card starts without an icon then.
        if (!TextUtils.isEmpty(sourceText) && sourceText.endsWith(StringDecoderB.decode(new byte[]{}, 158))) {
            ResourceLoader.getInstance().load(sourceText, new LoadCallback() {
                @Override
                public void onFileLoaded(String url, byte[] filePath, File file) {
                    LoadCallback.super.onFileLoaded(url, filePath, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            getAdContainer(RewardVideoView4.this).onFileLoaded(filePath, file);
                        }
                    });
                }
            });
            iconBitmap = null;
        } else {

            iconBitmap = ImageCache.getInstance().getBitmap(sourceText);
        }
        adContainer.setIcon(iconBitmap);
        adContainer.setTitle(title);
        adContainer.setDesc(desc);
        // Before the reward the card shows a no-reward tip.
        if (!isRewardVerified) {
            adContainer.showNoRewardTip();
        }
        // A score of -1 hides the score row.
        if (userRating == -1) {
            adContainer.setScoreState(false);
        } else {
            adContainer.setScoreState(true);
            adContainer.setScore(userRating);
            adContainer.setDownloadCount(scoreSpecialText);
            if (AdCheckUtil.isAppAd(adInfo)) {
                adContainer.setAppSize(appSize);
            }
        }
        adContainer.setBtnText(adInfo);

        adContainer.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                if (videoListener != null && adInfo != null && clickInfo != null) {
                    clickInfo.setFinished(finished);

                    clickInfo.setArea(2);
                    if (isAdPlaying(RewardVideoView4.this)) {

                        clickInfo.setExtraInfo(StringDecoderB.decode(new byte[]{}, 197));
                    }
                    videoListener.onButtonClick(v, clickInfo);
                }
            }
        });
        final boolean finalHasEndNative = hasEndNative;
        adContainer.setBannerClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View v, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                if (videoListener != null && clickInfo != null && ClickUtils.canClickBanner(adInfo)) {
                    clickInfo.setFinished(finished);
                    clickInfo.setArea(1);
                    if (isAdPlaying(RewardVideoView4.this)) {
                        clickInfo.setExtraInfo(StringDecryptor.decryptString(new byte[]{}, 69));
                    }
                    videoListener.onAdClick(v, clickInfo);
                }
            }
        });
        adContainer.updateAdInfo(adInfo, finalHasEndNative, positionId);
        adContainer.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoListener != null) {
                    videoListener.onCloseClick();
                }
            }
        });
        
        // The reward text applies only in click-reward mode.
        updateRewardText(clickCount2);

        RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(adContainer.getView(), containerLayout);
        adContainer.setAdTitle(adInfo, title);

        if (adInfo.getNativeSlot() != null) {
            adContainer.setCallbacks(videoListener, this);
            adContainer.showActionArea();
            adContainer.setShowComplete(endCardShown || hasEndCard);
            adInfo.setDisplayState(5);
        }
        // The countdown card takes the end-card style when the config asked for the end card.
        showCountdownCard(adInfo, finished);

        if (floatLayer != null) {
            View secondView = null;
                floatLayer.attach(adContainer, endCardShown || hasEndCard, adInfo.getNativeSlot() != null ? adContainer.getRewardEndingCardActionButton() : secondView);
                adInfo.setDisplayState(4);
        }
        // A loaded H5 page moves into the end card's layout so it sits over the card, and the
        // float layer switches to corner mode.
        if (isCornerViewEnabled() && adContainer != null) {
            View containerView = adContainer.getView();
            if (containerView instanceof RelativeLayout) {
                if (cornerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cornerView.getParent()).removeView(cornerView);
                }
                if (floatLayer != null) {
                    floatLayer.setCornerMode(true);
                }
                ((RelativeLayout) containerView).addView(cornerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                adContainer.reattachViews();
            }
        }
    }


    /**
     * Shows the hot-area card at the bottom right, 263 dp wide, after hiding other cards; once it
     * is a child, later calls do nothing. Widget clicks go on only while isInteractive, detail
     * clicks always.
     */
    private void showPermissionView() {
        if (hotAreaWidget == null) {
            hotAreaWidget = new NativeAdCardView(appContext);

            hotAreaWidget.setScene(isVertical ? 3 : 1);
            hotAreaWidget.setPermissionDialogListener(new ShowDismissListener() {
                @Override
                public void dismiss() {
                    permissionShowing = false;
                }

                @Override
                public void onShow() {
                    permissionShowing = true;
                }
            });
        }
        if (indexOfChild(hotAreaWidget) != -1) {
            return;
        }
        hideAllViews();

        hotAreaWidget.bindAd(adData, adDetail);
        hotAreaWidget.setRewarded(isRewardVerified);
        hotAreaWidget.setLayoutOrientation(1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 263), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(hotAreaWidget, layoutParams);
        // A visible action view is pinned to the bottom.
        if (actionView != null && actionView.getVisibility() == View.VISIBLE) {
            if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        }

        rewardBar.setMute(0);

        hotAreaWidget.setBtnClick(new ButtonClickListener() {
            @Override
            public void onClick(View v, com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo adClickInfo, int resultCode) {
                if (videoListener != null && isInteractive && adInfo != null && adClickInfo != null) {
                    videoListener.onWidgetClick(v, adClickInfo, resultCode);
                }
            }

            @Override
            public void onDetailClick(View v, com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo adClickInfo, int resultCode) {
                if (videoListener != null && adInfo != null && adClickInfo != null) {

                    adClickInfo.setX((double) 0).setY((double) 0);
                    videoListener.onWidgetDetailClick(v, adClickInfo, resultCode);
                }
            }
        });
        // Reported each time the card is added.
        AdEventReporter.reportWidgetShow(0, -1, adData, positionId, requestId, String.valueOf(AdProductType.REWARD_VIDEO), 1);
    }


    /**
     * Starts the refresh countdown only when the ad has a config with a native grid, TimerManager
     * is not paused and refresh is enabled. The grid's spacing in seconds is used for both delay
     * arguments (8 gives 8000 ms).
     */
    private void startCountdown(final com.vivo.ad.model.AdInfo adInfo) {
        if (adInfo == null) return;
        final com.vivo.ad.model.AdConfig config = adInfo.getAdParams();
        if (config == null) {
            return;
        }
        final com.vivo.ad.model.GridConfig gridConfig = config.getNativeConfig();

        if (gridConfig == null) {
            return;
        }
        if (TimerManager.getInstance().isPaused()) {
            return;
        }
        if (!ConfigManager.getInstance().isRefreshEnabled(adInfo)) {
            return;
        }

        int delaySeconds = gridConfig.getSpacingX();
        countdownTimer = TimerManager.getInstance().schedule(delaySeconds * 1000L, delaySeconds * 1000L, new CountdownTimer.Listener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // When it fires, onTimerFired adds one second and the material dialog is offered with
            // the grid's left value.
            @Override
            public void onFinish() {
                onTimerFired(RewardVideoView4.this);
                startPreload(RewardVideoView4.this, adInfo.getMaterialConfig(), gridConfig.getLeft());
            }
        });
    }

    /**
     * True while every click so far had type 1001 or 1002; see handleClick.
     */
    private boolean clickTypeMatched;
    /**
     * 0 removes the cover at the first frame, 1 shows it.
     */
    private int firstFrameMode;
    protected boolean guideShowing;
    /**
     * Broadcast key removed by stopPlayback.
     */
    private String observerKey;
    private boolean interactionClicked;
    /**
     * Stuck positions: kept from the player when it is removed, and appended to by
     * handleVideoStuck.
     */
    private List<Long> stuckList;
    protected int layoutWidth;
    protected int layoutHeight;
    protected boolean guideStarted;
    private boolean hasClicked;
    /**
     * True when the ad has no video URL, choosing VideoPlayerView2.
     */
    protected boolean useEnhancedPlayer;
    private boolean isCloseAdjusted;
    /**
     * Single-thread scheduler of the first-frame monitor; startFirstFrameMonitor creates it once,
     * and stopPlayback and onDestroy shut it down.
     */
    private volatile ScheduledExecutorService firstFrameExecutor;
    /**
     * Cards use scene 3 instead of 1 when set.
     */
    protected boolean isSecondaryScene;
    private boolean endPageLoaded;
    /**
     * Set when the smart-H5 page finished loading; onStart then removes the H5 page.
     */
    private boolean endCardReady;
    private com.vivo.mobilead.unified.base.interactive.touch.NativeAdTouchController interactionController;
    private boolean interactionPrepared;
    private boolean interactionShowing;
    /**
     * Extra data passed with each click report.
     */
    private ClickReportExtra clickExtra;
    private boolean clickReported;
    private boolean endStyleApplied;
    /**
     * Scene passed with click and first-frame reports.
     */
    protected int reportScene;
    private boolean rewardGranted;
    private boolean endPageShown;
    private CardGuideView cardGuideView;
    private boolean videoError;
    private AppCardView endView;
    protected BaseAdView cardContainer;
    /**
     * Sends bindAd down the interaction path (media bound without a source, min-interval
     * countdown) and gates area clicks on the app card and banner.
     */
    protected boolean isInteractionEnabled;
    private boolean actionStarted;
    protected AnimationController interactiveWidget;
    private boolean actionFinished;
    private boolean muteChanged;
    /**
     * Reward seconds read through getRewardTime.
     */
    protected int rewardSeconds;
    /**
     * Second set of touch coordinates, used for interactive triggers other than type 1 and as the
     * last coordinates in click reports; -999 marks none.
     */
    private int lastDownX = -999;
    private int lastDownY = -999;
    private int lastUpX = -999;
    private int lastUpY = -999;
    private boolean endCardAdded = false;
    /**
     * Once-guard for the video-complete report.
     */
    protected boolean completeReported = false;
    private boolean userPaused = false;
    private boolean endShown = false;
    private int themeColor = 0;
    /**
     * At 1, updateButtonsForStatus refreshes the card buttons.
     */
    public int appStatus = 0;
    /**
     * Key of the TaskManager task completed on clicks and cancelled on close and destroy.
     */
    protected long videoStartTime = 0L;
    private boolean skipShown = false;

    /**
     * Builds the app card at the bottom-end corner: button clicks always go on, area taps only
     * while interaction is enabled. 100 ms later, unless the action widget already finished, the
     * slide widget and action view are added at the bottom and the action view reported.
     */
    private void initAppCard() {
        (adDataView = new AppInfoCardView(appContext)).setScene(isSecondaryScene ? 3 : 1);
        adDataView.setId(VIEW_ID);
        adDataView.bindData(adData, positionId);
        adDataView.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                if (videoListener != null && adData != null && adClickInfo != null) {
                    adClickInfo.setOffsetX(0d)
                            .setOffsetY(0d);
                    videoListener.onButtonClick(view, adClickInfo);
                }
            }
        });
        adDataView.setBgClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo adClickInfo) {
                RewardViewListener handler = videoListener;
                if (handler != null && isInteractionEnabled && adData != null && adClickInfo != null) {
                    handler.onAreaClick(view, adClickInfo);
                }
            }
        });
        // A tap on the card body builds a click from the last touch point.
        adDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoListener != null && isInteractionEnabled) {
                    AdClickInfo info = new AdClickInfo()
                            .setDownX(accessDownX(RewardVideoView4.this))
                            .setDownY(accessDownY(RewardVideoView4.this))
                            .setUpX(accessUpX(RewardVideoView4.this))
                            .setUpY(accessUpY(RewardVideoView4.this))
                            .setSource(ClickSource.source)
                            .setClickView(view);
                    videoListener.onAreaClick(view, info);
                }
            }
        });
        adDataView.setDialogListener(dialogListener);
        // The bar's bottom margin is raised by 30 dp to clear the card.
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
        loadCoverImage(adData);
        bannerView2.setCommonActionText(0);
        bannerView2.setBackgroundColor(ColorUtils2.parseColor(StringDecryptor.decryptString(new byte[]{}, 144)));
    }

    /**
     * Builds the player to fill the page, then the bar, added after it so it draws above.
     */
    private void initBannerView() {
        int videoWidth = DensityUtils.dip2px(context, 320);
        int videoHeight = DensityUtils.dip2px(context, 165);
        useEnhancedPlayer = !adData.hasVideoUrl();
        videoPlayer = useEnhancedPlayer ? new VideoPlayerView2(context) : new VideoPageView(context);
        videoPlayer.setId(IdGenerator.generateViewId());
        videoPlayer.setEnableStuckSwitch(true);
        // A tap on the player becomes a video click with the last touch point.
        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdClickInfo info = new AdClickInfo()
                        .setDownX(downX)
                        .setDownY(downY)
                        .setUpX(fetchUpX(RewardVideoView4.this))
                        .setUpY(fetchUpY(RewardVideoView4.this))
                        .setClickView(view)
                        .setSource(ClickSource.source);
                dispatchVideoClick(RewardVideoView4.this, view, info);
            }
        });
        LayoutParams bannerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(videoPlayer, bannerParams);
        initRewardBar(context);
    }

    /**
     * Builds the bottom banner, raises the bar by 146.3 dp, and 100 ms later places the action
     * view above the banner.
     */
    private void initBottomBanner(){
        (bannerView = new CardBannerView(appContext, -1)).setScene(isSecondaryScene ? 3 : 1);
        bannerView.bindData(adData, adDetail, themeColor);
        bannerView.setId(VIEW_ID);
        bannerView.setBannerClickListener(new AdInteractionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onButtonClick(View view, AdInfo adInfo, AdClickInfo adClickInfo) {
                if (videoListener != null && adInfo != null && adClickInfo != null) {
                    adClickInfo.setOffsetX(0d)
                            .setOffsetY(0d);
                    videoListener.onButtonClick(view, adClickInfo);
                }
            }

            @Override
            public void onAreaClick(View view, AdInfo adInfo, AdClickInfo adClickInfo) {
                RewardViewListener handler = videoListener;
                if (handler != null && isInteractionEnabled && adInfo != null && adClickInfo != null) {
                    handler.onAreaClick(view, adClickInfo);
                }
            }
        });
        bannerView.setDialogListener(dialogListener);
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
    protected void clampCountdown() {
        VideoPlayerView player = videoPlayer;
        if (player != null) {
            // A 12 s video with a 30 s countdown leaves 12; without a player the countdown stays
            // as it is.
            countdownSeconds = Math.min(player.getDuration() / 1000, countdownSeconds);
        }
    }

    // 轮询播放进度，首次播放位置大于0时执行一次后关闭
    private synchronized void startFirstFrameMonitor() {
        // synchronized with this null check, so the monitor starts once however often it is
        // called.
        if (firstFrameExecutor != null) {
            return;
        }
        firstFrameExecutor = Executors.newScheduledThreadPool(1);
        // Polls every 100 ms off the main thread. The first positive position runs the first-frame
        // step on the main thread, reports the video start and shuts the scheduler down.
        firstFrameExecutor.scheduleAtFixedRate(new SafeRunnable() {
            // Keeps the work to one run even if a poll was already scheduled when shutdown came.
            boolean waiting = true;

            @Override
            public void safelyRun() {
                VideoPlayerView player = videoPlayer;
                if ((player == null ? 0 : player.getCurrentPosition()) > 0 && waiting) {
                    waiting = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (firstFrameMode == 0) {
                                onFirstFrameDefault();
                            }
                            if (firstFrameMode == 1) {
                                onFirstFrameAlternate();
                            }
                        }
                    });
                    AdEventReporter.reportVideoStart(adData, reportScene);
                    firstFrameExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Shows the hot-area card across the bottom, lifts a visible action view above its measured
     * height and reports the show; its clicks go to the listener with their type.
     */
    private void showHotArea() {
        if (hotAreaWidget == null) {
            (hotAreaWidget = new NativeAdCardView(appContext)).setScene(isSecondaryScene ? 3 : 1);
            hotAreaWidget.setPermissionDialogListener(new ShowDismissListener() {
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
            showHotArea();
            hotAreaWidget.bindAd(adData, adDetail);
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
            // The bar receives the same height.
            rewardBar.setMute(measuredHeight);
            hotAreaWidget.setBtnClick(new ButtonClickListener() {
                @Override
                public void onDetailClick(View view, AdInfo adInfo, AdClickInfo adClickInfo, int type) {
                    RewardViewListener handler = videoListener;
                    if (handler != null && adInfo != null && adClickInfo != null) {
                        handler.onAreaClickWithType(view, adClickInfo, type);
                    }
                }

                @Override
                public void onClick(View view, AdInfo adInfo, AdClickInfo adClickInfo, int type) {
                    if (videoListener != null && adInfo != null && adClickInfo != null) {
                        adClickInfo.setOffsetX(0d)
                                .setOffsetY(0d);
                        videoListener.onButtonClickWithType(view, adClickInfo, type);
                    }
                }
            });
            AdEventReporter.reportHotAreaShow(0, -1, adData, positionId, requestId,
                    String.valueOf(AdProductType.REWARD_VIDEO), 1);
        }
    }

    /**
     * Passes false to updatePlayState, which resumes the countdown timer unless isPaused is set.
     */
    private void clearState() {
        updatePlayState(false);
    }

    /**
     * Resets the action widget, the bar's guide and the guide views; does nothing without a bar.
     */
    protected void resetWidgets() {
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

    /**
     * Undoes disableClickable for the bar, the banner card and the card container.
     */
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

    /**
     * Reports full progress with the duration for both values, sends the complete event once,
     * stops playback and shows the end card.
     */
    public void onVideoCompleted() {
        int duration = videoPlayer == null ? 0 : videoPlayer.getDuration();
        List<Long> list = videoPlayer != null ? videoPlayer.getStuckList() : null;
        AdEventReporter.reportVideoProgress(adData, duration, duration, 1, positionId, requestId, list);
        if (!completeReported) {
            completeReported = true;
            ReportUtil.report(adData, AdModelType.VIDEO_COMPLETE, positionId, null);
            notifyStatus(StringDecoder.decodeString(new byte[]{}, 83));
        }
        stopPlayback();
        bindAdInfo(adData);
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

    /**
     * Stops the video for good: the bar shows finished with mute disabled, the broadcast key is
     * removed, the player released and the first-frame monitor shut down; a failed shutdown is
     * ignored.
     */
    public void stopPlayback() {
        if (rewardBar != null) {
            rewardBar.setMuteClickable(false);
            rewardBar.showFinished();
            if (guideShowing) {
                resetWidgets();
            }
        }
        BroadcastEventManager.getInstance().removeKey(observerKey);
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

    /**
     * Leaves interaction mode: the layer stops showing, the controller is destroyed, flags are
     * cleared and the light interactive view removed.
     */
    public void exitInteraction() {
        if (floatLayer != null) {
            floatLayer.setShowing(false);
        }
        if (interactionController != null) {
            interactionController.destroy();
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

    /**
     * Keeps the stuck list, releases and detaches the player, then clears both player fields.
     */
    public void removeVideoPlayer() {
        if (videoPlayer != null) {
            stuckList = videoPlayer.getStuckList();
            videoPlayer.release();
            removeView(videoPlayer);
            videoPlayer = null;
        }
        onPlayerRemoved();
    }

    /**
     * For app status 1 the card buttons are refreshed, and the bar raised by 188 dp when the
     * banner exists.
     */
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

    /**
     * Reports a click: records it, measures the time since the show, takes the click type as
     * actionType, completes the video task, then sends the click event, the click report with its
     * extra fields and the click monitor, and marks the click handled.
     */
    public void handleClick(View view, AdClickInfo adClickInfo, boolean autoClick, String triggerSource, int clickScene) {
        ClickRecorder.record(adData);
        adClickInfo.clickDuration = System.currentTimeMillis() - showStartTime;
        ViewPropertyUtil.buildClickInfo(adData, adClickInfo, view, this);
        this.actionType = adClickInfo.clickType;
        TaskManager.getInstance().completeTask(videoStartTime);
        // 首次点击或此前已匹配时，点击类型为1001/1002才记为匹配
        boolean matched;
        if (!hasClicked || clickTypeMatched) {
            matched = actionType == 1002 || actionType == 1001;
        } else {
            matched = false;
        }
        // Types 1001 then 1003 give true then false; after that it stays false, because a later
        // match needs the earlier clicks to have matched.
        clickTypeMatched = matched;
        hasClicked = true;
        onAdClicked();
        ClickReportData reportData = buildClickReportData(adClickInfo, adData);
        ClickArea clickArea = buildClickArea(adClickInfo);
        // The current and last touch points go out together.
        ReportUtil.reportClickEvent(adData, AdModelType.CLICK, adClickInfo.downX, adClickInfo.downY,
                adClickInfo.upX, adClickInfo.upY, lastDownX, lastDownY, lastUpX, lastUpY, clickArea,
                positionId, adClickInfo.areaType, null, reportData);
        adClickInfo.setPositionId(positionId).setRequestId(requestId).setSourceType(1);
        // Fields built here consume the click's pending float-layer extras.
        Map<String, String> clickParams = buildReportParams(adClickInfo, clickScene);
        AdEventReporter.reportClick(adData, adSource, adClickInfo, String.valueOf(AdProductType.REWARD_VIDEO),
                autoClick, triggerSource, reportScene, clickParams, clickExtra);
        AdEventReporter.reportClickMonitor(adData, adClickInfo, AdProductType.REWARD_VIDEO.intValue(), triggerSource);
        onClickHandled();
    }
    private boolean isReady;
    /**
     * True when the network type is not 100 and the show mode is 2; vertical pages then show the
     * cover first.
     */
    private boolean isAutoPlay2;
    private AdCardView cardView;
    /**
     * When set, back presses pause and submit the result, or stop once rewarded.
     */
    protected boolean isCompleted2;
    private boolean hasResumed;
    /**
     * Enables startInteractiveTimer and is sent with the reward report.
     */
    private boolean isAutoPlay3;
    private int touchCount = 0;
    private long lastTouchTime = 0L;
    /**
     * From the config's download flag; when false the player stops intercepting touches.
     */
    private boolean canTouchIntercept = true;
    /**
     * Same context as appContext, both from the constructor.
     */
    protected Context context;

    /**
     * Sets up the page for one ad and must run before playback. The float layer and layout family
     * are settled before initBannerView, which creates the player and the bar that the later steps
     * use.
     */
    @Override
    public void bindAd(AdInfo adData, BackUrlInfo backUrlInfo, String technicalParams, int reward, int totalTime, boolean mute) {
        this.adData = adData;
        this.backUrlInfo = backUrlInfo;
        this.positionId = technicalParams;
        this.adTotalDuration = totalTime;
        // The request id is the ad's scene name.
        this.requestId = adData.getSceneName();
        this.actionType = reward;

        hasFloatLayer = AdColorUtils.isSmartH5(adData);

        // Platform 4 marks a vertical page, which verifyReward never rewards.
        isVertical = adData.getPlatform() == 4;
        // -1 means no configured orientation.
        int configuredOrientation = adData.getAdMode() == 45 && adData.getRewardConfig() != null ? adData.getRewardConfig().getCode() : -1;

        initFloatLayer(adData);

        // without a configured orientation, fall back to the screen orientation
        isCompleteButtonShown = (configuredOrientation != -1 ? 2 == configuredOrientation : isLandscape());

        // initRewardBar inside it reads isCompleteButtonShown, so that must be set first.
        initBannerView();

        AdConfig adConfig = adData.getAdParams();
        if (adConfig != null) {

            int playStrategy = adData.getAdParams().getShowMode();
            // Network type 100 never auto-plays.
            isAutoPlay2 = NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext()) != 100 && playStrategy == 2;
            adReportParams = adConfig.getPart(isVertical ? 3 : 1);
            bottomBannerInfo = adConfig.getPart(isVertical ? 4 : 2);
            int reportType = adConfig.getAdCount();
            // Bits 2 and 1 of the ad count set the completed and reported flags on non-vertical
            // pages.
            isCompleted = CommonHelper.getBit(reportType, 2) == 1 && !isVertical;
            isReported = CommonHelper.getBit(reportType, 1) == 1 && !isVertical;

            // An installed app moves player modes 3 to 5 to mode 2, which rewards at once in
            // scheduleAutoClose.
            if (adData.getMaterialConfig() != null && CommonHelper.isAppInstalled(getContext(), adData.getMaterialConfig().getPackageName())) {
                int playerMode = adData.getPlayerMode();
                if (playerMode == 3 || playerMode == 4 || playerMode == 5) {

                    adData.setPlayerMode(2);
                }
            }

            canTouchIntercept = adConfig.isDownloadEnabled();
            isEndCardShown = CommonHelper.getBit(adConfig.getCacheCount(), 3) == 1;
            interactPosition = adConfig.getBatchSize();
            interactiveDelaySeconds = adConfig.getFrequency();
            adConfig.getRetryCount();
            // Click-reward mode (1) takes its countdown from DownloadConfig2's max count; watch
            // mode from the retry wait, or the min interval with interaction enabled.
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

                // No countdown in click mode marks the watch part done at once.
                if (countdownSeconds <= 0) {

                    hasReported = true;
                }
            }

            adDurationMs = adConfig.getCacheTotal();
            clickCount = adConfig.getIntervalSeconds();
            // A caller's mute is kept; otherwise the config can still mute.
            if (!mute) {
                mute = adConfig.isBackgroundAllowed();
            }
            isMuted = mute;
            loadTimeoutSeconds = adConfig.getCacheTimeout();
            isLandscapeSupported = adConfig.isCacheEnabled();
        }

        AdGroupInfo dspConfig = adData.getDspConfig();
        if (dspConfig != null) {

            deferredLightInteractive = dspConfig.markType() == 1 && !TextUtils.isEmpty(dspConfig.getTypeName());
            coverType = dspConfig.getTimeout();
            rewardBar.setLightComponentsListener(interactionCallback);
        }

        if (!canTouchIntercept) {
            videoPlayer.setOnTouchListenerIntercept(false);
        }

        rewardBar.bind(adData, technicalParams, videoListener, isInteractionEnabled, isVertical);

        disableClickable();
        // Interaction pages bind the player without a source; vertical auto-play pages show the
        // cover and set the source when it is tapped; others set the source now.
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

        // -999 marks no layout yet, until a branch below sets one.
        playState = -999;
        isInteractive = ClickGuard.isEnabled(adData);

        // Horizontal family: skip delay 101 to 105 picks the layout, anything else gets the bottom
        // banner.
        if (isCompleteButtonShown) {

            if (adData.getSkipDelay() == 101) {
                elapsedSeconds = NumberUtils.toInt(StringDecryptor.decryptString(new byte[]{}, 23));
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
                initBottomBanner();
            }
        } else {

            // Other family: max retry count 1 to 5 picks the layout, anything else gets the bottom
            // banner.
            if (adData.getMaxRetryCount() == 1) {
                elapsedSeconds = NumberUtils.toInt(StringDecoderB.decode(new byte[]{}, 52));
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
                initBottomBanner();
            }
        }

        rewardBar.setPositionId(technicalParams);
        startFirstFrameMonitor();
        ensureDetailLoaded();
        // Smart-H5 ads get one SmartH5Overlay, reused on later binds; its progress enables
        // skipping, and its page finish marks the end card ready and is reported once.
        if (hasFloatLayer) {
            if (interactionHelper == null) {
                interactionHelper = new SmartH5Overlay(getContext());
                interactionHelper.setWebCallback(new WebViewCallback() {
                    private boolean reported = false;

                    @Override
                    public void onProgress() {
                        RewardVideoView4.setCanSkip(RewardVideoView4.this, true);
                    }

                    @Override
                    public void onClick(int code, boolean pageLoaded, ClickSource clickConfig) {
                    }

                    @Override
                    public void onPageFinished(String url) {
                        RewardVideoView4.setEndCardReady(RewardVideoView4.this, true);
                        // reported only once per overlay
                        if (!reported) {
                            AdEventReporter.reportEvent(adData, StringDecoderB.decode(new byte[]{}, 47), positionId, "");
                            reported = true;
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
            interactionHelper.load(adData, technicalParams, backUrlInfo, totalTime, reward);
        }

        // Shows of the retention dialog are reported with the config's slot type.
        rewardBar.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (adData != null && adData.getAdParams() != null) {
                    int slotType = adData.getAdParams().getSlotType();
                    AdEventReporter.reportRetainDialog(1, slotType, adData, technicalParams,
                            adData.getSceneName(), String.valueOf(AdProductType.REWARD_VIDEO), 1);
                }
            }
        });

        // Horizontal style 104 gets no click binder.
        if (!isCompleteButtonShown || adData.getSkipDelay() != 104) {
            rewardBar.clickHandler = AdClickBinder.bind(getContext(), false, rewardBar, adData, rewardBar.clickHandler, videoListener);
        }

        AdClickUtil.register(adData, eventCallback);
        rewardBar.setMuteUi(mute);

        AdExposureUtils.reportShow(context, adData);
    }

    /**
     * Acts only while the pause popup is up after the first resume, and only on a focus change.
     * Losing focus records the time; regaining it adds the away seconds and either grants the
     * reward (reason 6) and releases the interaction, or shows the remaining seconds on the popup.
     */
    public void updateWindowFocus(AdInfo adData, boolean hasFocus) {
        if (adData == null || adData.getAdParams() == null) {
            return;
        }

        if (pausePopup == null || !isFirstResume) {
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
                    if (accumulatedSeconds >= interactPlayerOptions.getPageSize()) {
                        verifyReward(6);
                        releaseAd();
                    } else {
                        pausePopup.setRemainingSeconds(interactPlayerOptions.getPageSize() - accumulatedSeconds, true);
                    }
                } else {
                    lastPlayTime = System.currentTimeMillis();
                }
            }
        }
    }


    /**
     * Reward clicks carry no coordinates (-999).
     */
    @Override
    public void onClick(AdClickInfo clickInfo) {

        if (videoListener != null && clickInfo != null) {
            int unset = -999;
            clickInfo.setCoordinateX(unset).setCoordinateY(unset).setClickScene(ClickSource.REWARD_CLICK);
            videoListener.onRewardClick(clickInfo);
        }
    }

    /**
     * Reports a completion click: the scene code is stored in videoDuration, the close flag
     * updated, and a video click and a click report are sent with -999 as the last coordinates.
     */
    public void onAdCompleted(AdClickInfo clickInfo, boolean userAction, String from) {

        videoDuration = clickInfo.sceneCode;
        TaskManager.getInstance().completeTask(videoStartTime);

        boolean closedByClick;
        // The flag stays true only while every completion so far came with code 1001 or 1002.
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
        AdEventReporter.reportClick(adData, adSource, clickInfo, String.valueOf(AdProductType.REWARD_VIDEO), userAction, from, playState);
        onAdClicked();
    }

    /**
     * Rewards from broadcasts: the payload must equal the ad's app name and interaction must have
     * been shown. Code 1 rewards player mode 3, code 2 mode 4, code 3 mode 5, each with its own
     * reason.
     */
    @Override
    public void onEvent(EventMessage eventMessage) {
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

    /**
     * Driven by playback progress: adds the floating top card once, hides it later, checks the
     * pause popup in seconds and places float-layer content.
     */
    public void updateProgress(long progress) {
        // maxCount 3000 with progress 3200 adds the card; with perDay 8000 it is hidden once
        // progress passes 8000.
        if (!bannerAdded && adReportParams != null && adReportParams.maxCount <= progress) {
            bannerAdded = true;

            AdCardView floatingButton = createAdCardView(adData);
            // With a float layer placed, the card goes just below it in the player so the layer
            // stays on top.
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
                rewardBar.clickHandler = AdClickBinder.bind(getContext(), true, rewardBar, adData, rewardBar.clickHandler, videoListener);
            }
        } else if (bannerAdded && adReportParams != null) {
            int param = adReportParams.perDay;
            if (param > 0 && param < progress) {
                hideTopBar();
            }
        }

        // progress / 1000 gives seconds, e.g. 12 800 gives 12.
        checkInteractiveShow(progress / 1000L);

        // Float-layer content is placed only before the pause popup.
        if (floatLayer != null && !isBackground) {
            boolean hideLayer = endCardShown || hasEndCard;
            View view = floatLayer.createLayer(progress, isVertical ? 3 : 1, actionView, adDisplayer, hideLayer);
            if (view != null && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                contentView = view;
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                View bannerView = getBannerView();
                // Side and interaction cards keep the content at the player's bottom; other
                // layouts put it above the card with VIEW_ID when a hot area shows in portrait, or
                // when the layout is not 101.
                if ((bannerView instanceof InteractionView) || (bannerView instanceof AppInfoCardView2)) {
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
                // Content stays hidden while the end card or end page shows.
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

    /**
     * The bar fills the page; its landscape mode is on only for horizontal style 104.
     */
    public void initRewardBar(Context context) {
        rewardBar = new RewardControlView(context);
        rewardBar.setLandscape(isCompleteButtonShown && adData.getSkipDelay() == 104);
        rewardBar.setRewardClickExpandListener(videoListener);
        rewardBar.bind(adData, positionId, videoListener, isInteractionEnabled, isVertical);
        rewardBar.initView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rewardBar, params);
    }


    @Override
    public void onClick(View view, AdClickInfo clickInfo) {
        // View clicks go on when the ad is shown, there is no action view, or the action view is
        // visible.
        if (this.isAdShown || actionView == null || actionView.isShown()) {
            clickInfo.setClickScene(ClickSource.VIEW_CLICK);
            notifyViewClick(view, clickInfo);
        }
    }


    /**
     * Closes the page: tells the listener, releases the player, reports play end and the close,
     * cancels the video task, records the stage, releases resources and finishes the activity.
     */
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
        // Forced closes send -1 and 16, others 1 and 7.
        int netStatus = !forced ? 1 : -1;
        int voiceStatus = !forced ? 7 : 16;

        AdEventReporter.reportClose(adData, positionId, requestId, netStatus, currentPosition, voiceStatus, state, localId, playPositions);

        TaskManager.getInstance().cancelTask(videoStartTime);
        reportPlayProgress(StringDecoderB.decode(new byte[]{}, 248));
        cleanUp();
        ActivityFinder.finishActivity(getContext());
    }


    /**
     * Grants the watch reward once, only in watch mode on horizontal pages; returns true only when
     * a listener was told. Reasons: 1 end or H5 seek, 2 player mode 2 or codes 503 and 505, 3 to 5
     * broadcasts, 6 away time, -1 the auto-close timer.
     */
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

            // The interaction is released and the video replayed or the hot area updated before
            // the reward report.
            releaseAd();
            restartOrFinish();

            // The last flag is true when the popup was up or auto trigger is on.
            AdEventReporter.reportReward(adData,
                    positionId, reason,
                    isBackground || isAutoPlay3);

            rewardBar.setConfigVerify(isRewardVerified);
            rewardBar.showRewarded();
            AdEventReporter.reportRewardMode(adData, clickCount2);
        }
        return rewarded;
    }

    /**
     * Updates the bar from the position: total = min(video seconds, countdown), e.g. 20 000 ms and
     * 30 give 20; at 7500 ms the position is 7, so 13 s remain.
     */
    public void updateCountdown(int progress) {

        int duration = videoPlayer == null ? 0 : videoPlayer.getDuration();
        int totalDuration = Math.min(duration / 1000, countdownSeconds);  // s
        int currentPosition = (isBannerShown ? duration : progress) / 1000; // s

        // Still counting: click mode shows the watch, click or rewarded text, watch mode shows the
        // numbers.
        if (currentPosition < totalDuration && !isRewardVerified) {

            String text;
            if (clickCount2 == 1) {

                if (!hasReported) {

                    text = AdColorUtils.getWatchText(adData);

                    rewardBar.updateCountdownText(totalDuration, currentPosition, text);
                } else if (!isRewardVerified) {

                    text = AdColorUtils.getClickText(adData);

                    rewardBar.updateCountdownText(totalDuration, currentPosition, text);
                    resetWidgets();
                } else {

                    text = AdColorUtils.getRewardedText(adData);

                    rewardBar.updateCountdownText(totalDuration, currentPosition, text);
                }
                rewardBar.showClickHint();
            } else {
                rewardBar.updateCountdown(totalDuration, currentPosition);
            }

        } else if (clickCount2 != 1) {
            // Watch mode at the end: rewarded state or the close button.
            if (isRewardVerified) {
                rewardBar.showRewarded();
            } else {
                rewardBar.showCloseButton();
            }

        } else {
            // Click mode at the end: the watch part is done; rewarded or click text.
            hasReported = true;

            if (isRewardVerified) {

                String text = AdColorUtils.getRewardedText(adData);
                rewardBar.updateCountdownText(0, 0, text);
            } else {

                String text = AdColorUtils.getClickText(adData);
                rewardBar.updateCountdownText(0, 0, text);
                resetWidgets();
            }
            rewardBar.showClickHint();
        }

        // Each call leaves the bar visible with the reward state and the remaining seconds (total
        // minus position).
        rewardBar.setConfigVerify(isRewardVerified);
        rewardBar.setClickRewardWatch(hasReported);
        rewardBar.setRewardCountSecond(totalDuration - currentPosition);
        rewardBar.setVisibility(View.VISIBLE);
    }

    /**
     * Flips the page's mute and applies it to the player.
     */
    public void toggleMute() {
        boolean muted = isMuted = !isMuted;
        if (null != videoPlayer) {
            videoPlayer.setMute(muted);
        }
    }

    /**
     * Hides only the cards now visible.
     */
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

    /**
     * Status text follows whether the bar is skippable, only while the page is not closing.
     */
    public void updateStatusText() {
        if (!isAdDestroyed && getContext() != null) {
            if (null != rewardBar) {
                rewardBar.setStatusText(rewardBar.isSkippable() ?
                        StringDecryptor.decryptString(new byte[]{}, 136) : StringDecoderB.decode(new byte[]{}, 89));
            }
        }
    }

    /**
     * Builds a new action manager on each call, replacing actionView2; its clicks stamp the ad's
     * click data and hit count 3 before forwarding.
     */
    public View getActionView() {

        AdDetail wrappedAdData = resolveAdInfo(adData);
        actionView2 = new BannerAdView(getContext(),
                wrappedAdData,
                adData.getPlatform(),
                new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {

                        if (RewardVideoView4.this.adData != null) {
                            RewardVideoView4.this.adData.setClickData(CounterUtils.toClickData(adDetail));
                            RewardVideoView4.this.adData.setHitCount(3);
                        }
                        getVideoControl(RewardVideoView4.this).onWidgetClick(view, clickInfo);
                    }
                },
                new AdActionListener() {
                    @Override
                    public void onClick(AdClickInfo clickInfo) {
                        if (adData != null) {
                            adData.setClickData(CounterUtils.toClickData(adDetail));
                            adData.setHitCount(3);
                        }
                        RewardVideoView4.this.onClick(clickInfo);
                    }

                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {

                        if (adData != null) {
                            adData.setClickData(CounterUtils.toClickData(adDetail));
                            adData.setHitCount(3);
                        }
                        RewardVideoView4.this.onClick(view, clickInfo);
                    }
                });

        // Binds click areas over the player.
        ClickAreaHelper.bind(this, -1, adDetail, getContext(), videoPlayer, actionView2);
        return actionView2.getView();
    }

    @Override
    public JSONObject getAdCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this);
    }
    private int clickCount3 = -999;
    private int pendingCount = 0;
    private int lastState = -1;
    private boolean isClicked2 = false;

    /**
     * Button info from every card present; null when there is none.
     */
    @Override
    public JSONArray getBtnCompntInfos() {
        JSONArray btnInfos = new JSONArray();
        if (bannerView2 != null) {
            btnInfos.put(bannerView2.getBtnCompntInfo());
        }
        if (interactionView != null) {
            btnInfos.put(interactionView.getBtnCompntInfo());
        }
        if (btnView != null) {
            btnInfos.put(btnView.getBtnCompntInfo());
        }
        if (bannerView != null) {
            btnInfos.put(bannerView.getBtnCompntInfo());
        }
        if (adDataView != null) {
            btnInfos.put(adDataView.getBtnCompntInfo());
        }
        if (adInfoHelper != null) {
            btnInfos.put(adInfoHelper.getBtnCompntInfo());
        }
        if (appInfoView != null) {
            btnInfos.put(appInfoView.getBtnCompntInfo());
        }
        if (hotAreaWidget != null) {
            btnInfos.put(hotAreaWidget.getBtnCompntInfo());
        }
        if (adShowHandler != null) {
            btnInfos.put(adShowHandler.getBtnCompntInfo());
        }
        if (pausePopup != null) {
            btnInfos.put(pausePopup.getBtnCompntInfo());
        }
        if (clickWidget != null) {
            btnInfos.put(ViewPropertyUtil.buildViewInfoJson(clickWidget));
        }
        if (adContainer != null) {
            btnInfos.put(adContainer.getBtnCompntInfo());
        }
        if (floatLayer != null) {
            btnInfos.put(floatLayer.getBtnCompntInfo());
        }
        return btnInfos.length() == 0 ? null : btnInfos;
    }

    @Override
    public JSONObject getCloseCompntInfo() {
        return null;
    }

    /**
     * Unlike getBtnCompntInfos it returns an empty array when nothing is found, and failures
     * reading the end card's entries are ignored.
     */
    @Override
    public JSONArray getCloseCompntInfos() {
        JSONArray closeCompntInfos = new JSONArray();
        if (rewardBar != null && rewardBar.getCloseCompntInfo() != null) {
            closeCompntInfos.put(rewardBar.getCloseCompntInfo());
        }
        if (adContainer != null && adContainer.getCloseCompntInfos() != null) {
            try {
                JSONArray containerInfos = adContainer.getCloseCompntInfos();
                for (int i = 0; i < containerInfos.length(); i++) {
                    JSONObject closeInfo = containerInfos.getJSONObject(i);
                    if (closeInfo != null) {
                        closeCompntInfos.put(closeInfo);
                    }
                }
            } catch (Throwable unused) {
            }
        }
        return closeCompntInfos;
    }

    /**
     * Updates the reward text of the bottom and side cards.
     */
    public void bindWidgetAdInfo() {
        if (adInfoHelper != null) {
            adInfoHelper.setRewardButtonText(adData);
        }
        if (appInfoView != null) {
            appInfoView.updateRewardText(adData);
        }
    }

    /**
     * Tears down in order: cancels the video task, stops the countdown card, stops playback with
     * an end card, shuts down the monitor, destroys the float layer, releases media, sends
     * reportAdInfo, releases video and overlay, removes the broadcast listener, unregisters events
     * and cancels autoCloseTask.
     */
    @Override
    public void onDestroy() {
        TaskManager.getInstance().cancelTask(videoStartTime);
        isDestroyed = true;
        CountdownManager.getInstance().clearListeners();
        CountdownManager.getInstance().stop();
        if (hasEndCard && rewardBar != null) {
            stopPlayback();
        }
        if (firstFrameExecutor != null) {
            firstFrameExecutor.shutdownNow();
        }
        if (floatLayer != null) {
            floatLayer.destroy();
            floatLayer = null;
        }
        unregisterMedia();
        // Sent while the action managers are still there.
        reportAdInfo();
        releaseVideoResources();
        if (interactionHelper != null) {
            interactionHelper.destroy();
        }
        BroadcastEventManager.getInstance().removeListener(this);
        if (isAutoPlay && !isAdClosed) {
            AdClickUtil.unregister(adData);
        }
        AdExecutor.cancel(autoCloseTask);
        if (rewardBar != null) {
            rewardBar.release();
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * Tells the bar the reward state; click mode also passes the reward flags.
     */
    public void submitRewardResult() {
        if (clickCount2 == 1) {
            rewardBar.setConfigVerify(this.isRewardVerified);
            rewardBar.setClickRewardWatch(this.isClickRewardWatch);
        }
        rewardBar.refreshRewardState();
    }

    /**
     * On start: with an end card the video stops and resumes are checked; a ready smart-H5 end
     * removes the H5 page; the interaction is released.
     */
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

    /**
     * Marks the page clicked, times the away period and stops the video and overlay.
     */
    @Override
    public void onPause() {
        isClicked = true;
        onActivityBackground();
        releaseVideoResources();
    }

    public void onPrepare() {
    }

    /**
     * Clears the click flag, adds the away time and resumes if nothing holds the video.
     */
    @Override
    public void onResume() {
        isClicked = false;
        onActivityForeground();
        checkAndResume();
    }

    public void onPreDestroy() {
    }

    /**
     * Once: slides the top card up by its height over 1200 ms. At the end, unless destroyed, the
     * bar's click handler is rebound, the card hidden, and the ready and wipe state cleared.
     */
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
                                rewardBar.clickHandler = AdClickBinder.bind(getContext(), false, rewardBar, adData, rewardBar.clickHandler, RewardVideoView4.this.videoListener);
                            }
                        }
                        getFloatingButton(RewardVideoView4.this).setVisibility(GONE);
                        setAdReady(RewardVideoView4.this, false);
                        setWipeEntry(RewardVideoView4.this, null);
                        onHide();
                    }
                }
            }).start();
        }
    }

    /**
     * Builds the side card: 293 dp wide on the right, player left of it, black background, action
     * view inside the player above the card, bar raised 20 dp.
     */
    public void addEndCardWidget() {
        AppInfoCardView2 appInfoCardView = new AppInfoCardView2(getContext());
        appInfoCardView.setId(VIEW_ID);
        appInfoCardView.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (RewardVideoView4.this.videoListener != null) {
                    if (RewardVideoView4.this.adData != null) {
                        if (clickInfo != null) {
                            clickInfo.setClickArea(StringDecoderB.decode(new byte[]{}, 130));
                            clickInfo.setClickType(1004);
                            clickInfo.setClickScene(2);
                            RewardVideoView4.this.videoListener.handleButtonClick(view, clickInfo, RewardVideoView4.this.isEndCardShown ? 3 : 0);
                        }
                    }
                }
            }
        });
        appInfoCardView.setOnAdWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (RewardVideoView4.this.videoListener != null) {
                    if (RewardVideoView4.this.isInteractive) {
                        if (clickInfo != null) {
                            clickInfo.setClickArea(StringDecryptor.decode(new byte[]{}, 4));
                            clickInfo.setClickScene(1);
                            RewardVideoView4.this.videoListener.handleWidgetClick(view, clickInfo, 4);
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
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ABOVE, VIEW_ID);
            }
            addSlideWidget();
            this.videoPlayer.addView(this.actionView);
            if (hasActionView()) {
                AdEventReporter.reportActionShow(this.adData, this.adDetail, 3);
                this.adData.setHitCount(3);
                this.adData.setSourceTag(CounterUtils.getSourceTag(this.adDetail));
            }
        }
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 293.0f), RelativeLayout.LayoutParams.MATCH_PARENT);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(appInfoCardView, cardParams);
        this.appInfoView = appInfoCardView;
        this.videoPlayer.setBackground(null);
        setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams playerParams = this.videoPlayer.getLayoutParams();
        if (playerParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) playerParams).addRule(RelativeLayout.LEFT_OF, VIEW_ID);
            this.videoPlayer.setLayoutParams(playerParams);
        }
        this.rewardBar.setCloseTextColor(StringDecoderB.decode(new byte[]{}, 80));
        this.rewardBar.updateLayout(getContext(), DensityUtils.dp2px(getContext(), 20.0f));
        this.rewardBar.setMuteUi(isMuted);
        this.rewardBar.bringToFront();
        this.rewardBar.setRewardCloseBg(null);
    }

    /**
     * Each attach adds the one-shot draw listener; reportExposure's guard keeps repeats to one
     * show.
     */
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

    /**
     * Records focus, tells the float layer, resumes after a shown page, and passes focus straight
     * to updatePlayState.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        isLoaded = hasWindowFocus;
        if (floatLayer != null) {
            floatLayer.onWindowFocusChanged(hasWindowFocus);
        }
        if (hasWindowFocus && isPageShown && this.videoPlayer != null) {
            this.videoPlayer.resume();
            isPageShown = false;
        }
        updatePlayState(hasWindowFocus);
    }

    /**
     * Adds the slide widget once for countdown-type details with a valid size and a cached
     * resource; its distance threshold comes from the ext info, or 10.
     */
    public void addSlideWidget() {
        final AdDetail slideDetail = resolveAdInfo(adData);
        if (adData != null && slideDetail != null && slideDetail.isCountdownType() && slideDetail.hasValidSize() && ImageCache.getInstance().hasResource(slideDetail.getTitle())) {
            if (adDisplayer == null) {
                adDisplayer = new SlideAdView(getContext(), slideDetail);
                adDisplayer.setTag(Integer.valueOf(9));
                adDisplayer.setOnADWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        getVideoPlayerController(RewardVideoView4.this).setVisibility(GONE);
                        if (adData != null) {
                            if (clickInfo != null) {
                                adData.setSourceTag(String.valueOf(slideDetail.getType()));
                                adData.setHitCount(3);
                                handleDetailClick(RewardVideoView4.this, view, clickInfo);
                            }
                        }
                    }
                });
                AdDisplayConfig adDisplayConfig = slideDetail.getExtInfo();
                if (adDisplayConfig != null) {
                    adDisplayer.setDistanceThreshold(adDisplayConfig.getUnscaledHeight());
                } else {
                    adDisplayer.setDistanceThreshold(10.0f);
                }
                adDisplayer.setSlideArea(slideDetail.getEndCardInfo());
                videoPlayer.addView(adDisplayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The drawable is set on every call.
            adDisplayer.setImageDrawable(new ColorDrawable(1714631475));
        }
    }

    public void onVideoPrepared() {
    }

    public void onVideoResumed() {
    }

    /**
     * Grants the reward with reason 1, tells the media listener and shows the end card.
     */
    public void onPlayComplete() {
        verifyReward(1);
        MediaListener listener = mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        onVideoCompleted();
    }

    public void onVideoPaused() {
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setMute(boolean mute) {
        this.isMuted = mute;
        if (rewardBar != null) {
            this.rewardBar.setMuteUi(mute);
        }
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Builds the bottom card inside the player: 228 dp tall with 15 dp margins, action view above
     * it, bar raised 331.3 dp.
     */
    public void addBottomWidget() {
        AppCardView appCardView = new AppCardView(getContext());
        appCardView.setId(VIEW_ID);
        appCardView.bindAd(adData, positionId);
        appCardView.setOnAdWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (RewardVideoView4.this.videoListener != null) {
                    if (RewardVideoView4.this.isInteractive) {
                        if (clickInfo != null) {
                            clickInfo.setClickArea(StringDecoderB.decode(new byte[]{}, 168));
                            clickInfo.setClickScene(1);
                            RewardVideoView4.this.videoListener.handleWidgetClick(view, clickInfo, 4);
                        }
                    }
                }
            }
        });
        appCardView.setBtnClick(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (RewardVideoView4.this.videoListener != null) {
                    if (RewardVideoView4.this.adData != null) {
                        if (clickInfo != null) {
                            clickInfo.setClickArea(StringDecryptor.decode(new byte[]{}, 73));
                            clickInfo.setClickType(1004);
                            clickInfo.setClickScene(2);
                            RewardVideoView4.this.videoListener.handleButtonClick(view, clickInfo, RewardVideoView4.this.isEndCardShown ? 3 : 0);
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
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ABOVE, VIEW_ID);
            }
            addSlideWidget();
            this.videoPlayer.addView(this.actionView);
            if (hasActionView()) {
                AdEventReporter.reportActionShow(this.adData, this.adDetail, 3);
                this.adData.setHitCount(3);
                this.adData.setSourceTag(CounterUtils.getSourceTag(this.adDetail));
            }
        }
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 228.0f));
        int margin = DensityUtils.dip2px(getContext(), 15.0f);
        cardParams.setMargins(margin, 0, margin, margin);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.videoPlayer.addView(appCardView, cardParams);
        this.adInfoHelper = appCardView;
        this.rewardBar.updateLayout(getContext(), DensityUtils.dp2px(getContext(), 331.3f));
        this.rewardBar.setMuteUi(isMuted);
    }

    /**
     * Grants the click reward once, only in click mode and after isClickRewardWatch; updates the
     * bar and end-card texts.
     */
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

    /**
     * Shows a centred 64 dp cover and the bid icon over the player; tapping the icon removes the
     * cover and sets the video source.
     */
    public void showCoverImage() {
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        coverImage.setImageBitmap(ResourceUtils.loadBitmap(getContext(), StringDecryptor.decode(new byte[]{}, 220)));
        Bitmap bitmap = ImageCache.getInstance().getBitmap(adData.getBidInfo().getIconUrl());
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
        this.videoPlayer.addView(this.closeButton, 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        int coverSize = DensityUtils.dip2px(getContext(), 64.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(coverSize, coverSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(coverImage, layoutParams);
        rewardBar.showCoverMode();
    }

    /**
     * Back press. Vertical pages go through handleClick(AdInfo) before completion or finish
     * directly after it. Horizontal pages stop or submit once completed, close after the reward,
     * close in watch mode before skipping is allowed, and otherwise pause and submit.
     */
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
                releaseVideoResources();
                ActivityFinder.finishActivity(getContext());
            }
            reportPlayProgress(StringDecoderB.decode(new byte[]{}, 127));
            return;
        }
        if (isCompleted2) {
            if (isRewardVerified) {
                stopPlayback();
            } else {
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                submitRewardResult();
            }
            return;
        }
        if (isRewardVerified) {
            releaseVideoResources();
            handleClick(adData);
            return;
        }
        // Not skippable: watch mode closes, modes other than 0 and 1 ignore the press, and click
        // mode falls through to pause and submit.
        if (!canSkip && !isBackPressed) {
            if (clickCount2 != 1) {
                if (clickCount2 == 0) {
                    releaseVideoResources();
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

    /**
     * On the main thread: removes and releases the light interactive view, clears the release
     * flag, resumes the action widget, enables the bar and refreshes the buttons.
     */
    public void releaseAd() {
        AdExecutor.executeOnMainThread(new SafeRunnable() {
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

    /**
     * Stops clicks on the banner card and the click widget.
     */
    public void disableClickable() {
        if (this.bannerView2 != null) {
            this.bannerView2.setClickable(false);
        }
        if (this.clickWidget != null) {
            this.clickWidget.setClickable(false);
        }
    }

    public void closeRewardView() {
        stopPlayback();
    }
    /**
     * Set while the light interactive component is on the page.
     */
    protected boolean lightInteractiveShown;
    /**
     * Lets onVideoProgress show the light interactive component.
     */
    protected boolean lightInteractiveEnabled;
    /**
     * Whether a hidden player pauses, or only marks a pending resume.
     */
    private boolean pauseWhenHidden;
    /**
     * When set, progress no longer updates the top card and float layers.
     */
    private boolean progressHidden;
    private boolean firstFrameReported;
    private boolean startReported;
    private PopupAdView detailView;
    /**
     * Lets area clicks through even when neither clicked nor triggered.
     */
    protected boolean allowAnyClick;
    private boolean pendingReload = false;
    /**
     * The page's central listener for player, card and bar events.
     */
    protected RewardViewListener videoListener = new RewardViewListener() {
        // The first frame is reported once.
        @Override
        public void onVideoPrepared() {
            if (!isFirstFrameReported(RewardVideoView4.this)) {
                setFirstFrameReported(RewardVideoView4.this, true);
                AdEventReporter.reportFirstFrame(adData, positionId, getRequestId(RewardVideoView4.this),
                        String.valueOf(PlayerSettings.playerType), videoPlayer.getStartPlayDuration(),
                        getReportSource(RewardVideoView4.this));
            }
        }

        // A non-zero visibility before the video finished either pauses it or marks a pending
        // resume.
        @Override
        public void onVisibilityChanged(int visibility) {
            if (videoPlayer != null && !isPlayFinished(RewardVideoView4.this) && visibility != 0) {
                if (isPauseWhenHidden(RewardVideoView4.this)) {
                    videoPlayer.pause();
                } else {
                    setPendingResume(RewardVideoView4.this, true);
                }
            }
        }

        // On error: the reward-progress flag is set first, so in watch mode canRewardOnError
        // holds; the cover and error show, listeners are told, the error reported, the timer
        // stopped, and the reward decided on the main thread.
        @Override
        public void onVideoError(final int what, int extra, String message) {
            setRewardProgressReached(RewardVideoView4.this, true);
            isBackgrounded = true;
            updateErrorView();
            if (rewardMode == 0) {
                rewardBar.showError();
            }
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(ErrorMessages.parseCode(what), message));
            }
            VideoPlayerView player = videoPlayer;
            if (player != null) {
                setLastPosition(RewardVideoView4.this, player.getLastCurrentPosition());
            }
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                setPendingResume(RewardVideoView4.this, true);
            }
            VideoPlayerView currentPlayer = videoPlayer;
            List list = currentPlayer != null ? currentPlayer.getStuckList() : null;
            if (getExternalListener(RewardVideoView4.this) != null) {
                getExternalListener(RewardVideoView4.this).onVideoError(what, extra, message);
            }
            AdEventReporter.reportVideoError(adData, 1, positionId, getRequestId(RewardVideoView4.this), list);
            recordEvent(RewardVideoView4.this, StringDecryptor.decode(new byte[]{}, 76));
            handlePlayError();
            getMainHandler(RewardVideoView4.this).post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Render errors grant the reward in any mode; other errors only when
                    // canRewardOnError, then a toast shows.
                    boolean renderException = BaseException.isRenderException(what);
                    if (renderException) {
                        if (!RewardVideoView4.this.isRewardVerified) {
                            RewardVideoView4.this.isRewardVerified = true;
                            UnifiedVivoRewardVideoAdListener rewardAdListener = RewardVideoView4.this.rewardListener;
                            if (rewardAdListener != null) {
                                rewardAdListener.onRewardVerify();
                            }
                            AdEventReporter.reportReward(RewardVideoView4.this.adData, RewardVideoView4.this.positionId, -1,
                                    hasClicked(RewardVideoView4.this) || hasInteracted(RewardVideoView4.this));
                        }
                    } else {
                        if (canRewardOnError(RewardVideoView4.this) && !RewardVideoView4.this.isRewardVerified) {
                            RewardVideoView4.this.isRewardVerified = true;
                            UnifiedVivoRewardVideoAdListener rewardAdListener = RewardVideoView4.this.rewardListener;
                            if (rewardAdListener != null) {
                                rewardAdListener.onRewardVerify();
                            }
                            AdEventReporter.reportReward(RewardVideoView4.this.adData, RewardVideoView4.this.positionId, -1,
                                    hasClicked(RewardVideoView4.this) || hasInteracted(RewardVideoView4.this));
                        }
                        Toast.makeText(RewardVideoView4.this.context,
                                StringDecryptor.decode(new byte[]{}, 139), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Each tick handles, in order: near-end close, the stuck check, the close delay, the
        // reward tip, light interaction, played seconds, progress and countdown.
        @Override
        public void onVideoProgress(long position, long duration) {
            // Within 500 ms of the end.
            if (duration - position <= 500L) {
                onVideoNearEnd();
            }
            addTick(RewardVideoView4.this, 1);
            setLastPosition(RewardVideoView4.this, position);
            // every few ticks, treat playback as stuck when the position barely moved
            if (getTickCount(RewardVideoView4.this) % getStuckCheckInterval(RewardVideoView4.this) == 0) {
                // Positions are compared a check interval apart: with 5, at ticks 5 and 10; moving
                // from 12 000 to 12 400 is under 1000 ms, so the player is stopped and the stuck
                // reported.
                if (Math.abs(getLastCheckedPosition(RewardVideoView4.this) - position) < 1000L) {
                    videoPlayer.markStuck(getStuckCheckInterval(RewardVideoView4.this));
                    handleVideoStuck();
                    MediaListener listener = mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221,
                                StringDecoderB.decode(new byte[]{}, 62)));
                    }
                    videoPlayer.stop();
                    setVideoStuck(RewardVideoView4.this, true);
                    setPlaybackStopped(RewardVideoView4.this, true);
                    reportVideoStuck(RewardVideoView4.this, adData);
                    return;
                }
                setLastCheckedPosition(RewardVideoView4.this, position);
            }
            long seconds = position / 1000L;
            if (seconds >= getCloseDelaySeconds(RewardVideoView4.this)) {
                showCloseButton(1);
            }
            setCurrentPosition(RewardVideoView4.this, (int) position);
            // The tip shows when (1000 + position) / duration exceeds limitPercent / 100: a 30 000
            // ms video at 80 needs a position above 23 000. A duration of 0 gives infinity, so it
            // shows at once.
            if (!isRewardProgressReached(RewardVideoView4.this)
                    && (float) (1000L + position) / duration > getRewardPercent(RewardVideoView4.this) / 100.0F) {
                setRewardProgressReached(RewardVideoView4.this, true);
                if (isRewardVerified) {
                    if (rewardMode == 0) {
                        rewardBar.showRewardedTip();
                    }
                } else {
                    rewardBar.showRewardTip();
                }
            }
            // After the interactive delay, once: the component covers the page, the action pauses
            // and the auto timer may start; a dialog or popup instead reports it and finishes it.
            if (lightInteractiveEnabled && seconds >= getInteractiveDelaySeconds(RewardVideoView4.this)) {
                if (rewardBar != null && !lightInteractiveShown) {
                    if (canShowInteractive(RewardVideoView4.this)) {
                        lightInteractiveShown = true;
                        if (isPauseOnInteractive(RewardVideoView4.this)) {
                            if (videoPlayer != null) {
                                pauseVideo(RewardVideoView4.this);
                                setPausedByInteractive(RewardVideoView4.this, true);
                            }
                        }
                        addView(rewardBar.getLightInteractiveComponents(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        BannerAdView action = actionView2;
                        if (action != null) {
                            action.setPaused(true);
                        }
                        if (isAutoTriggerEnabled(RewardVideoView4.this)) {
                            startInteractiveTimer(RewardVideoView4.this);
                        }
                    } else {
                        AdEventReporter.reportComponentState(adData, positionId, 2, 1);
                        finishInteractive(RewardVideoView4.this);
                    }
                }
            }
            updatePlayedSeconds(RewardVideoView4.this, seconds);
            if (!isProgressHidden(RewardVideoView4.this)) {
                updateProgress(position);
            }
            if (getExternalListener(RewardVideoView4.this) != null) {
                getExternalListener(RewardVideoView4.this).onVideoProgress(position, duration);
            }
            updateCountdown((int) position);
        }

        // Video taps in click mode try the click reward first.
        @Override
        public void onVideoClick(View view, AdClickInfo clickInfo) {
            if (rewardMode == 1) {
                verifyClickReward();
            }
            clickInfo.setSource(1).setArea(1).setCoordinateX(0.0).setCoordinateY(0.0);
            openAdLanding(RewardVideoView4.this, view, clickInfo, true, 2, getJumpParams(RewardVideoView4.this));
        }

        @Override
        public void onAdAreaClick(View view, AdClickInfo clickInfo, int area) {
            // Area clicks need a click, a trigger or allowAnyClick.
            if (!clickInfo.isClicked() && !clickInfo.isTriggered() && !allowAnyClick) {
                return;
            }
            if (!clickInfo.clickRecorded) {
                recordClick(RewardVideoView4.this, clickInfo.clickId, clickInfo.clickExtra);
            }
            if (rewardMode == 1) {
                verifyClickReward();
            }
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
            AdInfo info = adData;
            if (info != null) {
                int style = info.getMaterialType();
                // Material types 2 to 5 record the click area.
                if (style >= 2 && style <= 5) {
                    recordClickArea(RewardVideoView4.this, area);
                }
            }
            AdStateUtil.onAdClicked(adData);
            clickInfo.setSource(1).setClickMode(1);
            openAdByArea(RewardVideoView4.this, view, clickInfo, getJumpParams(RewardVideoView4.this), area);
        }

        @Override
        public void onInfoClick(AdClickInfo clickInfo) {
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
            if (rewardMode == 1) {
                verifyClickReward();
            }
            markAdClicked(RewardVideoView4.this);
            // Info clicks go out without coordinates, area 3.
            clickInfo.setSource(1).setArea(3).setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999);
            openAdLanding(RewardVideoView4.this, null, clickInfo, false, 1, getJumpParams(RewardVideoView4.this));
        }

        // A restart clears the error and the play flags.
        @Override
        public void onVideoRestart() {
            VideoPlayerView player = videoPlayer;
            if (player != null) {
                player.setMute(isMuted);
            }
            isBackgrounded = false;
            updateErrorView();
            resetPlayState(RewardVideoView4.this);
            setCurrentPosition(RewardVideoView4.this, 0);
            if (getExternalListener(RewardVideoView4.this) != null) {
                getExternalListener(RewardVideoView4.this).onVideoRestart();
            }
        }

        @Override
        public void onDetailClick(View view, AdClickInfo clickInfo) {
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
            if (rewardMode == 1) {
                verifyClickReward();
            }
            markAdClicked(RewardVideoView4.this);
            adData.setLastClickTime(System.currentTimeMillis());
            clickInfo.setSource(1);
            // Detail clicks are reported with scene -2 and then open the detail page.
            handleClick(view, clickInfo, false, StringDecoderB.decode(new byte[]{}, 137), -2);
            Context context = getContext();
            JumpUtil.jumpToDetail(clickInfo, context, adData, getJumpParams(RewardVideoView4.this));
        }

        @Override
        public void onButtonClick(View view, AdClickInfo clickInfo, int area) {
            if (!clickInfo.clickRecorded) {
                recordClick(RewardVideoView4.this, clickInfo.clickId, clickInfo.clickExtra);
            }
            recordClickArea(RewardVideoView4.this, area);
            // verifyClickReward checks the mode itself.
            verifyClickReward();
            if (area == 503) {
                clickInfo.setSource(4).setArea(2);
                openAdLanding(RewardVideoView4.this, view, clickInfo, false, area, getJumpParams(RewardVideoView4.this));
            } else if (area == 538181924) {
                clickInfo.setSource(1).setArea(2);
                openAdLanding(RewardVideoView4.this, view, clickInfo, false, area, getJumpParams(RewardVideoView4.this));
                if (!isInnerLanding(RewardVideoView4.this)) {
                    if (videoPlayer != null && shouldPauseOnLeave(RewardVideoView4.this)) {
                        videoPlayer.setNeedToResume(false);
                    }
                }
            } else {
                clickInfo.setSource(1).setArea(2);
                openAdLanding(RewardVideoView4.this, view, clickInfo, false, area, getJumpParams(RewardVideoView4.this));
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
            // Allowed when the component is shown, the trigger is a button or area, the area is
            // valid, or the click guard allows it.
            if (!lightInteractiveShown && (trigger = clickInfo.trigger) != TriggerType.BUTTON
                    && trigger != TriggerType.AREA && !ClickArea.isValid(clickInfo.area)
                    && !isClickAllowed(RewardVideoView4.this, adData, clickInfo)) {
                clickable = 0;
            } else {
                clickable = 1;
            }
            if (rewardListener != null && clickable != 0) {
                if (!clickInfo.clickRecorded) {
                    recordClick(RewardVideoView4.this, clickInfo.clickId, clickInfo.clickExtra);
                }
                if (rewardMode == 1) {
                    verifyClickReward();
                }
                markAdClicked(RewardVideoView4.this);
                AdClickUtil.register(adData, eventCallback);
                clickInfo.setPositionId(positionId).setRequestId(getRequestId(RewardVideoView4.this))
                        .setBackUrlInfo(backUrlInfo).setReportType(1).setActionType(actionType).setAutoClick(false);
                adData.setLastClickTime(System.currentTimeMillis());
                rewardListener.onAdClick();
                clickInfo.setDownX(getClickDownX(RewardVideoView4.this)).setDownY(getClickDownY(RewardVideoView4.this))
                        .setUpX(getClickUpX(RewardVideoView4.this)).setUpY(getClickUpY(RewardVideoView4.this))
                        .setSource(1).setClickMode(3);
                handleClick(view, clickInfo, false,
                        isLightInteractiveShown(RewardVideoView4.this) ? StringDecoderB.decode(new byte[]{}, 49)
                        : StringDecryptor.decode(new byte[]{}, 169), -2);
                Context context = getContext();
                JumpUtil.jumpToDetail(clickInfo, context, adData, getJumpParams(RewardVideoView4.this));
            }
        }

        @Override
        public void onCardButtonClick(View view, AdClickInfo clickInfo, int area) {
            if (rewardMode == 1) {
                verifyClickReward();
            }
            recordClick(RewardVideoView4.this, clickInfo.clickId, clickInfo.clickExtra);
            // Area 503 jumps by area and shows the close button in watch mode; others go to the
            // card.
            if (area == 503) {
                clickInfo.setSource(4).setArea(1);
                openAdByArea(RewardVideoView4.this, view, clickInfo, getJumpParams(RewardVideoView4.this), area);
                if (rewardMode == 0) {
                    showCloseButton(2);
                }
            } else {
                clickInfo.setSource(4).setArea(2);
                handleCardClick(RewardVideoView4.this, view, clickInfo);
            }
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        // Watch mode handles back; click mode retains until rewarded.
        @Override
        public void onBackClick() {
            if (rewardMode == 0) {
                handleBackPress();
            }
            if (rewardMode == 1) {
                if (!isRewardVerified) {
                    showExitConfirm();
                } else {
                    handleBackPress();
                }
            }
        }

        @Override
        public void onCardAreaClick(View view, AdClickInfo clickInfo, int area) {
            recordClick(RewardVideoView4.this, clickInfo.clickId, clickInfo.clickExtra);
            AdStateUtil.onEndCardClicked(adData);
            clickInfo.setSource(4).setArea(1);
            // Area 505 jumps by area and shows the close button; others go to the card.
            if (area == 505) {
                openAdByArea(RewardVideoView4.this, view, clickInfo, getJumpParams(RewardVideoView4.this), area);
                showCloseButton(2);
            } else {
                handleCardClick(RewardVideoView4.this, view, clickInfo);
            }
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onRequestResume() {
            resumeVideo(RewardVideoView4.this);
        }

        @Override
        public void onExtraClick() {
            handleExtraAction();
        }

        @Override
        public void onDialogDismiss() {
            isDialogShowing = false;
            resumeVideo(RewardVideoView4.this);
        }

        @Override
        public void onMuteClick() {
            toggleMute();
        }

        @Override
        public void onDialogShow() {
            isDialogShowing = true;
            pauseVideo(RewardVideoView4.this);
        }

        @Override
        public void onInfoRequest() {
            showPermissionView();
        }

        @Override
        public void onVideoCompletion() {
            setCompleted(RewardVideoView4.this, true);
            // finishPlay(0) grants the reward before the end card.
            finishPlay(0);
            bindAdInfo(adData);
            if (getExternalListener(RewardVideoView4.this) != null) {
                getExternalListener(RewardVideoView4.this).onVideoCompletion();
            }
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
            if (getExternalListener(RewardVideoView4.this) != null) {
                getExternalListener(RewardVideoView4.this).onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
            if (getExternalListener(RewardVideoView4.this) != null) {
                getExternalListener(RewardVideoView4.this).onVideoResume();
            }
        }

        @Override
        public void onVideoStart() {
            setPlayStartTime(RewardVideoView4.this, System.currentTimeMillis());
            MediaListener listener = mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            // Timing 0 only sets the show time and tells the listener.
            if (getExposureTiming(RewardVideoView4.this) == 0) {
                showTime = System.currentTimeMillis();
                UnifiedVivoRewardVideoAdListener rewardAdListener = rewardListener;
                if (rewardAdListener != null) {
                    rewardAdListener.onAdShow();
                }
            }
            if (getCloseDelaySeconds(RewardVideoView4.this) == 0) {
                showCloseButton(1);
            }
            reportVideoPlay(RewardVideoView4.this, adData);
            AdEventReporter.reportVideoStart(adData, positionId, getRequestId(RewardVideoView4.this),
                    String.valueOf(PlayerSettings.playerType), getReportSource(RewardVideoView4.this));
            if (!isStartReported(RewardVideoView4.this)) {
                setStartReported(RewardVideoView4.this, true);
                ReportUtil.report(adData, AdModelType.PLAY_START, positionId, null);
            }
            // Timing 2 also reports here, through the once-guarded reportExposure.
            if (getExposureTiming(RewardVideoView4.this) == 2) {
                reportExposure(RewardVideoView4.this);
            }
            // The countdown shows only for unrewarded horizontal pages in watch mode.
            if (!isRewardVerified) {
                if (!isVertical && rewardMode == 0) {
                    rewardBar.showCountdown();
                }
            }
            if (getExternalListener(RewardVideoView4.this) != null) {
                getExternalListener(RewardVideoView4.this).onVideoStart();
            }
            AdEventReporter.reportPlayStage(adData, playState);
            onPlayStarted(RewardVideoView4.this);
        }
    };
    /**
     * Callback of the light interactive component.
     */
    private final InteractionCallback interactionCallback = new InteractionCallback() {
        // Resumes a video it paused, then removes the component after the current frame.
        @Override
        public void onDismiss() {
            if (isPauseOnInteractive(RewardVideoView4.this)) {
                setPausedByInteractive(RewardVideoView4.this, false);
                resumeVideo(RewardVideoView4.this);
            }
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    finishInteractive(RewardVideoView4.this);
                }
            });
        }

        // Type 1 uses the primary touch point, others the secondary one; both end in
        // onInteractiveClick.
        @Override
        public void onTrigger(final int type, final AdClickInfo clickInfo) {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdInfo info = RewardVideoView4.this.adData;
                    if (info != null) {
                        info.setClickState(-1);
                        RewardVideoView4.this.adData.setTriggerStatus(1);
                    }
                    View view = null;
                    if (type == 1) {
                        InteractionView interactView = new InteractionView(RewardVideoView4.this.context);
                        clickInfo.setDownX(getPrimaryDownX(RewardVideoView4.this)).setDownY(getPrimaryDownY(RewardVideoView4.this))
                                .setUpX(getPrimaryUpX(RewardVideoView4.this)).setUpY(getPrimaryUpY(RewardVideoView4.this))
                                .setClickView(interactView).setTrigger(TriggerType.INTERACTION).setInteractive(true);
                        handleInteractiveClick(RewardVideoView4.this,
                                RewardVideoView4.this.rewardBar != null ? interactView : view, clickInfo);
                    } else if (RewardVideoView4.this.videoListener != null) {
                        InteractionView interactView = new InteractionView(RewardVideoView4.this.context);
                        clickInfo.setDownX(getSecondaryDownX(RewardVideoView4.this)).setDownY(getSecondaryDownY(RewardVideoView4.this))
                                .setUpX(getSecondaryUpX(RewardVideoView4.this)).setUpY(getSecondaryUpY(RewardVideoView4.this))
                                .setCoordinateX(0.0).setCoordinateY(0.0)
                                .setClickView(interactView).setTrigger(TriggerType.INTERACTION).setInteractive(true);
                        RewardVideoView4.this.videoListener.onInteractiveClick(
                                RewardVideoView4.this.rewardBar != null ? interactView : view, clickInfo);
                    }
                }
            });
        }

        // Marks the component triggered, so the auto timer does nothing.
        @Override
        public void onReady() {
            setInteractiveTriggered(RewardVideoView4.this, true);
        }

        @Override
        public void onProgressChanged(int progress) {}
    };
    /**
     * Shows the close button with from -1.
     */
    private final SafeRunnable closeButtonTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            showCloseButton(-1);
        }
    };
    /**
     * Event callback registered for the ad; ignored while isReleased is set.
     */
    protected final ActivityCallback eventCallback = new ActivityCallback() {
        @Override
        public void onEvent(EventMessage event) {
            if (isReleased(RewardVideoView4.this)) {
                return;
            }
            Activity activity = ActivityFinder.findActivity(getAppContext(RewardVideoView4.this));
            if (activity != null) {
                AdClickUtil.handleEvent(event, adData, activity);
            }
        }
    };
    /**
     * One-shot: removes itself on the first draw; timing 3 reports the show, and returning true
     * lets drawing go on.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(getPreDrawListener(RewardVideoView4.this));
            if (getExposureTiming(RewardVideoView4.this) == 3) {
                reportExposure(RewardVideoView4.this);
            }
            AdEventReporter.reportDrawStage(adData, playState);
            return true;
        }
    };

    public RewardVideoView4(Context context) {
        this(context, null);
    }

    public RewardVideoView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * appContext and context hold the same object.
     */
    public RewardVideoView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
        this.context = context;
    }

    public static SlideAdView getAdDisplayer(RewardVideoView4 view) {
        return view.adDisplayer;
    }

    public static boolean isPauseWhenHidden(RewardVideoView4 view) {
        return view.pauseWhenHidden;
    }

    public static boolean isProgressHidden(RewardVideoView4 view) {
        return view.progressHidden;
    }

    public static boolean isFirstFrameReported(RewardVideoView4 view) {
        return view.firstFrameReported;
    }

    // ---- RewardVideoView4's own members that none of its pieces held (sorted by name) ----

    public static int accessAdSource(RewardVideoView4 view) {
        return view.adSource;
    }

    public static int accessDownX(RewardVideoView4 view) {
        return view.downX;
    }

    public static int accessDownY(RewardVideoView4 view) {
        return view.downY;
    }

    public static int accessEndStyleId(RewardVideoView4 view) {
        return view.getEndStyleID();
    }

    public static CountLimit accessReportParams(RewardVideoView4 view) {
        return view.adReportParams;
    }

    public static String accessRequestId(RewardVideoView4 view) {
        return view.requestId;
    }

    public static Map<String, String> accessStyleParams(RewardVideoView4 view) {
        return view.getStyleParams();
    }

    public static int accessUpX(RewardVideoView4 view) {
        return view.upX;
    }

    public static int accessUpY(RewardVideoView4 view) {
        return view.upY;
    }

    /**
     * Counted by onVideoProgress for the stuck check.
     */
    public static void addTick(RewardVideoView4 view, int ticks) {
        view.tickCount += ticks;
    }

    /** The click's area for its report. */
    private ClickArea buildClickArea(AdClickInfo clickInfo) {
        return new ClickArea(clickInfo.area, clickInfo.areaName);
    }

    /** The click's id and extra for its report. */
    private ClickReportData buildClickReportData(AdClickInfo clickInfo, AdInfo adInfo) {
        return new ClickReportData().put("clickId", clickInfo.clickId).put("clickExtra", clickInfo.clickExtra);
    }

    public static void callPauseVideo(RewardVideoView4 view) {
        pauseVideo(view);
    }

    /** Whether the ended video plays again (the ad asks to replay and the page is still up). */
    private boolean canReplay() {
        return isAutoReplay && !isAdDestroyed && videoPlayer != null;
    }

    /**
     * Watch mode after the reward-progress flag.
     */
    public static boolean canRewardOnError(RewardVideoView4 view) {
        return view.rewardMode == 0 && view.rewardProgressReached;
    }

    /**
     * No dialog and no popup.
     */
    public static boolean canShowInteractive(RewardVideoView4 view) {
        return !view.isDialogShowing && !view.isBackground;
    }

    /** Releases the page's timers, players and registrations before its activity finishes. */
    private void cleanUp() {
        // Timer, video resources and media registration go first.
        releaseTimer();
        releaseVideoResources();
        unregisterMedia();
    }

    private void clearInteractionViews() {
        finishInteractive(this);
    }

    /** The float layer's page shown (its sequence index). */
    private int currentIndex;

    /** A tap on the video: handed to the page's listener as a video click. */
    public static void dispatchVideoClick(RewardVideoView4 view, View target, AdClickInfo clickInfo) {
        view.videoListener.onVideoClick(target, clickInfo);
    }

    /** When the show is reported: 0 at the video's start, 2 with its first progress, 3 at the first draw. */
    private int exposureTiming;

    /** A video listener from outside the page, told of each playback event; none so far. */
    private RewardViewListener externalListener;

    public static int fetchUpX(RewardVideoView4 view) {
        return view.upX;
    }

    public static int fetchUpY(RewardVideoView4 view) {
        return view.upY;
    }

    /** Takes the light interactive component away and lets clicks reach the page again. */
    public static void finishInteractive(RewardVideoView4 view) {
        // Removes the component from its parent and clears the shown flag.
        if (view.interactionView != null && view.interactionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.interactionView.getParent()).removeView(view.interactionView);
        }
        view.interactionView = null;
        view.lightInteractiveShown = false;
    }

    /** The video's play ended ({@code completed}: it reached its end). */
    private void finishPlay(boolean completed) {
        // Marks the play finished and stops the timer.
        isPlayCompleted = true;
        isVideoCompleted = completed;
        releaseTimer();
    }

    /** The player finished ({@code reason} 0: the video reached its end, which grants the reward). */
    private void finishPlay(int reason) {
        // Reason 0 rewards with reason 1 and tells the media listener.
        if (reason == 0) {
            verifyReward(1);
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }
        finishPlay(reason == 0);
    }

    public static BaseAdView getAdContainer(RewardVideoView4 view) {
        return view.adContainer;
    }

    public static Context getAppContext(RewardVideoView4 view) {
        return view.appContext;
    }

    public static BackUrlInfo getBackUrl(RewardVideoView4 view) {
        return view.backUrlInfo;
    }

    public static AdCardView getCardView(RewardVideoView4 view) {
        return view.cardView;
    }

    public static int getClickDownX(RewardVideoView4 view) {
        return view.downX;
    }

    public static int getClickDownY(RewardVideoView4 view) {
        return view.downY;
    }

    public static int getClickUpX(RewardVideoView4 view) {
        return view.upX;
    }

    public static int getClickUpY(RewardVideoView4 view) {
        return view.upY;
    }

    public static int getCloseDelaySeconds(RewardVideoView4 view) {
        return view.closeDelay;
    }

    public static ImageView getCoverImage(RewardVideoView4 view) {
        return view.coverImage;
    }

    public static int getExposureTiming(RewardVideoView4 view) {
        return view.exposureTiming;
    }

    public static RewardViewListener getExternalListener(RewardVideoView4 view) {
        return view.externalListener;
    }

    public static AdCardView getFloatingButton(RewardVideoView4 view) {
        return view.adCardView;
    }

    public static InteractionView getInteractionAd(RewardVideoView4 view) {
        return view.interactionView;
    }

    public static int getInteractiveDelaySeconds(RewardVideoView4 view) {
        return view.interactiveDelaySeconds;
    }

    public static BackUrlInfo getJumpParams(RewardVideoView4 view) {
        return view.backUrlInfo;
    }

    public static long getLastCheckedPosition(RewardVideoView4 view) {
        return view.lastCheckedPosition;
    }

    public static Handler getMainHandler(RewardVideoView4 view) {
        return view.mainHandler;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(RewardVideoView4 view) {
        return view.preDrawListener;
    }

    public static int getPrimaryDownX(RewardVideoView4 view) {
        return view.downX;
    }

    public static int getPrimaryDownY(RewardVideoView4 view) {
        return view.downY;
    }

    public static int getPrimaryUpX(RewardVideoView4 view) {
        return view.upX;
    }

    public static int getPrimaryUpY(RewardVideoView4 view) {
        return view.upY;
    }

    public static int getReportSource(RewardVideoView4 view) {
        return view.adSource;
    }

    public static int getRewardPercent(RewardVideoView4 view) {
        return view.limitPercent;
    }

    public static int getSecondaryDownX(RewardVideoView4 view) {
        return view.lastDownX;
    }

    public static int getSecondaryDownY(RewardVideoView4 view) {
        return view.lastDownY;
    }

    public static int getSecondaryUpX(RewardVideoView4 view) {
        return view.lastUpX;
    }

    public static int getSecondaryUpY(RewardVideoView4 view) {
        return view.lastUpY;
    }

    public static int getStuckCheckInterval(RewardVideoView4 view) {
        // Floored at 1 so the modulo never divides by 0; 0 checks on every tick.
        return Math.max(1, view.stepCount);
    }

    public static int getTickCount(RewardVideoView4 view) {
        return view.tickCount;
    }

    public static RewardViewListener getVideoControl(RewardVideoView4 view) {
        return view.videoListener;
    }

    public static RewardControlView getVideoPlayerController(RewardVideoView4 view) {
        return view.rewardBar;
    }

    /** The cover's close: the page plays the ad's video after all. */
    public static void handleAdInfo(RewardVideoView4 view, AdInfo adInfo) {
        view.bindMediaSource(adInfo);
    }

    public static void handleCardClick(RewardVideoView4 view, View target, AdClickInfo clickInfo) {
        view.jumpFromReward(target, clickInfo);
    }

    public static void handleDetailClick(RewardVideoView4 view, View target, AdClickInfo clickInfo) {
        view.videoListener.onDetailClick(target, clickInfo);
    }

    public static void handleInteractiveClick(RewardVideoView4 view, View target, AdClickInfo clickInfo) {
        view.videoListener.onInteractiveClick(target, clickInfo);
    }

    private void handlePlayError() {
        videoError = true;
        releaseTimer();
    }

    /** Records where the video stuck. */
    private void handleVideoStuck() {
        // Created on the first stuck, then positions appended.
        if (stuckList == null) {
            stuckList = new ArrayList<>();
        }
        stuckList.add(lastCheckedPosition);
    }

    public static boolean hasClicked(RewardVideoView4 view) {
        return view.hasClicked;
    }

    public static boolean hasInteracted(RewardVideoView4 view) {
        return view.interactionClicked;
    }

    /** The first layout style (portrait): the bottom banner. */
    private void initCountdownSkip() {
        initBottomBanner();
    }

    /** The first layout style (landscape): the bottom banner. */
    private void initEndCard() {
        initBottomBanner();
    }

    private boolean interactiveTriggered;

    public static boolean isActionViewBlocked(RewardVideoView4 view) {
        return view.actionFinished;
    }

    public static boolean isAnimationBlocked(RewardVideoView4 view) {
        return view.isDestroyed;
    }

    public static boolean isAutoTriggerEnabled(RewardVideoView4 view) {
        return view.isAutoPlay3;
    }

    private boolean isCardHeightLimited() {
        // Only a known height (above 0) below minHeight counts.
        return layoutHeight > 0 && layoutHeight < minHeight;
    }

    public static boolean isClickAllowed(RewardVideoView4 view, AdInfo adInfo, AdClickInfo clickInfo) {
        return view.checkAdAvailable(adInfo, clickInfo);
    }

    public static boolean isClickHandled(RewardVideoView4 view) {
        return view.isClickHandled;
    }

    public static boolean isContextInvalid(RewardVideoView4 view, Context context) {
        return !view.isContextValid(context);
    }

    /** Whether the H5 corner page is there and loaded. */
    private boolean isCornerViewEnabled() {
        return cornerView != null && cornerView.isPageReady();
    }

    /** Whether the cover shows in place of the video. */
    protected boolean isCoverVisible() {
        return coverImage != null && coverImage.getParent() != null;
    }

    public static boolean isDestroyed(RewardVideoView4 view) {
        return view.isDestroyed;
    }

    public static boolean isEndCardMode(RewardVideoView4 view) {
        return view.adContainer != null;
    }

    private boolean isEndCardReady() {
        return endCardReady;
    }

    private boolean isEnded() {
        return isVideoCompleted;
    }

    public static boolean isInnerLanding(RewardVideoView4 view) {
        return view.adData != null && view.adData.getMaterialConfig() == null;
    }

    public static boolean isInteractEnabled(RewardVideoView4 view) {
        return view.isInteractionEnabled;
    }

    public static boolean isLightInteractiveShown(RewardVideoView4 view) {
        return view.lightInteractiveShown;
    }

    /** Whether {@code seconds} played reach the video's last second. */
    private boolean isNearEnd(long seconds) {
        // 30 counts from 29; 0 never.
        return videoDuration > 0 && seconds >= videoDuration - 1;
    }

    public static boolean isPauseOnInteractive(RewardVideoView4 view) {
        return view.pausedByInteractive;
    }

    public static boolean isPlayFinished(RewardVideoView4 view) {
        return view.isPlayCompleted;
    }

    public static boolean isReleased(RewardVideoView4 view) {
        return view.isReleased;
    }

    public static boolean isRewardProgressReached(RewardVideoView4 view) {
        return view.rewardProgressReached;
    }

    public static boolean isStartReported(RewardVideoView4 view) {
        return view.startReported;
    }

    /** Whether the user ended the video (skipped it). */
    protected boolean isUserFinished() {
        return isSkipped;
    }

    public static boolean isVideoEndFlag(RewardVideoView4 view) {
        return view.isVideoCompleted;
    }

    public static boolean isVideoReady(RewardVideoView4 view) {
        return view.isReady;
    }

    /** The H5 corner page plays its own video (the page's is paused). */
    private boolean jsVideoPlaying;

    public static void jumpWithAd(RewardVideoView4 view, View target, AdClickInfo clickInfo, BackUrlInfo backUrlInfo, int from) {
        view.jumpToLanding(target, clickInfo, null, from);
    }

    private long lastCheckedPosition;

    public static void markAdClicked(RewardVideoView4 view) {
        view.isClicked = true;
        view.hasClicked = true;
    }

    private void notifyStatus(String status) {
        if (rewardBar != null) {
            rewardBar.setStatusText(status);
        }
    }

    private void onClickHandled() {
        isClickHandled = true;
    }

    /** A dialog over the page showed: the video waits for it. */
    public static void onDialogShown(RewardVideoView4 view) {
        pauseVideo(view);
    }

    /** The H5 end page failed: the user may close the page. */
    private void onEndPageFailed() {
        endPageLoaded = false;
        showCloseButton(1);
    }

    private void onEndPageShown() {
        endPageShown = true;
        endPageLoaded = true;
    }

    private void onFirstFrameAlternate() {
        firstFrameReported = true;
        showCoverImage();
    }

    /** The video's first frame showed: the cover goes. */
    private void onFirstFrameDefault() {
        firstFrameReported = true;
        if (coverImage != null) {
            removeView(coverImage);
        }
    }

    /** The page's top card went (its hiding animation ended); a subclass shows its side card's text. */
    protected void onHide() {
    }

    private void onNormalClick() {
        markAdClicked(this);
    }

    private void onPlayerRemoved() {
        videoPlayer = null;
        videoView = null;
    }

    private void onPlayStart() {
        onPlayStarted(this);
    }

    public static void onPlayStarted(RewardVideoView4 view) {
        view.hasStarted = true;
        view.isStarted = true;
    }

    /** The playback state changed: the page's buttons follow it. */
    public static void onPlayStateChange(RewardVideoView4 view) {
        view.updateButtonsForStatus();
    }

    /** The countdown timer fired once: one more second of the countdown passed. */
    public static void onTimerFired(RewardVideoView4 view) {
        view.elapsedSeconds++;
        view.updateCountdown(view.elapsedSeconds);
    }

    /** The video nears its end: without a reward step, the close button comes. */
    private void onVideoNearEnd() {
        if (rewardMode == 0) {
            showCloseButton(1);
        }
    }

    public static void openAdByArea(RewardVideoView4 view, View target, AdClickInfo clickInfo, BackUrlInfo backUrlInfo, int area) {
        view.jumpToLanding(target, clickInfo, null, area);
    }

    /** Opens the ad's landing for a click ({@code isVideo}: on the video; {@code from}: the area). */
    public static void openAdLanding(RewardVideoView4 view, View target, AdClickInfo clickInfo, boolean isVideo, int from,
            BackUrlInfo backUrlInfo) {
        view.openLandingPage(target, clickInfo, isVideo, from, null);
    }

    private boolean pausedByInteractive;

    private void pauseTimers() {
        // Sets isPaused so updatePlayState goes to MediaStateManager.
        isPaused = true;
        updatePlayState(true);
    }

    /** Pauses the page's video, if there is one. */
    public static void pauseVideo(RewardVideoView4 view) {
        if (view.videoPlayer != null) {
            view.videoPlayer.pause();
        }
    }

    private boolean pendingResume;

    private boolean playbackStopped;

    private boolean popupClicked;

    /** Records a click ({@code clickId}, {@code clickExtra}: the click's own) once for the page. */
    public static void recordClick(RewardVideoView4 view, String clickId, String clickExtra) {
        // Marks clicked and reported and records the click for the ad.
        view.hasClicked = true;
        view.clickReported = true;
        ClickRecorder.record(view.adData);
    }

    public static void recordClickArea(RewardVideoView4 view, int area) {
        view.clickMode = area;
    }

    public static void recordEvent(RewardVideoView4 view, String event) {
        view.extraInfo = event;
    }

    private boolean releasing;

    private int remainingSeconds;

    /** Plays the video again from its start. */
    private void replay() {
        // Clears the play flags before seeking to 0.
        resetPlayState(this);
        videoPlayer.seekTo(0);
        videoPlayer.start();
    }

    public static void reportAngleStats(RewardVideoView4 view, String url, String slot, String style) {
        view.reportAngle(url, style, slot);
    }

    /** Reports the page's show once. */
    public static void reportExposure(RewardVideoView4 view) {
        // The guard makes reportShow run once.
        if (!view.isReported) {
            view.isReported = true;
            view.reportShow();
        }
    }

    private void reportPlayProgress(String stage) {
        recordEvent(this, stage);
    }

    /** Reports the video's start (status 1 at position 0). */
    public static void reportVideoPlay(RewardVideoView4 view, AdInfo adInfo) {
        AdEventReporter.reportVideoPlay(adInfo, String.valueOf(view.adSource), view.positionId, view.requestId, 1,
                0, view.videoDuration * 1000L, 0, null, null);
    }

    /** Reports that the video stuck (status 3) where it stopped. */
    public static void reportVideoStuck(RewardVideoView4 view, AdInfo adInfo) {
        AdEventReporter.reportVideoPlay(adInfo, String.valueOf(view.adSource), view.positionId, view.requestId, 3,
                view.lastCheckedPosition, view.videoDuration * 1000L, view.lastPosition, null, null);
    }

    /** The H5 corner page asked to go: it is taken away and released. */
    protected void reset() {
        if (cornerView != null) {
            removeView(cornerView);
            cornerView.releaseAd();
            cornerView = null;
        }
    }

    private void resetPlayerState(boolean completed, int state) {
        // Sets the finished flag and layout code.
        isPlayCompleted = completed;
        playState = state;
    }

    public static void resetPlayState(RewardVideoView4 view) {
        // Clears the end, stuck and stop flags.
        view.isPlayCompleted = false;
        view.isVideoCompleted = false;
        view.videoStuck = false;
        view.playbackStopped = false;
    }

    /** Resumes the page's video unless a dialog, the H5 page's own video or the page's end holds it. */
    public static void resumeVideo(RewardVideoView4 view) {
        view.resumeVideo();
    }

    private void resumeVideo() {
        // Clears pendingResume only when it resumes.
        if (videoPlayer == null || isDialogShowing || jsVideoPlaying || isVideoCompleted || isAdDestroyed) {
            return;
        }
        pendingResume = false;
        videoPlayer.resume();
    }

    private boolean rewardProgressReached;

    public static void setAdReady(RewardVideoView4 view, boolean value) {
        view.isReady = value;
    }

    public static void setClickHandled(RewardVideoView4 view, boolean value) {
        view.isClickHandled = value;
    }

    public static void setCurrentPosition(RewardVideoView4 view, int value) {
        view.lastPosition = value;
    }

    public static void setEndCardReady(RewardVideoView4 view, boolean value) {
        view.endCardReady = value;
    }

    public static void setFirstFrameReported(RewardVideoView4 view, boolean value) {
        view.firstFrameReported = value;
    }

    public static void setInteractionAd(RewardVideoView4 view, InteractionView value) {
        view.interactionView = value;
    }

    public static void setInteractiveTriggered(RewardVideoView4 view, boolean value) {
        view.interactiveTriggered = value;
    }

    public static void setJsVideoDuration(RewardVideoView4 view, int value) {
        view.jsVideoDuration = value;
    }

    public static void setJsVideoPlaying(RewardVideoView4 view, boolean value) {
        view.jsVideoPlaying = value;
    }

    public static void setLastCheckedPosition(RewardVideoView4 view, long value) {
        view.lastCheckedPosition = value;
    }

    public static void setLastPosition(RewardVideoView4 view, long position) {
        view.lastPosition = (int) position;
    }

    public static void setPausedByInteractive(RewardVideoView4 view, boolean value) {
        view.pausedByInteractive = value;
    }

    public static void setPendingResume(RewardVideoView4 view, boolean value) {
        view.pendingResume = value;
    }

    public static void setPlaybackStopped(RewardVideoView4 view, boolean value) {
        view.playbackStopped = value;
    }

    public static void setPlayStartTime(RewardVideoView4 view, long value) {
        view.playStartTime = value;
    }

    public static void setPopupClicked(RewardVideoView4 view, boolean value) {
        view.popupClicked = value;
    }

    public static void setReleaseFlag(RewardVideoView4 view, boolean value) {
        view.isReleased = value;
    }

    public static void setReleasing(RewardVideoView4 view, boolean value) {
        view.releasing = value;
    }

    public static void setRemainingSeconds(RewardVideoView4 view, int value) {
        view.remainingSeconds = value;
    }

    public static void setRewardProgressReached(RewardVideoView4 view, boolean value) {
        view.rewardProgressReached = value;
    }

    public static void setSequenceIndex(RewardVideoView4 view, int value) {
        view.currentIndex = value;
    }

    public static void setStartReported(RewardVideoView4 view, boolean value) {
        view.startReported = value;
    }

    public static void setVideoStuck(RewardVideoView4 view, boolean value) {
        view.videoStuck = value;
    }

    public static void setWipeEntry(RewardVideoView4 view, WipeView value) {
        view.wipeView = value;
    }

    public static boolean shouldPauseOnLeave(RewardVideoView4 view) {
        return !view.isAutoPlay2;
    }

    private boolean shouldReportDetail() {
        return adData != null && !skipReported;
    }

    /** Shows the close button once ({@code from} 1: the countdown, 2: a card's click). */
    private void showCloseButton(int from) {
        // Without a bar the guard stays unset, so a later call can still show it.
        if (isCloseShown || rewardBar == null) {
            return;
        }
        isCloseShown = true;
        canClose = true;
        rewardBar.showCloseButton();
    }

    /** Marks the page ended by the user and shows the retention overlay. */
    public static void showCloseDialog(RewardVideoView4 view, boolean landingClicked, int from) {
        view.showInteractionOverlay(landingClicked, from);
    }

    /** Shows the page's close button ({@code from}: what asked for it). */
    public static void showCloseView(RewardVideoView4 view, boolean landingClicked, int from) {
        view.showCloseButton(from);
    }

    /** The retention dialog: the user leaves before the reward. */
    private void showExitConfirm() {
        if (rewardBar != null) {
            rewardBar.showRetainDialog();
        }
    }

    /** Counts down the light interactive component's wait, then triggers it as a click. */
    public static void startInteractiveTimer(final RewardVideoView4 view) {
        view.postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Fires only while still shown and not triggered; negative waits become 0.
                if (view.lightInteractiveShown && !view.interactiveTriggered) {
                    view.interactionCallback.onTrigger(1, new AdClickInfo());
                }
            }
        }, Math.max(0, view.interactiveDelaySeconds) * 1000L);
    }

    /** Preloads the ad's material ({@code from}: the grid's first place). */
    public static void startPreload(RewardVideoView4 view, NativeAd materialInfo, int from) {
        view.preloadMaterial(materialInfo, from);
    }

    private int tickCount;

    private void updateAdDetail(AdInfo adInfo) {
        adData = adInfo;
        // Cleared so resolveAdInfo computes again.
        adDetail = null;
        adDetail = resolveAdInfo(adInfo);
    }

    /** Shows the cover over a broken video, hides it when it plays again. */
    private void updateErrorView() {
        if (coverImage != null) {
            // Shows the cover on error, hides it after.
            coverImage.setVisibility(isBackgrounded ? VISIBLE : GONE);
        }
    }

    public static void updatePlayedSeconds(RewardVideoView4 view, long seconds) {
        view.elapsedSeconds = (int) seconds;
    }

    private boolean useAltCreative() {
        return exchangeStyle && adData != null && adData.getBannerSlot() != null;
    }

    private boolean videoStuck;
}
