package com.vivo.mobilead.unified.base.listener;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Receives a click on one of the two buttons of an ad's action panel, with the touch it came
 * from and the click type; called on the main thread.
 */
public interface ActionClickListener {
    void onLeftClick(View view, AdClickInfo clickInfo, int clickType);

    void onRightClick(View view, AdClickInfo clickInfo, int clickType);
}
