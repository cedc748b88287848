package com.vivo.ad.widget;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.ClickConfig;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.ClickableButtonBase;

public class ClickableAdButton extends ClickableButtonBase implements View.OnClickListener {

    protected AdWidgetClickListener clickListener;

    public ClickableAdButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // widgetConfig 始终为空，此处抛出异常后 clickInfo 保持默认值
            ClickConfig widgetConfig = null;
            clickInfo = AdClickInfo.create(
                    lastDownX, lastDownY, lastDownTime, curUpTime, false, widgetConfig.landPageOpenType);
        } catch (Exception e) {
        }

        if (clickListener != null) {
            clickListener.onAdWidgetClick(view, clickInfo);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
