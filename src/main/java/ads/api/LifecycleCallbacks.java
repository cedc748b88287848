package ads.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * Base contract for the lifecycle listeners. The names are the ones the implementations
 * (analytics.ServiceLifecycle, app.sdk.core.SdkServiceImpl) override and the packer binds their
 * native bodies under; each does nothing unless overridden, as SdkServiceImpl overrides only two.
 */
public interface LifecycleCallbacks {
    /** onInit: the Application and its base context. */
    default void ooo0oO0(Application application, Context field) {
    }

    /** onDestroy. */
    default void o0OOo0O() {
    }

    /**
     * The four Activity events (created, resumed, stopped, paused); which name is which isn't
     * known from the Java.
     */
    default void O0O0oO(Activity activity) {
    }

    default void OO0oO(Activity activity) {
    }

    default void o0o0OOo(Activity activity) {
    }

    default void ooo0(Activity activity) {
    }

    /** onAttachContext: the base context. */
    default void O0O0ooOO(Context name) {
    }

    /** onAppCreate. */
    default void ooo0ooo0(Application context) {
    }
}
