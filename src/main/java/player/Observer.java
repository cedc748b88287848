package player;

/**
 * Playback state of a video view.
 */
public enum Observer {
    UNINITIALIZED, PREPARED, PLAY, PAUSE, STOP, END, ERROR
}
