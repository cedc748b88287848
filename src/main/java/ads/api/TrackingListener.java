/*
 * Lifecycle listener that also receives tracking events as object maps, and a start call that
 * carries a Context and a string map.
 */
package ads.api;

import android.content.Context;

import java.util.HashMap;

public interface TrackingListener extends LifecycleCallbacks {
    void onEvent(String ads, HashMap<String, Object> tracker);
    void onStart(Context context, String ads, HashMap<String, String> tracker);
}
