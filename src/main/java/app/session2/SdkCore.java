/*
 * Declares the native entry points of an analytics core: lifecycle hooks that take an Activity or
 * Application, calls that start, end and track events with attribute maps, configuration and
 * property setters, and a listener setter. Only the fields are defined in Java: a shared instance,
 * a static initialized flag, a Context, start and end timestamps that begin at 0, and a paused
 * flag that begins false.
 */
package app.session2;

import app.listener.SdkListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.INkIH9jk;

import java.util.HashMap;
import java.util.Map;

public class SdkCore {
    public static SdkCore instance;
    public static boolean initialized;
    public Context context;
    public long startTime = 0L;
    public long endTime = 0L;
    public boolean paused = false;

    static {
        // Runs INkIH9jk.classesInit0 once, when the class is first loaded, before any native
        // method below can be called.
        INkIH9jk.classesInit0(200);
    }

    public static native SdkCore getInstance();

    public native boolean startEvent(String event, Map<String, Object> attributes);

    public native void track(String event, Map<String, Object> attributes);

    public native void onStart(Activity activity);

    public native void endEvent(String event);

    public native void endEventWithParams(String event);

    public native void trackWithParams(String event, Map<String, Object> attributes);

    public native void trackMap(String event, HashMap<String, Object> attributes);

    public native void stop();

    public native void setConfig(Map<String, Object> config);

    public native void logStrings(String key, HashMap<String, String> params);

    public native void init(Application application);

    public final native boolean check(String event, Map<String, Object> attributes);

    public native void onResume(Activity activity);

    public native void attach(Context context);

    public native void log(int duration, String message, String key);

    public native void onPause(Activity activity);

    public native void report(String event, HashMap<String, Object> attributes);

    public final native String getValue(String key);

    public native void setListener(SdkListener listener);

    public native void start();

    public native void setProperty(String key, String value);

    public native String getVersion();

    public native void release();
}
