/*
 * An AdShapeView subclass that turns a click into an AdClickInfo and forwards it to the inherited
 * widgetClickListener. The info combines the inherited touch coordinates with the jump handling
 * and area that NativeManager reports for the clicked view. If building the info fails, the
 * listener still gets called with an empty AdClickInfo.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

import crypto.StringDecoder;

public class ClickAreaView extends AdShapeView implements S9View {
    /**
     * Three private strings filled at creation; this class does not read them.
     */
    private String titleText = StringDecoder.decode(new byte[]{-31}, 211);
    private String hintText = StringDecoder.decode(new byte[]{-115}, 185);
    private String labelText = StringDecoder.decode(new byte[]{117}, 64);

    public ClickAreaView(Context context, int background) {
        super(context, background);
    }

    @Override
    public void onClick(View view) {
        // An empty AdClickInfo is the fallback, so the listener never receives null even when the
        // builder chain below throws.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The click flag is false here. Both NativeManager lookups are keyed on the clicked
            // view and run inside the try.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            // Any Exception is swallowed, and clickInfo keeps the empty default rather than a
            // partly built value.
            ;
        }
        // The field is read once into a local, so the null check and the call both use the same
        // listener reference.
        AdWidgetClickListener clickListener = this.widgetClickListener;
        if (null != clickListener) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
