/*
 * Hosts a media engine as a full-size child view and drives it through a message queue. Public
 * controls such as play, pause, seekTo, setDataSource and the volume and lock calls only post
 * message codes to workHandler. handleMessage turns each code into one of the *Async steps, on a
 * dedicated HandlerThread or on the main looper, depending on the engine's thread mode. Engine
 * callbacks (onPrepared, onPlay, onCompletion, onError, buffering) update the shared videoState
 * and post renderer notifications to mainHandler. While playback is possible, a 500 ms progress
 * tick feeds the analytics object. Detach and attach hooks park the view in PlayerCache, and a
 * view released while detached is rebuilt at its saved position when it is attached again.
 */
package player;

import ad.data.AdData;
import app.image.LogUtil;
import app.image.ViewUtils;
import app.image.WeakCallbackHandler;
import app.stats.AdStatsDecoder;
import app.stats.StatsReporter;
import app.stats.StatsTracker;
import app.video.PlayerView;
import app.config.AppConfig;
import settings.TipFormatter;

import android.content.Context;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A FrameLayout that owns one engine view and acts as the engine's listener. As Handler.Callback
 * it receives the work messages in handleMessage, and as MediaEngine.FreeListener it is told
 * through onFree when the engine should be torn down.
 */
public class VideoView extends FrameLayout
        implements Player, MediaEngine.FreeListener, Handler.Callback {
    /**
     * Message codes sent to workHandler and dispatched in handleMessage. Code 11 is not defined.
     */
    private static final int MSG_PLAY = 1;
    private static final int MSG_PAUSE = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_RELEASE = 4;
    private static final int MSG_RESTART = 5;
    private static final int MSG_INIT_AUDIO_MANAGER = 6;
    private static final int MSG_SET_DATASRC = 7;
    private static final int MSG_VOLOFF = 8;
    private static final int MSG_VOLON = 9;
    private static final int MSG_SEEK = 10;
    private static final int MSG_FREE = 12;
    private static final int MSG_DETTACH_WINDOW = 13;
    private static final int MSG_POST_PROGRESS = 14;
    private static final int MSG_LOCK_VIDEO = 15;
    private static final int MSG_UNLOCK_VIDEO = 16;
    private static final int MSG_SET_SPEED = 17;
    /**
     * playSession values: onPlay calls onVideoResume for SESSION_RESUME and onVideoStart for
     * anything else.
     */
    private static final int SESSION_START = 1;
    private static final int SESSION_RESUME = 2;
    /**
     * Only positions strictly above this count as real progress when deciding whether to start
     * StatsTracker or to seek back after a reinit.
     */
    private static final int EMPTY_POSITION = 0;
    private static final float MUTE_VOLUME = 0.0F;
    /**
     * unmuteVolume and onPlay restore this level, while reinitPlayer uses FULL_VOLUME when not
     * muted.
     */
    private static final float NORMAL_VOLUME = 0.8F;
    private static final float FULL_VOLUME = 1.0F;
    /**
     * Delay between progress ticks. Each tick reposts the next one through scheduleProgressTimer.
     */
    private static final long PROGRESS_UPDATE_INTERVAL_IN_MS = 500L;

    /**
     * Upper bound for setPlaybackSpeed. A speed above 2 is ignored.
     */
    private static final int maxPlaybackRate;

    static {
        maxPlaybackRate = 2;
        // Runs once, when the class is first loaded, before any instance exists.
        AppConfig.getInstance().init();
    }

    /**
     * Grows per instance: the constructor appends hashCode(), and each setPlaybackListener call
     * appends the ad's custom title.
     */
    private String logTag = "ViR-";
    /**
     * Atomic because mute state is written on the work thread and read in runnables posted to the
     * main thread.
     */
    private final AtomicBoolean volumeMuted = new AtomicBoolean(false);
    /**
     * Set when a seek arrives before the player is ready. onPrepared then replays
     * pendingSeekPosition.
     */
    private final AtomicBoolean seekPending = new AtomicBoolean(false);
    /**
     * While set, stop2 does nothing, so taps do not toggle the controller.
     */
    private final AtomicBoolean controllerLocked = new AtomicBoolean(false);
    /**
     * Copied from AdData.isPreload(). It gates every StatsTracker call in this class.
     */
    private final AtomicBoolean trackPlayback = new AtomicBoolean(false);
    /**
     * Stays null until the first buffering callback. setInfo uses it to replay the latest
     * buffering state to a newly set renderer.
     */
    private Boolean bufferingFlag;
    /**
     * volatile because it is written by work-thread steps and engine callbacks and read from
     * main-thread runnables.
     */
    private volatile Observer videoState = Observer.UNINITIALIZED;
    private volatile MediaEngine.ResourceUtil mediaPlayer;
    /**
     * Selects the CROP, CENTER_CROP or default branch in onMeasure.
     */
    private PlayerCallback scaleMode = PlayerCallback.DEFAULT;
    private Animation mediaController;
    private final PlayerType type;

    /**
     * null until the first setDataSource, true when that URL does not start with "http". onFree
     * reports it as -1, 1 or 0.
     */
    private Boolean localSource;

    private PopWindowHelper.RenderListener playbackListener;
    private AndroidMediaPlayer decoderListener;
    private String dataSourcePath;
    /**
     * Time of the last accepted stop2 call, used to drop calls that come less than 100 ms apart.
     */
    private long lastProgressCheck = 0L;

    /**
     * Last positive video size from setSize. Zero means unknown, and onMeasure then falls back to
     * the display size.
     */
    private volatile int videoWidth;
    private volatile int videoHeight;
    /**
     * Last size pushed to a PlayerView controller, so an unchanged size is not pushed again.
     */
    private int lastReportedWidth = 0;
    private int lastReportedHeight = 0;
    /**
     * Aspect ratio from setDisplaySize, used by onMeasure only while the video size is unknown.
     */
    private int displayWidth;
    private int displayHeight;

    private AdData videoItem;
    /**
     * Wall-clock ms when the position last changed, or 0 while not playable. The progress tick
     * subtracts it to get the play time.
     */
    private long playStartTime;
    /**
     * Position seen by the previous progress tick. The same value twice in a row sends a play-time
     * report instead of a progress report.
     */
    private int progressPosition;
    /**
     * -1 means not read yet. getProgress fills it lazily, and pause and resume overwrite it.
     */
    private int pausePosition = -1;
    /**
     * appliedSpeed is what the engine runs at. requestedSpeed is the last valid request, kept so
     * it can be applied once the player is prepared or resumed.
     */
    private float appliedSpeed = 1;
    private float requestedSpeed = 1;
    /**
     * Replaced by the return value of reportPlayTime, so once analytics returns false the
     * play-time reports stop.
     */
    private boolean progressReportEnabled = true;
    /**
     * Set by releasePlayerAsync and consumed by onAttachedToWindow, which then queues MSG_RESTART.
     */
    private AtomicBoolean releasePending = new AtomicBoolean(false);
    /**
     * True only after pauseAsync actually paused a playing engine. It sends the next play into the
     * resume branch.
     */
    private boolean pausedByUser = false;
    /**
     * Position saved on detach and used by reinitPlayer to seek back.
     */
    private int lastPosition = 0;
    private volatile int playSession = SESSION_START;
    /**
     * Cached engine duration. 0 means not yet read, so getDuration keeps retrying until it gets a
     * nonzero value.
     */
    private volatile int duration;
    private volatile int pendingSeekPosition;
    /**
     * Null in main-looper mode and after quitHandlerThread.
     */
    private HandlerThread handlerThread;
    private final Handler workHandler;
    private final Handler mainHandler;
    private final StatReporter measureHelper;
    private AudioManager audioManager;
    private ResourceUtil analytics;
    private PlayerInfo renderer;
    /**
     * While true, playAsync refuses to start. It is set by MSG_LOCK_VIDEO and cleared by
     * MSG_UNLOCK_VIDEO.
     */
    private boolean locked;
    /**
     * Static, so it is computed once by the first onError that needs it and shared by every
     * instance.
     */
    private static Boolean reportOnError;

    /**
     * initPlayer must run first because the handler choice depends on the engine's thread mode.
     * The engine then gets workHandler, and the last step queues MSG_INIT_AUDIO_MANAGER so engine
     * init and the AudioManager lookup run on the work thread.
     */
    public VideoView(Context context, PlayerType type) {
        super(context);
        this.logTag = logTag + hashCode();
        this.type = type;
        initPlayer();
        // Thread mode 0 gives a private HandlerThread for work and a separate main-thread handler
        // for UI posts.
        if (mediaPlayer.getThreadMode() == 0) {
            handlerThread = new HandlerThread(PopWindowHelper.class.getSimpleName());
            handlerThread.start();
            workHandler = new WeakCallbackHandler(this, handlerThread.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
        } else {
            // In any other mode one main-looper handler serves both roles, and handleMessage runs
            // on the UI thread.
            workHandler = mainHandler = new Handler(Looper.getMainLooper(), this);
        }

        LogUtil.logWarn(this.logTag, "GDTVideoViewRefactor constructor " + mediaPlayer);
        mediaPlayer.setMessageHandler(workHandler);
        measureHelper = new StatReporter();
        workHandler.sendEmptyMessage(MSG_INIT_AUDIO_MANAGER);
    }

    /**
     * Runs on the work thread after a detach. It keeps the position for a later reinitPlayer, and
     * for tracked playback with real progress it starts StatsTracker if that is not already
     * running.
     */
    private void handleDetachedWindow() {
        lastPosition = getCurrentPosition();
        LogUtil.logWarn(logTag, "detachedWindowAsync, mLastPosition = " + lastPosition);
        if (trackPlayback.get() && lastPosition > EMPTY_POSITION && !StatsTracker.getInstance().isStarted()) {
            StatsTracker.getInstance().start();
        }
    }

    /**
     * Final teardown after onFree. It releases the renderer, drops the view from PlayerCache,
     * repeats the StatsTracker start check, stops and releases the engine, then quits the work
     * thread. The quit comes last so no later message can run against a released engine on that
     * thread.
     */
    private void freeAsync() {
        LogUtil.logWarn(logTag, "freeAsync");
        if (renderer != null) {
            renderer.release();
        }
        PlayerCache.getInstance().removePlayer(this);
        int lastPosition = getCurrentPosition();
        if (trackPlayback.get() && lastPosition > EMPTY_POSITION && !StatsTracker.getInstance().isStarted()) {
            StatsTracker.getInstance().start();
        }
        mediaPlayer.stop();
        mediaPlayer.release();
        videoState = Observer.UNINITIALIZED;
        quitHandlerThread();
    }

    /**
     * Stops only from a state not listed below (for example PLAY or PAUSE) with a prepared engine.
     * On success it returns early, so only the refusal reasons are logged. The engine is moved to
     * 0 or to the end, depending on seekToHeader, and paused. requestStop sends both flags as
     * false.
     */
    private void stopPlayback(boolean abandonAudioFocus, boolean seekToHeader) {
        LogUtil.logWarn(logTag, "stop() was called.");
        String message = "";

        if (videoState == Observer.UNINITIALIZED) {
            message = "stop() was called but video is not initialized.";
        } else if (videoState == Observer.PREPARED) {
            message = "stop() was called but video is just prepared, not playing.";
        } else if (videoState == Observer.STOP) {
            message = "stop() was called but video already stopped.";
        } else if (videoState == Observer.END) {
            message = "stop() was called but video already ended.";
        } else if (videoState == Observer.ERROR) {
            message = "stop() was called but video already encountered error.";
        } else if (!mediaPlayer.isPrepared()) {
            message = "stop() was called but MediaPlayer is null.";
        } else {
            videoState = Observer.STOP;
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null) {
                        renderer.onVideoStop();
                    }

                }
            });
            // abandonAudioFocus also forces the seek and pause when the engine is not playing. For
            // example, sendStop(true, true) on a paused video seeks to 0, pauses, and clears
            // pausedByUser so the next play starts the fresh-start branch.
            if (abandonAudioFocus || mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(seekToHeader ? 0 : getDuration());
                mediaPlayer.pause();
                showController();
            }
            if (abandonAudioFocus) {
                pausedByUser = false;
            }
            return;
        }
        LogUtil.logWarn(logTag, message);
    }

    /**
     * Ready means the engine reports prepared and the state is neither ERROR nor UNINITIALIZED.
     * Position, duration, seek and isPlaying all depend on it.
     */
    private boolean isPlayerReady() {
        return mediaPlayer.isPrepared()
                && videoState != Observer.ERROR
                && videoState != Observer.UNINITIALIZED;
    }

    /**
     * When the player is not ready, or the engine's seekTo throws, the target is kept in
     * pendingSeekPosition for onPrepared. A later successful seek clears any pending one.
     */
    private void seekToAsync(int msec) {
        LogUtil.logWarn(logTag, "seekToAsync() is called.");

        try {
            if (isPlayerReady()) {
                mediaPlayer.seekTo(msec);
                seekPending.set(false);
                pendingSeekPosition = 0;
                return;
            }
        } catch (Exception e) {
            LogUtil.logException("MediaPlayer can not seek", e);
        }

        seekPending.set(true);
        pendingSeekPosition = msec;
    }

    /**
     * Static accessors like this one are how the anonymous main-thread runnables below read and
     * write this view's fields.
     */
    public static ResourceUtil getAnalytics(VideoView glView) {
        return glView.analytics;
    }

    public static boolean setProgressReportEnabled(VideoView videoView, boolean progressReportEnabled) {
        videoView.progressReportEnabled = progressReportEnabled;
        return progressReportEnabled;
    }

    public static boolean isProgressReportEnabled(VideoView glView) {
        return glView.progressReportEnabled;
    }

    /**
     * Acts only on a prepared, non-error, unmuted player, so repeated mute requests are harmless.
     * Muting also gives up audio focus.
     */
    private void muteVolume() {
        try {
            if (mediaPlayer.isPrepared()
                    && videoState != Observer.ERROR
                    && !volumeMuted.get()) {
                LogUtil.logWarn(logTag, "Set volume off.");
                mediaPlayer.setVolume(MUTE_VOLUME, MUTE_VOLUME);
                volumeMuted.set(true);
                abandonAudioFocus();
            }
        } catch (Exception e) {
            LogUtil.logException("MediaPlayer set volume off error", e);
        }
    }

    /**
     * Runs on the work thread for MSG_SET_DATASRC and when playAsync restarts after an end or
     * stop.
     */
    private void setDataSourceAsync(String path) {
        // local proxy URLs carry a placeholder that is replaced by this view's hash code
        if (!TextUtils.isEmpty(path) && path.contains("127.0.0.1")) {
            path = path.replace("12345567", String.valueOf(VideoView.this.hashCode()));
        }
        // Clears duration, pending seek and state first, so nothing from the previous source
        // carries over to the new one.
        resetState();
        mediaPlayer.setDataSource(path);
        dataSourcePath = path;
        // Restarts the progress loop. It only schedules a tick if analytics is set and the player
        // counts as playable.
        scheduleProgressTimer();
    }

    public static long getPlayStartTime(VideoView videoView) {
        return videoView.playStartTime;
    }

    /**
     * Renderer callbacks are posted to mainHandler because engine callbacks may arrive on the work
     * thread.
     */
    private void notifyBufferingStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.onBufferingStart();
                }
            }
        });
    }

    /**
     * Rebuilds a player that was released while detached. The engine is reset, the state cleared,
     * volume reapplied from the mute flag, and the saved path loaded again. The seek to
     * lastPosition is only queued as MSG_SEEK, so if the engine is not ready when it runs, the
     * position waits in pendingSeekPosition until onPrepared.
     */
    private void reinitPlayer() {
        LogUtil.logWarn(logTag, "reInit, mLastPosition = " + VideoView.this.lastPosition);
        mediaPlayer.reset();
        resetState();
        if (VideoView.this.lastPosition > EMPTY_POSITION) {
            seekTo(VideoView.this.lastPosition);
        }
        mediaPlayer.setVolume(volumeMuted.get() ? MUTE_VOLUME : FULL_VOLUME, volumeMuted.get() ? MUTE_VOLUME : FULL_VOLUME);
        if (dataSourcePath != null) {
            mediaPlayer.setDataSource(dataSourcePath);
            scheduleProgressTimer();
        } else {
            LogUtil.logMessage(VideoView.this.hashCode() + " reInit failed, path is null");
        }
    }

    /**
     * Synchronized because freeAsync (work thread) and finalize (finalizer thread) can both call
     * it. The null check makes a second call a no-op.
     */
    private void quitHandlerThread() {
        synchronized (this) {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    /**
     * The engine returned by PlayerFactory is also added as a View filling this layout, so it must
     * be a View subclass.
     */
    private void initPlayer() {
        mediaPlayer = PlayerFactory.create(getContext(), this, type);
        addView((View) mediaPlayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Rechecks on the work thread, because the state may have changed since setPlaybackSpeed
     * queued the message. appliedSpeed is updated only after the engine accepts the speed.
     */
    private void setSpeedAsync(float speed) {
        if (mediaPlayer.isPrepared() && !isIdle() && appliedSpeed != speed) {
            LogUtil.logWarn(logTag, "Set speed on.");
            mediaPlayer.setSpeed(speed);
            appliedSpeed = speed;
        }
    }

    /**
     * Passing null matches the null listener given to requestAudioFocus.
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public static long setPlayStartTime(VideoView videoView, long playStartTime) {
        videoView.playStartTime = playStartTime;
        return playStartTime;
    }

    public static int getPlaySession(VideoView glView) {
        return glView.playSession;
    }

    /**
     * Refuses, with a log, in any of the listed states. Otherwise the state becomes PAUSE even if
     * the engine was not actually playing, and pausePosition records where getProgress should
     * report.
     */
    private void pauseAsync() {
        LogUtil.logWarn(logTag, "pause() was called");
        if (videoState == Observer.UNINITIALIZED) {
            LogUtil.logWarn(logTag, "pause() was called but video is not initialized.");
        } else if (videoState == Observer.PREPARED) {
            LogUtil.logWarn(logTag, "pause() was called but video is just prepared, not playing.");
        } else if (videoState == Observer.PAUSE) {
            LogUtil.logWarn(logTag, "pause() was called but video already paused.");
        } else if (videoState == Observer.STOP) {
            LogUtil.logWarn(logTag, "pause() was called but video already stopped.");
        } else if (videoState == Observer.END) {
            LogUtil.logWarn(logTag, "pause() was called but video already ended.");
        } else if (!mediaPlayer.isPrepared()) {
            LogUtil.logWarn(logTag, "pause() was called but MediaPlayer is null.");
        } else {
            videoState = Observer.PAUSE;
            if (mediaPlayer.isPlaying()) {
                pausedByUser = true;
                mediaPlayer.pause();
            }
            pausePosition = getCurrentPosition();
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null) {
                        renderer.onVideoPause();
                    }

                }
            });
        }
    }

    public static Observer getVideoStateField(VideoView glView) {
        return glView.videoState;
    }

    public static PopWindowHelper.RenderListener getPlaybackListener(VideoView glView) {
        return glView.playbackListener;
    }

    public static MediaEngine.ResourceUtil getMediaPlayer(VideoView glView) {
        return glView.mediaPlayer;
    }

    private void notifyBufferingEnd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.onBufferingEnd();
                }
            }
        });
    }

    /**
     * Gives the controller a reference back to this view so it can drive playback.
     */
    private void attachMediaController() {
        if (mediaController != null) {
            mediaController.setVideoPlayer(this);
        }
    }


    /**
     * Unlike freeAsync, this keeps the work thread and cache entry. releasePending makes the next
     * onAttachedToWindow queue a MSG_RESTART, and reinitPlayer then reloads the source.
     */
    private void releasePlayerAsync() {
        LogUtil.logWarn(logTag, "releasePlayerAsync");
        mediaPlayer.stop();
        mediaPlayer.releaseAsync();
        videoState = Observer.UNINITIALIZED;
        releasePending.set(true);
    }

    /**
     * Static bridge so the runnable in postProgressUpdate can reschedule the next tick.
     */
    public static void startProgressTimer(VideoView videoView) {
        videoView.scheduleProgressTimer();
    }

    public static AtomicBoolean getVolumeMuted(VideoView glView) {
        return glView.volumeMuted;
    }

    /**
     * Reads the position on the work thread and does the comparison on the main thread. For
     * example, ticks at 2500 then 3000 send reportProgress(3000) and reset playStartTime. A next
     * tick still at 3000 sends reportPlayTime with the ms elapsed since that reset, as long as the
     * player is playable and reporting is enabled.
     */
    private void postProgressUpdate() {
        if (analytics == null) {
            return;
        }
        final int currentPos = getCurrentPosition();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentPos == progressPosition) {
                    if (checkPlayable(VideoView.this)) {
                        int playTime = (int) (System.currentTimeMillis() - getPlayStartTime(VideoView.this));
                        if (isProgressReportEnabled(VideoView.this)) {
                            boolean reportResult = getAnalytics(VideoView.this).reportPlayTime(
                                    playTime, getVideoStateField(VideoView.this), getAppliedSpeed(VideoView.this));
                            setProgressReportEnabled(VideoView.this, reportResult);
                        }
                    }
                } else {
                    setPlayStartTime(VideoView.this, System.currentTimeMillis());
                    setProgressPosition(VideoView.this, currentPos);
                    getAnalytics(VideoView.this).reportProgress(currentPos, getDuration(), getBufferPercent());
                    if (getPlaybackListener(VideoView.this) != null) {
                        getPlaybackListener(VideoView.this).onProgress(currentPos);
                    }
                }
                // Reschedules from inside the posted runnable. scheduleProgressTimer posts nothing
                // once the player stops being playable, which ends the loop.
                startProgressTimer(VideoView.this);
            }
        });
    }

    /**
     * Playable means a prepared engine in PLAY or PREPARED, or still UNINITIALIZED but already
     * holding a data source. Progress ticks run only while this holds.
     */
    private boolean isPlayable() {
        return mediaPlayer.isPrepared()
                && (videoState == Observer.PLAY
                || videoState == Observer.PREPARED
                || videoState == Observer.UNINITIALIZED && mediaPlayer.hasDataSource());
    }

    /**
     * Posts hide() on the controller to the main thread. stopPlayback, stop2 and
     * setMediaController call it.
     */
    private void showController() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getMediaController(VideoView.this) != null) {
                    getMediaController(VideoView.this).hide();
                }
            }
        });
    }

    /**
     * Static bridge used by the progress runnable.
     */
    public static boolean checkPlayable(VideoView videoView) {
        return videoView.isPlayable();
    }

    public static PlayerInfo getRendererOf(VideoView glView) {
        return glView.renderer;
    }

    /**
     * Unmutes to NORMAL_VOLUME (0.8), not full volume, and asks for audio focus only if the video
     * is currently in PLAY.
     */
    private void unmuteVolume() {
        try {
            if (mediaPlayer.isPrepared()
                    && videoState != Observer.ERROR
                    && volumeMuted.get()) {
                LogUtil.logWarn(logTag, "Set volume on.");
                mediaPlayer.setVolume(NORMAL_VOLUME, NORMAL_VOLUME);
                volumeMuted.set(false);
                requestAudioFocusIfPlaying();
            }
        } catch (Exception e) {
            LogUtil.logException("MediaPlayer set volume on error", e);
        }
    }

    /**
     * Read by the controller runnables on the main thread.
     */
    public static Animation getMediaController(VideoView glView) {
        return glView.mediaController;
    }

    /**
     * Requests transient focus on the music stream, only when unmuted and playing. A muted video
     * never takes focus.
     */
    private void requestAudioFocusIfPlaying() {
        if (!volumeMuted.get()
                && videoState == Observer.PLAY) {
            if (audioManager != null) {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
    }

    /**
     * Passed to reportPlayTime so analytics can account for the speed.
     */
    public static float getAppliedSpeed(VideoView glView) {
        return glView.appliedSpeed;
    }

    /**
     * The branch order matters: a lock, a missing source, already playing or an unprepared engine
     * each refuse first. A pause then resumes in place with SESSION_RESUME, an end or stop reloads
     * the source and starts over, and anything else is a first start. onPlay later uses
     * playSession to choose between resume and start callbacks.
     */
    private void playAsync() {
        LogUtil.logWarn(logTag, "play() was called");
        if (locked) {
            LogUtil.logWarn(logTag, "play() was called but video is locked.");
        } else if (!mediaPlayer.hasDataSource()) {
            LogUtil.logWarn(logTag, "play() was called but video data source was not set.");
        } else if (videoState == Observer.PLAY) {
            LogUtil.logWarn(logTag, "play() was called but video is already playing.");
        } else if (!mediaPlayer.isPrepared()) {
            LogUtil.logWarn(logTag, "play() was called but MediaPlayer is null.");
        } else if (pausedByUser || videoState == Observer.PAUSE) {
            LogUtil.logWarn(logTag, "play() was called but video is paused, resuming.");
            pausedByUser = false;
            playSession = SESSION_RESUME;
            mediaPlayer.play();
            scheduleProgressTimer();
            requestAudioFocusIfPlaying();
            // The resume point becomes the new reported progress for getProgress.
            pausePosition = getCurrentPosition();
            setPlaybackSpeed(requestedSpeed);
        } else if (videoState == Observer.END || videoState == Observer.STOP) {
            LogUtil.logWarn(logTag, "play() was called but video already ended/stopped, starting over.");
            playSession = SESSION_START;
            // Reloading resets the state to UNINITIALIZED and restarts the timer before play() is
            // issued.
            setDataSourceAsync(dataSourcePath);
            scheduleProgressTimer();
            mediaPlayer.play();
        } else {
            requestAudioFocusIfPlaying();
            playSession = SESSION_START;
            mediaPlayer.play();
            setPlaybackSpeed(requestedSpeed);
        }
    }

    /**
     * Does nothing without analytics. If not playable, it zeroes progressPosition and
     * playStartTime so the next playable tick starts timing afresh. Otherwise it keeps an existing
     * start time and queues a single tick.
     */
    private void scheduleProgressTimer() {
        if (analytics == null) {
            return;
        }
        if (!isPlayable()) {
            progressPosition = 0;
            playStartTime = 0;
        } else {
            if (playStartTime == 0) {
                playStartTime = System.currentTimeMillis();
            }
            // One tick at a time: a restart or resume before the pending tick ran replaces it.
            workHandler.removeMessages(MSG_POST_PROGRESS);
            workHandler.sendEmptyMessageDelayed(MSG_POST_PROGRESS, PROGRESS_UPDATE_INTERVAL_IN_MS);
        }
    }

    /**
     * Last position recorded by the progress tick.
     */
    public static int getLastProgressPosition(VideoView glView) {
        return glView.progressPosition;
    }

    public static int setProgressPosition(VideoView glView, int progressPosition) {
        glView.progressPosition = progressPosition;
        return progressPosition;
    }

    /**
     * Clears everything tied to the current source: pending seek, cached duration and state.
     */
    private void resetState() {
        seekPending.set(false);
        duration = 0;
        pendingSeekPosition = 0;
        videoState = Observer.UNINITIALIZED;
    }

    /**
     * Posts show() on the controller, the counterpart of showController.
     */
    private void showControllerAsync() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getMediaController(VideoView.this) != null) {
                    getMediaController(VideoView.this).show();
                }
            }
        });
    }

    /**
     * Called by the engine when this view should be freed. The exit report maps localSource to -1
     * when unknown, 1 when local and 0 when remote, then the real teardown is queued as MSG_FREE.
     */
    @Override
    public void onFree() {
        if (analytics != null) {
            analytics.reportExit(localSource == null ? -1 : localSource ? 1 : 0, PlayerTypeMapper.map(type));
        }
        LogUtil.logWarn(logTag, hashCode() + " free");
        workHandler.sendEmptyMessage(MSG_FREE);
    }

    /**
     * Ignores non-positive sizes, so a bad report never clears a known size. For example, repeated
     * (1280, 720) reports update a PlayerView controller only once.
     */
    @Override
    public void setSize(int w, int h) {
        if (w > 0 && h > 0) {
            measureHelper.setVideoSize(w, h);
            videoWidth = w;
            videoHeight = h;
            if (mediaController != null && mediaController instanceof PlayerView
                    && (w != lastReportedWidth || h != lastReportedHeight)) {
                lastReportedWidth = w;
                lastReportedHeight = h;
                ((PlayerView) mediaController).updateProgress(w, h);
            }
        }
    }

    /**
     * Queues MSG_UNLOCK_VIDEO, which clears the lock and then falls through to a play.
     */
    public void unlockVideo() {
        workHandler.sendEmptyMessage(MSG_UNLOCK_VIDEO);
    }

    /**
     * Only consulted by onMeasure while the video size is still unknown.
     */
    @Deprecated
    public void setDisplaySize(int w, int h) {
        this.displayWidth = w;
        this.displayHeight = h;
    }

    /**
     * A controller set after the size is known gets the size at once. It is then hidden and
     * attached to this view.
     */
    public void setMediaController(Animation mediaController) {
        this.mediaController = mediaController;
        if (videoWidth > 0 && videoHeight > 0 &&
                mediaController != null && mediaController instanceof PlayerView) {
            ((PlayerView) mediaController).updateProgress(videoWidth, videoHeight);
        }
        showController();
        attachMediaController();
    }

    /**
     * Runs on the work thread through the message queued in the constructor.
     */
    public void initAudioManager() {
        mediaPlayer.init();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Accepts speeds from 0 to 2 inclusive. A speed equal to the applied one is ignored. A valid
     * speed is remembered in requestedSpeed even when the player is not prepared or is idle, and
     * onPrepared and the resume branch of playAsync call this method again with it. Otherwise it
     * is queued as MSG_SET_SPEED.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        if (speed > maxPlaybackRate) return;
        if (speed < 0) return;
        if (speed == appliedSpeed) return;
        requestedSpeed = speed;
        if (!mediaPlayer.isPrepared() || isIdle()) return;
        Message message = Message.obtain();
        message.what = MSG_SET_SPEED;
        message.obj = speed;
        workHandler.sendMessage(message);
    }

    /**
     * Relayout is posted to the main thread only once a real size is known, since onMeasure
     * depends on it.
     */
    @Override
    public void onVideoSizeChanged(int w, int h) {
        LogUtil.logWarn(logTag, "onVideoSizeChanged width =  " + w + ",height = " + h);
        setSize(w, h);
        if (videoWidth != 0 && videoHeight != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }

            });
        }
    }

    /**
     * Only logged; surface loss triggers no state change here.
     */
    @Override
    public void onSurfaceTextureDestroyed() {
        LogUtil.logWarn(logTag, "onSurfaceTextureDestroyed");
    }

    /**
     * Remembers the state for setInfo before notifying the current renderer.
     */
    @Override
    public void onBufferingStart() {
        LogUtil.logWarn(logTag, "onBufferingStart");
        bufferingFlag = true;
        notifyBufferingStart();
    }

    /**
     * The state is set to PREPARED before setPlaybackSpeed so that isIdle is false and the speed
     * can be sent. A seek requested before preparation is then replayed through seekTo.
     */
    @Override
    public void onPrepared(int width, int height) {
        videoState = Observer.PREPARED;
        LogUtil.logWarn(logTag, "onPrepared width =  " + width + ",height = " + height);
        setSize(width, height);
        setPlaybackSpeed(requestedSpeed);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.onVideoReady();
                }

            }
        });
        if (seekPending.get()) {
            LogUtil.logWarn(logTag, "Player is prepared and seekTo() was called.");
            seekTo(pendingSeekPosition);
        }
    }

    /**
     * Current laid-out width of this view, not the video width.
     */
    public int getViewWidth() {
        return getWidth();
    }

    /**
     * Despite the parameter name, it stores the scale mode that onMeasure reads.
     */
    @Override
    public void setEventListener(PlayerCallback scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Mirrors onBufferingStart.
     */
    @Override
    public void onBufferingEnd() {
        LogUtil.logWarn(logTag, "onBufferingEnd");
        bufferingFlag = false;
        notifyBufferingEnd();
    }

    /**
     * Queues an unmute (MSG_VOLON).
     */
    @Override
    public void start2() {
        workHandler.sendEmptyMessage(MSG_VOLON);
    }

    /**
     * Queues a release that keeps the view reusable, not the full teardown of onFree.
     */
    @Override
    public void release() {
        workHandler.sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * Queues a mute (MSG_VOLOFF).
     */
    @Override
    public void pause2() {
        workHandler.sendEmptyMessage(MSG_VOLOFF);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns the position saved by the last pause or resume, reading the live position only the
     * first time.
     */
    @Override
    public int getProgress() {
        if (pausePosition < 0) {
            pausePosition = getCurrentPosition();
        }
        return pausePosition;
    }

    /**
     * Quits the work thread if the view is collected without a free. Any error is swallowed.
     */
    @Override
    public void finalize() {
        try {
            super.finalize();
            quitHandlerThread();
        } catch (Throwable e) {

        }
    }

    /**
     * Toggles the controller: shown means hide, hidden means show. Calls less than 100 ms after
     * the last accepted one are dropped, as are calls made with no controller or while it is
     * locked.
     */
    @Override
    public void stop2() {
        if (System.currentTimeMillis() - lastProgressCheck < 100) {
            return;
        }
        lastProgressCheck = System.currentTimeMillis();
        if (mediaController == null || controllerLocked.get()) {
            return;
        }
        if (mediaController.isShown()) {
            showController();
        } else {
            showControllerAsync();
        }
    }

    /**
     * Returns the duration once ended, the engine position while ready, and 0 when not ready or
     * when the engine throws.
     */
    @Override
    public int getCurrentPosition() {
        try {
            if (isPlayerReady()) {
                if (videoState == Observer.END) {
                    return getDuration();
                } else {
                    return mediaPlayer.getCurrentPosition();
                }
            }
        } catch (Exception e) {
            LogUtil.logException("MediaPlayer get current position error", e);
        }
        return 0;
    }

    /**
     * Caches the first nonzero duration. resetState clears it for each new source.
     */
    @Override
    public int getDuration() {
        if (duration == 0) {
            try {
                if (isPlayerReady()) {
                    duration = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                LogUtil.logException("MediaPlayer can not get Duration", e);
            }
        }
        return duration;
    }

    @Override
    public PlayerType getType() {
        return type;
    }

    @Override
    public Observer getVideoState() {
        return videoState;
    }

    @Override
    public PlayerInfo getInfo() {
        return renderer;
    }

    /**
     * Always returns false, so the caller treats the message as not consumed. The lock and unlock
     * codes reuse the pause and play steps by falling through.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FREE:
                freeAsync();
                break;
            case MSG_RELEASE: {
                releasePlayerAsync();
                break;
            }
            case MSG_POST_PROGRESS:{
                postProgressUpdate();
                break;
            }
            case MSG_VOLOFF: {
                muteVolume();
                break;
            }
            case MSG_VOLON: {
                unmuteVolume();
                break;
            }
            case MSG_LOCK_VIDEO: {
                locked = true;
            }
            // falls through: locking also pauses
            case MSG_PAUSE: {
                pauseAsync();
                break;
            }
            case MSG_STOP: {
                // arg1 and arg2 carry the abandonAudio and seekToHeader flags set by sendStop.
                stopPlayback((msg.arg1 == 1), (msg.arg2 == 1));
                break;
            }
            case MSG_UNLOCK_VIDEO: {
                locked = false;
            }
            // falls through: unlocking also resumes playback
            case MSG_PLAY: {
                playAsync();
                break;
            }
            case MSG_SET_DATASRC: {
                // String.valueOf turns a null URL object into the text "null" rather than null.
                setDataSourceAsync(String.valueOf(msg.obj));
                break;
            }
            case MSG_RESTART: {
                reinitPlayer();
                break;
            }
            case MSG_INIT_AUDIO_MANAGER: {
                initAudioManager();
                break;
            }
            case MSG_SEEK: {
                seekToAsync(msg.arg1);
                break;
            }
            case MSG_SET_SPEED: {
                // The Float boxed by setPlaybackSpeed is unboxed here.
                setSpeedAsync((float) msg.obj);
                break;
            }
            case MSG_DETTACH_WINDOW: {
                handleDetachedWindow();
                break;
            }

            default:
                break;
        }
        return false;
    }


    /**
     * Any throwable from the engine is logged and reported as not playing.
     */
    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            if (isPlayerReady()) {
                isPlaying = mediaPlayer.isPrepared() && mediaPlayer.isPlaying();
            }
        } catch (Throwable e) {
            LogUtil.logException("isPlaying error", e);
        }
        return isPlaying;
    }

    /**
     * Ignores null. It attaches ad data and wraps the current renderer in AdStatsDecoder unless it
     * already is one, so repeated calls do not stack wrappers. Each call still appends the ad
     * title to logTag.
     */
    @Override
    public void setPlaybackListener(AdData adData) {
        if (adData == null) {
            return;
        }
        videoItem = adData;
        logTag = logTag + adData.getCustomTitle();
        trackPlayback.set(adData.isPreload());
        if (!(renderer instanceof AdStatsDecoder)) {
            renderer = new AdStatsDecoder(this, renderer, adData);
        }
    }

    /**
     * Sends MSG_STOP with both flags 0, so the stop seeks to the end and pauses only if the engine
     * is playing.
     */
    public void requestStop() {
        workHandler.sendEmptyMessage(MSG_STOP);
    }

    /**
     * After an END with ad data, a once-computed switch can make the method return early, skipping
     * the error report, the StatsTracker report and the change to ERROR. Otherwise the ad error is
     * reported, and the move to ERROR happens only once, with later errors only tracked.
     */
    @Override
    public void onError(final int errorCode, final Exception e) {
        LogUtil.logError(logTag, "onPrepared onError =  " + errorCode + ",e = " + e);
        if (videoState == Observer.END && videoItem != null) {
            if (reportOnError == null) {
                // Computed lazily from the first ad item seen. A result of 1 enables the early
                // return.
                reportOnError = TipFormatter.isEnabled("vieac", "", 0, videoItem.getButtonInfo()) == 1;
            }
            if (reportOnError) {
                return;
            }
            StatsReporter.reportError(videoItem);
        }

        if (trackPlayback.get()) {
            StatsTracker.getInstance().reportError(errorCode);
        }
        if (videoState != Observer.ERROR) {
            videoState = Observer.ERROR;
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null) {
                        renderer.onVideoError(errorCode, e);
                    }
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable() {
        LogUtil.logWarn(logTag, "onSurfaceTextureAvailable");
    }

    /**
     * Read by stop2, which ignores taps while it is true.
     */
    public void setControllerLocked(boolean isControllerLocked) {
        controllerLocked.set(isControllerLocked);
    }

    /**
     * Packs the two flags into the message args for handleMessage.
     */
    public void sendStop(boolean abandonAudio, boolean seekToHeader) {
        Message message = Message.obtain();
        message.what = MSG_STOP;
        message.arg1 = abandonAudio ? 1 : 0; //abandonAudio
        message.arg2 = seekToHeader ? 1 : 0; //seekToHeader

        workHandler.sendMessage(message);
    }

    public int getViewHeight() {
        return getHeight();
    }

    /**
     * The path after placeholder replacement, as last given to the engine.
     */
    public String getDataSourcePath() {
        return dataSourcePath;
    }

    /**
     * Wraps the new info in AdStatsDecoder when ad data is present, then replays the latest
     * buffering state so a late renderer does not miss a buffering start or end.
     */
    @Override
    public void setInfo(PlayerInfo info) {
        if (videoItem == null) {
            renderer = info;
        } else {
            renderer = new AdStatsDecoder(this, info, videoItem);
        }
        if (info != null && bufferingFlag != null) {
            if (bufferingFlag) {
                notifyBufferingStart();
            } else {
                notifyBufferingEnd();
            }
        }
    }

    /**
     * Handles only the first completion. It starts StatsTracker for tracked playback, releases
     * audio focus and tells the renderer.
     */
    @Override
    public void onCompletion() {
        LogUtil.logWarn(logTag, "onCompletion");
        if (videoState != Observer.END) {
            videoState = Observer.END;
            LogUtil.logWarn(logTag, "Video is ended.");
            if (trackPlayback.get()) {
                StatsTracker.getInstance().start();
            }
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (renderer != null) {
                        renderer.onVideoComplete();
                    }
                }
            });
        }
    }

    /**
     * A re-attached view is taken out of PlayerCache, and if it was released while detached, a
     * rebuild is queued.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.logWarn(logTag, "attached");
        PlayerCache.getInstance().removePlayer(this);
        if (releasePending.get()) {
            workHandler.sendEmptyMessage(MSG_RESTART);
            releasePending.set(false);
        }
    }

    /**
     * Saves the position asynchronously and parks the view in PlayerCache, but only when the
     * engine is prepared.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.logWarn(logTag, "detach");
        workHandler.sendEmptyMessage(MSG_DETTACH_WINDOW);
        if (mediaPlayer.isPrepared()) {
            PlayerCache.getInstance().addPlayer(this);
        }
    }

    /**
     * With a known video size there are three modes: CROP sizes the view to the video's aspect
     * ratio, CENTER_CROP keeps the size and scales the engine transform, and anything else defers
     * to StatReporter. Without a video size, the display aspect ratio is fitted to the spec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            if (scaleMode == PlayerCallback.CROP &&
                    (widthSpecSize != 0 || heightSpecSize != 0)) {
                // Fills the spec width when the video is at least as tall relative to the spec.
                // For example, video 1280x720 in spec 1080x1920 gives 777600 < 2457600, so the
                // else branch sets height 1920 and width 1280*1920/720 = 3413 before the screen
                // limits below.
                if (videoHeight * widthSpecSize >= videoWidth * heightSpecSize && widthSpecSize != 0) {
                    width = widthSpecSize;
                    if (videoHeight * widthSpecSize > videoWidth * heightSpecSize || heightSpecSize == 0) {
                        height = videoHeight * widthSpecSize / videoWidth;
                    } else {
                        height = heightSpecSize;
                    }
                } else {
                    width = videoWidth * heightSpecSize / videoHeight;
                    height = heightSpecSize;
                }

                // The computed size is then limited by the screen dimensions from ViewUtils, and
                // the height is kept when it equals the spec height.
                int screenWidth = ViewUtils.getScreenWidth(getContext());
                int screenHeight = ViewUtils.getScreenHeight(getContext());

                width = width <= screenHeight ? width : screenWidth;
                height = (height == heightSpecSize || height <= screenHeight) ? height : screenHeight;
            } else if (scaleMode == PlayerCallback.CENTER_CROP) {
                float scale;
                // For example, a 1080x1080 view with 1920x1080 video gives scaleWidth 0.5625 and
                // scaleHeight 1.0, so the scale is 1.0. The matrix then stretches x by about 1.78
                // around the centre, and the sides overflow the view.
                float scaleWidth = 1.0f * width / videoWidth;
                float scaleHeight = 1.0f * height / videoHeight;
                scale = Math.max(scaleWidth, scaleHeight);
                int pivotX = width / 2;
                int pivotY = height / 2;
                Matrix matrix = new Matrix(getMatrix());
                matrix.setScale(scale / scaleWidth, scale / scaleHeight, pivotX, pivotY);
                setTransform(matrix);
            } else {
                Pair<Integer, Integer> measure = measureHelper.measure(widthSpecMode, heightSpecMode,
                        widthSpecSize, heightSpecSize);
                width = measure.first;
                height = measure.second;
            }

        } else if (displayWidth > 0 && displayHeight > 0) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            // For example, display 16x9 in spec 1080x1920 gives 9720 < 30720, so the width stays
            // 1080 and the height becomes 9*1080/16 = 607.
            if (displayHeight * width >= displayWidth * height &&
                    height != 0) {
                if (displayHeight * width > displayWidth * height || width == 0) {
                    width = displayWidth * height / displayHeight;
                }
            } else {
                height = displayHeight * width / displayWidth;
            }
        }

        setMeasuredDimension(width, height);

        // Children are measured exactly to this view's size, so the engine view always matches the
        // computed box.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
            );
        }
    }

    /**
     * Idle covers UNINITIALIZED, END, ERROR and PAUSE. PREPARED, PLAY and STOP are not idle, and
     * setPlaybackSpeed only sends speeds outside idle.
     */
    public boolean isIdle() {
        return videoState == Observer.UNINITIALIZED
                || videoState == Observer.END
                || videoState == Observer.ERROR
                || videoState == Observer.PAUSE;
    }

    /**
     * A null argument is ignored, so once set, analytics cannot be cleared through this method.
     */
    public void setAnalytics(ResourceUtil analytics) {
        if (analytics == null) {
            return;
        }
        this.analytics = analytics;
    }

    /**
     * Queues MSG_LOCK_VIDEO, which sets the lock and then pauses.
     */
    public void lockVideo() {
        workHandler.sendEmptyMessage(MSG_LOCK_VIDEO);
    }

    /**
     * Sets PLAY immediately, then tells the renderer on the main thread whether this is a resume
     * or a start. On a start, the engine volume is reapplied from the mute flag if the player is
     * still prepared and error-free.
     */
    @Override
    public void onPlay() {
        LogUtil.logWarn(logTag, "onPlay is called.");
        videoState = Observer.PLAY;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (renderer == null) {
                    return;
                }
                if (getPlaySession(VideoView.this) == SESSION_RESUME) {
                    renderer.onVideoResume();
                } else {
                    renderer.onVideoStart();
                    float volume = getVolumeMuted(VideoView.this).get() ? MUTE_VOLUME : NORMAL_VOLUME;
                    if (getMediaPlayer(VideoView.this).isPrepared() && getVideoStateField(VideoView.this) != Observer.ERROR) {
                        getMediaPlayer(VideoView.this).setVolume(volume, volume);
                    }
                }
            }
        });
    }

    @Override
    public void setRenderListener(PopWindowHelper.RenderListener listener) {
        playbackListener = listener;
    }

    /**
     * Passed to reportProgress along with position and duration.
     */
    @Override
    public int getBufferPercent() {
        return mediaPlayer.getBufferPercent();
    }

    @Override
    public void pause() {
        workHandler.sendEmptyMessage(MSG_PAUSE);
    }

    @Override
    public void play() {
        workHandler.sendEmptyMessage(MSG_PLAY);
    }

    /**
     * The position travels in arg1 and is applied or deferred by seekToAsync.
     */
    @Override
    public void seekTo(int seekTo) {
        Message message = Message.obtain();
        message.what = MSG_SEEK;
        message.arg1 = seekTo;
        workHandler.sendMessage(message);
    }

    /**
     * The load itself is queued. localSource is decided from the first URL only, and later sources
     * do not change it.
     */
    @Override
    public void setDataSource(String url) {
        Message message = Message.obtain();
        message.what = MSG_SET_DATASRC;
        message.obj = url;
        workHandler.sendMessage(message);
        if (localSource == null) {
            localSource = !url.startsWith("http");
        }
    }

    /**
     * CENTER_CROP in onMeasure uses this to scale the engine's output.
     */
    @Override
    public void setTransform(Matrix matrix) {
        mediaPlayer.setTransform(matrix);
    }
}
