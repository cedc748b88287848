/*
 * Builds a centered vertical error state with an icon, a white title and a white rounded retry
 * button, created in the constructor and added in that order. The only outside hook is the click
 * listener on the retry button, which callers attach through setReryClickListener.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.card.DrawableUtil;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class RetryView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView retryButton;

    public RetryView(Context context) {
        this(context, null);
    }

    public RetryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        retryButton = new TextView(context);

        iconView.setImageBitmap(ResourceUtils.getBitmap(context,
                StringDecoderB.decode(new byte[]{}, 49)));
        // The icon is fixed at 65 by 70 dp, whatever the size of the bitmap.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 65),
                DensityUtils.dip2px(context, 70));

        titleView.setText(StringDecoderB.decode(new byte[]{}, 2));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Spacing is 30dp between the icon and the title, and 20dp between the title and the
        // button.
        titleLp.topMargin = DensityUtils.dip2px(context, 30);

        retryButton.setText(StringDecoderB.decode(new byte[]{}, 236));
        retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        retryButton.setTextColor(Color.WHITE);
        retryButton.setBackground(DrawableUtil.createRoundDrawable(context, 20.67f,
                StringDecryptor.decryptString(new byte[]{}, 237)));
        int topPad = DensityUtils.dip2px(context, 12.67f);
        // The 69.71dp horizontal padding makes the wrap_content button much wider than its text.
        int leftPad = DensityUtils.dip2px(context, 69.71f);
        retryButton.setPadding(leftPad, topPad, leftPad, topPad);
        LinearLayout.LayoutParams retryLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryLp.topMargin = DensityUtils.dip2px(context, 20);

        // The order of these calls sets the top-to-bottom order in the vertical layout.
        addView(iconView, lp);
        addView(titleView, titleLp);
        addView(retryButton, retryLp);
    }

    public void setReryClickListener(View.OnClickListener listener) {
        // Only the retry button gets the listener; the icon and title stay unclickable.
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }
}
