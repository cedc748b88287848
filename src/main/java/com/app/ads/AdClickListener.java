/*
 * Click listener bound to one AdHostActivity for its whole life; the host is set once in the
 * constructor and onClick is native.
 */
package com.app.ads;

import android.support.util.INkIH9jk;
import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final AdHostActivity host;

    static {
        INkIH9jk.classes2Init0(383);
    }

    public AdClickListener(AdHostActivity host) {
        this.host = host;
    }

    @Override
    public native void onClick(View view);
}
