/*
 * Reports clicks on a shaped ad view as an AdClickInfo built from the stored touch coordinates,
 * with false as create's fifth argument and NativeManager's jump handling and area for the view.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import crypto.StringDecoderB;

public class HandlerJumpClickView extends AdShapeView implements S1View {
    private String textA = StringDecoderB.decodeString(new byte[]{-44}, 229);
    private String textB = StringDecoderB.decodeString(new byte[]{-27}, 215);
    private String textD = StringDecoderB.decodeString(new byte[]{-121}, 179);

    public HandlerJumpClickView(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // Catching Throwable means even an Error during building leaves the blank AdClickInfo
            // from above, and the listener, if one is set, is still called with it.
            adClickInfo = AdClickInfo
                    .create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable e) {
            //ignore
        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickInfo);
        }
    }
}
