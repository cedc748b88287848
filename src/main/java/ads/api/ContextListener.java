/*
 * Receives a Context on attach, and a Context with a URL on load.
 */
package ads.api;

import android.content.Context;

public interface ContextListener {
    void onAttach(Context field);
    void onLoadUrl(Context field, String url);
}
