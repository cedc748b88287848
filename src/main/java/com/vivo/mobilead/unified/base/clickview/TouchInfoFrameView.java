/*
 * A BaseAdClickView subclass typed as S8View with the usual three view constructors. The
 * three-argument constructor also creates a TouchInfo that is not stored.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class TouchInfoFrameView extends BaseAdClickView implements S8View {
    /**
     * Private strings set at creation; not read by this class.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 115);
    private String hintText = StringDecryptor.decryptString(new byte[]{}, 77);
    private String labelText = StringDecoder.decode(new byte[]{58}, 15);

    /**
     * The shorter constructors pass a null attribute set and then style 0, so every path runs the
     * TouchInfo creation below.
     */
    public TouchInfoFrameView(@NonNull Context context) {
        this(context, null);
    }

    public TouchInfoFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchInfoFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The new TouchInfo is not kept, so its only effect is whatever its own constructor does.
        new TouchInfo();
    }
}
