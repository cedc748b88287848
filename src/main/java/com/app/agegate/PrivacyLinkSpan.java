/*
 * ClickableSpan tied to one AgeGateActivity; its click handler and its updateDrawState, which
 * styles the span's text, are both native.
 */
package com.app.agegate;

import android.support.util.INkIH9jk;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class PrivacyLinkSpan extends ClickableSpan {
    public final AgeGateActivity host;

    static {
        INkIH9jk.classes2Init0(719);
    }

    public PrivacyLinkSpan(AgeGateActivity host) {
        this.host = host;
    }

    @Override
    public native void onClick(View view);

    @Override
    public native void updateDrawState(TextPaint ds);
}
