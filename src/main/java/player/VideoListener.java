package player;

/**
 * Told of a template video's playback events, on the main thread.
 */
public interface VideoListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoBufferEnd();

    void onVideoReady();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoStop();

    void onVideoComplete();

    void onVideoError(int code, Exception ex);
}
