package com.vivo.mobilead.unified.base.rewardvideo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.CountLimit;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.view.card.AdContainerCard;
import com.vivo.ad.view.card.BannerCard;
import com.vivo.ad.view.card.ClickWidget;
import com.vivo.ad.widget.AdDisplayer;
import com.vivo.ad.widget.BannerAdView;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.card.CardBannerView;
import com.vivo.mobilead.unified.base.view.layer.FloatLayer;
import com.vivo.mobilead.unified.base.view.listener.AdActionListener;
import com.vivo.mobilead.unified.base.jsbridge.JsBridgeWebView;
import com.vivo.mobilead.unified.base.interaction.card.SmartH5Overlay;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.video.VideoPlayerView;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Reward video view that also receives ad actions and activity callbacks and supplies the close
 * component. Most fields hold playback, countdown and display state.
 */
public class RewardVideoView4 extends BaseRewardView implements AdActionListener, ActivityCallback, CloseComponentProvider {

    /**
     * This is static, so one id is generated when the class loads and every instance shares it.
     */
    protected static final int VIEW_ID = IdGenerator.generateId();
    private boolean isReported;
    private long playStartTime;
    protected AdDetail adDetail;
    private int touchInterceptFlag;
    private CountdownTimer countdownTimer;
    protected MediaListener mediaListener;
    private boolean isCountingDown;
    protected UnifiedVivoRewardVideoAdListener rewardListener;
    protected boolean hasEndCard;
    private boolean hasReported;
    protected AdInfo adData;
    private AdDisplayer adDisplayer;
    protected BackUrlInfo backUrlInfo;
    private String originUrl;
    private boolean isAdDestroyed;
    protected String positionId;
    private List<Long> playPositions;
    protected int videoDuration;
    private boolean isEndShown;
    protected int adTotalDuration;
    protected boolean isCompleteButtonShown;
    private String requestId;
    protected boolean isEndCardShown;
    private int coverType;
    private boolean isAdLoaded;
    private boolean isAdValid;
    protected boolean interactShown;
    protected boolean isPageShown;
    protected FloatLayer floatLayer;
    private boolean hasLoaded;
    /**
     * Volatile, so every read sees the latest executor assigned from any thread.
     */
    private volatile ScheduledExecutorService scheduler;
    protected View contentView;
    private Bitmap coverBitmap;
    private int retryCount;
    private int minHeight;
    protected boolean isVertical;
    private ImageView closeButton;
    private long progress;
    private ImageView coverImageView;
    private boolean isBannerShown;
    private boolean isDestroyed;
    private boolean isAdShown;
    private CountLimit adReportParams;
    private SmartH5Overlay interactionHelper;
    private boolean bannerAdded;
    private boolean isAdClosed;
    private JsBridgeWebView cornerView;
    private CountLimit bottomBannerInfo;
    private GuideAppHotAreaCardView guideHotAreaView;
    private boolean isAutoHide;
    protected View actionView;
    private boolean isBackground;
    protected CardBannerView bannerView;
    private boolean isShowBottomBanner;
    protected VideoPlayerView videoPlayer;
    protected AdDataView adDataView;
    private boolean isShakePreloaded;
    protected BannerCard bannerCard;
    private ShakeSensor shakeSensor;
    private boolean isValidClick;
    protected RewardControlView rewardBar;
    protected InteractionView interactionView;
    private boolean needAutoJump;
    protected AppCardView btnView;
    protected int playState;
    private boolean isPreloaded;
    protected AppInfoCardView btnView2;
    private boolean isBackPressed;
    private int lastCountdownProgress;
    private AdContainerCard adContainer;
    private boolean isLoaded;
    private AppInfoView appInfoView;
    protected ClickWidget clickWidget;
    protected boolean isInteractive;
    private boolean canClose;
    protected BannerAdView actionView2;
    private boolean isClickHandled;
    protected boolean deferredLightInteractive;
    private boolean isCompleted;
    protected NativeAdCardView hotAreaWidget;
    private long retentionDuration;
    protected int videoHeight;
    protected int actionType;
    private int touchDownX = -999;
    private int touchDownY = -999;
    private int lastPauseSec = -999;
    private int lastPlaySec = -999;
    // 80 即 Gravity.BOTTOM
    private int interactPosition = 80;
    private int countdownSeconds2 = 5;
    private int countdownSeconds = 30;
    private int elapsedSeconds = 0;
    private long elapsedMillis = 0L;
    protected boolean isMuted = false;
    private int adSource = -1;
    private boolean isLandscapeSupported = false;
    protected boolean isClicked = false;
    private boolean isFirstResume = false;
    protected boolean isDone = false;
    protected boolean isDetached = false;
    private boolean hasRewarded = false;
    /**
     * Volatile, so a write from one thread is seen by reads on another without locking.
     */
    protected volatile boolean isRewardVerified = false;
    private boolean isAutoClose = true;
    private boolean isBackPressRepeatable = false;
    private boolean isClickRewardWatch = false;
    private boolean isPaused = false;
    /**
     * Bound to the main looper, so posted work runs on the UI thread no matter which thread posts
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long playBeginTime = 0L;
    private int accumulatedSeconds = 0;
    private boolean isAutoPlay = true;
    public int interactionCount = 0;
    protected long displayStartTime = 0L;
    private boolean isVideoCompleted = false;
    /**
     * After a jump, an ended video gets only the close view. Otherwise the view is first marked
     * completed and then the close dialog is shown.
     */
    private JumpUtil.JumpCallback jumpCallback = new JumpUtil.JumpCallback() {

        @Override
        public void onJump(AdInfo adInfo) {
            if (RewardVideoView4.isVideoEndFlag(RewardVideoView4.this)) {
                RewardVideoView4.showCloseView(RewardVideoView4.this, false, 1);
            } else {
                RewardVideoView4.setCompleted(RewardVideoView4.this, true);
                RewardVideoView4.showCloseDialog(RewardVideoView4.this, false, 1);
            }
        }

        // Returning true consumes the jump after the close view or close dialog is shown.
        // Returning false lets the normal jump go ahead.
        @Override
        public boolean interceptJump(AdInfo adInfo) {

            // 垂直流媒体点击跳转流程
            if (RewardVideoView4.this.isVertical) {
                NativeAd materialConfig = adInfo.getMaterialConfig();
                // A missing material config skips this branch instead of failing.
                if (null != materialConfig && adInfo.isRewardType()) {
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

            // This is reached only while the video has not ended. A reward ad is marked completed
            // before the close dialog is shown.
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
            // Only a non-reward ad whose video has not ended falls through to the normal jump.
            return false;
        }
    };
    private boolean isSkipShown = false;
    private boolean isCloseShown = false;
    private int loadTimeoutSeconds = 6;
    private boolean isLoadTimeout = false;
    private boolean isFirstPlay = true;
    private boolean isReleased = false;
    private int clickCount = 0;
    /**
     * Clicks are dropped when no click handler is set or when the ad or the click info is null.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onClick(View view, AdClickInfo clickInfo) {
            RewardVideoView4 rewardView = RewardVideoView4.this;
            if (rewardView.widgetClickHandler != null) {
                AdInfo adInfo = rewardView.adData;
                if (adInfo != null && clickInfo != null) {
                    if (view instanceof ShakeLottieView) {
                        // 摇一摇触发的点击没有触摸坐标
                        clickInfo.setX(0.0).setY(0.0);
                        RewardVideoView4.this.widgetClickHandler.onShakeClick(view, clickInfo);
                    } else if ((view == rewardView.adDataView || view == rewardView.bannerView) && rewardView.isInteractive) {
                        // A clickable ad reports a full ad click. Otherwise the tap is reported as
                        // an area click.
                        if (AdCheckUtil.isClickable(adInfo)) {
                            RewardVideoView4.this.widgetClickHandler.onAdClick(view, clickInfo);
                        } else {
                            RewardVideoView4.this.widgetClickHandler.onAreaClick(view, clickInfo);
                        }
                    }
                }
            }
        }
    };
}
