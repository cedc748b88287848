package com.vivo.ad.util;

import androidx.lifecycle.LifecycleOwner;

/**
 * Ties the game SDK to the lifecycle of the game's activity. Built once, while the activity class
 * initializes, so it only keeps the owner and asks it for nothing then.
 */
public class ActivityLifecycleHelper {
    private final LifecycleOwner owner;

    public ActivityLifecycleHelper(LifecycleOwner owner) {
        this.owner = owner;
    }
}
