/*
 * Builds a two-row, centered block of small text views for an ad that has app info. The top row
 * shows the ad title, its download URL and a prefixed logo URL, all from the material config, each
 * capped in width and ellipsized. The bottom row holds three underlined links that open an
 * AppInfoDialog on tabs 0, 1 and 2 from left to right. updateAd() stores the ad and source for
 * those dialogs and applies one of two color themes chosen by compatStyle. Each theme also fills
 * the top row. When AdCheckUtil reports no app info, updateAd() makes the block invisible instead.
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

public class PermissionLinkGrid extends LinearLayout {
    private AdInfo adItem;
    private String source;
    private TextView labelA;
    private TextView labelB;
    private TextView labelC;
    private TextView labelD;
    private TextView labelE;
    private TextView labelF;
    /**
     * This listener is handed to every dialog that showDialog() builds; it stays null until
     * setDialogListener() runs.
     */
    private AppInfoDialog.ShowDismissListener dialogListener;

    private View dividerA;
    private View dividerB;
    private View dividerC;
    /**
     * dividerA and dividerB split the top row, and dividerC and dividerD split the bottom row.
     */
    private View dividerD;

    public PermissionLinkGrid(Context context) {
        this(context, null);
    }

    public PermissionLinkGrid(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionLinkGrid(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation stacks the two horizontal rows that initViews() builds.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initViews(context);
    }

    private void showDialog(int index) {
        // Each click builds a new dialog from the adItem and source stored by the last updateAd()
        // call. A click before any updateAd() passes null for both.
        AppInfoDialog dialog = new AppInfoDialog(ActivityFinder.findActivity(getContext()), adItem, source);
        dialog.setListener(dialogListener);
        if (!dialog.isShowing()) {
            dialog.showAtTab(index);
        }
    }

    private void initViews(Context context) {
        labelA = new TextView(context);
        labelB = new TextView(context);
        labelC = new TextView(context);
        labelD = new TextView(context);
        labelE = new TextView(context);
        labelF = new TextView(context);

        labelA.setIncludeFontPadding(false);
        labelB.setIncludeFontPadding(false);
        labelC.setIncludeFontPadding(false);
        // Like labelA, labelC is single-line and capped at 64dp. labelB, which bindTexts() fills
        // with the download URL, gets a wider 136dp cap.
        labelC.setMaxWidth(DensityUtils.dip2px(context, 64));
        labelC.setEllipsize(TextUtils.TruncateAt.END);
        labelC.setSingleLine();

        labelD.setIncludeFontPadding(false);
        labelE.setIncludeFontPadding(false);
        labelF.setIncludeFontPadding(false);

        labelA.setMaxLines(1);
        labelA.setMaxWidth(DensityUtils.dip2px(context, 64));
        labelA.setEllipsize(TextUtils.TruncateAt.END);

        labelB.setMaxLines(1);
        labelB.setMaxWidth(DensityUtils.dip2px(context, 136));
        labelB.setEllipsize(TextUtils.TruncateAt.END);

        labelA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        labelB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        labelC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        labelD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        labelE.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        labelF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);

        // Only the bottom-row labels D, E and F are underlined, and they are also the only labels
        // given click listeners.
        labelD.setPaintFlags(labelD.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        labelE.setPaintFlags(labelE.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        labelF.setPaintFlags(labelF.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        labelD.setText(StringDecoderB.decryptString(new byte[]{}, 99));
        labelE.setText(StringDecryptor.decryptString(new byte[]{}, 97));
        labelF.setText(StringDecryptor.decryptString(new byte[]{}, 2));

        dividerA = new View(context);
        dividerB = new View(context);
        dividerC = new View(context);
        dividerD = new View(context);

        // All four dividers share this one LayoutParams object: 1dp wide, 10dp tall, with 5dp side
        // margins, and vertically centered in their row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.height = DensityUtils.dip2px(context, 10.0f);
        params.width = DensityUtils.dip2px(context, 1.0f);
        params.leftMargin = DensityUtils.dip2px(context, 5.0f);
        params.rightMargin = DensityUtils.dip2px(context, 5.0f);

        LinearLayout rowA = new LinearLayout(context);
        rowA.setGravity(Gravity.CENTER);
        rowA.setOrientation(HORIZONTAL);

        rowA.addView(labelA);
        rowA.addView(dividerA, params);
        rowA.addView(labelB);
        rowA.addView(dividerB, params);
        rowA.addView(labelC);
        // The rows match the parent width, so their CENTER gravity centers the labels across the
        // whole block.
        LinearLayout.LayoutParams rowParamsA = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(rowA, rowParamsA);

        LinearLayout rowB = new LinearLayout(context);
        rowB.setGravity(Gravity.CENTER);
        rowB.setOrientation(HORIZONTAL);

        // From left to right the bottom row is labelE, labelD and labelF, which open tabs 0, 1 and
        // 2, so tab order matches screen order.
        rowB.addView(labelE);
        rowB.addView(dividerC, params);
        rowB.addView(labelD);
        rowB.addView(dividerD, params);
        rowB.addView(labelF);

        LinearLayout.LayoutParams rowParamsB = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParamsB.topMargin = DensityUtils.dip2px(context, 5.0f);
        addView(rowB, rowParamsB);

        labelD.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinkGrid.this, 1);
            }
        });

        labelE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinkGrid.this, 0);
            }
        });

        labelF.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked(PermissionLinkGrid.this, 2);
            }
        });

    }

    /**
     * Unlike PermissionLinkBar.bindAdName(), nothing here catches exceptions. A null ad or a null
     * material config returns early and leaves all three top labels unchanged.
     */
    private void bindTexts(AdInfo adItem, String source) {
        if (adItem == null) {
            return;
        }
        if (adItem.getMaterialConfig() == null) {
            return;
        }
        NativeAd nativeAd = adItem.getMaterialConfig();
        labelA.setText(nativeAd.getTitle());
        labelB.setText(nativeAd.getDownloadUrl());

        // labelC is a fixed prefix string joined to the logo URL; if getLogoUrl() returns null,
        // string concatenation writes the text "null".
        labelC.setText(StringDecryptor.decryptString(new byte[]{}, 217) + nativeAd.getLogoUrl());
    }

    /**
     * This static hook for the click listeners only forwards the tab index to showDialog().
     */
    public static void onLinkClicked(PermissionLinkGrid grid, int index) {
        grid.showDialog(index);
    }

    /**
     * Sets a text color for every label and a background color for every divider, then fills the
     * top row. applyAltTheme() does the same with its own colors, and only updateAd() chooses
     * between the two.
     */
    private void applyNormalTheme(AdInfo ad, String source) {
        labelA.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 15)));
        labelB.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 216)));
        labelC.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 80)));
        labelD.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 148)));
        labelE.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 51)));
        labelF.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 26)));

        dividerA.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 255)));
        dividerB.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 180)));
        dividerC.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 188)));
        dividerD.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 107)));

        bindTexts(ad, source);
    }

    private void applyAltTheme(AdInfo ad, String source) {
        labelA.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 137)));
        labelB.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 78)));
        labelC.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 78)));
        labelD.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 170)));
        labelE.setTextColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 168)));
        labelF.setTextColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 182)));

        dividerA.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 88)));
        dividerB.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 170)));
        dividerC.setBackgroundColor(Color.parseColor(StringDecoderB.decryptString(new byte[]{}, 15)));
        dividerD.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 168)));

        bindTexts(ad, source);
    }

    public void updateAd(AdInfo ad, boolean compatStyle, String source) {
        this.adItem = ad;
        this.source = source;
        // compatStyle true picks applyAltTheme() and false picks applyNormalTheme(). Either one
        // can throw IllegalArgumentException from Color.parseColor if a color string does not
        // parse.
        if (AdCheckUtil.hasAppInfo(ad)) {
            if (compatStyle) {
                applyAltTheme(ad, source);
            } else {
                applyNormalTheme(ad, source);
            }
        } else {
            // INVISIBLE keeps the block's space in the parent, where PermissionLinkBar uses GONE.
            // Nothing here makes the block visible again on a later call.
            setVisibility(INVISIBLE);
        }
    }

    public void setDialogListener(AppInfoDialog.ShowDismissListener listener) {
        this.dialogListener = listener;
    }
}
