package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.AdClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class ShakeClickView extends AdClickView implements S9View {
    private String textB = StringDecryptor.decryptString(new byte[]{}, 231);
    private String textD = StringDecryptor.decryptString(new byte[]{}, 123);
    private String textE = StringDecoderB.decodeString(new byte[]{-88}, 157);

    public ShakeClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener == null) {
            return;
        }
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo =
                    AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                            .setPrimaryValue(-1.0)
                            .setSecondaryValue(-1.0)
                            .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                            .setArea(NativeManager.getInstance().getArea(v));
        } catch (Throwable th) {
            //ignore
        }
        widgetClickListener.onClick(v, adClickInfo);
    }
}
