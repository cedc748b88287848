/*
 * Attaches a View with a layout id, a view id and a type, detaches it, and reports orientation,
 * visibility and a five-argument state check.
 */
package ads.api;

import android.view.View;

public interface ViewBridge {
    int getOrientation();
    boolean isVisible();
    boolean checkState(String viewId, String viewType, boolean isActive, boolean index, boolean min);
    void attachView(View view, int layoutId, String viewId, String viewType);
    void detach();
}
