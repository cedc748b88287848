/*
 * Extends the reward video view so that, when the video ends, the player and its overlays are
 * replaced by a full-screen view that ZkViewSDK loads from a locally cached file. The same view
 * can also be reached early through back press or close when the end-play flag is set. Once
 * fullViewLoaded is true, mute, pause, resume, start and destroy are routed to the full view
 * instead of the video logic in the superclass. fullViewListener reports load results and turns
 * clicks inside the full view into ad click handling and a jump. bindAd must run first because it
 * sets the two flags that decide the early route and the download bar.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.download.view.DownloadBarView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.ClickGuard;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TaskManager;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;
import com.vivo.mobilead.video.VideoPlayerView;
import com.wrapper.ZkViewSDK;

import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardVideoView extends RewardVideoView4 {
   private DownloadBarView downloadButton;
   /**
    * Set from a bit of the ad's show flag in bindAd. When it is 1, back press and close can switch
    * to the full view before an end card is shown.
    */
   private int playEndFlag;
   /**
    * Set from another bit of the show flag in bindAd. When it is 1, showFullView also displays the
    * download bar.
    */
   private int showDownloadFlag;
   private RelativeLayout fullViewContainer;
   /**
    * Set by showFullView whether or not a view was produced. From then on, lifecycle and mute
    * calls go to ZkViewSDK instead of the superclass.
    */
   private boolean fullViewLoaded = false;
   private View fullView;
   private final ZkViewSDK.O0O0ooOO_2 fullViewListener = new ZkViewSDK.O0O0ooOO_2() {
      @Override
      public void onLoadSuccess(Map params, String eventId, int loadTime, Map extras) {
         AdInfo adInfo = RewardVideoView.this.adData;
         String pkg = adInfo.getLandingUrlValue();
         // Reports a successful full-view load with status 1 and error code 0, using the ad's
         // landing URL value.
         AdEventReporter.reportLoad(adInfo, StringDecryptor.decryptString(new byte[]{}, 208), pkg, StringDecryptor.decryptString(new byte[]{}, 189), 1, 0);
      }

      @Override
      public void preLoadInfo(Map params, Map extras) {
      }

      @Override
      public void onLoadFailed(Map params, String eventId, Map extras) {
         // On a failed load the close button is shown and made clickable, so the user can still
         // leave the screen.
         RewardVideoView.this.rewardBar.showCloseButton();
         RewardVideoView.this.rewardBar.setCloseClickable(true);
         if (RewardVideoView.this.mediaListener != null) {
            RewardVideoView.this.mediaListener.onVideoError(new VivoAdError(402140, StringDecoderB.decode(new byte[]{}, 246)));
         }

         AdInfo adInfo = RewardVideoView.this.adData;
         String pkg = adInfo.getLandingUrlValue();
         // The failure is reported with status 0 and code 402135, while the media listener
         // received 402140 just above.
         AdEventReporter.reportLoad(adInfo, StringDecryptor.decryptString(new byte[]{}, 202), pkg, StringDecoderB.decode(new byte[]{}, 17), 0, 402135);
      }

      @Override
      public void doAdClick(Map params, String eventId, ZkViewSDK.o0O0_2 source, int clickType, String param, int startPlayDuration, Map extras) {
         try {
            // In click-reward mode (clickCount2 == 1), the reward check runs before the click is
            // recorded.
            if (RewardVideoView.this.clickCount2 == 1) {
               RewardVideoView.this.verifyClickReward();
            }

            AdClickInfo clickInfo = new AdClickInfo();
            clickInfo.
                    setButtonClick(false).
                    setPositionId(RewardVideoView.this.positionId).
                    setSceneName(RewardVideoView.this.adData.getSceneName()).
                    setBackUrlInfo(RewardVideoView.this.backUrlInfo).
                    setAdDuration(RewardVideoView.this.adTotalDuration).
                    setActionType(RewardVideoView.this.actionType);
            RewardVideoView.this.adData.refreshLocalStatus();
            // Marks the click as scene 6, type 1, using the last touch coordinates stored by the
            // superclass, with both offsets set to zero.
            clickInfo.
                    setClickScene(6)
                    .setUpY(RewardVideoView.this.upY)
                    .setDownY(RewardVideoView.this.downY)
                    .setUpX(RewardVideoView.this.upX)
                    .setDownX(RewardVideoView.this.downX)
                    .setOffsetX(0.0D).setOffsetY(0.0D).setVideoHeight(RewardVideoView.this.videoHeight).setClickType(1)
                    .setArea(ClickSource.clickArea);
            // Elapsed time counts from the superclass's startTime up to this click.
            clickInfo.elapsedTime = System.currentTimeMillis() - RewardVideoView.this.startTime;
            RewardVideoView.this.onAdCompleted(clickInfo, false, "");
            if (RewardVideoView.this.rewardListener != null) {
               RewardVideoView.this.rewardListener.onAdClick();
            }

            JumpUtil.jump(RewardVideoView.this.getContext(), RewardVideoView.this.adData, clickInfo);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      @Override
      public void onVideoProgress(Map params, String eventId, int adIndex, int videoIndex, int progress, Map extras) {
      }

      @Override
      public void onVideoPause(Map params, String eventId, int adIndex, int videoIndex, int progress, Map extras) {
      }

      @Override
      public void doAction(Map params, String eventId, ZkViewSDK.o0O0_2 source, String param, int startPlayDuration, Map extras) {
      }

      @Override
      public void doOtherAction(Map params, String eventId, ZkViewSDK.o0O0_2 source, int startPlayDuration, Map extras) {
      }

      @Override
      public void onVideoPlayEnd(Map params, String eventId, int adIndex, int videoIndex, int progress, Map extras) {
      }

      @Override
      public void onVideoStart(Map params, String eventId, int adIndex, int videoIndex, Map extras) {
      }

      @Override
      public void onSceneExpose(Map params, String loadId, String errorCode, int adIndex, Map extras) {
      }
   };

   public RewardVideoView(Context context) {
      this(context, null);
   }

   public RewardVideoView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public RewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   private void setDownloadButtonVisible(boolean visible) {
      if (visible) {
         // The bar is created only once; later calls just switch visibility. Any Lottie animation
         // in actionView2 is released first.
         if (this.downloadButton == null && this.getContext() != null) {
            Context context = this.getContext();
            if(actionView2!=null){
               actionView2.releaseLottie();
            }
            this.downloadButton = new DownloadBarView(this.getContext());
            this.downloadButton.bindAd(this.adData, context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // 86 dp above the bottom when the reward config code is 2; otherwise, including when
            // the ad or its config is null, 126 dp.
            layoutParams.bottomMargin = DensityUtils.dp2px(context, this.adData != null && this.adData.getRewardConfig() != null && this.adData.getRewardConfig().getCode() == 2 ? 86.0F : 126.0F);
            this.downloadButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.addView(this.downloadButton, layoutParams);
            this.downloadButton.setDownloadListener(new AdWidgetClickListener() {
               @Override
               public void onClick(View view, AdClickInfo clickInfo) {
                  if (RewardVideoView.this.clickCount2 == 1) {
                     RewardVideoView.this.verifyClickReward();
                  }

                  // Download bar clicks are recorded as button clicks: scene 5, type 2, ad
                  // duration 1.
                  clickInfo
                          .setButtonClick(true)
                          .setPositionId(RewardVideoView.this.positionId)
                          .setSceneName(RewardVideoView.this.adData.getSceneName())
                          .setBackUrlInfo(RewardVideoView.this.backUrlInfo)
                          .setAdDuration(1)
                          .setClickScene(5)
                          .setOffsetX(0.0D).setOffsetY(0.0D).setClickType(2).setActionType(RewardVideoView.this.actionType);
                  RewardVideoView.this.adData.refreshLocalStatus();
                  // The result of dispatchJump is stored on the click info before handleClick
                  // reads it.
                  clickInfo.setJumpResult(JumpUtil.dispatchJump(RewardVideoView.this.getContext(), RewardVideoView.this.adData, clickInfo));
                  clickInfo.elapsedTime = System.currentTimeMillis() - RewardVideoView.this.startTime;
                  RewardVideoView.this.handleClick(RewardVideoView.this.downloadButton, clickInfo, false, "", -2);
                  if (RewardVideoView.this.rewardListener != null) {
                     RewardVideoView.this.rewardListener.onAdClick();
                  }

                  JumpUtil.jump(RewardVideoView.this.getContext(), RewardVideoView.this.adData, clickInfo);
               }
            });
         }

         if (this.downloadButton != null && this.downloadButton.getVisibility() != View.VISIBLE) {
            this.downloadButton.setVisibility(View.VISIBLE);
         }
      } else if (this.downloadButton != null && this.downloadButton.getVisibility() != View.GONE) {
         this.downloadButton.setVisibility(View.GONE);
      }

   }

   private void removeOverlayViews() {
      if (this.bannerView != null) {
         this.removeView(bannerView);
      }

      if (this.hotAreaWidget != null) {
         this.removeView(hotAreaWidget);
      }

      if (this.adDataView != null) {
         this.removeView(adDataView);
      }

      if (this.appInfoView != null) {
         this.removeView(appInfoView);
      }

      if (this.actionView != null) {
         // actionView may sit inside another container, so it is removed from whatever ViewGroup
         // holds it rather than from this view.
         ViewParent parent = this.actionView.getParent();
         if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(this.actionView);
         }
      }

      if (this.contentView != null) {
         // contentView is hidden instead of removed.
         this.contentView.setVisibility(View.GONE);
      }

   }

   // Replaces the finished video with the full-screen view rendered from the cached template
   private void showFullView() {
      // adData and its reward config are dereferenced directly, so both must be non-null. The
      // config's message is the key used to find the cached file.
      String uuid = this.adData.getRewardConfig().getMessage();
      String localFilePath = ImageCache.getInstance().getFilePath(uuid);
      Activity activity = ActivityFinder.findActivity(this.context);
      // Without an Activity nothing is loaded, and fullView keeps whatever it held before, which
      // may be null.
      if (activity != null) {
         this.fullView = ZkViewSDK.getInstance().loadFullView(activity, activity.getApplicationContext(), localFilePath, true, null, 0, null, this.fullViewListener);
      }

      if (this.fullView != null) {
         // An existing container, such as the one onStop adds, is reused; a new one is created
         // only when there is none.
         if (this.fullViewContainer == null) {
            this.fullViewContainer = new RelativeLayout(this.context);
            this.addView(this.fullViewContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         }
         this.fullViewContainer.addView(this.fullView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      } else if (this.mediaListener != null) {
         // If no view was produced, only an error is sent; the method still goes on to tear down
         // the video and show the finished state.
         this.mediaListener.onVideoError(new VivoAdError(402129, StringDecoderB.decode(new byte[]{}, 176)));
      }

      this.fullViewLoaded = true;
      this.removeVideoPlayer();
      this.clampCountdown();
      this.hideAllViews();
      this.removeOverlayViews();
      this.reset();
      // When no click is required for the reward, the close button appears straight away.
      if (this.clickCount2 == 0) {
         this.rewardBar.showCloseButton();
      }

      if (this.isDone && this.clickCount2 == 1) {
         VideoPlayerView videoPlayerView = this.videoPlayer;
         // In click-reward mode with the video already completed, the countdown is set to the
         // player's duration, or 0 when there is no player.
         this.updateCountdown(videoPlayerView == null ? 0 : videoPlayerView.getDuration());
      }

      this.rewardBar.setCloseClickable(true);
      this.rewardBar.setMuteClickable(true);
      this.rewardBar.setMuteUi(this.isMuted);
      this.rewardBar.setMute(0);
      this.rewardBar.showFinished();
      if (this.clickWidget != null) {
         this.removeView(clickWidget);
      }

      if (ClickGuard.isEnabled(this.adData)) {
         this.rewardBar.setPositionId(this.positionId);
      }

      // Resuming and applying the saved mute state here is what starts the full view's own
      // playback.
      ZkViewSDK.getInstance().resume(this.fullView);
      ZkViewSDK.getInstance().setVideoMute(this.fullView, this.isMuted);
      if (this.showDownloadFlag == 1) {
         this.setDownloadButtonVisible(true);
      }

   }

   @Override
   public void updateProgress(long progress) {
      super.updateProgress(progress);
   }

   @Override
   public void toggleMute() {
      if (this.fullViewLoaded) {
         // The flag is flipped here instead of in the superclass, so the choice is kept for
         // onResume and applied to the full view.
         this.isMuted = !this.isMuted;
         ZkViewSDK.getInstance().setVideoMute(this.fullView, this.isMuted);
      } else {
         super.toggleMute();
      }

   }

   @Override
   public void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String sharePosId, int index, int interactionType, boolean isClick) {
      super.bindAd(adInfo, backUrlInfo, sharePosId, index, interactionType, isClick);
      if (adInfo.getAdParams() != null) {
         int showFlag = adInfo.getAdParams().getShowFlag();
         // Each flag is 0 or whatever CommonHelper.getBit returns for that bit. When the ad has no
         // params, both keep their previous values, which start at 0.
         this.showDownloadFlag = CommonHelper.getBit(showFlag, 2);
         this.playEndFlag = CommonHelper.getBit(showFlag, 1);
      }

   }

   @Override
   public JSONArray getBtnCompntInfos() {
      JSONArray array = super.getBtnCompntInfos();
      // The download bar is added only if it was ever created. A null array from the superclass is
      // replaced so the entry is not lost.
      if (this.downloadButton != null) {
         JSONObject json = ViewPropertyUtil.buildViewInfoJson(this.downloadButton);
         if (array == null) {
            array = new JSONArray();
         }

         array.put(json);
      }

      return array;
   }

   @Override
   public void onDestroy() {
      // The full view is released before the superclass's teardown.
      ZkViewSDK.getInstance().release(this.fullView);
      super.onDestroy();
   }

   @Override
   public void onStop() {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Each call adds a fresh full-screen container and points the field at it, so a later
      // showFullView places the full view in the newest container.
      this.fullViewContainer = new RelativeLayout(this.context);
      this.addView(this.fullViewContainer, layoutParams);
      super.onStop();
   }

   @Override
   public void onStart() {
      // Without an end card, and once the full view is up, nothing is restarted; before that, only
      // the status text is refreshed.
      if (this.hasEndCard) {
         super.onStart();
      } else if(!fullViewLoaded){
         updateStatusText();
      }

   }

   @Override
   public void onPause() {
      if (this.fullViewLoaded) {
         ZkViewSDK.getInstance().pause(this.fullView);
         // The full view is muted while paused without touching isMuted, so onResume restores the
         // user's choice.
         ZkViewSDK.getInstance().setVideoMute(this.fullView, true);
      } else {
         super.onPause();
      }

   }

   @Override
   public void onResume() {
      // While resumeBlocked is set, neither the full view nor the video resumes.
      if (!this.resumeBlocked) {
         if (this.fullViewLoaded) {
            ZkViewSDK.getInstance().resume(this.fullView);
            ZkViewSDK.getInstance().setVideoMute(this.fullView, this.isMuted);
         } else {
            super.onResume();
         }

      }
   }

   @Override
   public void onPlayComplete() {
      if (this.mediaListener != null) {
         this.mediaListener.onVideoCompletion();
      }

      VideoPlayerView videoPlayerView = this.videoPlayer;
      int duration = videoPlayerView == null ? 0 : videoPlayerView.getDuration();
      AdInfo adInfo = this.adData;
      // Reports progress at 100%, passing the duration as both position and total.
      AdEventReporter.reportPlayProgress(adInfo, duration, duration, 1, this.positionId, adInfo.getSceneName());
      // isDone makes the completion report fire once, even if completion is signalled again.
      if (!this.isDone) {
         this.isDone = true;
         ReportUtil.report(this.adData, AdModelType.VIDEO_COMPLETE, this.positionId, null);
      }

      this.clampCountdown();
      // Completion grants the reward only when no click is required and the reward has not already
      // been verified.
      if (this.clickCount2 == 0 && !this.isRewardVerified) {
         this.isRewardVerified = true;
         if (this.rewardListener != null) {
            this.rewardListener.onRewardVerify();
         }

         boolean earlyStop = false;
         // earlyStop is true when the cover is visible or the user finished early; it is passed
         // along with the reward report.
         if (this.isCoverVisible() || this.isUserFinished()) {
            earlyStop = true;
         }

         AdEventReporter.reportReward(this.adData, this.positionId, 1, earlyStop);
      }

      // Every completion ends by switching to the full view.
      this.showFullView();
   }

   @Override
   public void setMediaListener(MediaListener listener) {
      super.setMediaListener(listener);
   }

   @Override
   public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
      super.setRewardVideoAdListener(listener);
   }

   @Override
   public void handleBackPress() {
      if (this.fullViewLoaded) {
         // In the full view, click-reward mode without a verified reward shows a tip and keeps the
         // screen open. Otherwise the ad is closed, reported with close type 7 at the player's
         // position, the task keyed by videoStartTime is cancelled, and the Activity finishes.
         if (this.clickCount2 == 1 && !this.isRewardVerified) {
            this.rewardBar.showRewardTip();
         } else {
            if (this.rewardListener != null) {
               this.rewardListener.onAdClose();
            }

            VideoPlayerView videoPlayerView = this.videoPlayer;
            int currentPosition = videoPlayerView == null ? 0 : videoPlayerView.getCurrentPosition();
            AdInfo adInfo = this.adData;
            AdEventReporter.reportClose(adInfo, this.positionId, adInfo.getSceneName(), 1, currentPosition, 7);
            TaskManager.getInstance().cancelTask(this.videoStartTime);
            ActivityFinder.finishActivity(this.context);
         }
      } else if (!this.isEndCardShown && this.playEndFlag == 1) {
         if (this.isRewardVerified) {
            this.showFullView();
         } else {
            this.rewardBar.showRewardTip();
         }
      } else {
         super.handleBackPress();
      }

   }

   @Override
   public void closeRewardView() {
      // With no end card, the end-play flag set and no click required, closing switches to the
      // full view instead of closing the reward view.
      if (!this.isEndCardShown && this.playEndFlag == 1 && this.clickCount2 == 0) {
         this.showFullView();
      } else {
         super.closeRewardView();
      }

   }
}
