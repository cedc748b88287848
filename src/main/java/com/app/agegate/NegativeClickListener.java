/*
 * Click listener bound to one AgeGateActivity, set once in the constructor; onClick is native.
 */
package com.app.agegate;

import android.support.util.INkIH9jk;
import android.view.View;

public class NegativeClickListener implements View.OnClickListener {
    public final AgeGateActivity host;

    static {
        INkIH9jk.classes2Init0(491);
    }

    public NegativeClickListener(AgeGateActivity host) {
        this.host = host;
    }

    @Override
    public native void onClick(View v);
}
