package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jh.smmfgmj.vivo.R;
import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The ad's action button (install, open, view): a click-capture widget with one centred label,
 * which shows the button word that the ad's material gives. Main thread.
 */
public class AdInstallView extends BaseAdClickView {
    protected final TextView label;
    /** The ad whose button word the label shows. */
    private AdInfo adInfo;
    /** Whether the label follows an e-commerce ad's refreshed text (set by the cards). */
    protected boolean refreshECommercial;
    /** Whether a slide across the button counts as its click. */
    protected boolean scrollClickEnabled;

    public AdInstallView(Context context) {
        this(context, null, 0);
    }

    public AdInstallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(label, params);
    }

    /** The default look: white text on a round blue background, with some padding. */
    public void applyDefaultStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0x45, 0x6f, 0xff));
        background.setCornerRadius(DensityUtils.dip2px(getContext(), 20));
        setBackground(background);
        label.setTextColor(Color.WHITE);
        label.setTextSize(14);
        int padding = DensityUtils.dip2px(getContext(), 8);
        label.setPadding(padding * 2, padding, padding * 2, padding);
    }

    /** Shows the button word of {@code adInfo}'s material, or the plain default word. */
    public void setText(AdInfo adInfo) {
        this.adInfo = adInfo;
        AdAssetInfo asset = adInfo == null ? null : adInfo.getSdkConfig();
        String text = asset == null ? null : asset.getButtonText();
        label.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.widgets_ad_button) : text);
    }

    /** Sets the label's text size in {@code unit} (a TypedValue unit). */
    public void setTextSize(int unit, float size) {
        label.setTextSize(unit, size);
    }

    /** The label's text. */
    public CharSequence getText() {
        return label.getText();
    }

    public void setRefreshECommercial(boolean refreshECommercial) {
        this.refreshECommercial = refreshECommercial;
    }

    /** Shows {@code text} on the button. */
    public void setInstallText(String text) {
        label.setText(text);
    }

    /** Shows again the button word of the ad last given to {@link #setText(AdInfo)}. */
    public void refreshState() {
        setText(adInfo);
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        label.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    /** Drops the click listener: the button's owner is gone. */
    public void release() {
        widgetClickListener = null;
    }

    /** The look on a portrait page: the default one. */
    public void setPortraitStyle() {
        applyDefaultStyle();
    }

    /** The look on a landscape page: the default one, its label a size smaller. */
    public void setLandscapeStyle() {
        applyDefaultStyle();
        label.setTextSize(12);
    }

    /** Sets whether a slide across the button counts as its click (the cards set it). */
    public void setScrollClickEnable(boolean scrollClickEnabled) {
        this.scrollClickEnabled = scrollClickEnabled;
    }

    /** Starts the button's click count again, for a new ad. */
    public void resetState() {
        clickState = 0;
    }
}
