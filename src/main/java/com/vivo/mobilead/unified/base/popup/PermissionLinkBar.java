/*
 * Builds one centered row of four small text views split by three thin separators. The first view
 * is a non-clickable label that shows the download URL from the ad's material config. The other
 * three are underlined links, and each opens an AppInfoDialog on a fixed tab. updateAd() stores
 * the ad and source those dialogs use. It then colors the views and fills the label, or hides the
 * whole bar when AdCheckUtil reports no app info.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.DensityUtils;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class PermissionLinkBar extends LinearLayout {
    private AdInfo adItem;
    private String source;
    private TextView firstLink;
    private TextView secondLink;
    private TextView thirdLink;
    private TextView fourthLink;

    private View separatorA;
    private View separatorB;
    private View separatorC;
    /**
     * This listener is passed to every dialog that showDialog() creates; it stays null until
     * setPermissionDialogListener() is called.
     */
    private AppInfoDialog.ShowDismissListener dialogListener;

    public PermissionLinkBar(Context context) {
        this(context, null);
    }

    public PermissionLinkBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionLinkBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    /**
     * The tab indices follow on-screen order, not field names. thirdLink sits leftmost and opens
     * tab 0, secondLink is in the middle with tab 1, and fourthLink is rightmost with tab 2.
     */
    private void bindClicks() {
        secondLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinkBar.this, 1);
            }
        });

        thirdLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinkBar.this, 0);
            }
        });

        fourthLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinkBar.this, 2);
            }
        });
    }

    /**
     * This static entry point is used by the click handlers and only forwards the tab index to the
     * bar's showDialog().
     */
    public static void onLinkClicked(PermissionLinkBar bar, int index) {
        bar.showDialog(index);
    }

    private void showDialog(int index) {
        // A new dialog is built on every click from the adItem and source last stored by
        // updateAd(). Before any updateAd() call, both fields are still null. ActivityFinder
        // resolves the activity from this view's context.
        AppInfoDialog dialog = new AppInfoDialog(ActivityFinder.findActivity(getContext()), adItem, source);
        dialog.setListener(dialogListener);
        if (!dialog.isShowing()) {
            dialog.showAtTab(index);
        }
    }

    private void initViews(Context context) {
        firstLink = new TextView(context);
        secondLink = new TextView(context);
        thirdLink = new TextView(context);
        fourthLink = new TextView(context);

        firstLink.setIncludeFontPadding(false);
        secondLink.setIncludeFontPadding(false);
        thirdLink.setIncludeFontPadding(false);
        fourthLink.setIncludeFontPadding(false);

        firstLink.setMaxLines(1);
        // The 20 ems limit holds unless updateAd() runs with compatStyle false, which lowers it to
        // 12.
        firstLink.setMaxEms(20);
        firstLink.setEllipsize(TextUtils.TruncateAt.END);
        firstLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        secondLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        thirdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        fourthLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        secondLink.setPaintFlags(secondLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdLink.setPaintFlags(thirdLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fourthLink.setPaintFlags(fourthLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        secondLink.setText(StringDecoderB.decryptString(new byte[]{}, 13));
        thirdLink.setText(StringDecryptor.decryptString(new byte[]{}, 73));
        fourthLink.setText(StringDecoderB.decryptString(new byte[]{}, 44));

        separatorA = new View(context);
        separatorB = new View(context);
        separatorC = new View(context);

        // All three separators share this one LayoutParams instance, so each is a 1dp by 10dp bar
        // with 5dp side margins, and editing it later changes all of them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtils.dip2px(context, 10.0f);
        params.width = DensityUtils.dip2px(context, 1.0f);
        params.leftMargin = DensityUtils.dip2px(context, 5.0f);
        params.rightMargin = DensityUtils.dip2px(context, 5.0f);

        // The order of the children sets the visual order: the first label, then the third, second
        // and fourth links, with a separator between each pair.
        addView(firstLink);
        addView(separatorA, params);
        addView(thirdLink);
        addView(separatorB, params);
        addView(secondLink);
        addView(separatorC, params);
        addView(fourthLink);

        bindClicks();
    }

    private void bindAdName(AdInfo adItem, String source) {
        if (adItem == null) {
            return;
        }
        if (adItem.getMaterialConfig() == null) {
            return;
        }
        // Any exception while reading the material config is swallowed, and the label keeps its
        // previous text.
        try {
            NativeAd nativeAd = adItem.getMaterialConfig();
            firstLink.setText(nativeAd.getDownloadUrl());
        } catch (Exception ignored) {

        }
    }

    public void updateAd(AdInfo ad, boolean compatStyle, String source) {
        this.adItem = ad;
        this.source = source;
        // Each color comes from Color.parseColor, which throws IllegalArgumentException for a
        // string it cannot parse; nothing in updateAd() catches it.
        if (AdCheckUtil.hasAppInfo(ad)) {
            firstLink.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 46)));
            secondLink.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 161)));
            thirdLink.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 93)));
            fourthLink.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 249)));

            separatorA.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 114)));
            separatorB.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 245)));
            separatorC.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 7)));

            if (!compatStyle) {
                firstLink.setMaxEms(12);
            }
            bindAdName(ad, source);

        } else {
            // Visibility is never set back to VISIBLE here, so a bar hidden by one call stays
            // hidden after a later call for an ad that has app info.
            setVisibility(GONE);
        }
    }

    public void setPermissionDialogListener(AppInfoDialog.ShowDismissListener listener) {
        this.dialogListener = listener;
    }
}
