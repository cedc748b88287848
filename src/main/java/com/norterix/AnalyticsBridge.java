/*
 * An Observer subclass whose overridden analytics hooks are all native. The hooks cover init, page
 * and Activity lifecycle, custom events, purchases, bonuses, levels, and account sign-in and
 * sign-off, and there is also a static native trackEvents. Callers that hold an Observer reach
 * this code through the overridden methods. When the class loads, the static initializer calls
 * INkIH9jk.classesInit0 with a fixed argument.
 */
package com.norterix;

import analytics.Observer;

import callback.InitCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.INkIH9jk;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsBridge extends Observer {

    static {
        INkIH9jk.classesInit0(69);
    }

    /**
     * Gets its boolean result from native code, given a Context; the Java side checks nothing
     * before the call.
     */
    @Override
    public native boolean init(Context context);

    @Override
    public native void onPageStart(String pageName);

    @Override
    public native void onPageEnd(String pageName);

    /**
     * This is the only static member, so it can be called without an instance; the map values are
     * untyped Objects.
     */
    public static native void trackEvents(String key, Map<String, Object> values);

    @Override
    public native void event(Context context, String key);

    @Override
    public native void event(Context context, String key, String label);

    /**
     * The three event overloads differ only in payload: none, a single label, or a
     * String-to-String map.
     */
    @Override
    public native void event(Context context, String key, HashMap<String, String> dict);

    /**
     * Same as the map form of event, with an additional int value.
     */
    @Override
    public native void eventValue(Context context, String key, HashMap<String, String> dict, int value);

    @Override
    public native void setDebugMode(boolean enable);

    /**
     * This hook and applicationAttachBaseContext take the Application itself rather than an
     * Activity.
     */
    @Override
    public native void applicationOnCreate(Application application);

    @Override
    public native void trackCustomParameter(String sdkVersion);

    @Override
    public native void applicationAttachBaseContext(Application application);

    @Override
    public native void setPlayerLevel(int level);

    /**
     * The onResume, onPause, onCreate, onDestroy and onActivityResult hooks each take the Activity
     * they concern.
     */
    @Override
    public native void onResume(Activity activity);

    @Override
    public native void trackCommonParameter(Map<String, Object> parameters);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onCreate(Activity activity);

    @Override
    public native void use(String item, int count, double amount);

    @Override
    public native void crashUpload(String type, HashMap<String, Object> data);

    @Override
    public native void realTimeUpload(String type, HashMap<String, Object> data);

    @Override
    public native void buy(String item, int count, double price);

    @Override
    public native void startLevel(String levelName);

    @Override
    public native void finishLevel(String levelName, String time);

    @Override
    public native void failLevel(String levelName, String reason);

    @Override
    public native void setAccountId(String accountId);

    /**
     * The two pay overloads differ: this one takes cash, an exchange rate and a pay method, while
     * the next one adds an order id and an int currency.
     */
    @Override
    public native void pay(double cash, double exchangeRate, int payMethod);

    @Override
    public native void pay(double amount, String orderId, int currency, double rate, int payMethod);

    /**
     * The two bonus overloads differ: this one takes an amount, while the next one takes an item
     * with a count and a value; both take an int bonus type.
     */
    @Override
    public native void bonus(double amount, int bonusType);

    @Override
    public native void bonus(String item, int count, double value, int bonusType);

    /**
     * This overload also carries a provider; the single-argument form below passes only the user
     * id.
     */
    @Override
    public native void profileSignIn(String userId, String provider);

    @Override
    public native void profileSignIn(String userId);

    @Override
    public native void profileSignOff();

    /**
     * Takes the GL10 context rather than a Context.
     */
    @Override
    public native void setOpenGLContext(GL10 gl);

    @Override
    public native void setDNAnalyticsInitCallBack(InitCallback callback);

    @Override
    public native void onDestroy(Activity activity);

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
