package com.vivo.mobilead.smallcard;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Starts the small card of a new activity: a controller for the source, then a show request. */
class ActivityStartTask extends SafeRunnable {
    final LifecycleCallback lifecycle;
    final Activity activity;

    ActivityStartTask(LifecycleCallback lifecycle, Activity activity) {
        this.lifecycle = lifecycle;
        this.activity = activity;
    }

    @Override
    public void safelyRun() {
        if (!lifecycle.isEnabled() || activity == null) {
            return;
        }
        SmallCardManager manager = lifecycle.manager;
        AdParams params = new AdParams.Builder(manager.getSourceId()).build();
        SmallCardController presenter = new SmallCardController(activity, params, manager.getListener(),
                new CardStateListener(this));
        manager.updateCardState(activity, 1, presenter);
        manager.sendDelayedMessage(activity, 0, 0);
    }
}
