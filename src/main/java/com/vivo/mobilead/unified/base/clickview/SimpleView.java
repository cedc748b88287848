package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class SimpleView extends BaseAdClickView implements S2View {
    private String textA = StringDecoderB.decodeString(new byte[]{41}, 24);
    private String textD = StringDecryptor.decryptString(new byte[]{}, 185);
    private String textE = StringDecryptor.decryptString(new byte[]{}, 141);

    public SimpleView(Context context) {
        super(context);
    }
}
