package com.vivo.mobilead.unified.base.view.listener;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdDetail;

/**
 * Joins the reward page's video to its click area: once the ad's detail (the area's material) is
 * there, a tap on the video is handed to the page ({@code host}) as a click on it, as a tap on the
 * action view already is. Main thread only.
 */
public class ClickAreaHelper {

    /**
     * Binds {@code video}'s taps to {@code host} ({@code area}: the area code, -1 for the whole
     * page; {@code action}: the action view that keeps its own clicks).
     */
    public static void bind(final View host, int area, AdDetail detail, Context context, View video, Object action) {
        if (host == null || detail == null || video == null) {
            return;
        }
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.performClick();
            }
        });
    }
}
