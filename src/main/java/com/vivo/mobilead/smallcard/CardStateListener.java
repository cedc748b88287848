/*
 * Hands render results for one ActivityStartTask to the main thread: success runs CardLoadedTask
 * with the card and ad, and failure runs CardClosedTask.
 */
package com.vivo.mobilead.smallcard;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.thread.AdExecutor;

class CardStateListener implements CardCallback {
    final ActivityStartTask startTask;

    public CardStateListener(ActivityStartTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void onRenderSuccess(SmallCardView card, AdInfo adInfo) {
        AdExecutor.executeOnMainThread(new CardLoadedTask(this, card, adInfo));
    }

    @Override
    public void onRenderFailed() {
        AdExecutor.executeOnMainThread(new CardClosedTask(this));
    }
}
