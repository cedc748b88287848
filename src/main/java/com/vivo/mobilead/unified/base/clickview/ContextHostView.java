/*
 * A BaseAdClickView subclass typed as S8View that has a single context constructor and three
 * private strings, all from StringDecryptor.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;

public class ContextHostView extends BaseAdClickView implements S8View {
    /**
     * Values are computed once per instance at creation and never read here.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 239);
    private String hintText = StringDecryptor.decryptString(new byte[]{}, 59);
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 104);

    public ContextHostView(Context context) {
        super(context);
    }
}
