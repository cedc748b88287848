/*
 * View click listener that pairs a WebViewActivity with a URL string fixed at construction;
 * onClick gets only the clicked view, so the URL comes from the field.
 */
package com.galnolor;

import android.support.util.INkIH9jk;
import android.view.View;

public class UrlClickListener implements View.OnClickListener {
    public final WebViewActivity host;
    public final String url;

    static {
        INkIH9jk.classesInit0(165);
    }

    public UrlClickListener(WebViewActivity host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public native void onClick(View v);
}
