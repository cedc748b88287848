package player;

/**
 * A controller shown over a video view: it gets the player and shows or hides its controls.
 */
public interface Animation {

    void setVideoPlayer(Player player);

    void show();

    void hide();

    boolean isShown();

    /** Told of the video's playback events through the controller. */
    interface EventListener extends PlayerInfo {
    }
}
