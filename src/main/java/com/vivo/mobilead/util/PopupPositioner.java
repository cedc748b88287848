package com.vivo.mobilead.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows the SDK's popup windows over an activity's window. Main thread only.
 */
public class PopupPositioner {

    /**
     * Shows {@code popup} over {@code activity}'s window at ({@code x}, {@code y}) from the
     * {@code gravity} side, when the activity is alive; {@code content} is the popup's own view.
     */
    public static void showAtLocation(Activity activity, PopupWindow popup, View content, int gravity, int x, int y) {
        if (popup == null || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        View parent = activity.getWindow().getDecorView();
        popup.showAtLocation(parent, gravity, x, y);
    }
}
