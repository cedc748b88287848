/*
 * Runs on the UI thread when a tick reaches the show count. It builds the card for the stored ad,
 * records it and marks the manager running, adds the card to the host container, then tells each
 * registered TickListener it is shown.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.thread.SafeRunnable;

class PostShowTask extends SafeRunnable {

    final TickTask tickTask;

    public PostShowTask(TickTask tickTask) {
        this.tickTask = tickTask;
    }

    @Override
    public void safelyRun() {
        tickTask.manager.setContainer(

                IdGenerator.createCardView(

                        tickTask.adInfo,
                        tickTask.context,
                        new ClickForwarder(this),
                        tickTask.index
                )
        );

        // The card must be stored and running set to true before the hide tick, since TickTask
        // only posts AnimateTask when both hold.
        tickTask.manager.setRunning(true);
        tickTask.container.addView(tickTask.manager.getContainer());

        if (tickTask.manager.getListeners() != null) {
            for (CountdownManager.TickListener listener : tickTask.manager.getListeners()) {
                listener.onShown();
            }
        }
    }
}
