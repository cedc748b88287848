/*
 * An AdShapeView subclass typed as S8View. On a click it builds an AdClickInfo from the inherited
 * coordinates plus NativeManager's jump handling and area for the view, then forwards it to the
 * inherited widgetClickListener. If building throws an Exception, the listener still gets an empty
 * info.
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

public class NativeClickView extends AdShapeView implements S8View {
    /**
     * Three private strings from StringDecryptor, set at creation and unused here.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 3);
    private String hintText = StringDecryptor.decryptString(new byte[]{}, 247);
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 64);

    public NativeClickView(Context context, int background) {
        super(context, background);
    }

    @Override
    public void onClick(View view) {
        // This default means a failed build still sends a non-null AdClickInfo.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The flag is false, and both NativeManager calls are inside the try, so a failure in
            // either leaves the default info in place.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
            ;
        }
        // Reading the field once avoids checking one reference and calling another.
        AdWidgetClickListener clickListener = this.widgetClickListener;
        if (null != clickListener) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
