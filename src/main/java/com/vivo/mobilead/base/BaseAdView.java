package com.vivo.mobilead.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The base of the SDK's ad views (cards, web views, banners): a relative layout; main thread. */
public class BaseAdView extends RelativeLayout {
    /** Whether the view's content is the ad's main media. */
    protected boolean mainMedia;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, boolean mainMedia) {
        super(context);
        this.mainMedia = mainMedia;
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
