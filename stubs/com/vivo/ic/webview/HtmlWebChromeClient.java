/*
 * Stand-in for the chrome client of the ad SDK's internal "ic" library, which the project doesn't
 * hold: a plain android.webkit.WebChromeClient.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

/** The chrome client that the SDK's ad web views set. */
public class HtmlWebChromeClient extends WebChromeClient {

    public HtmlWebChromeClient(Context context) {
    }
}
