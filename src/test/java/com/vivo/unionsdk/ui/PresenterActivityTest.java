package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vivo.sdkplugin.dialog.ErrorDialogPresenter;
import com.vivo.unionsdk.web.WebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Collections;
import java.util.Map;

/**
 * The SDK's pages in their host activity: the H5 page and the error dialog, named in the link's
 * query as their opener sends them. The parameters' keys are the hidden names, which the stand-in
 * decoders give as "".
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterActivityTest {
    private PresenterActivity open(int presenter, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresenterActivity.class)
                .setData(new Uri.Builder()
                        .appendQueryParameter(PresenterActivity.PARAM_PRESENTER, String.valueOf(presenter)).build())
                .putExtra("", value);
        return Robolectric.buildActivity(PresenterActivity.class, intent).setup().get();
    }

    @Test
    public void webPageRefusesAHostOffTheWhitelistAndItsBridge() {
        PresenterActivity activity = open(PresenterActivity.WEB, "http://127.0.0.1:8089/pay");
        WebDialog page = (WebDialog) activity.getPresenter();
        WebView webView = WebDialog.getWebView(page);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(webView).getJavascriptInterface(""));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/"));
        page.new JsBridge().close();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) webView.getParent()).getChildCount() > 1);
    }

    @Test
    public void webPageKeepsShowingWhenOnlyAnImageFailsToLoad() {
        WebDialog page = (WebDialog) open(PresenterActivity.WEB, "http://127.0.0.1:8089/pay").getPresenter();
        WebView webView = WebDialog.getWebView(page);
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        shadowOf(webView).getWebViewClient().onReceivedError(webView, image, null);
        assertEquals(View.GONE, WebDialog.getErrorView(page).getVisibility());
    }

    @Test
    public void errorDialogButtonEndsTheGame() {
        ShadowProcess.clearKilledProcesses();
        open(PresenterActivity.ERROR, "play time is up");
        ErrorDialogPresenter.ErrorDialog dialog = (ErrorDialogPresenter.ErrorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.contentLayout.getRightButton().performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
