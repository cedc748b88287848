/*
 * Holds a public static instance and a list of config keys, while every method is native and takes
 * key lists, config maps or a ConfigStore listener. The Java side only fixes signatures and the
 * shared fields.
 */
package analytics;

import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigManager {
    public static ConfigManager instance;
    public ArrayList<String> configKeys;

    static {
        INkIH9jk.classesInit0(192);
    }

    public static native ConfigManager ooOOo();

    public final native void O0O0ooOO(HashMap<String, String> configMap);

    public native void OO0oO(ArrayList<String> keys);

    public native void o0O0(String domianId, HashMap<String, String> configMap);

    public final native void oOOoo(HashMap<String, String> configMap);

    public native void ooo0ooo0(ConfigStore.ConfigListener listener);
}
