package com.vivo.mobilead.smallcard;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Drops an activity's small card whose ad failed to render; main thread. */
class CardClosedTask extends SafeRunnable {
    final CardStateListener listener;

    CardClosedTask(CardStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        listener.startTask.lifecycle.manager.removeCard(listener.startTask.activity);
    }
}
