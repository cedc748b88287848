package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.NetworkUtils;

/**
 * Holds the media's video auto-play policy (as {@code AdParams.getVideoPolicy()} gives it: 0 plays
 * on Wi-Fi only, 1 always, anything else never) and answers whether a video may start by itself.
 */
public class VideoPolicyManager {
    private static final VideoPolicyManager INSTANCE = new VideoPolicyManager();

    private volatile int videoPolicy;

    public static VideoPolicyManager getInstance() {
        return INSTANCE;
    }

    public void setVideoPolicy(int videoPolicy) {
        this.videoPolicy = videoPolicy;
    }

    /** Whether the policy lets a video start without the user. */
    public boolean canAutoPlay() {
        if (videoPolicy == 0) {
            Context context = GalbeTecHelper.from().getContext();
            return context != null && NetworkUtils.getNetworkType(context) == NetworkUtils.TYPE_WIFI;
        }
        return videoPolicy == 1;
    }
}
