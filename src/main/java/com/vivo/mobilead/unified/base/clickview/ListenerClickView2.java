/*
 * Forwards clicks on an ad container to widgetClickListener. It builds an AdClickInfo from the
 * container's stored touch coordinates, with false as create's fifth argument and the clicked view
 * set.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class ListenerClickView2 extends AdContainer implements S7View {

    private String textA = StringDecoderB.decodeString(new byte[]{-103}, 168);
    private String textD = StringDecryptor.decryptString(new byte[]{}, 252);
    private String textE = StringDecoderB.decodeString(new byte[]{34}, 23);

    public ListenerClickView2(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // TouchPositionView extends the same container but records its own coordinates on release;
        // this class instead relies on the inherited clickRawX, clickRawY, clickX and clickY.
        AdClickInfo adClickInfo =
                AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                        .setClickView(v);
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickInfo);
        }
    }
}
