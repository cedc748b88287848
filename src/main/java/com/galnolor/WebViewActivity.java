/*
 * Activity built around a WebView: public fields hold the page view, root layout, title text, a
 * fullscreen custom view with its state, a pending file-chooser callback and the current URL.
 * Inner classes supply the page client, chrome client, download listener and a JavaScript bridge,
 * and as non-static inner classes each of their instances is tied to one WebViewActivity. Every
 * declared method is native, so the Java code fixes only the types, fields and annotations that
 * decide how the WebView may call in.
 */
package com.galnolor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.util.INkIH9jk;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebViewActivity extends Activity {
    public WebView webView;
    public int pendingRequest;
    public RelativeLayout rootLayout;

    public View customView = null;
    public int fullscreenState = 0;
    /**
     * Has the type WebChromeClient.onShowFileChooser hands over; under that API a request the
     * client accepts must get exactly one value through the callback, null meaning cancelled.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    public TextView titleView;
    /**
     * Starts as an empty string rather than null, so a read before any page loads gets a non-null
     * value.
     */
    public String currentUrl = "";

    static {
        // Registers the native method bodies of this class
        INkIH9jk.classesInit0(232);
    }

    /**
     * The suppression only silences the lint warning about enabling JavaScript; it has no effect
     * at run time.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public native void onCreate(Bundle savedInstanceState);

    public final native void setupWebView();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent intent);

    @Override
    public native void onBackPressed();

    /**
     * Public, void and taking a single View, the signature an android:onClick layout attribute
     * needs for the method to be found by name.
     */
    public native void onCloseButtonClick(View v);

    /**
     * Non-static WebViewClient with no explicit constructor, so it can only be created through an
     * enclosing WebViewActivity instance.
     */
    public class ViewClient extends WebViewClient {
        static {
            INkIH9jk.classesInit0(277);
        }

        @Override
        public native boolean shouldOverrideUrlLoading(WebView view, String url);
        @Override
        public native void onPageStarted(WebView view, String url, Bitmap favicon);
        @Override
        public native void onPageFinished(WebView view, String url);
        /**
         * This overload exists from API 23; TargetApi only silences lint and adds no version
         * check, and older devices call the int-based overload below instead.
         */
        @Override
        @TargetApi(23)
        public native void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
        /**
         * Under the WebViewClient contract the load waits until the SslErrorHandler is answered
         * with proceed or cancel.
         */
        @Override
        public native void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
        @Override
        public native void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
    }

    public class ChromeClient extends WebChromeClient {
        static {
            INkIH9jk.classesInit0(63);
        }

        /**
         * Returning true tells the WebView this client will deliver the result through
         * filePathCallback; false means it will not be called.
         */
        @Override
        public native boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
        /**
         * Returning true means the client handles the alert and must call confirm or cancel on the
         * JsResult; false lets the WebView show its default dialog.
         */
        @Override
        public native boolean onJsAlert(WebView view, String url, String message, JsResult result);
        /**
         * newProgress runs from 0 to 100.
         */
        @Override
        public native void onProgressChanged(WebView view, int newProgress);
        @Override
        public native void onReceivedTitle(WebView view, String title);

    }



    /**
     * Its downloadUrl and downloadDialog fields are public, so DownloadConfirmListener2 and
     * DownloadCancelListener, which each hold a DownloadHandler, can reach both.
     */
    public class DownloadHandler implements DownloadListener {
        public String downloadUrl;
        public Dialog downloadDialog;

        static {
            INkIH9jk.classesInit0(130);
        }

        @Override
        public native void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
        /**
         * Neither helper takes a URL, so the downloadUrl field is the URL state this handler keeps
         * between them.
         */
        public final native void showDownloadDialog(String filename);
        public final native void startDownload(String filename);
    }

    /**
     * Under Activity.onKeyDown, returning true consumes the key so no further handling happens.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Public, void and taking one View, as an android:onClick layout attribute requires.
     */
    public native void onFreegetButtonClick(View v);
    /**
     * Once an instance is added to the WebView, page scripts can call only its JavascriptInterface
     * methods (on API 17 and later), and those calls arrive on a WebView background thread, not
     * the main thread.
     */
    public final class JsBridge {
        static {
            INkIH9jk.classesInit0(109);
        }

        @JavascriptInterface
        public native void jumpTo(String packageName);
        @JavascriptInterface
        public native void openWeb(String url);
        @JavascriptInterface
        public native void goback();
        @JavascriptInterface
        public native void giveReward(String adType);
    }
}
