/*
 * Lifecycle listener that also receives new intents and activity results for an activity.
 */
package ads.api;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultListener extends LifecycleCallbacks {
    void onNewIntent(Activity activity, Intent intent);
    void onActivityResult(Activity activity, int appId, int index, Intent data);

}
