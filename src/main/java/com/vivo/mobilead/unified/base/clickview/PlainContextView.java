/*
 * A BaseAdClickView subclass typed as S9View with a single context constructor and three private
 * strings set at creation from two decoders.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class PlainContextView extends BaseAdClickView implements S9View {
    /**
     * These values are not read anywhere in this class.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 184);
    private String hintText = StringDecoder.decode(new byte[]{-125}, 183);
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 138);

    public PlainContextView(Context context) {
        super(context);
    }
}
