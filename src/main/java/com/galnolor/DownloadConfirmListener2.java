/*
 * Dialog button listener bound to one WebViewActivity.DownloadHandler; onClick is native and
 * receives the dialog and the index of the pressed button.
 */
package com.galnolor;

import android.content.DialogInterface;
import android.support.util.INkIH9jk;

public class DownloadConfirmListener2 implements DialogInterface.OnClickListener {
    public final WebViewActivity.DownloadHandler handler;

    static {
        INkIH9jk.classesInit0(87);
    }

    public DownloadConfirmListener2(WebViewActivity.DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
