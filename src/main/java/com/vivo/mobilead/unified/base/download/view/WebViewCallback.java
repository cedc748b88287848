package com.vivo.mobilead.unified.base.download.view;

import com.vivo.mobilead.model.click.ClickSource;

/** What {@link WebVideoView} tells the reward page. Called on the main thread. */
public interface WebViewCallback {

    /** The ad's page could not be loaded. */
    void onError();

    /** The page was tapped at {@code clickPosition} (the click area); {@code isActionUp}: on release. */
    void onClick(int clickPosition, boolean isActionUp, ClickSource config);

    /** The ad's page finished loading. */
    void onPageFinished(String url);

    /** One more second of the page's video played. */
    void onProgress();
}
