/*
 * Hands clicks on a simple ad click view to widgetClickListener as an AdClickInfo. The info
 * carries the stored raw and local coordinates, false as create's fifth argument, and the clicked
 * view.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.AdSimpleClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class LinkClickView extends AdSimpleClickView implements S1View {
    private String textA = StringDecryptor.decryptString(new byte[]{}, 77);
    private String textB = StringDecoderB.decodeString(new byte[]{-42}, 228);
    private String textD = StringDecoderB.decodeString(new byte[]{-56}, 252);

    public LinkClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // No NativeManager lookup is done, so the info carries no jump handling or area. An
        // exception from create propagates, since nothing catches it here.
        AdClickInfo adClickInfo =
                AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                        .setClickView(v);
        if (null != widgetClickListener) {
            widgetClickListener.onClick(v, adClickInfo);
        }
    }
}
