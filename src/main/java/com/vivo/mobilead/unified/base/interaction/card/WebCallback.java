package com.vivo.mobilead.unified.base.interaction.card;

import java.util.Map;

/** Hears an ad's H5 page ({@code AdWebView2}): its download clicks, its ticks, its load and errors. Main thread. */
public interface WebCallback {

    /** The page started the ad's download or jump ({@code result}), the app being installed or not. */
    void onDownload(int result, boolean installed, Map<String, String> extraParams);

    /** Once a second while the interactive page shows. */
    void onTick();

    void onPageFinished(String url);

    void onError();
}
