/*
 * A BaseAdClickView subclass typed as S8View, with the standard three view constructors and no
 * annotations on their parameters.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class ContextAttrView extends BaseAdClickView implements S8View {
    /**
     * These strings are set as fields initialise and are not used by this class.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 3);
    private String hintText = StringDecoder.decode(new byte[]{-97}, 172);
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 255);

    /**
     * The first two constructors fill in null attributes and then style 0, so all construction
     * ends in the three-argument super call.
     */
    public ContextAttrView(Context context) {
        this(context, null);
    }

    public ContextAttrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContextAttrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
