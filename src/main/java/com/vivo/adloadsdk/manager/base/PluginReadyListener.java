package com.vivo.adloadsdk.manager.base;

import com.vivo.adloadsdk.manager.entity.AdInfo;

/** Told when a plugin has been fetched and is ready to be stored. */
public interface PluginReadyListener {
    void onPluginReady(AdInfo info, boolean success);
}
