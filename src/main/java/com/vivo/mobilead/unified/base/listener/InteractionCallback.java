package com.vivo.mobilead.unified.base.listener;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * What a light interactive component over the reward video (shake, slide, wipe) tells the page:
 * ready, its progress, a trigger that clicks the ad ({@code type} 1: the first component), and its
 * dismissal. Called on any thread; the page posts its work to the main thread.
 */
public interface InteractionCallback {
    void onDismiss();

    void onTrigger(int type, AdClickInfo clickInfo);

    void onReady();

    void onProgressChanged(int progress);
}
