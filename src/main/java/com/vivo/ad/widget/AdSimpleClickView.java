package com.vivo.ad.widget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickConfig;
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
    }

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = AdClickInfo.create(downX, downY, upX, upY, false, ((ClickConfig) null).extra);
        if(adClickListener != null){
            adClickListener.onWidgetClick(v, adClickInfo);
        }
    }
}
