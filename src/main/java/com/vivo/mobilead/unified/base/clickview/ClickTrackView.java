/*
 * Sends clicks on a shaped ad view to widgetClickListener. It builds an AdClickInfo from the
 * stored touch coordinates, passes false as create's fifth argument and attaches the clicked view.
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

public class ClickTrackView extends AdShapeView implements S7View {

    private String textA = StringDecoderB.decodeString(new byte[]{-8}, 201);
    private String textD = StringDecoderB.decodeString(new byte[]{-95}, 149);
    private String textE = StringDecryptor.decryptString(new byte[]{}, 149);

    public ClickTrackView(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onClick(View v) {
        // Nothing catches exceptions here, so a failure in create or setClickView leaves onClick
        // by exception instead of falling back to a blank info.
        AdClickInfo adClickInfo =
                AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                        .setClickView(v);
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickInfo);
        }
    }
}
