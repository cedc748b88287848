package com.vivo.mobilead.unified.base.interactive.floating;

import android.view.View;

/**
 * Hears the long press on a template ad's action view (style 11): the press began (held 200 ms)
 * or ended, and the controller's end. Called on the main thread.
 */
public interface InteractionListener {
    void onPressStart(View view);

    void onPressEnd(View view);

    void onDestroy();
}
