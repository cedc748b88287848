/*
 * Declares a card view that takes its layout and behavior from AdCardView and tags itself with
 * S2View; beyond a pass-through constructor it adds just three string fields set at construction.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.card.AdCardView;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class BigCardView extends AdCardView implements S2View {

    private String hiddenTextA = StringDecoderB.decrypt(new byte[]{63}, 14);

    private String hiddenTextD = StringDecryptor.decrypt(new byte[]{}, 196);

    private String hiddenTextE = StringDecoderB.decrypt(new byte[]{32}, 21);

    public BigCardView(Context context) {
        super(context);
    }
}
