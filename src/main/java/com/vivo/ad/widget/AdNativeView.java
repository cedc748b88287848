/*
 * A BaseAdClickView that also implements S14View and fills three private text fields in its only
 * constructor, using the two string decoder classes; nothing else in this class reads or changes
 * those fields.
 */
package com.vivo.ad.widget;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdNativeView extends BaseAdClickView implements S14View {
    private String firstText;
    private String secondText;
    private String thirdText;
    public AdNativeView(Context context) {
        super(context);
        this.firstText = StringDecryptor.decode(new byte[]{}, 187);
        this.secondText = StringDecoderB.decode(new byte[]{39}, 19);
        this.thirdText = StringDecryptor.decode(new byte[]{}, 50);
    }
}
