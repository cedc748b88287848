/*
 * Entry point for social features: login and logout, sharing, invites, user info, mini-program and
 * page launches, and customer-service opening, most taking an int argument and all except
 * getAgents declared native. State is held in instance fields: the SocialApi agent list,
 * mini-program and config callback lists, a started flag, a volatile app id and an active type.
 * The activityOn methods take the host Activity at each lifecycle stage, and the dispatch methods
 * take result codes and messages from launches.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.INkIH9jk;

import com.sdk.core.social.SocialApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.MiniProgramCallback;
import callback.ResultListener;
import callback.WxConfigCallback;

public class SocialManager {
    /**
     * Created once in the static block and starts empty.
     */
    private static final List<String> defaultList;
    /**
     * Starts null; no Java method in this class assigns it.
     */
    private static SocialManager instance = null;
    /**
     * Created eagerly; getAgents returns this same list rather than a copy, so callers outside the
     * class can change it.
     */
    private List<SocialApi> agents = new ArrayList<>();
    /**
     * Has no initializer, so it stays null until some method assigns it.
     */
    private List<MiniProgramCallback> miniProgramCallbacks;

    /**
     * A CopyOnWriteArrayList can be iterated while callbacks are added, without
     * ConcurrentModificationException; it also starts null.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;
    private boolean started = false;
    /**
     * volatile, so a value written on one thread is visible to reads on another without locking.
     */
    private volatile String wxAppId;
    private int activeType = 0;

    static {
        INkIH9jk.classesInit0(157);
        // The trailing braces make an anonymous subclass of ArrayList rather than a plain
        // ArrayList instance.
        defaultList = new ArrayList<String>() {};
    }

    public static native SocialManager getInstance();

    public native void setWxAppid(String appId);

    public native SocialApi getAgent(int i);

    public native boolean isLogined(int i);

    public native boolean isSupportSocialAgent(int i);

    public native SocialApi getDefaultAgent();

    public native void login(int i);

    public native void login(int i, ResultListener resultListener);

    public native void login(int i, int event);

    public native void logout(int i);

    public native void openApplication(int i);

    public native HashMap<String, String> getLoginResult(int i);

    public native void registerMiniProgramCallbacks(MiniProgramCallback callback);

    public native boolean isInited(int i);

    public native void share(HashMap<String, String> data, ResultListener resultListener);

    public native void shareWithDialog(HashMap<String, String> data, ResultListener resultListener);

    public native void updateUserInfo(int i, ResultListener resultListener);

    public native void updateUserInfo(int i, int event);

    public native void launchMiniProgram(int i, String param, String value);

    public native void launchPage(int i, String param, String value);

    public native void openWxCustomer(String appId, String path, ResultListener resultListener);

    public native void activityOnRestart(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void invite(HashMap<String, String> data);

    public native Boolean inviteEnable(HashMap<String, String> data);

    public native void askPeopleForSomething(int platform, String[] permissions, String yuanyinduanyu, String sdkyuanyin, int second);

    public native void dispatchLaunchAppResult(String result, int code, String msg, String extData);

    public native void dispatchLaunchMiniProgramResult(int code, String msg, String extData);

    private native void a(Context context);

    private native void a(String text);

    private native void a();

    /**
     * Static accessor that returns the given manager's private agents list itself; a null manager
     * throws NullPointerException.
     */
    public static List getAgents(SocialManager manager) {
        return manager.agents;
    }

    public native HashMap<String, String> getUserInfo(int i);

    public native void share(HashMap<String, String> data);

    public native void shareWithDialog(HashMap<String, String> data);

    public native void setUserInfo(int i, HashMap<String, String> vars);

    public native void registerWxConfigCallback(WxConfigCallback callback);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void activityOnConfigurationChanged(Activity activity, Configuration newConfig);

    public native void activityOnCreate(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnSaveInstanceState(Activity activity, Bundle bundle);

    public native void activityOnStop(Activity activity);

    public native void activityonStart(Activity activity);

    public native void init();

}
