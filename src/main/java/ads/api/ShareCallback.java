/*
 * Receives a string result and can be attached to a Context.
 */
package ads.api;

import android.content.Context;

public interface ShareCallback {
    void onResult(String result);

    void attachContext(Context context);
}
