package ads.api;

import app.callback.AppCallbacks;

/**
 * LifecycleCallbacks plus a method to register the application's callbacks (registerCallback, under
 * the name its implementation overrides).
 */
public interface LifecycleRegistrar extends LifecycleCallbacks {

    void oOOoo(AppCallbacks callback);
}
