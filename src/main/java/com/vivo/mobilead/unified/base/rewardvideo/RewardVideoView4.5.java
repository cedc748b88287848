package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.vivo.ad.ending.card.AppBannerView;
import com.vivo.ad.ending.card.DefaultEndingCard;
import com.vivo.ad.ending.card.EndingCard;
import com.vivo.ad.ending.card.LandscapeImageCard;
import com.vivo.ad.ending.card.LandscapeVerticalImageCard;
import com.vivo.ad.ending.card.PortraitImageCard;
import com.vivo.ad.ending.card.PortraitVerticalImageCard;
import com.vivo.ad.ending.card.SimpleEndingCard;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdExtension;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.LabelInfo;
import com.vivo.ad.widget.ButtonClickListener;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.ad.widget.dialog.DialogShowListener;
import com.vivo.mobilead.listener.CloseComponentProvider;
import com.vivo.mobilead.constant.type.AdProductType;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.schedule.timer.TimerManager;
import com.vivo.mobilead.unified.base.callback.ViewClickListener;
import com.vivo.mobilead.unified.base.view.banner.BannerView;
import com.vivo.mobilead.unified.base.view.floating.FloatLayerController;
import com.vivo.mobilead.unified.base.view.listener.AdActionListener;
import com.vivo.mobilead.unified.base.view.rewardvideo.corner.CornerAdView;
import com.vivo.mobilead.unified.base.view.rewardvideo.interaction.InteractionHelper;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdImageUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AppAdUtils;
import com.vivo.mobilead.util.ClickUtils;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JsonUtils;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.loader.file.FileLoader;
import com.vivo.mobilead.util.loader.file.callback.SimpleLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoView4 extends BaseRewardView implements AdActionListener, ActivityCallback, CloseComponentProvider {

    protected com.vivo.ad.model.AdInfo adData;
    protected AdDetail adDetail;
    protected AdDataView adDataView;
    protected BannerView bannerView;
    protected AppBannerView bannerView2;

    private boolean isDownloadStarted = false;

    protected NativeAdCardView hotAreaWidget;

    protected View actionView;

    protected ButtonView btnView;
    private int touchDownY = -999;
    protected InteractionView interactionView;
    protected AppInfoView appInfoView;

    protected RewardBar rewardBar;

    protected boolean isMuted = false;

    private EndingCard adContainer;
    protected int actionType;
    // 1: open, 2: launch installed app, 3: default, 4: quick app not installed
    private int adSource = -1;

    protected boolean hasEndCard;
    protected boolean playCompleted;

    protected boolean permissionShowing = false;
    private boolean isBackPressed = false;

    protected volatile boolean isRewardVerified = false;

    protected boolean isInteractive;
    protected int videoDuration;

    private CountdownTimer countdownTimer;

    protected String positionId;

    private boolean hasFloatLayer = false;
    protected FloatLayerController floatLayer;
    private AppInfoBar adInfoHelper;

    private long lastPlayTime;
    private String requestId;

    protected BackUrlInfo backUrlInfo;


    private boolean isAdLoaded;

    private boolean isAdDestroyed;

    protected boolean isVertical;

    private boolean isLoaded;

    private boolean endCardBound;

    private int retryCount;

    private boolean canSkip = false;

    private boolean isAutoPlay = true;
    private boolean isAdShown;
    private boolean endCardShown;

    private CornerAdView cornerView;

    public int clickCount2 = 0;
    private RewardAdDetail adDetail2;

    private boolean isAutoAclose = true;

    private InteractionHelper interactionHelper;

    private Bitmap coverBitmap;
    private Context appContext;
    private boolean isFirstResume = false;


    private String getBtnText() {
        String btnText;

        if (adData.isWebsiteAd() || adData.isMiniProgramAd()) {
            btnText = StringDecryptor.decryptString(new byte[]{}, 222);
            adSource = 3;
            return btnText;
        }
        com.vivo.ad.model.NativeAd nativeAd = adData.getNativeAd();
        if (nativeAd == null) {
            return "";
        }

        boolean isPackageInstalled = false;

        if (adData.isQuickApp()) {
            if (CommonHelper.isAppInstalled(getContext(), nativeAd.getQuickAppPackage())) {
                isPackageInstalled = true;

            }
        } else {
            if (CommonHelper.isAppInstalled(getContext(), nativeAd.getAppPackage())) {
                isPackageInstalled = true;

            }
        }

        String btnTextFromAdcOrState;
        if (isPackageInstalled) {
            if (adData.isQuickApp()) {
                btnTextFromAdcOrState = StringDecoderB.decode(new byte[]{}, 71);
                adSource = 2;
            } else {
                LabelInfo labelInfo = adData.getLabelInfo();
                if (labelInfo != null && 1 == labelInfo.getType()) {
                    btnTextFromAdcOrState = StringDecoderB.decode(new byte[]{}, 60);
                    adSource = 3;
                } else {
                    btnTextFromAdcOrState = StringDecoderB.decode(new byte[]{}, 223);
                    adSource = 2;
                }
            }
        } else {
            if (adData.isQuickApp()) {
                btnTextFromAdcOrState = StringDecryptor.decryptString(new byte[]{}, 20);
                adSource = 4;
            } else {
                btnTextFromAdcOrState = StringDecoderB.decode(new byte[]{}, 204);
                com.vivo.ad.model.AdConfig adc = adData.getAdConfig();
                if (AdInfoUtils.isButtonTextEnabled(adc) && adc != null) {
                    String text = adc.getButtonText();
                    if (!TextUtils.isEmpty(text)) {
                        btnTextFromAdcOrState = text;
                    }
                }
                adSource = 1;
            }
        }
        return btnTextFromAdcOrState;
    }


    private Map<String, String> getStyleParams() {
        Map<String, String> reportParams = new HashMap<>();
        final com.vivo.ad.model.AdInfo adInfo = adData;
        if (adInfo != null) {
            com.vivo.ad.model.AdConfig config = adInfo.getAdConfig();
            if (config != null) {
                String endType = String.valueOf(playCompleted ? config.getCompletedStyleId() : config.getPlayingStyleId());
                reportParams.put(StringDecryptor.decryptString(new byte[]{}, 42), endType);
            }

            JSONObject posSt = new JSONObject();

            com.vivo.ad.model.AdDetail posAd = getPositionDetail(adInfo);
            if (posAd != null) {
                int posAdType = posAd.getStyleId();
                JsonUtils.put(posSt, StringDecoderB.decode(new byte[]{}, 191), posAdType);
            }

            com.vivo.ad.model.AdDetail splashAd = adData.getEndingDetail();
            if (splashAd != null) {
                int splashAdType = splashAd.getStyleId();
                JsonUtils.put(posSt, StringDecryptor.decryptString(new byte[]{}, 57), splashAdType);
            }


            LinkedHashMap<Integer, LinkedList<AdExtension>> bindFeedbackInfo = adInfo.getFeedbackStrategies();
            if (bindFeedbackInfo != null && !bindFeedbackInfo.isEmpty()) {

                LinkedList<AdExtension> radioFeedback = bindFeedbackInfo.get(isVertical ? 3 : 1);
                if (radioFeedback != null && !radioFeedback.isEmpty()) {
                    JSONArray radioStrategyArray = new JSONArray();
                    for (AdExtension ext : radioFeedback) {
                        if (ext != null) {
                            radioStrategyArray.put(ext.getStyleId());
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
                            chkboxStrategyArray.put(ext.getStyleId());
                        }
                    }
                    String chkboxs = chkboxStrategyArray.toString();
                    JsonUtils.put(posSt, StringDecoderB.decode(new byte[]{}, 126), chkboxs);
                }
            }
            com.vivo.ad.model.AdInfo2 videoSt = adInfo.getVideoStrategy();
            if (videoSt != null && !TextUtils.isEmpty(videoSt.getStrategy())) {
                String videoStParam = videoSt.getStrategy();
                JsonUtils.put(posSt, StringDecoderB.decode(new byte[]{}, 252), videoStParam);
            }

            AppInfo appInfo = adInfo.getAppInfo();
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getStrategy())) {
                String permissionUrl = appInfo.getStrategy();
                JsonUtils.put(posSt, StringDecryptor.decryptString(new byte[]{}, 19), permissionUrl);
            }

            String posStParam = posSt.toString();
            reportParams.put(StringDecoderB.decode(new byte[]{}, 52), posStParam);
        }
        return reportParams;
    }



    private int getEndStyleID() {
        com.vivo.ad.model.AdConfig config = adData.getAdConfig();
        if (config != null) {
            return isLandscape() ? config.getLandscapeEndStyleId() : config.getPortraitEndStyleId();
        }
        return -1;
    }

    public static int getPlayPosition(RewardVideoView4 view) {
        return view.playPosition;
    }

    public static boolean setAdShown(RewardVideoView4 view, boolean adShown) {
        view.isAdShown = adShown;
        return adShown;
    }

    public static String getRequestId(RewardVideoView4 view) {
        return view.requestId;
    }

    public static int getRewardTime(RewardVideoView4 view) {
        return view.rewardTime;
    }

    public static boolean setFirstResume(RewardVideoView4 view, boolean firstResume) {
        view.isFirstResume = firstResume;
        return firstResume;
    }

    public static int accessPlayPosition(RewardVideoView4 view) {
        return view.playPosition;
    }

    public static int getPlayState(RewardVideoView4 view) {
        return view.playState;
    }


    private void handleClick(com.vivo.ad.model.AdInfo adInfo) {
        if (adInfo != null) {
            adInfo.setShowState(-1);
            adInfo.setClickState(-1);
        }
        if (actionView instanceof ShakeLottieView) {
            ((ShakeLottieView) actionView).stopAnimation();
        }
        isAdDestroyed = true;
        boolean applet = TextUtils.isEmpty(adInfo.getDeeplinkUrl());

        destroyVideoView();
        if (applet) {
            com.vivo.ad.model.AdConfig config = adInfo.getAdConfig();
            if (canSkip && (config == null || config.getEndAction() == 1)) {
                resetPlayerState(true, 2);
            } else if (adInfo.isCloseAfterPlay() && (config == null || config.getEndAction() == 1)) {
                isAutoPlay = false;
                showCloseDialog(true, 2);
                closeAd(true);
            } else {
                bindAdInfo(adInfo);
                String position = positionId;
                AdEventReporter.reportEvent(adInfo, StringDecryptor.decryptString(new byte[]{}, 219), position, "");
            }
        } else {
            isAutoPlay = false;
            CommonHelper.openDeeplink(getContext(), adInfo, false, true, backUrlInfo, positionId, -1, 1, actionType, false, "", -1, false);

            resetPlayback();
        }
    }

    private void bindAdInfo(final com.vivo.ad.model.AdInfo adInfo) {
        endCardBound = true;
        int taskMode = adInfo.getAdStyle();
        String title = AdInfoUtils.getTitle(adInfo);
        if (AppAdUtils.isAppAd(adInfo)) {
            com.vivo.ad.model.NativeAd nativeAd = adInfo.getNativeAd();
            if (nativeAd != null) {
                title = nativeAd.getAppName();
            }
        }
        final String desc = AdInfoUtils.getDesc(adInfo);
        final String iconUrl = AdInfoUtils.getImageUrl(adInfo);
        float userRating = -1;
        String scoreSpecialText = "";
        int imageRatio2 = -1;
        long appSize = 0;
        com.vivo.ad.model.NativeAd nativeAd = adInfo.getNativeAd();
        adInfo.getSource();
        String sourceText = AdInfoUtils.getIconUrl(adInfo);
        Bitmap icon = ImageCache.getInstance().getBitmap(iconUrl);
        if (icon == null) {
            icon = AdImageUtils.loadAssetBitmap(appContext, StringDecryptor.decryptString(new byte[]{}, 119));
        }
        getBtnText();
        if (nativeAd != null) {
            userRating = nativeAd.getScore();
            imageRatio2 = nativeAd.getImageOrientation();
            if (imageRatio2 == -1) {
                if (icon != null) {
                    if (icon.getWidth() < icon.getHeight()) {
                        imageRatio2 = 1;
                    } else {
                        imageRatio2 = 0;
                    }
                }
            }
            scoreSpecialText = nativeAd.getDownloadCount();
            appSize = nativeAd.getAppSize();
        }
        final boolean finished = shouldShowEndCard() || isEndCardRequired();
        boolean hasEndNative = true;
        if (finished) {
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
                adContainer = new InteractiveEndCard(getContext(), adInfo, clickCount2);
            } else {
                adContainer = new DefaultEndingCard(getContext(), adInfo, clickCount2);
            }
            final boolean finalFinished1 = finished;
            adContainer.setBgClick(new ViewClickListener() {
                @Override
                public void onClick(View v, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                    if (playCallback != null && adInfo != null && clickInfo != null) {
                        clickInfo.setFinished(finalFinished1);
                        clickInfo.setClickArea(1);
                        if (isAdPlaying(RewardVideoView4.this)) {

                            clickInfo.setExtraInfo(StringDecryptor.decryptString(new byte[]{}, 84));
                        }
                        playCallback.onAdClick(v, clickInfo);
                    }
                }
            });
            hasEndNative = false;
        } else {
            if (taskMode == 2 || taskMode == 8 || taskMode == 12) {
                boolean landscape = isLandscape();
                if (imageRatio2 == 1) {
                    if (landscape) {
                        if (coverBitmap != null && !coverBitmap.isRecycled()) {
                            // keep only the top third of the cover as background
                            float coverHeight = coverBitmap.getHeight() / 3.0f / 1.0f;
                            if (coverHeight >= 1) {
                                icon = Bitmap.createBitmap(coverBitmap, 0, 0, coverBitmap.getWidth(), (int) coverHeight);
                            }
                        }
                        adContainer = new LandscapeVerticalImageCard(getContext(), clickCount2);

                    } else {
                        adContainer = new PortraitVerticalImageCard(getContext(), clickCount2);

                    }
                    hasEndNative = false;
                } else {
                    if (!landscape) {
                        adContainer = new PortraitImageCard(getContext(), clickCount2);

                    } else {
                        adContainer = new LandscapeImageCard(getContext(), clickCount2);
                        hasEndNative = false;
                    }
                }
            } else {
                adContainer = new SimpleEndingCard(getContext(), clickCount2);

            }


            final boolean finalFinished = finished;
            adContainer.setBgClick(new ViewClickListener() {
                @Override
                public void onClick(View v, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                    if (playCallback != null && adInfo != null && clickInfo != null
                            && ClickUtils.canClickBackground(adInfo)) {
                        clickInfo.setFinished(finalFinished);
                        playCallback.onAdClick(v, clickInfo);
                    }
                }
            });
        }

        adContainer.setScene(isVertical ? 4 : 2);
        if (coverBitmap != null && !coverBitmap.isRecycled() && imageRatio2 == 1) {
            adContainer.setBg(coverBitmap);
        } else {
            adContainer.setBg(icon);
        }
        adContainer.setAdMark(adInfo.getAdLogo(), adInfo.getAdText(), adInfo.getTag());

        Bitmap bitmap1;
        if (!TextUtils.isEmpty(sourceText) && sourceText.endsWith(StringDecoderB.decode(new byte[]{}, 158))) {
            FileLoader.getInstance().load(sourceText, new SimpleLoadCallback() {
                @Override
                public void onSuccess(String url, byte[] filePath, File file) {
                    super.onSuccess(url, filePath, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            getAdContainer(RewardVideoView4.this).setGifIcon(filePath, file);
                        }
                    });
                }
            });
            bitmap1 = null;
        } else {

            bitmap1 = ImageCache.getInstance().getBitmap(sourceText);
        }
        adContainer.setIcon(bitmap1);
        adContainer.setTitle(title);
        adContainer.setDesc(desc);
        if (!isRewardVerified) {
            adContainer.showNoRewardTip();
        }
        if (userRating == -1) {
            adContainer.setScoreState(false);
        } else {
            adContainer.setScoreState(true);
            adContainer.setScore(userRating);
            adContainer.setDownloadCount(scoreSpecialText);
            if (AppAdUtils.isAppAd(adInfo)) {
                adContainer.setAppSize(appSize);
            }
        }
        adContainer.setBtnText(adInfo);

        final boolean finalFinished2 = finished;
        adContainer.setBtnClick(new ViewClickListener() {
            @Override
            public void onClick(View v, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                if (playCallback != null && adInfo != null && clickInfo != null) {
                    clickInfo.setFinished(finalFinished2);

                    clickInfo.setClickArea(2);
                    if (isAdPlaying(RewardVideoView4.this)) {

                        clickInfo.setExtraInfo(StringDecoderB.decode(new byte[]{}, 197));
                    }
                    playCallback.onButtonClick(v, clickInfo);
                }
            }
        });
        final boolean finalHasEndNative = hasEndNative;
        adContainer.setBannerClick(new ViewClickListener() {
            @Override
            public void onClick(View v, com.vivo.mobilead.model.AdClickInfo clickInfo) {
                if (playCallback != null && clickInfo != null && ClickUtils.canClickBanner(adInfo)) {
                    clickInfo.setFinished(finalFinished2);
                    clickInfo.setClickArea(1);
                    if (isAdPlaying(RewardVideoView4.this)) {
                        clickInfo.setExtraInfo(StringDecryptor.decryptString(new byte[]{}, 69));
                    }
                    playCallback.onAdClick(v, clickInfo);
                }
            }
        });
        adContainer.bindAd(adInfo, finalHasEndNative, positionId);
        adContainer.setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playCallback != null) {
                    playCallback.onCloseClick();
                }
            }
        });
        
        updateRewardText(clickCount2);

        RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(adContainer.getView(), containerLayout);
        adContainer.setAdTitle(adInfo, title);

        if (adInfo.getEndingDetail() != null) {
            adContainer.setCallbacks(playCallback, this);
            adContainer.showActionArea();
            adContainer.setShowComplete(endCardShown || hasEndCard);
            adInfo.setShowState(5);
        }
        showPopupAd(adInfo, finished);

        if (floatLayer != null) {
            View secondView = null;
                floatLayer.attach(adContainer, endCardShown || hasEndCard, adInfo.getEndingDetail() != null ? adContainer.getRewardEndingCardActionButton() : secondView);
                adInfo.setShowState(4);
        }
        if (isCornerViewEnabled() && adContainer != null) {
            View containerView = adContainer.getView();
            if (containerView instanceof RelativeLayout) {
                if (cornerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cornerView.getParent()).removeView(cornerView);
                }
                if (floatLayer != null) {
                    floatLayer.setCornerMode(true);
                }
                ((RelativeLayout) containerView).addView(cornerView, -1, -1);
                adContainer.onCornerViewAdded();
            }
        }
    }


    private void showPermissionView() {
        if (hotAreaWidget == null) {
            hotAreaWidget = new NativeAdCardView(appContext);

            hotAreaWidget.setScene(isVertical ? 3 : 1);
            hotAreaWidget.setPermissionDialogListener(new DialogShowListener() {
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

        hotAreaWidget.bindData(adData, adDetail);
        hotAreaWidget.setRewarded(isRewardVerified);
        hotAreaWidget.setLayoutOrientation(1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getContext(), 263), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(11);
        layoutParams.addRule(12);
        addView(hotAreaWidget, layoutParams);
        if (actionView != null && actionView.getVisibility() == View.VISIBLE) {
            if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(12);
            }
        }

        rewardBar.setMute(0);

        hotAreaWidget.setBtnClick(new ButtonClickListener() {
            @Override
            public void onClick(View v, com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo adClickInfo, int resultCode) {
                if (playCallback != null && isInteractive && adInfo != null && adClickInfo != null) {
                    playCallback.onWidgetClick(v, adClickInfo, resultCode);
                }
            }

            @Override
            public void onDetailClick(View v, com.vivo.ad.model.AdInfo adInfo, com.vivo.mobilead.model.AdClickInfo adClickInfo, int resultCode) {
                if (playCallback != null && adInfo != null && adClickInfo != null) {

                    adClickInfo.setX((double) 0).setY((double) 0);
                    playCallback.onWidgetDetailClick(v, adClickInfo, resultCode);
                }
            }
        });
        AdEventReporter.reportWidgetShow(0, -1, adData, positionId, requestId, String.valueOf(AdProductType.REWARD_VIDEO), 1);
    }


    private void startCountdown(final com.vivo.ad.model.AdInfo adInfo) {
        if (adInfo == null) return;
        final com.vivo.ad.model.AdConfig config = adInfo.getAdConfig();
        if (config == null) {
            return;
        }
        final com.vivo.ad.model.GridConfig gridConfig = config.getGridConfig();

        if (gridConfig == null) {
            return;
        }
        if (TimerManager.getInstance().isPaused()) {
            return;
        }
        if (!ConfigManager.getInstance().isRefreshEnabled(adInfo)) {
            return;
        }

        int mCdTime = gridConfig.getIntervalSeconds();
        countdownTimer = TimerManager.getInstance().schedule(mCdTime * 1000L, mCdTime * 1000L, new CountdownTimer.Listener() {
            @Override
            public void onTimer() {
                onTimerFired(RewardVideoView4.this);
                startPreload(RewardVideoView4.this, adInfo.getNativeAd(), gridConfig.getRefreshType());
            }
        });
    }
}
