/*
 * Declares a card view that takes its layout and behavior from AdCardView and tags itself with
 * S4View; beyond a pass-through constructor it adds just three string fields set at construction.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.card.AdCardView;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AltCardView extends AdCardView implements S4View {

    private String hiddenTextA = StringDecryptor.decrypt(new byte[]{}, 56);

    private String hiddenTextB = StringDecryptor.decrypt(new byte[]{}, 188);

    private String hiddenTextC = StringDecoderB.decrypt(new byte[]{9}, 58);

    public AltCardView(Context context) {
        super(context);
    }
}
