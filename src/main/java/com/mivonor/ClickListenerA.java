/*
 * Click handler that keeps the activity passed to its constructor in a final field; onClick is
 * native and bound through JNI at run time.
 */
package com.mivonor;

import android.support.util.INkIH9jk;
import android.view.View;

public class ClickListenerA implements View.OnClickListener {
    public final UnityBridgeActivity activity;

    static {
        INkIH9jk.classesInit0(258);
    }

    public ClickListenerA(UnityBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
