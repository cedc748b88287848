/*
 * Follows the same click flow as AdClickView: the view listens to its own clicks, builds an
 * AdClickInfo from the base class's touch coordinates and NativeManager's handlerJump and area
 * values, and hands it with the view to the stored AdWidgetClickListener. It differs in three
 * ways: it passes false where AdClickView passes true to AdClickInfo.create, it catches only
 * Exception, and it keeps the listener without passing it to BaseAdClickView.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class NativeClickView extends BaseAdClickView implements View.OnClickListener, S8View {

    private String labelText = StringDecoderB.decode(new byte[]{58}, 11);
    private String detailText = StringDecoderB.decode(new byte[]{93}, 110);
    private String actionText = StringDecryptor.decryptString(new byte[]{}, 239);
    private AdWidgetClickListener clickListener;

    public NativeClickView(Context context) {
        this(context, null);
    }

    public NativeClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        // If building the info throws an Exception, the empty default created above is sent
        // instead; an Error would propagate out of onClick.
        try {
            adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        // This setter does not call the base class version, so the listener is used only by
        // onClick here.
        this.clickListener = clickListener;
    }

}
