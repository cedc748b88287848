/*
 * Exposes a player configuration and root view alongside event dispatch.
 */
package com.qq.e.dl.l.view;

import android.view.View;

import playback.PlayerHost;

public interface ComponentHost extends EventCallback {
    PlayerHost getConfig();

    View getRootView();
}
