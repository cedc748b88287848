package com.vivo.mobilead.unified.base.component;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Hears an H5 ad component (the light-component page of an {@code AdWebView}): its clicks, its
 * close, its load and countdown. Called on the web view's JavaScript thread.
 */
public interface ComponentListener {

    /** The page's element of {@code clickType} was clicked. */
    void onComponentClick(int clickType, AdClickInfo clickInfo);

    /** The page asked to be closed. */
    void onClosed();

    /** The page finished loading. */
    default void onLoadFinish() {
    }

    /** The page's load progress, 0 to 100. */
    default void onProgressChanged(int progress) {
    }

    /** The page's countdown ended. */
    default void onCountdownFinished() {
    }
}
