/*
 * A BaseAdClickView subclass typed as S9View whose single constructor also creates a TouchInfo and
 * discards it.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import crypto.StringDecoder;

public class TouchInfoView extends BaseAdClickView implements S9View {
    /**
     * Three StringDecoder values set at creation, none read here.
     */
    private String titleText = StringDecoder.decode(new byte[]{74}, 120);
    private String hintText = StringDecoder.decode(new byte[]{-42}, 226);
    private String labelText = StringDecoder.decode(new byte[]{-26}, 211);

    public TouchInfoView(@NonNull Context context) {
        super(context);
        // The instance is not assigned, so nothing in this class can refer to it later.
        new TouchInfo();
    }
}
