/*
 * Player contract with a source, a listener, init, play, pause and an int position query.
 */
package ads.api;

import ads.callbacks.PlayerCallback;

public interface PlayerControl {
    int getPosition();

    void setSource(String url);
    void init();
    void setPlayerListener(PlayerCallback listener);
    void play();
    void pause();
}
