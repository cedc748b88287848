package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's video view: plays the ad's video URL with the platform media player on a texture
 * view, with a loading spinner, looping, mute, 1.5x speed-up and a list of the moments playback
 * stalled. Use it on the main thread; listener calls come on the main thread.
 */
public class VideoPlayerView extends RelativeLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoPlayerView";

    protected View loadingView;
    protected VideoMediaListener mediaCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Long> stuckList = new ArrayList<>();
    private MediaPlayer player;
    private Surface surface;
    private String videoUrl;
    private AdInfo adInfo;
    private boolean looping;
    private boolean muted;
    private boolean needToResume = true;
    private boolean stuckSwitch;
    private boolean prepared;
    private boolean playRequested;
    private int lastPosition;
    private long pendingSeek = -1;
    private long openTime;
    private long startPlayDuration;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && player.isPlaying()) {
                lastPosition = player.getCurrentPosition();
                if (mediaCallback != null) {
                    mediaCallback.onVideoProgress(lastPosition, player.getDuration());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
        initView();
    }

    /** Adds the texture the video draws on and the loading spinner. */
    public void initView() {
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(textureView, params);
        initLoadingView();
    }

    /** Adds the spinner shown while the video loads. */
    protected void initLoadingView() {
        loadingView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        loadingView.setVisibility(GONE);
        addView(loadingView, params);
    }

    public void setMediaCallback(VideoMediaListener listener) {
        this.mediaCallback = listener;
    }

    /** Whether the video starts again when it ends. */
    public void setNeedLooper(boolean needLooper) {
        this.looping = needLooper;
        if (player != null) {
            player.setLooping(needLooper);
        }
    }

    /** The video's URL, the ad's id and extra text, and whether the video may be cached. */
    public void setVideoSource(String url, String adId, String extra, boolean cacheEnabled) {
        this.videoUrl = url;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** Binds the ad whose video this view plays. */
    public void bindAd(AdInfo adInfo) {
        setAdInfo(adInfo);
    }

    /** Opens the video if needed and plays it once it is prepared. */
    public void start() {
        playRequested = true;
        if (player == null) {
            open();
        } else if (prepared && !player.isPlaying()) {
            player.start();
            onStarted();
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            lastPosition = player.getCurrentPosition();
            setKeepScreenOn(false);
            if (mediaCallback != null) {
                mediaCallback.onVideoPause();
            }
        }
        playRequested = false;
    }

    /** Plays on after a pause, unless {@link #setNeedToResume(boolean)} turned that off. */
    public void resume() {
        if (needToResume && player != null && prepared && !player.isPlaying()) {
            player.start();
            playRequested = true;
            setKeepScreenOn(true);
            handler.post(progressTick);
            if (mediaCallback != null) {
                mediaCallback.onVideoResume();
            }
        }
    }

    public void setNeedToResume(boolean needToResume) {
        this.needToResume = needToResume;
    }

    /** Stops playing and keeps the position. */
    public void stop() {
        if (player != null && prepared) {
            lastPosition = player.getCurrentPosition();
            player.pause();
        }
        playRequested = false;
        handler.removeCallbacks(progressTick);
        setKeepScreenOn(false);
    }

    /** Stops and frees the player. */
    public void stopPlayback() {
        stop();
        releasePlayer();
    }

    /** Frees the player; a later {@link #start()} opens the video again. */
    public void release() {
        stopPlayback();
    }

    /** Opens the video again at the start. */
    public void reload() {
        releasePlayer();
        open();
    }

    /** Moves to {@code millis}, now or once the video is prepared. */
    public void seekTo(long millis) {
        if (player != null && prepared) {
            player.seekTo((int) millis);
        } else {
            pendingSeek = millis;
        }
    }

    /** Plays at 1.5 times the speed. */
    public void speedUp() {
        if (player != null && prepared) {
            try {
                player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(1.5f));
            } catch (RuntimeException e) {
                VADLog.w(TAG, "speed-up refused", e);
            }
        }
    }

    public void setMute(boolean mute) {
        this.muted = mute;
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    /** Whether stalls are recorded by {@link #markStuck(long)}. */
    public void setEnableStuckSwitch(boolean enable) {
        this.stuckSwitch = enable;
    }

    /** Records a stall of {@code interval} ticks at the current position. */
    public void markStuck(long interval) {
        if (stuckSwitch) {
            stuckList.add((long) getCurrentPosition());
        }
    }

    /** The positions (ms) where playback stalled. */
    public List<Long> getStuckList() {
        return stuckList;
    }

    /** Milliseconds from opening the video to its first frame. */
    public long getStartPlayDuration() {
        return startPlayDuration;
    }

    public int getCurrentPosition() {
        if (player != null && prepared) {
            lastPosition = player.getCurrentPosition();
        }
        return lastPosition;
    }

    /** Whether the video is prepared to play. */
    protected boolean isPrepared() {
        return prepared;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    /** The position when playback last stopped or paused. */
    public int getLastCurrentPosition() {
        return lastPosition;
    }

    /** When not intercepted by a list, a vertical drag over 5 dp is taken by the view. */
    public void setOnTouchListenerIntercept(final boolean isListIntercept) {
        setOnTouchListener(new OnTouchListener() {
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float slop = 5 * getResources().getDisplayMetrics().density;
                    return !isListIntercept && Math.abs(event.getY() - downY) > slop;
                }
                return false;
            }
        });
    }

    private void open() {
        if (TextUtils.isEmpty(videoUrl)) {
            notifyError(1, 0, "no video source");
            return;
        }
        loadingView.setVisibility(VISIBLE);
        openTime = System.currentTimeMillis();
        player = new MediaPlayer();
        player.setLooping(looping);
        setMute(muted);
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                startPlayDuration = System.currentTimeMillis() - openTime;
                loadingView.setVisibility(GONE);
                if (pendingSeek >= 0) {
                    mp.seekTo((int) pendingSeek);
                    pendingSeek = -1;
                }
                if (mediaCallback != null) {
                    mediaCallback.onVideoPrepared();
                }
                if (playRequested) {
                    mp.start();
                    onStarted();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                lastPosition = mp.getDuration();
                handler.removeCallbacks(progressTick);
                setKeepScreenOn(false);
                if (mediaCallback != null) {
                    mediaCallback.onVideoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyError(what, extra, "media error " + what + "/" + extra);
                return true;
            }
        });
        try {
            player.setDataSource(videoUrl);
            player.prepareAsync();
        } catch (Exception e) {
            notifyError(1, 0, String.valueOf(e.getMessage()));
        }
    }

    private void onStarted() {
        setKeepScreenOn(true);
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
        if (mediaCallback != null) {
            mediaCallback.onVideoStart();
        }
    }

    private void notifyError(int what, int extra, String message) {
        loadingView.setVisibility(GONE);
        releasePlayer();
        if (mediaCallback != null) {
            mediaCallback.onVideoError(what, extra, message);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
