package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.widget.TextView;

/**
 * The button text of an app ad that follows its download and install state; the downloader sets
 * the text on the main thread.
 */
public class InstallView extends TextView {
    public InstallView(Context context) {
        super(context);
    }

    /** Shows the download or install state. */
    public void setInstallText(String text) {
        setText(text);
    }
}
