package ads.api;

import android.app.Activity;
import android.content.Context;

/**
 * Callbacks are passed as strings, and requestCode is a String rather than an int.
 */
public interface PermissionHelper {
    void requestPermission(Activity activity, String requestCode, String callback);
    void openUrl(Context context, String url, String callback, String methodName);
    void showDialog(Activity activity, String callback);
    void checkPermission(Activity activity, String callback);
}
