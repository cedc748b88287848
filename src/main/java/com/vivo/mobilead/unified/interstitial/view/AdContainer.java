package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.BaseAdClickView;

/**
 * The interstitial ad's click-capture container: a layout that records the touch and reports
 * clicks (see {@link BaseAdClickView}).
 */
public class AdContainer extends BaseAdClickView {
    public AdContainer(Context context) {
        super(context);
    }
}
