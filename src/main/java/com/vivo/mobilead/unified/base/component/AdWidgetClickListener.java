package com.vivo.mobilead.unified.base.component;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Receives a click on an ad widget with the touch it came from; called on the main thread.
 */
public interface AdWidgetClickListener {
    void onClick(View view, AdClickInfo clickInfo);
}
