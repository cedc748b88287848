package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.config.ClickConfig;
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
            // widgetConfig 始终为空，此处抛出异常后 clickInfo 保持默认值
            ClickConfig widgetConfig = null;
            clickInfo = AdClickInfo.create(
                    lastDownX, lastDownY, lastDownTime, curUpTime, true, widgetConfig.landPageOpenType)
                    .setJumpInfo(NativeManager.getInstance().handlerJump(view)).setAreaInfo(NativeManager.getInstance().getArea(view));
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
