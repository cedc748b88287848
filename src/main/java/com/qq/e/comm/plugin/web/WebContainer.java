package com.qq.e.comm.plugin.web;

import ad.data.AdData;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that shows an ad's pages and reports their events to one callback. Main thread only.
 */
public class WebContainer {

    public final WebView webView;
    public final AdData adData;
    public WebCallback callback;

    public WebContainer(WebView webView, AdData adData) {
        this.webView = webView;
        this.adData = adData;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callback != null) callback.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) callback.onPageFinished(url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (callback != null) callback.onLoadResource(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (callback != null && request.isForMainFrame()) {
                    callback.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (callback != null) {
                    callback.onProgressChanged(progress);
                    if (progress == 100) {
                        callback.onReady();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callback != null) callback.onReceivedTitle(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams params) {
                return callback != null && callback.onShowFileChooser(filePathCallback, params.createIntent());
            }
        });
    }

    public WebView getView() {
        return webView;
    }

    public void setCallback(WebCallback callback) {
        this.callback = callback;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /** With the cache off, pages always come from the network. */
    public void setCacheEnabled(boolean enabled) {
        webView.getSettings().setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    public void release() {
        callback = null;
        webView.stopLoading();
        webView.destroy();
    }
}
