/*
 * An AdSimpleClickView subclass typed as S7View. Each click builds an AdClickInfo from the
 * inherited coordinates and the clicked view, and it is passed to adClickListener only when that
 * listener is set.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.AdSimpleClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class PlainClickView extends AdSimpleClickView implements S7View {
    /**
     * Private strings set when the instance is created; nothing here reads them.
     */
    private String titleText = StringDecoder.decode(new byte[]{18}, 38);
    private String hintText = StringDecryptor.decryptString(new byte[]{}, 154);
    private String labelText = StringDecoder.decode(new byte[]{-57}, 246);

    public PlainClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is built on every click, listener or not, and exceptions from create or
        // fromView are not caught.
        AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false,
                ((ClickSource) null).source).fromView(view);
        // A local copy keeps the check and the call on one listener reference.
        AdWidgetClickListener adClickListener = this.adClickListener;
        if (null != adClickListener) {
            adClickListener.onClick(view, clickInfo);
        }
    }
}
