/*
 * An AdShapeView subclass typed as S3View that forwards each click to the inherited
 * widgetClickListener. The AdClickInfo it sends combines the touch coordinates with the
 * NativeManager jump handling and area for the view. It catches Throwable rather than Exception,
 * so even Errors raised while building fall back to an empty info.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class IndexedClickView extends AdShapeView implements S3View {

    /**
     * Private strings filled when the instance is created; unused in this class.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 31);
    private String hintText = StringDecoder.decode(new byte[]{-69}, 143);

    private String labelText = StringDecryptor.decryptString(new byte[]{}, 4);

    public IndexedClickView(Context context, int background) {
        super(context, background);
    }

    @Override
    public void onClick(View view) {
        // Starting from an empty AdClickInfo keeps the value sent to the listener non-null when
        // the chain below fails.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The flag is false, and both NativeManager lookups use the clicked view. Any
            // Throwable from create or either lookup is discarded.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Throwable t) {
        }
        // Copying the field to a local means one read is shared by the null check and the call.
        AdWidgetClickListener clickListener = this.widgetClickListener;
        if (null != clickListener) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
