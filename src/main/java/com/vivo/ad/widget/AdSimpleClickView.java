/*
 * A simple click view that registers itself as its own click listener. On each tap it builds an
 * AdClickInfo from the coordinates recorded by its base class and forwards it to the listener
 * given through setOnADWidgetClickListener.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.view.BaseSimpleClickView;

public class AdSimpleClickView extends BaseSimpleClickView implements View.OnClickListener {
    protected AdWidgetClickListener adClickListener;

    public AdSimpleClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener){
        adClickListener = listener;
        super.setOnADWidgetClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // The info is built before the null check, so it is created even when no listener is set;
        // the fifth argument is false here, where AdClickableView passes true.
        AdClickInfo adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.source);
        if(adClickListener != null){
            adClickListener.onClick(v, adClickInfo);
        }
    }
}
