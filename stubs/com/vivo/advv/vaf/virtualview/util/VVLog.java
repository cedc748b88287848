/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/** The template library's log. */
public class VVLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
