package ads.api;

import android.app.Activity;
import android.content.Context;

/**
 * Callbacks are passed as strings, and requestCode is a String rather than an int. The names are the
 * ones app.bridge.service.ActivityServiceImpl overrides.
 */
public interface PermissionHelper {
    /** requestPermission(activity, requestCode, callback). */
    void O0O0ooOO(Activity activity, String requestCode, String callback);

    /** openUrl(context, url, callback, methodName). */
    void o0O0(Context context, String url, String callback, String methodName);

    /** showDialog and checkPermission (activity, callback); which is which isn't known from the Java. */
    void oOOoo(Activity activity, String callback);

    void ooOOo(Activity activity, String callback);
}
