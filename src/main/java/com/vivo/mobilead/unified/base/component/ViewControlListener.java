package com.vivo.mobilead.unified.base.component;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Receives what the user does on a reward page's control bar
 * ({@code rewardvideo.RewardControlView}); called on the main thread.
 */
public interface ViewControlListener {
    /** The bar has its ad and is ready. */
    void onReady();

    /** The ad was clicked. */
    void onClick(View view, AdClickInfo clickInfo);

    /** The ad's button was clicked. */
    void onButtonClick(View view, AdClickInfo clickInfo);

    /** The user left through the retain dialog where no retain-click listener takes it. */
    void onClose();

    /** The retain dialog went away without a choice: playback may go on. */
    void onResumeRequest();

    /** The mute icon was clicked. */
    void onMuteClick();

    /** The user chose to keep watching in the retain dialog. */
    void onUserResume();

    /** The retain dialog came up: playback stops while it shows. */
    void onUserPause();

    /** The close button was clicked. */
    void onCloseClick();
}
