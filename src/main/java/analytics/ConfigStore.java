/*
 * Declares a native-backed configuration lookup. It has a static factory and calls that register a
 * listener or load key lists and per-domain maps. It also has typed reads that return int, boolean
 * or long for a key.
 */
package analytics;

import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigStore {
    public static ConfigStore instance;

    static {
        INkIH9jk.classesInit0(58);
    }

    public static native ConfigStore o0O0();

    public native void O0O0oO(ConfigListener listener);

    public native void O0O0ooOO(String domianId, HashMap<String, String> configMap);

    public native int OO0oO(String key);

    public native void o0o0OOo(ArrayList<String> keys);

    public native boolean oOOoo(String key);

    public native int ooOOo(String key);

    public native long ooo0ooo0(String key);

    /**
     * Empty interface that declares no callbacks.
     */
    public interface ConfigListener {

    }
}
