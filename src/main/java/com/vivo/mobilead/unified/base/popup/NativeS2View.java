/*
 * Adapts AdCardView2 to the S2View interface; construction is left to the parent, and three
 * private text fields are filled from decoded strings whenever an instance is created.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S2View;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class NativeS2View extends AdCardView2 implements S2View {
    private String firstText = StringDecryptor.decryptString(new byte[]{}, 157);
    private String secondText = StringDecoderB.decode(new byte[]{-120}, 188);
    private String thirdText = StringDecryptor.decryptString(new byte[]{}, 87);

    public NativeS2View(Context context) {
        super(context);
    }
}
