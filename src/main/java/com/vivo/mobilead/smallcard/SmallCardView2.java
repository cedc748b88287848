/*
 * Click-handling ad view implementing S8View whose constructor only passes the context to
 * BaseAdClickView; its three text fields are decoded once when each instance is created.
 */
package com.vivo.mobilead.smallcard;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class SmallCardView2 extends BaseAdClickView implements S8View {

    private String labelText = StringDecoderB.decode(new byte[0], 251);
    private String titleText = StringDecoderB.decode(new byte[0], 83);

    public SmallCardView2(Context context) {
        super(context);
    }


    private String hintText = StringDecryptor.decode(new byte[]{-104}, 173);
}
