/*
 * Video playback contract covering the source URL, a callback, init, play, pause, seek to start
 * and cancel.
 */
package ads.api;

import ads.callbacks.PlaybackCallback;

public interface PlaybackControl {

    void setPlayerCallback(PlaybackCallback callback);
    void setVideoUrl(String url);

    void play();
    void pause();
    void seekToStart();
    void init();
    void cancel();

}
