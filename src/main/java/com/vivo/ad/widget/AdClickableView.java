/*
 * A clickable ad region that passes each tap to an AdWidgetClickListener, along with an
 * AdClickInfo built from touch coordinates held by its base class. Every constructor chains to the
 * three-argument one, which registers the view as its own click listener so that onClick runs on
 * each tap. setOnADWidgetClickListener keeps the listener here and also hands it to the base
 * class. setDataToView sizes the view from ad asset data and centres it in a RelativeLayout
 * parent.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAssetInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;

public class AdClickableView extends BaseAdClickView implements View.OnClickListener {

    /**
     * Stays null until setOnADWidgetClickListener is called, and onClick does nothing while it is
     * null.
     */
    protected AdWidgetClickListener adClickListener;

    public AdClickableView(Context context) {
        this(context, null);
    }

    public AdClickableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setTag(9);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener){
        adClickListener = listener;
        super.setOnADWidgetClickListener(listener);
    }

    public void setDataToView(AdAssetInfo adAssetInfo) {
        int offsetY = (int) adAssetInfo.getOffsetYPx(getContext());
        int offsetX = DensityUtils.dip2px(getContext(), adAssetInfo.getOffsetX());
        // getOffsetYPx already yields pixels, while getOffsetX is in dip and is converted above.
        // RelativeLayout.LayoutParams takes width then height, so the first value becomes the
        // width and the second the height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(offsetY, offsetX);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if(adClickListener != null){
            AdClickInfo adClickInfo = new AdClickInfo();
            // If building the info throws anything, the empty AdClickInfo created above is kept,
            // so the listener always receives a non-null object.
            try {
                adClickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickSource) null).source);
            } catch (Throwable e) {
                // fall back to the empty click info
            }
            adClickListener.onClick(v, adClickInfo);
        }
    }
}
