/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv;

import android.content.res.Resources;

/** Unit and expression helpers of the template library. */
public class Utils {
    /** The dp value in pixels of the device's screen. */
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    /** Whether a template value is an expression ({@code ${...}}) to evaluate against the data. */
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
