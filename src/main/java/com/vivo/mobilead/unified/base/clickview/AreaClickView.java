/*
 * Forwards clicks on a clickable ad view to widgetClickListener. The AdClickInfo it sends carries
 * the touch coordinates stored by the base class, plus the jump handling and area that
 * NativeManager reports for the view.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.widget.AdClickableView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class AreaClickView extends AdClickableView implements S9View {
    private String textB = StringDecoderB.decodeString(new byte[]{-3}, 207);
    private String textD = StringDecryptor.decryptString(new byte[]{}, 236);
    private String textE = StringDecryptor.decryptString(new byte[]{}, 172);

    public AreaClickView(Context context) {
        // The shorter constructors chain down to the three-argument one with null attributes and
        // style 0, so all setup runs through the same superclass constructor.
        this(context, null);
    }

    public AreaClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            // If create throws an Exception, the blank AdClickInfo from above is kept. No click
            // state is updated here, and the info is built even when no listener is set, because
            // the null check comes afterwards.
            adClickInfo = AdClickInfo
                    .create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            //ignore
        }
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, adClickInfo);
        }
    }
}
