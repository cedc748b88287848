/*
 * A frame layout that creates one web container on first need and adds its view as a child.
 * initWithAd builds the container from ad data, and loadPage builds it without ad data when none
 * exists yet, then loads the URL.
 */
package com.qq.e.comm.plugin.download;

import android.content.Context;
import android.text.TextUtils;

class FloatingWebView extends com.qq.e.dl.l.m.frame.DrawHookFrameLayout {

    private com.qq.e.comm.plugin.web.WebContainer webContainer;

    public FloatingWebView(Context context) {
        super(context);
    }

    private void createContainer(ad.data.AdData data) {
        webContainer = new com.qq.e.comm.plugin.web.WebContainerBuilder(getContext(), data, true).build();
        addView(webContainer.getView());
    }

    /**
     * Does nothing for null data or when a container already exists, so call it before loadPage if
     * the container should carry the ad.
     */
    public void initWithAd(ad.data.AdData data) {
        if (data != null && webContainer == null) {
            createContainer(data);
        }
    }

    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webContainer == null) {
            createContainer(null);
        }
        webContainer.loadUrl(url);
    }
}
