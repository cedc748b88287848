package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Receives an ad video's playback events; called on the main thread.
 */
public interface MediaListener {
    /** The video is cached and can play. */
    void onVideoCached();

    /** Playback started. */
    void onVideoStart();

    /** Playback paused. */
    void onVideoPause();

    /** Playback resumed. */
    void onVideoPlay();

    /** Playback reached the end. */
    void onVideoCompletion();

    /** Playback failed. */
    void onVideoError(VivoAdError error);
}
