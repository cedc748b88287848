package com.vivo.mobilead.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The page's video view: a {@link VideoPlayerView} that gives up when the video loads too slowly. */
public class VideoPageView extends VideoPlayerView {
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private int loadTimeoutSeconds;

    private final Runnable loadTimeout = new Runnable() {
        @Override
        public void run() {
            if (!isPrepared()) {
                stopPlayback();
                loadingView.setVisibility(GONE);
                if (mediaCallback != null) {
                    mediaCallback.onVideoError(android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT, 0, "load timeout");
                }
            }
        }
    };

    public VideoPageView(Context context) {
        super(context);
    }

    /** Seconds the video may take to load after {@link #start()}; 0 waits without limit. */
    public void setLoadTimeout(int seconds) {
        this.loadTimeoutSeconds = seconds;
    }

    @Override
    public void start() {
        super.start();
        timeoutHandler.removeCallbacks(loadTimeout);
        if (loadTimeoutSeconds > 0 && !isPrepared()) {
            timeoutHandler.postDelayed(loadTimeout, loadTimeoutSeconds * 1000L);
        }
    }

    @Override
    public void release() {
        timeoutHandler.removeCallbacks(loadTimeout);
        super.release();
    }
}
