/*
 * Runs on the main thread once a card has rendered and decides whether the activity keeps it. If
 * the ad has no positive left and top margins in its video extra, the manager drops the activity's
 * card state. Otherwise the card is stored with the top margin as its countdown limit.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;

class CardLoadedTask extends SafeRunnable {
    final SmallCardView card;
    final AdInfo adInfo;
    final CardStateListener listener;

    public CardLoadedTask(CardStateListener listener, SmallCardView card, AdInfo adInfo) {
        this.listener = listener;
        this.card = card;
        this.adInfo = adInfo;
    }

    @Override
    public void safelyRun() {
        if (card == null || adInfo == null || adInfo.getAdParams() == null
                || adInfo.getAdParams().getVideoExtra() == null
                || adInfo.getAdParams().getVideoExtra().getMarginLeft() <= 0
                || adInfo.getAdParams().getVideoExtra().getMarginTop() <= 0) {
            SmallCardManager manager = listener.startTask.lifecycle.manager;
            Activity activity = listener.startTask.activity;
            manager.removeCard(activity);
            return;
        }

        SmallCardManager manager = listener.startTask.lifecycle.manager;
        Activity activity = listener.startTask.activity;
        manager.applyAdSize(activity, card, adInfo);
        manager = listener.startTask.lifecycle.manager;
        activity = listener.startTask.activity;
        // Starts the manager's once-a-second count one second from now; the card becomes eligible
        // to show once the count reaches the top margin value.
        manager.sendDelayedMessage(activity, 2, 1000);
    }
}
