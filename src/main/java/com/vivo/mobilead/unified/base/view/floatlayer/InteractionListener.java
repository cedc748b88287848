package com.vivo.mobilead.unified.base.view.floatlayer;

import android.view.View;

/**
 * What the reward page's float layer tells the video while the user holds it: speed up
 * ({@code onSpeedup}), pause, or the hold called off. Called on the main thread.
 */
public interface InteractionListener {
    void onCancel();

    void onSpeedup(View v);

    void onPause(View v);
}
