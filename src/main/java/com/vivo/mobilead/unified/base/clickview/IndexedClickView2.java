/*
 * Passes clicks on a shaped ad view to widgetClickListener as an AdClickInfo. The info holds the
 * stored raw and local touch coordinates, false as create's fifth argument, and the clicked view
 * itself.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class IndexedClickView2 extends AdShapeView implements S7View {
    private String textA = StringDecryptor.decryptString(new byte[]{}, 160);
    private String textD = StringDecoderB.decodeString(new byte[]{21}, 33);
    private String textE = StringDecryptor.decryptString(new byte[]{}, 183);

    public IndexedClickView2(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onClick(View v) {
        // This is built without a try block, so a failure in create or setClickView leaves onClick
        // by exception and the listener is not called.
        AdClickInfo adClickInfo =
                AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                        .setClickView(v);
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickInfo);
        }
    }
}
