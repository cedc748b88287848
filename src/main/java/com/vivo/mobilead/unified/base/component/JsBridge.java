/*
 * Bridges a web page's script to native ad handling: each of the three JavaScript-callable methods
 * forwards its event to the ComponentListener when one was given, then logs it with VADLog. The
 * click handler also wraps the stored AdWebView in an AdClickInfo, so the listener receives the
 * clicked view together with the position.
 */
package com.vivo.mobilead.unified.base.component;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.interaction.card.AdWebView;
import com.vivo.mobilead.util.VADLog;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

public class JsBridge {
    private AdWebView adInfo;
    private ComponentListener listener;

    public JsBridge(Context context, AdWebView adInfo, ComponentListener listener) {
        this.adInfo = adInfo;
        this.listener = listener;
    }

    @JavascriptInterface
    public void commonClick(int clickPos) {
        if (listener != null) {
            AdClickInfo adClickInfo = new AdClickInfo().setClickView(adInfo);
            listener.onComponentClick(clickPos, adClickInfo);
        }
        // The log text is a fixed prefix followed by the decimal clickPos.
        String message = StringDecoderA.decryptString(new byte[]{}, 228) + clickPos;
        VADLog.d(StringDecoderB.decryptString(new byte[]{}, 221), message);
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (listener != null) {
            listener.onLoadFinish();
        }
        VADLog.d(StringDecoderA.decryptString(new byte[]{}, 130), StringDecoderB.decryptString(new byte[]{}, 70));
    }

    @JavascriptInterface
    public void onClose() {
        if (listener != null) {
            listener.onClosed();
        }
        VADLog.d(StringDecoderA.decryptString(new byte[]{}, 151), StringDecoderA.decryptString(new byte[]{}, 244));
    }


}
