/*
 * Reports clicks on an install-style ad view: it builds an AdClickInfo from the raw and view-local
 * touch coordinates that the base class stores, then hands it, with the clicked view, to
 * widgetClickListener.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class AngleClickView extends AdInstallView implements S9View {
    private String textB = StringDecryptor.decryptString(new byte[]{}, 201);
    private String textD = StringDecoderB.decodeString(new byte[]{40}, 28);
    private String textE = StringDecoderB.decodeString(new byte[]{16}, 37);

    public AngleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener == null) {
            return;
        }
        // The click state is updated only after the null check above, so a click with no listener
        // changes nothing.
        updateClickState(clickState);
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // If any Throwable is thrown while building, the listener still gets the blank
            // AdClickInfo made above. The primary and secondary values are both set to -1.0.
            adClickInfo =
                    AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                            .setPrimaryValue(-1.0)
                            .setSecondaryValue(-1.0)
                            .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                            .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable th) {
            //ignore
        }
        widgetClickListener.onClick(view, adClickInfo);
    }
}
