package player;

/**
 * Told of a video's playback events, on the main thread. Every event is optional.
 */
public interface PlayerInfo {

    default void onVideoReady() {
    }

    default void onVideoStart() {
    }

    default void onVideoResume() {
    }

    default void onVideoPause() {
    }

    default void onVideoStop() {
    }

    default void onVideoComplete() {
    }

    default void onVideoError(int error, Exception e) {
    }

    default void onVideoLoaded() {
    }

    default void onBufferingStart() {
    }

    default void onBufferingEnd() {
    }

    /** The player is gone for good. */
    default void release() {
    }
}
