/*
 * Stand-in for the ad SDK's native bridge (a native library that is not in the project). It names
 * a clicked view's area from the S*View marker interface the view implements (S1View gives 1, ...,
 * S14View gives 14, other views 0) knows no deep-link handler, so handlerJump gives null, and
 * signs no request: getParams gives the parameters back unchanged.
 */
package com.vivo.mobilead.nnative;

import android.view.View;

/** Native-bridge stand-in. */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The click area of {@code view}: the number of the S*View marker it implements, else 0. */
    public int getArea(View view) {
        if (view != null) {
            for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
                for (Class<?> marker : c.getInterfaces()) {
                    String name = marker.getSimpleName();
                    if (marker.getPackage() == com.vivo.mobilead.nnative.viewcallback.S1View.class.getPackage()
                            && name.matches("S\\d+View")) {
                        return Integer.parseInt(name.substring(1, name.length() - 4));
                    }
                }
            }
        }
        return 0;
    }

    /** The deep link the native layer holds for {@code view}; the stand-in holds none. */
    public String handlerJump(View view) {
        return null;
    }

    /** The request's parameters with the native signature added; the stand-in adds none. */
    public java.util.HashMap<String, String> getParams(android.content.Context context,
            java.util.HashMap<String, String> params, String url) {
        return params;
    }
}
