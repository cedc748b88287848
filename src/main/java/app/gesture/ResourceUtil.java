package app.gesture;

import android.view.View;

/**
 * Marks a gesture's view as active or not.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static void setActive(View view, boolean active) {
        if (view != null) {
            view.setActivated(active);
        }
    }
}
