package app.imageload;

import android.graphics.Bitmap;

/**
 * The game's image loader for native ad materials. The bodies that load with it are native, so it
 * declares only the listener that com.pelnelia.bridge's MaterialListener implements.
 */
public class ImageLoader2 {

    /** Told how an image load for a uri ended: with a text, or with the image. */
    public interface LoadListener {
        void O0O0ooOO(String uri, String value);

        void o0O0(String uri, Bitmap image);
    }
}
