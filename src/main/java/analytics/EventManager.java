/*
 * Collects analytics events and forwards application and activity lifecycle calls, with nearly all
 * logic in native methods. Events wait in eventQueue as entries pairing a name with a parameter
 * map, and each instance builds a worker thread whose run is native. Static accessors hand that
 * queue, the worker and the private dispatch overload to code outside an instance. Between calls,
 * listeners holds AnalyticsBase back ends, and retryCount, registered and application carry state.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.INkIH9jk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.BaseLoader;

public class EventManager extends BaseLoader {
    private static final List<String> eventTypes;
    private static final List<String> eventNames;
    /**
     * A list keeps events in arrival order and allows repeated event names.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> eventQueue = new ArrayList<>();
    private int retryCount = 0;
    private final List<AnalyticsBase> listeners = new ArrayList<>();
    private boolean registered = false;
    private Application application = null;
    /**
     * The field initializer only constructs the thread and never calls start.
     */
    private Thread worker = new Thread() {
        static {
            INkIH9jk.classesInit0(4);
        }

        @Override
        public native void run();
    };

    static {
        INkIH9jk.classesInit0(190);
        // Both lists are assigned after classesInit0 returns, so they are still null while that
        // call runs.
        eventTypes = new ArrayList<>();
        eventNames = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller reach this instance.
     * The raw type drops the entry type.
     */
    public static ArrayList getEventQueue(EventManager manager) {
        return manager.eventQueue;
    }

    /**
     * Forwards to the private two-argument overload a, passing the raw queue through unchecked.
     */
    public static void dispatchEvents(EventManager manager, Application application, ArrayList queue) {
        manager.a(application, queue);
    }

    public static Thread getWorker(EventManager manager) {
        return manager.worker;
    }

    public static native EventManager getInstance();

    public native void registerMonitorEvent(ArrayList<String> events);

    public native void init();

    public native void applicationOnCreate(Application application);

    public native void applicationAttachBaseContext(Application application, Context base);

    public native void keyBehaviorEvent(String eventName, HashMap<String, String> params);

    public native void event(String eventName, HashMap<String, String> eventParams);

    public native void event(String eventName, String value);

    public native void activityOnCreate(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void pay(double money, double coin, int source);

    public native void pay(double money, String currencyType, int virtualCurrencyAmount, double coin, int source);

    /**
     * 开关
     */
    public native void setActiveFlag(int flag);

    public native int getActiveFlag();

    public native Application getApplication();

    public native void setAppointEventListener(ConfigStore.ConfigListener listener);

    public native int queryAdTypeDisPlayCount(String adType);

    public native boolean isQueryEventTrigger(String event);

    public native int queryAdTypeDisPlayIgnoreAdOutsideCount(String adType);

    public native long queryEventTriggerNewTime(String event);

    private native void a(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> queue);

    private native void a();

    private native boolean a(String eventName);

    private native void b();
}
