/*
 * Builds one horizontal row of app-info labels for an ad: a title, a subtitle and a summary taken
 * from the ad's NativeAd material, then three underlined action labels, with thin vertical
 * dividers between each pair. Callers build the row and may call one of the applyXxxLayout methods
 * to cap text widths. They then call setAdData, which stores the ad and token, checks
 * AdCheckUtil.hasAppInfo, and either paints a light or dark color scheme and fills the text, or
 * hides the row. Tapping an action label opens an AppInfoDialog built from the stored ad and
 * token, at a tab fixed for that label. applyAltTheme is a third color scheme that repaints and
 * refills the text straight from its own arguments.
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

public class AdInfoBar extends LinearLayout {

    /**
     * Ad last passed to setAdData, read only when an action label is tapped to build the dialog;
     * null until setAdData runs.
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
    private View dividerFive;
    /**
     * A single LayoutParams instance shared by all five dividers, so changing its margins (as
     * applyAltTheme does) changes every divider at once; by default each divider is 1dp wide and
     * 10dp tall, with 5dp on each side.
     */
    private LayoutParams dividerParams;

    /**
     * Token stored by setAdData and handed to AppInfoDialog together with adData.
     */
    private String adToken;
    /**
     * Chooses which of two fixed prefixes bindText puts before the summary text; it is set only
     * through the two-argument constructor and is false otherwise.
     */
    private boolean summaryMode;

    /**
     * The field is assigned after this(context) has already built the child views; that order
     * works because summaryMode is read only in bindText, which runs later from a theme method.
     */
    public AdInfoBar(Context context, boolean summaryMode) {
        this(context);
        this.summaryMode = summaryMode;
    }

    public AdInfoBar(Context context) {
        this(context, null);
    }

    public AdInfoBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All other constructors end here, so the child views and click handlers exist as soon as
     * construction returns, before any ad data is set.
     */
    public AdInfoBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        initViews(context);
    }

    /**
     * Creates a new AppInfoDialog on every call, from the activity found for this view's context
     * and the ad and token stored by setAdData, then opens it at the given tab; if setAdData has
     * not run, adData and adToken are passed in as null.
     */
    private void showPopup(int type) {
        AppInfoDialog dialog = new AppInfoDialog(ActivityFinder.findActivity(getContext()), adData, adToken);
        if (!dialog.isShowing()) {
            dialog.showAtTab(type);
        }
    }

    /**
     * Creates the six text views and five dividers, applies the shared styling (no font padding,
     * 9dp text, underline on the three action labels), adds them in display order and then wires
     * the clicks.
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

        // Title and subtitle are capped to one line with an end ellipsis; the layout presets below
        // change these em limits afterwards.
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

        // Action labels get fixed text here, independent of any ad; only the title, subtitle and
        // summary depend on setAdData.
        firstActionView.setText(StringDecoderB.decryptString(new byte[] {}, 9));
        secondActionView.setText(StringDecryptor.decryptString(new byte[] {}, 25));
        thirdActionView.setText(StringDecryptor.decryptString(new byte[] {}, 175));

        dividerOne = new View(context);
        dividerTwo = new View(context);
        dividerThree = new View(context);
        dividerFour = new View(context);
        dividerFive = new View(context);

        dividerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dividerParams.height = DensityUtils.dip2px(context, 10);
        dividerParams.width = DensityUtils.dip2px(context, 1);
        dividerParams.leftMargin = DensityUtils.dip2px(context, 5);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Left to right the row shows title, subtitle, summary, then the second, first and third
        // action labels; with the click mapping below, the labels open tabs 0, 1 and 2 in
        // on-screen order.
        addView(titleView);
        addView(dividerOne, dividerParams);
        addView(subtitleView);
        addView(dividerTwo, dividerParams);
        addView(summaryView);
        addView(dividerThree, dividerParams);
        addView(secondActionView);
        addView(dividerFour, dividerParams);
        addView(firstActionView);
        addView(dividerFive, dividerParams);
        addView(thirdActionView);

        bindClickListeners();
    }

    /**
     * Fills the title, subtitle and summary only when both the ad and its material config are
     * non-null; otherwise the views keep their previous text. adToken is not used here.
     */
    private void bindText(AdInfo adInfo, String adToken) {
        if (adInfo != null && adInfo.getMaterialConfig() != null) {
            try {
                NativeAd nativeAd = adInfo.getMaterialConfig();
                titleView.setText(nativeAd.getTitle());
                subtitleView.setText(nativeAd.getDownloadUrl());
                // The summary is one of two fixed prefixes, chosen by summaryMode, followed by the
                // value of getLogoUrl(); the subtitle above shows getDownloadUrl().
                summaryView.setText(
                        (summaryMode ?
                                StringDecryptor.decryptString(new byte[] {}, 25) : StringDecoderB.decryptString(new byte[] {}, 237))
                                + nativeAd.getLogoUrl());
            } catch (Exception e) {
                // 忽略设置文本时的异常
            }
        }
    }

    /**
     * Static entry so other code can open the dialog for a given bar at a given tab; the click
     * handlers route through it too. A null bar throws NullPointerException.
     */
    public static void showPopupFor(AdInfoBar bar, int type) {
        bar.showPopup(type);
    }

    /**
     * Each label passes a fixed tab index: first opens 1, second opens 0, third opens 2.
     */
    private void bindClickListeners() {
        firstActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInfoBar.showPopupFor(AdInfoBar.this, 1);
            }
        });
        secondActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInfoBar.showPopupFor(AdInfoBar.this, 0);
            }
        });
        thirdActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInfoBar.showPopupFor(AdInfoBar.this, 2);
            }
        });
    }

    /**
     * Unlike the dark scheme, colors are applied only when the ad has a material config; with a
     * null ad or config nothing changes at all.
     */
    private void applyLightTheme(AdInfo adInfo, String adToken) {
        if (adInfo != null && adInfo.getMaterialConfig() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; this
            // happens outside bindText's try block, so the exception reaches the caller of
            // setAdData.
            titleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 38)));
            subtitleView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 108)));
            summaryView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 190)));
            firstActionView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 150)));
            secondActionView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 173)));
            thirdActionView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 18)));
            dividerOne.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 119)));
            dividerTwo.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 194)));
            dividerThree.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 74)));
            dividerFour.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 119)));
            dividerFive.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 177)));
            bindText(adInfo, adToken);
        }
    }

    /**
     * Colors are applied with no check on the ad; bindText still skips the text when the ad or its
     * material config is null.
     */
    private void applyDarkTheme(AdInfo adInfo, String adToken) {
        titleView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 176)));
        subtitleView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 80)));
        summaryView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 48)));
        firstActionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 136)));
        secondActionView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 86)));
        thirdActionView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 115)));
        dividerOne.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 79)));
        dividerTwo.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 21)));
        dividerThree.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 116)));
        dividerFour.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 12)));
        dividerFive.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 100)));
        bindText(adInfo, adToken);
    }

    /**
     * The ad and token are stored before the check, so the click handlers see them even when the
     * row ends up hidden.
     */
    public void setAdData(AdInfo adData, boolean darkTheme, String adToken) {
        this.adData = adData;
        this.adToken = adToken;

        // When hasAppInfo fails, the row is set to GONE and gets no colors or text; this method
        // never sets it back to VISIBLE, so a row hidden once stays hidden on later calls unless
        // the caller resets it.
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

    /**
     * The layout presets only change em and width caps on the text views and do not depend on ad
     * data. Small gives a wide title (12 ems), a narrow subtitle (6 ems) and a summary of at most
     * 52dp on one line.
     */
    public void applySmallLayout() {
        subtitleView.setMaxEms(6);
        titleView.setMaxEms(12);
        summaryView.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setSingleLine();
    }

    /**
     * Medium: title 4 ems, subtitle 8 ems, summary at most 52dp on one line.
     */
    public void applyMediumLayout() {
        subtitleView.setMaxEms(8);
        titleView.setMaxEms(4);
        summaryView.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setSingleLine();
    }

    /**
     * Narrow and wide both give the summary a 27dp width and a 9-em limit. They differ only in the
     * title and subtitle caps: 4 and 6 ems here, 15 and 12 ems in the wide preset.
     */
    public void applyNarrowLayout() {
        subtitleView.setMaxEms(6);
        titleView.setMaxEms(4);
        summaryView.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        summaryView.setMaxEms(9);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setSingleLine();
    }

    public void applyWideLayout() {
        subtitleView.setMaxEms(12);
        titleView.setMaxEms(15);
        summaryView.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        summaryView.setMaxEms(9);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setSingleLine();
    }

    /**
     * Compact sets the title back to 5 ems as at construction, the subtitle to 9 ems and the
     * summary to 5 ems, each on a single line with an end ellipsis.
     */
    public void applyCompactLayout() {
        titleView.setSingleLine();
        titleView.setMaxEms(5);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        subtitleView.setSingleLine();
        subtitleView.setMaxEms(9);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);

        summaryView.setMaxEms(5);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView.setSingleLine();
    }

    /**
     * A third color scheme that can be called directly. It neither checks hasAppInfo nor stores
     * adInfo and adToken, so taps still use what setAdData stored; the text is filled from the
     * arguments through bindText.
     */
    public void applyAltTheme(AdInfo adInfo, String adToken) {
        // Changes the shared divider params, so all five dividers get 4dp margins instead of 5dp.
        dividerParams.leftMargin = DensityUtils.dip2px(getContext(), 4);
        dividerParams.rightMargin = DensityUtils.dip2px(getContext(), 4);
        titleView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 254)));
        subtitleView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 241)));
        summaryView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 10)));
        firstActionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 183)));
        secondActionView.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 81)));
        thirdActionView.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 243)));
        dividerOne.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 75)));
        dividerTwo.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 173)));
        dividerThree.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 201)));
        dividerFour.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[] {}, 166)));
        dividerFive.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 30)));
        bindText(adInfo, adToken);
    }
}
