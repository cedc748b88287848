/*
 * Dialog button listener bound to one WebViewActivity.DownloadHandler, whose public downloadUrl
 * and downloadDialog fields it can reach; onClick is native.
 */
package com.galnolor;

import android.content.DialogInterface;
import android.support.util.INkIH9jk;

public class DownloadCancelListener implements DialogInterface.OnClickListener {
    public final WebViewActivity.DownloadHandler handler;

    static {
        INkIH9jk.classesInit0(214);
    }

    public DownloadCancelListener(WebViewActivity.DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
