package com.vivo.ad.util;

import android.view.MotionEvent;

import app.device.NativeLogger;

/**
 * The game SDK's core singleton. The game's activity hands it every touch before its own dispatch.
 */
public class GameManager {
    private static final String TAG = "GameManager";
    private static final GameManager INSTANCE = new GameManager();

    /** Uptime (ms) of the last finger-down the game saw; 0 before the first one. */
    private long lastTouchDownTime;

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
}
