package player;

import android.graphics.Matrix;

/**
 * Controls of a video player. Commands may run later, on the player's own thread.
 */
public interface BasePlayer {

    void play();

    void pause();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int position);

    void setDataSource(String url);

    void setPlaybackSpeed(float speed);

    int getBufferPercent();

    void setTransform(Matrix matrix);
}
