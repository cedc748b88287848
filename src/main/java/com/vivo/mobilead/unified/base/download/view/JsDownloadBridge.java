package com.vivo.mobilead.unified.base.download.view;

/**
 * What an interactive H5 ad page may ask of the web view that shows it, through JavaScript: start
 * the ad's download, whether the page is seen, and report an event of its own. Called on the
 * web view's JavaScript thread.
 */
public interface JsDownloadBridge {
    void downloadApp();

    Boolean isViewable();

    void reportAdEvent(String eventType, String eventData);
}
