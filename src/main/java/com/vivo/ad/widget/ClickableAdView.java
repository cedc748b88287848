/*
 * Forwards clicks like ClickableAdButton but can also be inflated from XML through the three
 * constructor forms. It sends richer click data: the AdClickInfo is built with the flag set to
 * true and also carries the jump handling and area that NativeManager reports for the clicked
 * view.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickableViewBase;

public class ClickableAdView extends ClickableViewBase implements View.OnClickListener {

    protected AdWidgetClickListener clickListener;

    public ClickableAdView(Context context) {
        this(context, null);
    }

    public ClickableAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The whole builder chain sits in one try, so if create, handlerJump or getArea
            // throws, the listener gets the empty AdClickInfo made above instead of a partly
            // filled one.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }

        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
