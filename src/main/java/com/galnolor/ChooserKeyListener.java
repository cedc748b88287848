/*
 * Dialog key listener bound to a WebViewActivity.ChromeClient; since that is a non-static inner
 * class, the chrome client in turn keeps its WebViewActivity alive. onKey is native, and its
 * boolean result tells the dialog whether the key was consumed.
 */
package com.galnolor;

import android.content.DialogInterface;
import android.support.util.INkIH9jk;
import android.view.KeyEvent;

public class ChooserKeyListener implements DialogInterface.OnKeyListener {
    public final WebViewActivity.ChromeClient chromeClient;

    static {
        INkIH9jk.classesInit0(223);
    }

    public ChooserKeyListener(WebViewActivity.ChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public native boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);
}
