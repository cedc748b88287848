package com.vivo.mobilead.unified.base.popup.listener;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Hears the interactive parts of an ad (shake, slide): {@code onClick} when a gesture counts as a
 * click of the ad, {@code onClick(View, ...)} when a view of it was slid or tapped. Called on the main thread.
 */
public interface AdActionListener {
    void onClick(AdClickInfo clickInfo);

    void onClick(View view, AdClickInfo clickInfo);
}
