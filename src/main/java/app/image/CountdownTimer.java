/*
 * Main-thread countdown that can be paused, resumed and restarted. start sets an absolute endTime
 * and posts message 1, and the handler then calls onTick repeatedly until endTime passes and
 * finally calls onFinish. pause stores the time left in remainingMillis and removes the pending
 * message, resume starts again from that amount, and cancel stops further callbacks. All state
 * changes and each tick run under the instance lock, which the handler shares.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
    /**
     * Spacing between ticks, measured from the start of one onTick to the start of the next.
     */
    public final long countDownInterval;
    /**
     * Absolute deadline in SystemClock.elapsedRealtime milliseconds, so changes to the wall clock
     * don't move it.
     */
    public long endTime;
    public boolean isCancelled = false;
    public boolean isPaused = false;
    public final long millisInFuture;
    public long remainingMillis;
    /**
     * Each message checks the cancelled and paused flags first, so a message already queued before
     * cancel or pause does nothing.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            synchronized (CountdownTimer.this) {
                if (!CountdownTimer.this.isCancelled) {
                    if (!CountdownTimer.this.isPaused) {
                        long millisLeft = CountdownTimer.this.endTime - SystemClock.elapsedRealtime();
                        if (millisLeft <= 0) {
                            CountdownTimer.this.onFinish();
                        } else {
                            long lastTickStart = SystemClock.elapsedRealtime();
                            CountdownTimer.this.onTick(millisLeft);
                            // Example with interval 1000: onTick starts at 0 and returns at 2500,
                            // so delay2 starts at -1500, the loop raises it to 500, and the next
                            // tick lands at 3000, staying on the 1000 grid.
                            long delay = lastTickStart + CountdownTimer.this.countDownInterval;
                            long delay2;
                            // skip ticks that were missed while onTick ran
                            for (delay2 = delay - SystemClock.elapsedRealtime(); delay2 < 0; delay2 += CountdownTimer.this.countDownInterval) {
                            }
                            sendMessageDelayed(obtainMessage(1), delay2);
                        }
                    }
                }
            }
        }
    };

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Clears both flags and drops any queued tick before rescheduling, so calling it while running
     * replaces the countdown; a duration of zero or less calls onFinish at once on the calling
     * thread.
     */
    public final CountdownTimer start(long durationMillis) {
        synchronized (this) {
            this.isCancelled = false;
            this.isPaused = false;
            this.handler.removeMessages(1);
            if (durationMillis <= 0) {
                onFinish();
            } else {
                this.endTime = durationMillis + SystemClock.elapsedRealtime();
                this.handler.sendMessage(this.handler.obtainMessage(1));
            }
        }
        return this;
    }

    public final void cancel() {
        synchronized (this) {
            this.isCancelled = true;
            this.handler.removeMessages(1);
        }
    }

    public final void pause() {
        synchronized (this) {
            if (!this.isCancelled) {
                if (!this.isPaused) {
                    this.isPaused = true;
                    // The time left is captured here so resume can start a fresh countdown of
                    // exactly that length.
                    this.remainingMillis = this.endTime - SystemClock.elapsedRealtime();
                    this.handler.removeMessages(1);
                }
            }
        }
    }

    public final void resume() {
        synchronized (this) {
            if (!this.isCancelled && this.isPaused) {
                this.isPaused = false;
                start(this.remainingMillis);
            }
        }
    }

    /**
     * Starts again from the full millisInFuture given to the constructor whatever the current
     * state, which also clears a previous cancel.
     */
    public final void restart() {
        synchronized (this) {
            start(this.millisInFuture);
        }
    }

    /**
     * Returns elapsed time, millisInFuture minus the time left: 10000 total with 3000 left gives
     * 7000; once no time is left it returns millisInFuture.
     */
    public final long getRemaining() {
        synchronized (this) {
            long remaining = this.isPaused ? this.remainingMillis : this.endTime - SystemClock.elapsedRealtime();
            if (remaining > 0) {
                return this.millisInFuture - remaining;
            }
            return this.millisInFuture;
        }
    }

    public long getRemainingStored() {
        return this.remainingMillis;
    }

    public void setRemaining(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    /**
     * Returns the full duration millisInFuture, not the tick spacing.
     */
    public long getInterval() {
        return this.millisInFuture;
    }

    /**
     * Forwards both callbacks to a Listener set afterwards; with none set, ticks and the finish
     * are dropped.
     */
    public static class SimpleCountdownTimer extends CountdownTimer {
        public Listener listener;

        public SimpleCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The field is read once into a local so the null check and the call use the same
            // listener.
            Listener current = this.listener;
            if (current != null) {
                current.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            Listener current = this.listener;
            if (current != null) {
                current.onFinish();
            }
        }
    }

    public interface Listener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
