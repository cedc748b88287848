/*
 * A click-capable ad view on BaseAdClickView, typed as S7View. It adds three private string fields
 * and the usual three Android view constructors, all of which end in the superclass constructor.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import crypto.StringDecoder;

public class AttrSetView extends BaseAdClickView implements S7View {
    /**
     * All three strings are set by StringDecoder when the instance is created, and nothing in this
     * class reads them.
     */
    private String titleText = StringDecoder.decode(new byte[]{49}, 0);
    private String hintText = StringDecoder.decode(new byte[]{43}, 31);
    private String labelText = StringDecoder.decode(new byte[]{-47}, 228);

    /**
     * The shorter constructors pass a null attribute set and then a default style of 0, so every
     * instance is built through the three-argument form.
     */
    public AttrSetView(@NonNull Context context) {
        this(context, null);
    }

    public AttrSetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttrSetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
