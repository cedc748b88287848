/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv;

/** Text checks of the template library. */
public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
