/*
 * Takes a Context to prepare itself and answers with a boolean whether support is available.
 */
package ads.api;

import android.content.Context;

public interface SupportChecker {
    void prepare(Context context);
    boolean isSupported();
}
