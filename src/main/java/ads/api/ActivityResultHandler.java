/*
 * Lifecycle listener that also receives an activity's result intent along with two ints, appId and
 * index.
 */
package ads.api;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultHandler extends LifecycleCallbacks {
    void handleActivityResult(Activity activity, int appId, int index, Intent data);
}
