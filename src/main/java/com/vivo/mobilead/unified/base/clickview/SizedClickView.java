/*
 * An AdShapeView subclass typed as S8View with two constructors, one taking a background int and
 * one a float array, both passed to the superclass. Its three strings are assigned in the
 * constructor body, after super returns, with different decoder arguments per constructor. Clicks
 * become an AdClickInfo with NativeManager jump and area data, forwarded to the inherited
 * widgetClickListener, and an empty info is used if building fails.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class SizedClickView extends AdShapeView implements S8View {
    /**
     * These fields have no initialisers, so they stay null while the superclass constructor runs
     * and are set only afterwards.
     */
    private String titleText;
    private String hintText;
    private String labelText;

    /**
     * The int constructor uses one StringDecoder value and two StringDecryptor values.
     */
    public SizedClickView(Context context, int background) {
        super(context, background);
        titleText = StringDecoder.decode(new byte[]{-106}, 167);
        hintText = StringDecryptor.decryptString(new byte[]{}, 220);
        labelText = StringDecryptor.decryptString(new byte[]{}, 115);
    }

    /**
     * The float-array constructor uses only StringDecryptor, with arguments distinct from the int
     * constructor.
     */
    public SizedClickView(Context mContext, float[] bfResource) {
        super(mContext, bfResource);
        titleText = StringDecryptor.decryptString(new byte[]{}, 248);
        hintText = StringDecryptor.decryptString(new byte[]{}, 54);
        labelText = StringDecryptor.decryptString(new byte[]{}, 23);
    }

    @Override
    public void onClick(View view) {
        // An empty AdClickInfo is kept if the chain below throws, so the listener never receives
        // null.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The flag is false, and both NativeManager lookups are keyed on the clicked view
            // inside the try.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            ;
        }
        // A single read of the inherited field serves both the null check and the call.
        AdWidgetClickListener clickListener = this.widgetClickListener;
        if (null != clickListener) {
            clickListener.onClick(view, clickInfo);
        }

    }
}
