/*
 * A BaseAdClickView subclass typed as S8View that has only a context constructor and three private
 * strings set when the instance is created.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class BaseContextView extends BaseAdClickView implements S8View {
    /**
     * The strings are produced during field initialisation and are not used anywhere in this
     * class.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 122);
    private String hintText = StringDecoder.decode(new byte[]{34}, 17);
    private String labelText = StringDecoder.decode(new byte[]{13}, 56);

    public BaseContextView(Context context) {
        super(context);
    }
}
