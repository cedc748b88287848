package com.vivo.mobilead.video;

/** Hears a {@link VideoPlayerView}'s playback; called on the main thread. */
public interface VideoMediaListener {

    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    /** {@code what}/{@code extra} as the media player gives them. */
    void onVideoError(int what, int extra, String message);

    /** Position and duration in milliseconds, about once a second while playing. */
    void onVideoProgress(long position, long duration);
}
