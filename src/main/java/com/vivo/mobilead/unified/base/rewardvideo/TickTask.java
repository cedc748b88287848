/*
 * Scheduled body of the countdown, run once per second on the manager's executor thread. It posts
 * PostShowTask when the count equals config.maxCount, and AnimateTask when the count equals
 * config.perDay while the card is showing, so all view work happens on the UI thread.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.CountLimit;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

class TickTask extends SafeRunnable {

    final CountdownManager manager;
    final CountLimit config;
    final ViewGroup container;
    final AdInfo adInfo;
    final Context context;
    final AdWidgetClickListener listener;
    /**
     * Receives the defaultButtonColor argument of CountdownManager.start and is passed on to card
     * creation.
     */
    final int index;

    public TickTask(
            CountdownManager manager,
            CountLimit config,
            ViewGroup container,
            AdInfo adInfo,
            Context context,
            AdWidgetClickListener listener,
            int index
    ) {
        this.manager = manager;
        this.config = config;
        this.container = container;
        this.adInfo = adInfo;
        this.context = context;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void safelyRun() {
        // Shows the card at one tick count and slides it away at another
        if (manager.getExecutor() != null && manager.getTickCount() == config.maxCount) {
            container.post(new PostShowTask(this));
        } else if (manager.getTickCount() == config.perDay && manager.isRunning() && manager.getContainer() != null) {
            container.post(new AnimateTask(this));
        }
        // The count is increased after the checks, so the first run, at delay 0, sees count 0. For
        // example, a maxCount of 5 shows the card on the sixth run, about 5 seconds after start.
        manager.addTicks(1);
    }
}
