package com.vivo.sdkplugin;

import android.os.CountDownTimer;

/**
 * A countdown that ticks at a fixed interval on the thread that starts it and ends with onFinish.
 */
public abstract class BaseTimer extends CountDownTimer {
    public BaseTimer(long durationMillis, long intervalMillis) {
        super(durationMillis, intervalMillis);
    }
}
