package ads.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Base contract for the lifecycle listeners; implementers must supply all eight methods, with no
 * defaults.
 */
public interface LifecycleCallbacks {
    void onInit(Application application, Context field);
    void onDestroy();

    void onActivityCreated(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivityStopped(Activity activity);
    void onActivityPaused(Activity activity);
    void onAttachContext(Context name);
    void onAppCreate(Application context);
}
