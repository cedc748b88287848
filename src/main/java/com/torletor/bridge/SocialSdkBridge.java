/*
 * Subclass of AnalyticsBase in which every override is declared native: init, activity lifecycle
 * hooks, activity results, event logging with no data, map or string data, and two pay overloads.
 * The static block calls INkIH9jk.classesInit0 when the class loads.
 */
package com.torletor.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.util.INkIH9jk;

import java.util.HashMap;

import analytics.AnalyticsBase;

public class SocialSdkBridge extends AnalyticsBase {
    /**
     * Static final constant fixed at null; no method here can reassign it.
     */
    private static final String appKey = null;

    @Override
    public native void event(Context context, String event);

    static {
        INkIH9jk.classesInit0(135);
    }

    @Override
    public native boolean init(Context context);

    @Override
    public native void onCreate(Activity activity);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void onPause(Activity activity);

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    @Override
    public native void onDestroy(Activity activity);

    @Override
    public native void event(Context context, String event, HashMap<String, String> data);

    @Override
    public native void event(Context context, String event, String data);

    @Override
    public native void pay(double amount, String currency, int id, double price, int count);

    @Override
    public native void pay(double cash, double coin, int source);
}
