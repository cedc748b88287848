package player;

/**
 * Holds the progress listener type of a video view.
 */
public final class PopWindowHelper {

    private PopWindowHelper() {
    }

    /** Told of the playback position, in ms, about twice a second while playing. */
    public interface RenderListener {
        void onProgress(int position);
    }
}
