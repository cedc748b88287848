/*
 * A clickable view that registers itself as its own click handler and, on each click, packages the
 * touch coordinates kept by ClickableViewBase into an AdClickInfo and forwards it, with the
 * clicked view, to an optional AdWidgetClickListener.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickableViewBase;

public class ClickableAdButton extends ClickableViewBase implements View.OnClickListener {

    protected AdWidgetClickListener clickListener;

    public ClickableAdButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This default instance goes to the listener if anything in the try block throws, so the
        // listener is still told about the click.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ((ClickSource) null).source);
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
