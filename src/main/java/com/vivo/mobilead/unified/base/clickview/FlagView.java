/*
 * A BaseAdView subclass typed as S5View. Its one constructor passes a context and a boolean flag
 * straight to the superclass.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.base.BaseAdView;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class FlagView extends BaseAdView implements S5View {
    /**
     * Private strings set at initialisation from two decoders; none is read in this class.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 28);
    private String hintText = StringDecryptor.decryptString(new byte[]{}, 74);
    private String labelText = StringDecoder.decode(new byte[]{-54}, 255);

    public FlagView(Context context, boolean flag) {
        super(context, flag);
    }
}
