/*
 * ClickableSpan tied to one AgeGateActivity; both the click handler and updateDrawState, which
 * sets how the span's text is painted, are native.
 */
package com.app.agegate;

import android.support.util.INkIH9jk;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PolicyLinkSpan extends ClickableSpan {
    public final AgeGateActivity host;

    static {
        INkIH9jk.classes2Init0(456);
    }

    public PolicyLinkSpan(AgeGateActivity host) {
        this.host = host;
    }

    @Override
    public native void onClick(View view);

    @Override
    public native void updateDrawState(TextPaint ds);
}
