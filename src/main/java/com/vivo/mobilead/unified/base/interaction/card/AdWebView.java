/*
 * A see-through web view that shows one ad and can also sit inside a virtual-view layout. loadAd
 * stores the ad, reads a cookie flag from its config, and installs a web client that reports
 * page-load errors with the trigger type. setLightComponentsListener exposes a JavaScript bridge
 * once a listener is given. The component methods forward layout and measuring straight to the
 * view's own methods.
 */
package com.vivo.mobilead.unified.base.interaction.card;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.component.ComponentListener;
import com.vivo.mobilead.unified.base.component.JsBridge;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.BaseAdView;
import com.vivo.mobilead.web.AdWebViewClient;

import app.crypto.StringDecryptor;
import decoder.AltStringDecryptor;

public class AdWebView extends BaseAdView implements IView, S9View {

    private AdInfo adItem;

    private ComponentListener lightComponentsListener;

    private String firstPresetText = StringDecryptor.decrypt(new byte[]{}, 96);

    private String secondPresetText = AltStringDecryptor.decrypt(new byte[]{}, 85);

    private String thirdPresetText = StringDecryptor.decrypt(new byte[]{}, 215);

    public AdWebView(Context context) {
        super(context, false);
        initView();
    }

    /**
     * Static accessor used by the error callback in loadAd, so it reads the ad stored when the
     * error fires rather than the one captured at load.
     */
    public static AdInfo getAdItem(AdWebView view) {
        return view.adItem;
    }

    /**
     * With a transparent background, the page content shows over whatever lies behind;
     * bringToFront draws this view above its siblings.
     */
    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();
    }

    public void loadAd(final AdInfo adInfo, String triggerType) {
        // The field is set before the null check, so a null ad clears the earlier ad while the
        // earlier web client stays installed.
        this.adItem = adInfo;
        if (adInfo == null) {
            return;
        }
        AdConfig adParams = adInfo.getAdParams();
        if (adParams != null) {
            // When the config is null, isCookieAccess keeps its previous value.
            isCookieAccess = adParams.isSortEnabled();
        }
        // Each call replaces any earlier client; triggerType is captured here for the error
        // report.
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adInfo.isRewardType(), false, adInfo) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                AdEventReporter.report(AdWebView.getAdItem(AdWebView.this), triggerType, 1, 1);
            }
        });
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int w, int h) {
        measure(w, h);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int wms, int hms) {
        onMeasure(wms, hms);
    }

    public void setLightComponentsListener(ComponentListener componentsListener) {
        this.lightComponentsListener = componentsListener;
        // A null listener only clears the field; a bridge added by an earlier call is not removed.
        if (lightComponentsListener != null) {
            addJavascriptInterface(new JsBridge(getContext(), this, lightComponentsListener), AltStringDecryptor.decrypt(new byte[]{}, 188));
        }
    }

}
