/*
 * Holds a static path, a readiness flag and a raw HashMap of entries, beside native methods that
 * take no argument or a HashMap.
 */
package app.settings;

import android.support.util.INkIH9jk;

import java.util.HashMap;

@SuppressWarnings("unused")
public class NativeState {
    public static String currentPath;
    public static boolean ready;

    static {
        INkIH9jk.classes2Init0(391);
    }

    public static native void O0O0ooOO();

    public static native void o0O0(HashMap entries);

    public static HashMap entries;
}
