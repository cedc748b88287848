package com.vivo.unionsdk.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.ViewGroup;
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
    public void errorDialogButtonEndsTheGame() {
        ShadowProcess.clearKilledProcesses();
        open(PresenterActivity.ERROR, "play time is up");
        ErrorDialogPresenter.ErrorDialog dialog = (ErrorDialogPresenter.ErrorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.contentLayout.getRightButton().performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
