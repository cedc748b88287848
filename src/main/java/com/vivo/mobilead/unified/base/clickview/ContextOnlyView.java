/*
 * A BaseSimpleClickView subclass typed as S3View with a context-only constructor and three private
 * strings.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.view.BaseSimpleClickView;

import crypto.StringDecoder;

public class ContextOnlyView extends BaseSimpleClickView implements S3View {
    /**
     * Each string comes from StringDecoder at creation; the class does not use them.
     */
    private String titleText = StringDecoder.decode(new byte[]{-82}, 157);
    private String hintText = StringDecoder.decode(new byte[]{3}, 55);
    private String labelText = StringDecoder.decode(new byte[]{-119}, 188);

    public ContextOnlyView(Context context) {
        super(context);
    }
}
