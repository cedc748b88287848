package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class PlainView extends BaseAdClickView implements S1View {
    private String textA = StringDecoderB.decodeString(new byte[]{56}, 9);
    private String textB = StringDecryptor.decryptString(new byte[]{}, 68);
    private String textD = StringDecoderB.decodeString(new byte[]{-52}, 248);

    public PlainView(Context context) {
        super(context);
    }
}
