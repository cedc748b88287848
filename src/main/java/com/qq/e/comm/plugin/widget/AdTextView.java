package com.qq.e.comm.plugin.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.image.ViewUtils;

/**
 * A one-line ad label in white on a translucent dark background, clickable as a whole.
 */
public class AdTextView extends TextView {

    public AdTextView(Context context, String label) {
        super(context);
        setText(label);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x66000000);
        setSingleLine(true);
        int pad = ViewUtils.dpToPx(context, 4);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    /**
     * Adds the label to the parent with wrap-content frame layout params, its text height in dp
     * and its width capped in dp.
     */
    public void attachTo(int textHeightDp, int maxWidthDp, FrameLayout parent) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textHeightDp);
        if (maxWidthDp > 0) {
            setMaxWidth(ViewUtils.dpToPx(getContext(), maxWidthDp));
        }
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setLabelClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
