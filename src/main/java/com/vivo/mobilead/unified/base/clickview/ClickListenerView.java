/*
 * An AdSimpleClickView subclass typed as S8View. On each click it turns the inherited coordinates
 * and the clicked view into an AdClickInfo and passes it to the inherited adClickListener, if one
 * is set.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.AdSimpleClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class ClickListenerView extends AdSimpleClickView implements S8View {
    /**
     * Three private strings filled during construction; nothing here reads them.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 129);
    private String hintText = StringDecoder.decode(new byte[]{-97}, 172);
    private String labelText = StringDecoder.decode(new byte[]{84}, 97);

    public ClickListenerView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is built before the listener check, so it is created on every click even when
        // no one receives it. No exception handling surrounds it.
        AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false,
                ((ClickSource) null).source).fromView(view);
        // A single read of the field into a local keeps the null check and the call on the same
        // reference.
        AdWidgetClickListener adClickListener = this.adClickListener;
        if (null != adClickListener) {
            adClickListener.onClick(view, clickInfo);
        }
    }
}
