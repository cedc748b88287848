/*
 * Plays an ad in a video slot by showing one bitmap and simulating playback with a one-second
 * timer. setAdInfo stores the ad, reads the duration from its AdConfig and loads the first
 * tracking URL as an image; when the image arrives it is drawn into the AdShapeView built by
 * initView, the listener hears prepared and start, and the timer begins. Each tick posts to the
 * main thread, reports progress and advances currentPosition by 1000 ms until it equals
 * durationMs, when completePlayback reports a finished play and releases. pause, resume,
 * notifyStarted, completePlayback and hideVideo move an integer playerState between the values 4,
 * 5, 6, 10 and 11.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTracking;
import com.vivo.ad.view.AdShapeView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class VideoPlayerView2 extends VideoPlayerView implements S7View {
    private static final String TAG = VideoPageView.class.getSimpleName();

    private String adTag = StringDecoderB.decode(new byte[]{}, 166);
    private String videoUrl = StringDecryptor.decode(new byte[]{}, 3);
    private AdInfo adInfo;
    private String statusText = StringDecoderB.decode(new byte[]{}, 108);

    /* 播放进度 */
    private int currentPosition;
    /**
     * Returned, cast to int, by getLastCurrentPosition and reset to 0 by release.
     */
    private long lastPosition;

    /**
     * Set in setAdInfo to the larger of the config's min interval and durationMs.
     */
    private int endPosition;

    /* 时长 */
    private int durationSeconds;
    /**
     * Playback length in milliseconds, set in setAdInfo as maxCount * 1000; the progress timer
     * ends playback when currentPosition equals this value.
     */
    private int durationMs;

    /* 播放状态 */
    private int playerState = 1;

    private AdShapeView adWidget;

    /* 定时器 */
    private ScheduledExecutorService progressTimer;
    /**
     * Bound to the main looper so listener calls, view changes and position updates posted from
     * timer ticks run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /* 播放参数 */
    private PlaybackParams playbackParams;

    /* 触摸位置  */
    private float touchDownY;

    private VideoMediaListener mediaListener;
    /* 焦点变化后播放状态记录 */
    private boolean resumeOnFocus = true;

    public VideoPlayerView2(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;
        // Fallback of 15 seconds that getDuration uses until an AdConfig is available.
        durationSeconds = 15;
    }

    @Override
    public void setMediaCallback(VideoMediaListener listener) {
        this.mediaListener = listener;
    }

    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {

        // Without ad params the last known seconds are reported, 15000 ms by default; otherwise
        // durationSeconds is refreshed from maxCount, e.g. maxCount 30 gives 30000.
        if (adInfo == null || adInfo.getAdParams() == null) {
            return this.durationSeconds * 1000;
        }

        this.durationSeconds = adInfo.getAdParams().getMaxCount();

        return this.durationSeconds * 1000;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {

        this.adInfo = adInfo;

        // Only the first tracking URL is used, and it is loaded as an image; with no URL this
        // method starts no load, so it triggers no prepared or start callback.
        AdTracking videoConfig = adInfo.getVideoConfig();
        String url = "";
        if (videoConfig != null && videoConfig.getTrackUrls() != null && videoConfig.getTrackUrls().size() > 0) {
            url = videoConfig.getTrackUrls().get(0);
        }
        if (!TextUtils.isEmpty(url)) {
            // 默认图替换
            ResourceLoader.getInstance().load(url, new LoadCallback() {
                @Override
                public void onError(GalbeTecError error) {
                    String message = StringDecoderB.decode(new byte[]{}, 61) + error.getMessage();
                    VADLog.e(StringDecryptor.decode(new byte[]{}, 138), message);
                    if (mediaListener != null) {
                        // A failed image load reaches the listener as video error 40214 with extra
                        // 0.
                        mediaListener.onVideoError(40214, 0, error.getMessage());
                    }
                }

                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // adWidget is created in initView, so initView must run before the image
                    // arrives.
                    adWidget.setImageBitmap(bitmap);
                    if (mediaListener != null) {
                        mediaListener.onVideoPrepared();
                    }

                    notifyStarted();
                    // notifyStarted also starts the timer from the main thread; whichever call
                    // comes second returns early at the null check in startProgressTimer.
                    startProgressTimer();
                }

            });
        }


        AdConfig adConfig = adInfo.getAdParams();
        if (adConfig != null) {
            // Converts maxCount seconds to milliseconds; endPosition is raised to at least that,
            // e.g. minInterval 5000 with maxCount 15 gives 15000.
            durationMs = adConfig.getMaxCount() * 1000;
            endPosition = adConfig.getMinInterval();
            if (endPosition < durationMs) {
                endPosition = durationMs;
            }
        }
    }

    @Override
    public void initView() {
        adWidget = new AdShapeView(getContext(), 0);
        adWidget.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        adWidget.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                // Clicks on the image are routed to this view's performClick, so the view's own
                // click listener handles them.
                performClick();
            }
        });
        addView(adWidget);

        setBackgroundColor(0xff000000);

        playbackParams = new PlaybackParams();

        initLoadingView();
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a started (4) or resumed (6) player pauses; in any other state the call
                    // does nothing, so repeated pauses notify the listener once.
                    if (playerState == 4 || playerState == 6) {
                        if (mediaListener != null) {
                            mediaListener.onVideoPause();
                        }

                        loadingView.setVisibility(GONE);
                        playerState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    VADLog.e(StringDecoderB.decode(new byte[]{}, 174), e.getMessage() + "");
                }

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // Read before pause() runs, and pause itself is posted to the handler, so the state
            // seen here is still the one before pausing.
            resumeOnFocus = isPausedState();
            pause();
        }
    }

    @Override
    public void release() {
        // Stops the timer before hiding so no further tick posts progress; currentPosition is left
        // as it is.
        lastPosition = 0;
        stopProgressTimer();
        hideVideo();
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Resume acts only from the paused state 5, moving to 6 and restarting the
                    // timer, which continues from the stored currentPosition.
                    if (playerState == 5) {
                        if (mediaListener != null) {
                            mediaListener.onVideoResume();
                        }

                        loadingView.setVisibility(GONE);
                        playerState = 6;
                        setKeepScreenOn(true);

                        startProgressTimer();
                    }

                } catch (Exception e) {
                    VADLog.e(StringDecoderB.decode(new byte[]{}, 82), e.getMessage() + "");
                }

            }
        });
    }

    private void hideVideo() {
        try {
            // The state changes at once on the calling thread, while the view changes are posted
            // to the main thread.
            playerState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            VADLog.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }


    /**
     * Posts the start transition to the main thread: the listener's onVideoStart, state 4, screen
     * kept on and the timer started.
     */
    public void notifyStarted() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }

                    playerState = 4;

                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    VADLog.e(StringDecryptor.decode(new byte[]{}, 205), e.getMessage() + "");
                }

            }
        });
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean isListIntercept) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float up = event.getY();
                        // 滑动距离超过阈值时消费事件
                        if (!isListIntercept && Math.abs(up - touchDownY) > DensityUtils.dip2px
                                (getContext(), 5.0F)) {
                            return true;
                        }
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Requires initView to have run, since playbackParams is created there; marks state 10, tells
     * the listener, reports the play with playStatus 1 and then releases.
     */
    public void completePlayback() {
        playerState = 10;
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }

        playbackParams.playStatus = 1;
        AdEventReporter.reportVideoPlay(playbackParams.ad, playbackParams.source, playbackParams.positionId, playbackParams.requestId, playbackParams
                .playStatus, playbackParams.playDuration, playbackParams.videoDuration, playbackParams.playPosition, null, playbackParams
                .extra);

        //清理资源
        release();
    }

    public void startProgressTimer() {
        // Returns early while a timer exists, so a start/stop cycle has at most one executor.
        if (progressTimer != null) {
            return;
        }
        progressTimer = Executors.newSingleThreadScheduledExecutor();
        progressTimer.scheduleAtFixedRate(new SafeRunnable() {

            @Override
            public void safelyRun() {

                if (progressTimer == null || progressTimer.isShutdown()) {
                    release();
                }

                // Completion needs exact equality, and currentPosition only advances inside the
                // posted progress task when a listener is set; with durationMs 15000 the ticks
                // report 0 through 14000 and the sixteenth tick completes, while a durationMs of 0
                // completes on the first tick.
                if (currentPosition == durationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            completePlayback();

                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {

                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaListener != null) {
                                mediaListener.onVideoProgress(currentPosition,
                                        getDuration());
                                currentPosition += 1000;
                            }
                        }
                    });
                }

            }
        }, 0, 1000, TimeUnit.MILLISECONDS);

    }

    public void stopProgressTimer() {
        try {
            if (progressTimer != null) {
                // shutdownNow cancels the repeating task, and nulling the field lets
                // startProgressTimer create a fresh executor; exceptions during shutdown are
                // ignored.
                progressTimer.shutdownNow();
                progressTimer = null;
            }
        } catch (Exception e) {
        }
    }

    public boolean isPausedState() {
        // True in the started (4) and resumed (6) states, while the timer runs;
        // onWindowFocusChanged uses it to decide whether to resume on regaining focus.
        return playerState == 4 || playerState == 6;
    }

}
