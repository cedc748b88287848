package com.vivo.mobilead.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;

/**
 * The web view client of the SDK's ad web views; the views override its page callbacks (page
 * finished, errors) to hear their page's state. Main thread.
 */
public class AdWebViewClient extends WebViewClient {
    protected final Context context;
    protected final WebView webView;
    protected final View adView;
    /** Whether the page belongs to a reward-video ad. */
    protected final boolean rewardAd;
    protected final boolean landingPage;
    protected final AdInfo adInfo;

    public AdWebViewClient(Context context, WebView webView, View adView, boolean rewardAd, boolean landingPage) {
        this(context, webView, adView, rewardAd, landingPage, null);
    }

    public AdWebViewClient(Context context, WebView webView, View adView, boolean rewardAd, boolean landingPage,
                           AdInfo adInfo) {
        this.context = context;
        this.webView = webView;
        this.adView = adView;
        this.rewardAd = rewardAd;
        this.landingPage = landingPage;
        this.adInfo = adInfo;
    }
}
