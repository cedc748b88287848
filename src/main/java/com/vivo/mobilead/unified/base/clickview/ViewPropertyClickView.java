/*
 * Reports clicks on a clickable ad view together with visibility details. The AdClickInfo built
 * from the stored touch coordinates also gets the view's effective alpha and a location string
 * from ViewPropertyUtil, copied into both plain and report fields, before it goes to
 * clickListener.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.View;

import com.vivo.ad.widget.ClickableAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import crypto.StringDecoderB;

public class ViewPropertyClickView extends ClickableAdView implements S9View {
    private String textB = StringDecoderB.decodeString(new byte[]{73}, 123);
    private String textD = StringDecoderB.decodeString(new byte[]{89}, 109);
    private String textE = StringDecoderB.decodeString(new byte[]{-76}, 129);

    public ViewPropertyClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo =
                AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                        .setClickView(v);
        adClickInfo.alphaPercent = ViewPropertyUtil.getEffectiveAlpha(v);
        adClickInfo.location = ViewPropertyUtil.getLocationString(v);
        // The text form is derived from the alpha stored just above, so it must follow the
        // getEffectiveAlpha call. reportLocation likewise copies location only after location is
        // set.
        adClickInfo.alphaPercentText = String.valueOf(adClickInfo.alphaPercent);
        adClickInfo.reportLocation = adClickInfo.location;
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }
}
