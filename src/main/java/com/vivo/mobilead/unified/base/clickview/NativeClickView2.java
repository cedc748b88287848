/*
 * Reports clicks on an install-style ad view. When a listener is set, it updates the click state
 * and builds an AdClickInfo with true as create's fifth argument, click mode 1, and
 * NativeManager's area and jump handling, then passes it to widgetClickListener.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.AdInstallView;

import crypto.StringDecoderB;

public class NativeClickView2 extends AdInstallView implements S2View {
    private String textA = StringDecoderB.decodeString(new byte[]{-38}, 235);
    private String textD = StringDecoderB.decodeString(new byte[]{31}, 43);
    private String textE = StringDecoderB.decodeString(new byte[]{94}, 107);

    public NativeClickView2(Context context) {
        // The short constructors chain to the three-argument one with null attributes and style 0.
        this(context, null);
    }

    public NativeClickView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeClickView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            // Both the state update and the info building sit inside the listener check, so a
            // click with no listener changes nothing.
            updateClickState(clickState);

            AdClickInfo adClickInfo = new AdClickInfo();
            try {
                // A Throwable from any step in this chain is dropped silently, and the blank
                // AdClickInfo from above goes to the listener.
                adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                        .setClickMode(1)
                        .setPrimaryValue(-1.0)
                        .setPrimaryValue(-1.0)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable t) {
            }
            widgetClickListener.onClick(view, adClickInfo);
        }
    }
}
