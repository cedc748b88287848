/*
 * Keeps named Properties sets in a static map next to one current Properties object. Static native
 * methods take a name, a key with a default, or a file.
 */
package app.settings;

import android.support.util.INkIH9jk;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

@SuppressWarnings("unused")
public class NativeSettings {
    public static HashMap<String, Properties> settingsByName;
    public static Properties settings;

    static {
        INkIH9jk.classes2Init0(323);
    }

    public static native void O0O0ooOO(String name);

    public static native String o0O0(String key, String defValue);

    public static native void oOOoo(File file);
}
