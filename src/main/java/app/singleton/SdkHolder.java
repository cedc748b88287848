/*
 * Holds a shared SdkHolder and a cached id, with class setup and instance access done in native
 * code.
 */
package app.singleton;

import android.support.util.INkIH9jk;

public class SdkHolder {
    public static SdkHolder instance;
    public long cachedId = 0;

    static {
        INkIH9jk.classesInit0(75);
    }

    public static native SdkHolder O0O0ooOO();
}
