package com.vivo.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.galnolor.WebViewActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.config2.AdHost;
import app.device.NativeLogger;

/**
 * The game SDK's core singleton. The game's activity hands it every touch before its own dispatch.
 */
public class GameManager {
    private static final String TAG = "GameManager";
    private static final GameManager INSTANCE = new GameManager();

    /** Uptime (ms) of the last finger-down the game saw; 0 before the first one. */
    private long lastTouchDownTime;

    /** Config keys of the pages the game's menu and privacy text link to. */
    static final String KEY_USER_AGREEMENT_URL = "user_agreement_url";
    static final String KEY_PRIVACY_POLICY_URL = "privacy_policy_url";
    static final String KEY_MORE_GAME_URL = "more_game_url";

    /** The game's config values, by key, as the game SDK hands them over. */
    private final Map<String, String> configValues = new ConcurrentHashMap<>();

    private GameManager() {
    }

    /** The one instance, made when the class loads. */
    public static GameManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sees a touch before the activity dispatches it and notes when the finger went down. It never
     * consumes the event. Called on the main thread.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchDownTime = event.getDownTime();
        }
        NativeLogger.log(TAG, "touch action=" + event.getActionMasked() + " down=" + lastTouchDownTime);
        return false;
    }

    /** The game config's value for {@code key}, or null when the config has none. Any thread. */
    public String getConfigVigameValue(String key) {
        return key == null ? null : configValues.get(key);
    }

    /** Takes the game config's value for {@code key}; null removes it. Any thread. */
    public void putConfigVigameValue(String key, String value) {
        if (value == null) {
            configValues.remove(key);
        } else {
            configValues.put(key, value);
        }
    }

    /** Opens the user agreement (the page the config names) in the app's web page. Main thread. */
    public void openUserAgreement() {
        openPage(KEY_USER_AGREEMENT_URL);
    }

    /** Opens the privacy policy (the page the config names) in the app's web page. Main thread. */
    public void openPrivacyPolicy() {
        openPage(KEY_PRIVACY_POLICY_URL);
    }

    /** Opens the more-games page (the page the config names) in the app's web page. Main thread. */
    public void openMoreGame() {
        openPage(KEY_MORE_GAME_URL);
    }

    /**
     * Starts WebViewActivity on the url the config gives under {@code key}, from the resumed
     * activity, else from the Application in a new task. Does nothing without a url or a context.
     */
    private void openPage(String key) {
        String url = getConfigVigameValue(key);
        Activity activity = AdHost.getInstance().getCurrentActivity();
        Context context = activity != null ? activity : AdHost.getInstance().getContext();
        if (TextUtils.isEmpty(url) || context == null) {
            NativeLogger.log(TAG, "no page for " + key);
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class).setData(Uri.parse(url));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
