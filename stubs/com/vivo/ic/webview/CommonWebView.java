/*
 * Stand-in for the base web view of the ad SDK's internal "ic" library, which the project doesn't
 * hold: a plain android.webkit.WebView.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view that the SDK's ad web views build on. */
public class CommonWebView extends WebView {

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
