/*
 * Turns a click on a shaped ad view into an AdClickInfo and hands it to widgetClickListener. The
 * info uses the touch coordinates stored by the base class, false as create's fifth argument, and
 * the jump handling and area that NativeManager gives for the view.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;

import crypto.StringDecoderB;

public class JumpClickView2 extends AdShapeView implements S2View {

    private String textA = StringDecoderB.decodeString(new byte[]{-38}, 235);
    private String textD = StringDecoderB.decodeString(new byte[]{-48}, 228);
    private String textE = StringDecoderB.decodeString(new byte[]{13}, 56);

    public JumpClickView2(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // Any Throwable here is swallowed, and the blank AdClickInfo made above is what the
            // listener receives.
            adClickInfo =
                    AdClickInfo
                            .create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                            .setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable th) {
            //ignore
        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickInfo);
        }
    }
}
