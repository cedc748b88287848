/*
 * An AdClickView subclass typed as S6View. On a click it builds an AdClickInfo from the inherited
 * touch coordinates and the clicked view, and it hands the info to the inherited clickListener
 * only when one is set.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.AdClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S6View;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class ClickDelegateView extends AdClickView implements S6View {
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 94);
    /**
     * Private strings set at creation and never read by this class.
     */
    private String hintText = StringDecoder.decode(new byte[]{-126}, 182);
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 9);

    public ClickDelegateView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is built only when a listener exists, so clicks with no listener do no work
        // here.
        if (null != clickListener) {
            // Unlike most views in this package, this one passes true as the flag. There is no try
            // block, so any exception from create or fromView reaches the caller.
            AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true,
                    ((ClickSource) null).source).fromView(view);
            clickListener.onClick(view, clickInfo);
        }
    }
}
