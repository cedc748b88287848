package ads.api;

import ads.callbacks.ActivityCallback;

/**
 * LifecycleCallbacks plus a method to register an ActivityCallback.
 */
public interface LifecycleRegistrar extends LifecycleCallbacks {

    void registerCallback(ActivityCallback callback);
}
