/*
 * Queries view visibility and state by delegating to gdtadv's typed result methods. Each call uses
 * a fixed call number with its arguments boxed into an Object array. Only applyFlag acts on the
 * view directly.
 */
package app.image;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

public class ViewHelper {

    /**
     * The boolean comes straight from getZresult, with no checks on this side.
     */
    public static boolean isViewShown(View view) {
        return gdtadv.getZresult(423, 1, new Object[]{view});
    }

    public static boolean checkViewFlagA(Context context, View view, int i, boolean z) {
        return gdtadv.getZresult(419, 1, new Object[]{context, view, Integer.valueOf(i), Boolean.valueOf(z)});
    }

    public static boolean checkViewFlagB(Context context, View view, int i) {
        return gdtadv.getZresult(418, 1, new Object[]{context, view, Integer.valueOf(i)});
    }

    public static boolean checkViewFlagC(Context context, View view, int i, boolean z) {
        return gdtadv.getZresult(420, 1, new Object[]{context, view, Integer.valueOf(i), Boolean.valueOf(z)});
    }

    /**
     * The returned object is cast unchecked to a Pair, so a different type only fails when a
     * caller reads its fields.
     */
    public static Pair<Boolean, Integer> getViewPair(View view, int i) {
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(415, 1, new Object[]{view, Integer.valueOf(i)});
    }

    public static Pair<Boolean, Integer> getViewPairWithSize(View view, int i, int i2) {
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(416, 1, new Object[]{view, Integer.valueOf(i), Integer.valueOf(i2)});
    }

    /**
     * The alpha value is whatever gdtadv's float accessor returns for the view.
     */
    public static float getViewAlpha(View view) {
        return gdtadv.getFresult(412, 1, new Object[]{view});
    }

    /** Sets the view's system UI flags (0: status and navigation bars shown as usual). */
    public static void applyFlag(View view, int flag) {
        view.setSystemUiVisibility(flag);
    }
}
