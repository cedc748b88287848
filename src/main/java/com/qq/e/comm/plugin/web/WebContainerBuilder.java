package com.qq.e.comm.plugin.web;

import ad.data.AdData;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Builds the web container of an ad's page: JavaScript and DOM storage on, and, for a floating
 * page, a transparent background.
 */
public class WebContainerBuilder {

    public final Context context;
    public final AdData adData;
    public final boolean transparent;

    public WebContainerBuilder(Context context, AdData adData) {
        this(context, adData, false);
    }

    public WebContainerBuilder(Context context, AdData adData, boolean transparent) {
        this.context = context;
        this.adData = adData;
        this.transparent = transparent;
    }

    public WebContainer build() {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (transparent) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        return new WebContainer(webView, adData);
    }
}
