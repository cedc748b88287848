/*
 * Handler that remembers the latest uptime any ordinary message was scheduled for and, after each
 * dispatch, arms an idle-check message 10 seconds ahead once that time has passed. A newer
 * scheduled message cancels the pending check. When the check is handled, the handler asks
 * ThreadManager to drop it, which quits its looper, and marks itself released so no further check
 * is armed.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoder;

/**
 * Handler that asks {@link ThreadManager} to quit its looper once no message
 * has been scheduled for {@link #IDLE_TIMEOUT_MS}.
 */
class LooperHandler extends Handler {
    private static final boolean ENABLED = true;
    private static final int MSG_IDLE_CHECK = -27;
    private static final int IDLE_TIMEOUT_MS = 10000;
    private static final String TAG = null;
    private final String threadName;
    private boolean released = false;
    /**
     * Starts at -1, so the first checkIdle always sees a non-negative gap.
     */
    private long lastScheduledTime = -1;

    public LooperHandler(String name, Looper looper) {
        super(looper);
        this.threadName = name;
        log(StringDecryptor.decryptString(new byte[]{}, 0));
    }

    private void checkIdle() {
        if (released) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Example: last message due at 5000, now 5200 gives 200, so a check is armed for 15200. A
        // message still due at 20000 gives a negative gap, and arming waits until that message is
        // dispatched.
        long timeToRelease = now - lastScheduledTime;
        log(StringDecoder.decodeString(new byte[]{}, 118) + timeToRelease + StringDecryptor.decryptString(new byte[]{}, 116));
        if (timeToRelease >= 0) {
            // Removing first keeps only one idle check pending.
            removeMessages(MSG_IDLE_CHECK);
            sendEmptyMessageDelayed(MSG_IDLE_CHECK, IDLE_TIMEOUT_MS);
        }
    }

    private void log(String info) {
        String msg = threadName + StringDecryptor.decryptString(new byte[]{}, 137) + info;
        if (ENABLED) {
            VLog.d(StringDecoder.decodeString(new byte[]{}, 67), msg);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecoder.decodeString(new byte[]{}, 227) + msg.what);
        super.dispatchMessage(msg);
        checkIdle();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecryptor.decryptString(new byte[]{}, 16) + msg.what);
        if (msg.what == MSG_IDLE_CHECK) {
            // removeHandler quits this looper, so nothing queued after this point runs; the
            // released flag stops the checkIdle call that follows this dispatch.
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(MSG_IDLE_CHECK);
            released = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.decodeString(new byte[]{}, 73) + msg.what);
        // Idle-check messages also pass through here via sendEmptyMessageDelayed, so they are
        // excluded from updating the schedule time.
        if (msg.what != MSG_IDLE_CHECK) {
            // Only a later target time moves the mark and cancels the pending check; an earlier
            // one leaves both alone.
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(MSG_IDLE_CHECK);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }
}
