/*
 * Declares what a player offers: sizing, start, pause, stop and release, progress and state
 * queries, and setters for listeners and info; PlayerCache calls release on eviction.
 */
package player;

import ad.data.AdData;

public interface Player extends BasePlayer {

    void setSize(int width, int height);

    void setEventListener(PlayerCallback callback);

    void start2();

    void release();

    void pause2();

    int getProgress();

    void stop2();

    PlayerType getType();

    Observer getVideoState();

    PlayerInfo getInfo();

    void setPlaybackListener(AdData adData);

    void setInfo(PlayerInfo info);

    void setRenderListener(PopWindowHelper.RenderListener listener);
}
