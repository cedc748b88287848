package player;

import android.content.Context;

/**
 * Makes the media engine for a video view.
 */
public final class PlayerFactory {

    private PlayerFactory() {
    }

    public static MediaEngine.ResourceUtil create(Context context, MediaEngine.FreeListener listener, PlayerType type) {
        return new AndroidMediaPlayer(context, listener);
    }
}
