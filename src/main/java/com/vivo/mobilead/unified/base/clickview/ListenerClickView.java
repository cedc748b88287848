/*
 * An AdContainer subclass typed as S8View that keeps its own widget click listener. The
 * constructor registers the view as its own click listener, so each tap reaches onClick. onClick
 * builds an AdClickInfo from the touch coordinates and NativeManager data, then passes it to
 * whatever listener setOnADWidgetClickListener last stored.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class ListenerClickView extends AdContainer implements S8View {
    /**
     * Private strings set at creation; the class never reads them.
     */
    private String titleText = StringDecoder.decode(new byte[]{76}, 125);
    private String hintText = StringDecryptor.decryptString(new byte[]{}, 39);
    private String labelText = StringDecoder.decode(new byte[]{-78}, 135);

    public ListenerClickView(Context context) {
        super(context);
        // Without this registration, taps would not reach the onClick below, because nothing else
        // in this class sets a click listener.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The empty AdClickInfo is what the listener gets if the builder chain throws an
        // Exception.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Here the area is set before the jump handling; both come from NativeManager for the
            // clicked view.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
            // Exceptions are swallowed. Errors are not caught and propagate out of onClick.
            ;
        }
        // This reads the private field below, not any inherited listener, and the single local
        // read serves both the check and the call.
        AdWidgetClickListener clickListener = this.clickListener;
        if (null != clickListener) {
            clickListener.onClick(view, clickInfo);
        }
    }

    /**
     * Holds at most one listener and is null until the setter is called. Clicks before then build
     * the info and drop it.
     */
    private AdWidgetClickListener clickListener;

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        // Each call replaces the previous listener, and passing null stops forwarding.
        this.clickListener = listener;
    }

}
