package com.vivo.mobilead.unified.base.popup.dialog.listener;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/** Hears a click in an ad popup. Main thread. */
public interface AdActionListener {

    /**
     * {@code view} was clicked; {@code action} says which part (503 the install button, 504 the
     * action text, 505 the popup or its image), {@code clickType} how.
     */
    void onAction(View view, int action, AdClickInfo clickInfo, int clickType);
}
