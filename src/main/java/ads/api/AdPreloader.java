/*
 * Preloads content by URL, switches loading on or off per URL, and registers listeners under an
 * int id.
 */
package ads.api;

import android.content.Context;

import ads.callbacks.PreloadListener;

public interface AdPreloader {

    void registerListener(int id, PreloadListener listener);
    void preload(Context context, String url);
    void setEnabled(boolean load, String url);
}
