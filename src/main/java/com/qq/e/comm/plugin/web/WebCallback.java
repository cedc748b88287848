package com.qq.e.comm.plugin.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Told of a web container's page events, on the main thread.
 */
public interface WebCallback {

    /** The page has loaded completely (progress 100). */
    void onReady();

    void onProgressChanged(int progress);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onLoadResource(String url);

    void onPageStarted(String url, Bitmap favicon);

    void onReceivedTitle(String title);

    void onPageFinished(String url);

    /** True when the callback takes over the file chooser. */
    boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback, Intent intent);
}
