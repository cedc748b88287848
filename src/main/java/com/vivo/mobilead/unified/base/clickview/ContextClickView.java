/*
 * Forwards clicks on a clickable ad view as an AdClickInfo built from the base class's touch
 * coordinates, with NativeManager supplying the jump handling and the area for the clicked view.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.AdClickableView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class ContextClickView extends AdClickableView implements S2View {
    private String textA = StringDecryptor.decryptString(new byte[]{}, 206);
    private String textD = StringDecoderB.decodeString(new byte[]{31}, 43);
    private String textE = StringDecoderB.decodeString(new byte[]{117}, 64);

    public ContextClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // Only Exception is caught, so an Error thrown while building escapes. On a caught
            // Exception the listener gets the blank AdClickInfo created above. The info is built
            // even with no listener, since the null check comes after.
            adClickInfo =
                    AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                            .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            //ignore
        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickInfo);
        }
    }
}
