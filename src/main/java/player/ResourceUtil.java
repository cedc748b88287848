package player;

/**
 * Playback statistics of a video, handed to {@link VideoView#setAnalytics} by the ad that plays
 * it. Called on the main thread.
 */
public interface ResourceUtil {

    /** Time played since the position last moved; false stops further reports. */
    boolean reportPlayTime(int playTime, Observer state, float speed);

    void reportProgress(int position, int duration, int bufferPercent);

    /** The player was freed; local is 1 for a local file, 0 for a stream, -1 unknown. */
    void reportExit(int local, int playerType);
}
