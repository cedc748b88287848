/*
 * Declares static native methods that read and write byte arrays and int values by index, plus one
 * that takes a Context, after a static initializer call.
 */
package app.nativebridge;

import android.content.Context;
import android.support.util.INkIH9jk;

public final class NativeBridge {

    // Initializes the native side of this class.
    static {
        INkIH9jk.classes2Init0(303);
    }

    public static native byte[] O0O0ooOO(int index);

    public static native void o0O0(int index, byte[] data);

    public static native int oOOoo(int index);

    public static native void ooOOo(int index, int value);

    public static native void OO0oO(Context context);
}
