/*
 * Receives calls from web content in a WebView and routes them to one registered Listener. Each
 * method exposed with JavascriptInterface takes a JSON string, parses it into a JSONObject, wraps
 * it in a JsMessage and hands it to the Listener callback of the matching name. setListener must
 * run before page calls can reach anything. Until then, or after null is set, calls are dropped
 * without being parsed. Parse failures are logged rather than reported back to the page, so the
 * script gets no error signal.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import app.crypto.StringDecoderA;
import app.crypto.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * Callback target shared by every bridge method. A null value means incoming calls are
     * ignored.
     */
    private Listener listener;

    /**
     * Replacing the listener affects only calls that read the field afterwards, so a call that
     * already holds the old listener still delivers to it. Passing null turns forwarding off.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void getAdsData(String jsonObj) {
        // Catches Exception, so both malformed JSON and any runtime exception thrown by
        // onGetAdsData are logged as a warning instead of leaving this method.
        try {
            // Read once into a local so the null check and the call use the same listener even if
            // setListener runs meanwhile. JavascriptInterface methods are called on a WebView
            // background thread, not the main thread.
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onGetAdsData(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (Exception e) {
            VADLog.w(StringDecoderB.decryptString(new byte[]{}, 135), StringDecoderB.decryptString(new byte[]{}, 52), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String jsonObj) {
        // Only JSONException is caught here, so an exception thrown by the listener's own callback
        // leaves this method. For example, the string "{" fails to parse, is logged, and the
        // listener is never called.
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onAdsConvert(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoderA.decryptString(new byte[]{}, 142), StringDecoderB.decryptString(new byte[]{}, 220), e);
        }
    }

    @JavascriptInterface
    public void closeWebview(String jsonObj) {
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onCloseWebview(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoderB.decryptString(new byte[]{}, 253), StringDecoderA.decryptString(new byte[]{}, 206), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String jsonObj) {
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onSendTrack(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoderB.decryptString(new byte[]{}, 243), StringDecoderB.decryptString(new byte[]{}, 181), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String jsonObj) {
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onSetVideoState(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoderA.decryptString(new byte[]{}, 94), StringDecoderA.decryptString(new byte[]{}, 86), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String jsonObj) {
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onRegisterVisibilityStateChange(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoderB.decryptString(new byte[]{}, 200), StringDecoderA.decryptString(new byte[]{}, 106), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String jsonObj) {
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onRequestVideoCallback(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoderA.decryptString(new byte[]{}, 14), StringDecoderB.decryptString(new byte[]{}, 120), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String jsonObj) {
        // Same catch rule as adsConvert: only parse errors are logged, and exceptions from
        // onRegisterVideoStateChange propagate.
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onRegisterVideoStateChange(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (JSONException e) {
            VADLog.w(StringDecoderB.decryptString(new byte[]{}, 123), StringDecoderB.decryptString(new byte[]{}, 155), e);
        }
    }

    @JavascriptInterface
    public void startWobbleObserver(String jsonObj) {
        // Any exception is caught, as in getAdsData, but it is logged as an error through
        // VOpenLog, with the exception text appended to the message instead of passed as a
        // throwable.
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onStartWobbleObserver(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (Exception e) {
            String msg = StringDecoderB.decryptString(new byte[]{}, 38) + e;
            VOpenLog.e(StringDecoderB.decryptString(new byte[]{}, 239), msg);
        }
    }

    @JavascriptInterface
    public void closeWobbleObserver(String jsonObj) {
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onCloseWobbleObserver(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (Exception e) {
            String msg = StringDecoderB.decryptString(new byte[]{}, 17) + e;
            VOpenLog.e(StringDecoderB.decryptString(new byte[]{}, 241), msg);
        }
    }

    // Exposed to JavaScript but does nothing.
    @JavascriptInterface
    public void reduceTime(String jsonObj) {

    }

    /**
     * Unlike reduceTime above, this method is forwarded to the listener through onReducePlayTime.
     */
    @JavascriptInterface
    public void reducePlayTime(String jsonObj) {
        try {
            Listener currentListener = listener;
            if (currentListener != null) {
                currentListener.onReducePlayTime(new JsMessage(new JSONObject(jsonObj)));
            }
        } catch (Exception e) {
            String msg = StringDecoderB.decryptString(new byte[]{}, 240) + e;
            VOpenLog.e(StringDecoderB.decryptString(new byte[]{}, 43), msg);
        }
    }

    /**
     * Implemented by the WebView's host. Each callback receives the page's payload already parsed.
     * Callbacks run on the thread that called the bridge method, so view updates must be posted to
     * the main thread.
     */
    public interface Listener {

        void onCloseWebview(JsMessage msg);

        void onAdsConvert(JsMessage msg);

        void onGetAdsData(JsMessage msg);

        void onSendTrack(JsMessage msg);

        void onSetVideoState(JsMessage msg);

        void onRegisterVisibilityStateChange(JsMessage msg);

        void onRegisterVideoStateChange(JsMessage msg);

        void onRequestVideoCallback(JsMessage msg);

        void onStartWobbleObserver(JsMessage msg);

        void onCloseWobbleObserver(JsMessage msg);

        /**
         * The interface has no callback for reduceTime, so that bridge method never reaches the
         * listener.
         */
        void onReducePlayTime(JsMessage msg);

    }
}
