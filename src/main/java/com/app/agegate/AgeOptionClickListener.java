/*
 * Click listener that pairs an AgeGateActivity with an int option, both fixed at construction;
 * onClick is native.
 */
package com.app.agegate;

import android.support.util.INkIH9jk;
import android.view.View;

public class AgeOptionClickListener implements View.OnClickListener {
    public final AgeGateActivity host;
    public final int option;

    static {
        INkIH9jk.classes2Init0(300);
    }

    public AgeOptionClickListener(AgeGateActivity host, int age) {
        this.host = host;
        // The constructor parameter is named age but is stored in the option field.
        this.option = age;
    }

    @Override
    public native void onClick(View v);
}
