/*
 * Keeps SessionState records keyed by integer in monitorMap and arbitrary objects in monitorCache.
 * Its operations, including those that take process and class-name callbacks, are native.
 */
package analytics;

import android.app.Activity;
import android.support.util.INkIH9jk;

import java.util.HashMap;

import app.bridge3.PairCallback;
import app.bridge3.StringCallback;

import app.base.BaseLoader;

public class MonitorManager extends BaseLoader {
    /**
     * The final reference means this map is never replaced, though its contents can change, while
     * monitorCache can be reassigned.
     */
    public final HashMap<Integer, SessionState> monitorMap = new HashMap<>();
    public HashMap<Integer, Object> monitorCache = new HashMap<>();

    static {
        INkIH9jk.classesInit0(186);
    }

    public MonitorManager() {
      new HashMap<>();
    }

    public static native MonitorManager o0O0();

    public native void O0O0oO(final StringCallback processCallBack);

    public native void O0O0ooOO(final String className, final PairCallback runnableCallBack);

    public native void OO0oO();

    public native void event(String message, HashMap<String, String> args);

    public native void init();

    public native void o0o0OOo(int flag);

    public native void oOOoo();

    public native void ooOOo(final Activity activity);

    public native void ooo0ooo0();
}
