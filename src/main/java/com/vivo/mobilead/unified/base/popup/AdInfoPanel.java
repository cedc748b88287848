/*
 * Builds a two-row app-info block for an ad. The top row holds the title, subtitle and summary
 * from the ad's NativeAd material, and the bottom row holds three underlined action labels, each
 * row with thin dividers between its items. setAdData stores the ad and token, checks
 * AdCheckUtil.hasAppInfo, and then applies a light or dark color scheme that also fills the text,
 * or hides the whole block. Tapping an action label opens an AppInfoDialog from the stored ad and
 * token, at a tab fixed for each label.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.DensityUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdInfoPanel extends LinearLayout {

    /**
     * Ad stored by setAdData and read only when a label is tapped; null before that.
     */
    private AdInfo adData;

    private TextView titleView;
    private TextView subtitleView;
    private TextView summaryView;
    private TextView firstActionView;
    private TextView secondActionView;
    private TextView thirdActionView;
    private View dividerOne;
    private View dividerTwo;
    private View dividerThree;
    private View dividerFour;

    /**
     * Token stored by setAdData and passed to AppInfoDialog together with adData.
     */
    private String adToken;

    public AdInfoPanel(Context context) {
        this(context, null);
    }

    public AdInfoPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation stacks the two inner rows; the children and click handlers exist as
     * soon as construction returns, before any ad is set.
     */
    public AdInfoPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        initViews(context);
    }

    /**
     * Builds a new AppInfoDialog on each call from the activity for this view's context and the
     * stored ad and token, then opens the requested tab; both may still be null if setAdData has
     * not run.
     */
    private void showPopup(int type) {
        AppInfoDialog dialog = new AppInfoDialog(ActivityFinder.findActivity(getContext()), adData, adToken);
        if (!dialog.isShowing()) {
            dialog.showAtTab(type);
        }
    }

    /**
     * Builds both rows with the same styling as the single-row bar: 9dp text with no font padding,
     * a capped one-line title and subtitle, and underlined action labels with fixed text.
     */
    private void initViews(Context context) {
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        summaryView = new TextView(context);
        firstActionView = new TextView(context);
        secondActionView = new TextView(context);
        thirdActionView = new TextView(context);

        titleView.setIncludeFontPadding(false);
        subtitleView.setIncludeFontPadding(false);
        summaryView.setIncludeFontPadding(false);
        firstActionView.setIncludeFontPadding(false);
        secondActionView.setIncludeFontPadding(false);
        thirdActionView.setIncludeFontPadding(false);

        titleView.setMaxLines(1);
        titleView.setMaxEms(5);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        subtitleView.setMaxLines(1);
        subtitleView.setMaxEms(10);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        firstActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        thirdActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        firstActionView.setPaintFlags(firstActionView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondActionView.setPaintFlags(secondActionView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdActionView.setPaintFlags(thirdActionView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        firstActionView.setText(StringDecryptor.decryptString(new byte[] {}, 125));
        secondActionView.setText(StringDecryptor.decryptString(new byte[] {}, 208));
        thirdActionView.setText(StringDecryptor.decryptString(new byte[] {}, 130));

        dividerOne = new View(context);
        dividerTwo = new View(context);
        dividerThree = new View(context);
        dividerFour = new View(context);

        // Shared by all four dividers (1dp wide, 10dp tall, 5dp on each side), so changing it
        // would change every divider.
        LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params0.height = DensityUtils.dip2px(context, 10);
        params0.width = DensityUtils.dip2px(context, 1);
        params0.leftMargin = DensityUtils.dip2px(context, 5);
        params0.rightMargin = DensityUtils.dip2px(context, 5);

        // The top row holds the title, subtitle and summary, stretched to the panel width and
        // centered.
        LinearLayout layout1 = new LinearLayout(context);
        layout1.setGravity(Gravity.CENTER);
        layout1.setOrientation(HORIZONTAL);
        layout1.addView(titleView);
        layout1.addView(dividerOne, params0);
        layout1.addView(subtitleView);
        layout1.addView(dividerTwo, params0);
        layout1.addView(summaryView);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(layout1, params1);

        // The bottom row sits 5dp below the top row; left to right it shows the second, first and
        // third labels, which with the listeners below open tabs 0, 1 and 2 in that order.
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setGravity(Gravity.CENTER);
        layout2.setOrientation(HORIZONTAL);
        layout2.addView(secondActionView);
        layout2.addView(dividerThree, params0);
        layout2.addView(firstActionView);
        layout2.addView(dividerFour, params0);
        layout2.addView(thirdActionView);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.topMargin = DensityUtils.dip2px(context, 5);
        addView(layout2, params2);

        // Tab indices are fixed per label: first opens 1, second opens 0, third opens 2.
        firstActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInfoPanel.showPopupFor(AdInfoPanel.this, 1);
            }
        });
        secondActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInfoPanel.showPopupFor(AdInfoPanel.this, 0);
            }
        });
        thirdActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInfoPanel.showPopupFor(AdInfoPanel.this, 2);
            }
        });
    }

    /**
     * Fills the text only when the ad and its material config are non-null. There is no try block
     * here, so an exception from a getter reaches the caller of setAdData; adToken is not used.
     */
    private void bindText(AdInfo adInfo, String adToken) {
        if (adInfo != null && adInfo.getMaterialConfig() != null) {
            NativeAd nativeAd = adInfo.getMaterialConfig();
            titleView.setText(nativeAd.getTitle());
            subtitleView.setText(nativeAd.getDownloadUrl());
            // The summary is a single fixed prefix followed by getLogoUrl(); unlike the bar, the
            // panel has no mode that switches the prefix.
            summaryView.setText(
                    StringDecoderB.decryptString(new byte[] {}, 129)
                            + nativeAd.getLogoUrl());
        }
    }

    /**
     * Static route used by the click handlers and open to other code; a null panel throws
     * NullPointerException.
     */
    public static void showPopupFor(AdInfoPanel panel, int type) {
        panel.showPopup(type);
    }

    /**
     * Colors are applied with no null check on the ad; Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, before bindText runs.
     */
    private void applyLightTheme(AdInfo adInfo, String adToken) {
        titleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 134)));
        subtitleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 250)));
        summaryView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 100)));
        firstActionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 170)));
        secondActionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 106)));
        thirdActionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 119)));
        dividerOne.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 200)));
        dividerTwo.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 138)));
        dividerThree.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 112)));
        dividerFour.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 153)));
        bindText(adInfo, adToken);
    }

    /**
     * Same steps as the light scheme with a different set of color strings; filling the text is
     * still guarded inside bindText.
     */
    private void applyDarkTheme(AdInfo adInfo, String adToken) {
        titleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 169)));
        subtitleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 155)));
        summaryView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 254)));
        firstActionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 242)));
        secondActionView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 5)));
        thirdActionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 123)));
        dividerOne.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 196)));
        dividerTwo.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 137)));
        dividerThree.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 144)));
        dividerFour.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 92)));
        bindText(adInfo, adToken);
    }

    /**
     * The ad and token are stored first, so taps use them even if the block is hidden. A hidden
     * block is set to GONE and gets no colors or text, and nothing here makes it visible again.
     */
    public void setAdData(AdInfo adData, boolean darkTheme, String adToken) {
        this.adData = adData;
        this.adToken = adToken;

        if (AdCheckUtil.hasAppInfo(adData)) {
            if (darkTheme) {
                applyDarkTheme(adData, adToken);
            } else {
                applyLightTheme(adData, adToken);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
