/*
 * Abstract contract for an analytics back end. It covers initialization, activity lifecycle hooks,
 * event logging with a key alone, a label or a map of arguments, and payment records. Subclasses
 * implement every abstract method, while trackEvent is native and inherited by all of them.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.util.INkIH9jk;

import java.util.HashMap;

public abstract class AnalyticsBase {
    static {
        // Runs once when the class is initialized, before any member of it or a subclass is used.
        INkIH9jk.classesInit0(105);
    }

    public abstract boolean init(Context context);
    public abstract void onResume(Activity activity);
    public abstract void onCreate(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract void event(Context appContext, String eventKey, HashMap<String, String> args);
    public abstract void event(Context appContext, String eventKey, String label);
    public abstract void event(Context appContext, String eventKey);
    public abstract void pay(double money, double coin, int source);
    public abstract void pay(double money, String currencyType, int virtualCurrencyAmount, double coin, int source);
    public native void trackEvent(Context appContext, String eventName, HashMap<String, String> params);
}
