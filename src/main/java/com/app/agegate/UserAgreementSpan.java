/*
 * ClickableSpan bound to one AgeGateActivity; the click handler and updateDrawState, which
 * controls how the linked text is drawn, are both native.
 */
package com.app.agegate;

import android.support.util.INkIH9jk;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UserAgreementSpan extends ClickableSpan {
    public final AgeGateActivity host;

    static {
        INkIH9jk.classes2Init0(221);
    }

    public UserAgreementSpan(AgeGateActivity host) {
        this.host = host;
    }

    @Override
    public native void onClick(View view);

    @Override
    public native void updateDrawState(TextPaint ds);
}
