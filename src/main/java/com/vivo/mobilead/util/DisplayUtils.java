package com.vivo.mobilead.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.vivo.mobilead.manager.GalbeTecHelper;

/** The default display's power state for reports. */
public class DisplayUtils {

    /** {@link Display#getState()} of the default display, or {@link Display#STATE_UNKNOWN}. */
    public static int getDisplayState() {
        Context context = GalbeTecHelper.from().getContext();
        if (context == null) {
            return Display.STATE_UNKNOWN;
        }
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = dm == null ? null : dm.getDisplay(Display.DEFAULT_DISPLAY);
        return display == null ? Display.STATE_UNKNOWN : display.getState();
    }
}
