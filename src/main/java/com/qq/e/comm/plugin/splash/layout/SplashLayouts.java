/*
 * Builds the layout params and views that place the splash close control, skip text and bottom
 * label inside a FrameLayout, using pixel sizes from SplashDimens. Each params builder returns a
 * Pair whose order callers must keep: bottom bar then button, or skip text then close popup. When
 * canEnterAd is true, extra room is reserved. The bottom button's right margin grows by one
 * close-button width, and the label and the lower-corner skip text rise by bottomExtra.
 */
package com.qq.e.comm.plugin.splash.layout;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.comm.plugin.widget.AdTextView;

import app.image.ImageLoadHelper;
import app.image.ViewUtils;

import download.DownloadInsets;

public class SplashLayouts {
    /**
     * First is a full-width bar of bottomBarHeight pinned to the bottom; second is a wrap-height
     * button along the bottom, inset by smallMargin on the left and bottom.
     */
    public static Pair<FrameLayout.LayoutParams, FrameLayout.LayoutParams> createBottomLayoutParams(boolean canEnterAd) {
        FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, SplashDimens.bottomBarHeight);
        descParams.gravity = Gravity.BOTTOM;
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.BOTTOM;
        int m = SplashDimens.smallMargin;
        btnParams.leftMargin = m;
        btnParams.bottomMargin = m;
        // Reserves room on the right for a close-size control plus its own margin: 12dp + 42dp +
        // 12dp = 66dp when canEnterAd is true, otherwise just 12dp.
        btnParams.rightMargin = canEnterAd ? m * 2 + SplashDimens.closeSize : m;
        return new Pair<>(descParams, btnParams);
    }

    public static Pair<FrameLayout.LayoutParams, FrameLayout.LayoutParams>
    createCornerLayoutParams(boolean fullScreen, int position, boolean hasSkipText, DownloadInsets.Margins insets,
                             boolean canEnterAd) {

        int m = SplashDimens.smallMargin;

        // The close popup is closeSize wide and pageMargin high, 42dp by 16dp, with 12dp on every
        // side.
        FrameLayout.LayoutParams closePopupParams = new FrameLayout.LayoutParams(SplashDimens.closeSize,
                SplashDimens.pageMargin);
        closePopupParams.setMargins(m, m, m, m);
        FrameLayout.LayoutParams skipTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Each side's insets value is taken off the 12dp margin, so an inset of 4 px leaves
        // smallMargin minus 4 px on that side; insets larger than smallMargin give negative
        // margins.
        skipTextParams.setMargins(m - insets.left, m - insets.top, m - insets.right, m - insets.bottom);
        // positions 0 and 1 (and full screen) put the skip text in the top end corner
        if (fullScreen || position == 0 || position == 1) {
            skipTextParams.gravity = Gravity.TOP | Gravity.END;
            closePopupParams.gravity = Gravity.BOTTOM | Gravity.END;
            skipTextParams.topMargin += hasSkipText ? SplashDimens.labelGap : 0;
        } else if (position != 2) {
            skipTextParams.gravity = Gravity.BOTTOM | Gravity.END;
            closePopupParams.gravity = Gravity.TOP | Gravity.START;
            skipTextParams.bottomMargin += (hasSkipText ? SplashDimens.labelGap : 0)
                    + (canEnterAd ? SplashDimens.bottomExtra : 0);
        } else {
            // Position 2 places the skip text at the top start instead of the top end, with the
            // same 9dp extra top margin.
            skipTextParams.gravity = Gravity.TOP | Gravity.START;
            closePopupParams.gravity = Gravity.BOTTOM | Gravity.END;
            skipTextParams.topMargin += hasSkipText ? SplashDimens.labelGap : 0;
        }
        return new Pair<>(skipTextParams, closePopupParams);

    }

    public static View createCloseButton(Context context, View.OnClickListener closeAdClickListener) {
        ImageView close = new ImageView(context);
        close.setId(4);
        ImageLoadHelper.loadImage(close);
        close.setOnClickListener(closeAdClickListener);
        return close;
    }

    /**
     * The label's width is the parent's height in dp minus 12, so the parent must already be laid
     * out; a parent height of 0 gives a width of -12.
     */
    public static View createBottomLabel(FrameLayout parent, String label,
                                         View.OnClickListener enterAdClickListener, boolean canEnterAd) {
        AdTextView bottomLabel = new AdTextView(parent.getContext(), label);
        int height = 12;
        int parentHeight = parent.getHeight();
        int parentHeightDp = ViewUtils.pxToDp(parent.getContext(), parentHeight);
        int width = parentHeightDp - height;
        bottomLabel.attachTo(height, width, parent);

        // The cast assumes attachTo left FrameLayout params on the label.
        FrameLayout.LayoutParams bottomLabelLayoutParams = (FrameLayout.LayoutParams) bottomLabel.getLayoutParams();
        int mar = SplashDimens.smallMargin;
        bottomLabelLayoutParams.bottomMargin = mar;
        bottomLabelLayoutParams.bottomMargin += (canEnterAd ? SplashDimens.bottomExtra : 0);
        bottomLabelLayoutParams.leftMargin = mar;
        bottomLabelLayoutParams.topMargin = 0;
        bottomLabelLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        bottomLabel.setLayoutParams(bottomLabelLayoutParams);
        bottomLabel.setLabelClickListener(enterAdClickListener);
        bottomLabel.setId(8);
        return bottomLabel;
    }
}
