package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.smmfgmj.vivo.R;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The reward line of the large ending card ({@link BannerAdView}): the reward text and, once the
 * page may be left, a close button after it. Used on the main thread.
 */
public class RewardCloseView extends LinearLayout {

    private final TextView rewardText;
    private final TextView closeButton;

    public RewardCloseView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        rewardText = new TextView(context);
        rewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        rewardText.setTextColor(Color.WHITE);
        addView(rewardText);

        closeButton = new TextView(context);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText(R.string.reward_close);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.leftMargin = DensityUtils.dip2px(context, 8);
        addView(closeButton, closeParams);
    }

    public void setRewardText(String text) {
        rewardText.setText(text);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void showClose() {
        closeButton.setVisibility(VISIBLE);
    }

    public void hideClose() {
        closeButton.setVisibility(GONE);
    }
}
