/*
 * A ClickableAdButton subclass typed as S3View that, on each click, builds an AdClickInfo from the
 * inherited coordinates and the view and forwards it to the inherited clickListener when one is
 * set.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.ClickableAdButton;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

public class SimpleClickView extends ClickableAdButton implements S3View {
    /**
     * Three private strings filled at initialisation; the class does not use them.
     */
    private String titleText = StringDecryptor.decryptString(new byte[]{}, 139);
    private String hintText = StringDecoder.decode(new byte[]{110}, 90);
    private String labelText = StringDecryptor.decryptString(new byte[]{}, 78);

    public SimpleClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The flag is false, and the info is created before the listener check with no exception
        // handling around it.
        AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false,
                ((ClickSource) null).source).fromView(view);
        // The field is read once so the null test and the call share a reference.
        AdWidgetClickListener clickListener = this.clickListener;
        if (null != clickListener) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
