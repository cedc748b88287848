/*
 * Video state hooks: set the mute flag, plus completion and pause notifications.
 */
package ads.api;

public interface VideoState {
    void setMuted(boolean isMuted);

    void onComplete();

    void onPause();
}
