/*
 * A vertical LinearLayout that shows a title line above a fixed-size rounded card with a shadow
 * and a close button. The constructor builds the title, then the shadowed card, then the close
 * button, which must come last because it is added into the card container. The compact flag picks
 * a shorter card and a smaller background-image inset. bindAd stores the ad only when its player
 * options are valid, and reportEvent relies on that stored ad. setRemainingSeconds and
 * setTitleText switch the title among three styled strings.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.ShadowLayout;
import com.vivo.mobilead.unified.base.clickview.TouchPositionView;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.span.ShadowSpan;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class PopupAdView extends LinearLayout {

    /**
     * Selects the smaller sizes: a card height of 276.33dp instead of 340dp, and a background
     * inset of 124.33dp instead of 188dp.
     */
    protected final boolean compact;
    private TextView titleView;
    private ImageView closeButton;
    protected AdInfo ad;
    protected String posId;
    protected AdWidgetClickListener widgetListener;
    /**
     * Created in setupContainer and null before it runs, so addCloseButton depends on being called
     * after it.
     */
    protected TouchPositionView container;

    public PopupAdView(Context context, boolean compact) {
        super(context);
        this.compact = compact;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setupTitle();
        setupContainer();
        addCloseButton();
    }

    private void addCloseButton() {
        closeButton = new ImageView(getContext());
        Bitmap banner = ResourceUtils.getBitmap(getContext(), StringDecoderB.decryptString(new byte[]{}, 47));
        closeButton.setImageBitmap(banner);
        int size = DensityUtils.dip2px(getContext(), 18f);
        // An 18dp square, pinned by RelativeLayout rules to the top-right corner and set 16.33dp
        // in from each edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = DensityUtils.dip2px(getContext(), 16.33f);
        params.rightMargin = DensityUtils.dip2px(getContext(), 16.33f);
        container.addView(closeButton, params);
    }

    private void setupContainer() {
        LayerDrawable background = createBackground();
        int radius = getContainerRadius();
        // The same value is used as the shadow radius and, below, to pull the card up by that
        // amount.
        int elevation = DensityUtils.dip2px(getContext(), 10f);
        ShadowLayout shadowContainer = new ShadowLayout(getContext());
        shadowContainer.setCornerRadius(radius);
        shadowContainer.setShadowRadius(elevation);
        shadowContainer.setShadowColor(ColorUtils2.parseColor(StringDecoderB.decryptString(new byte[]{}, 49)));
        shadowContainer.setShadowOffset(0f, 0f);
        container = new TouchPositionView(getContext());
        container.setRadius(radius);
        container.setBackground(background);
        int width = getContainerWidth();
        int height = getContainerHeight();
        // The card gets fixed pixel sizes from the getters, for example 330 × 340dp, or 330 ×
        // 276.33dp when compact, while the shadow wrapper wraps around it.
        shadowContainer.addView(container, width, height);
        LinearLayout.LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The shadow padding is subtracted so the card itself sits 11dp below the title
        containerParams.topMargin = DensityUtils.dip2px(getContext(), 11f) - elevation;
        addView(shadowContainer, containerParams);
    }

    private void setupTitle() {
        titleView = new TextView(getContext());
        titleView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
        titleView.setIncludeFontPadding(false);
        Bitmap bitmap = ResourceUtils.getBitmap(getContext(),
                StringDecryptor.decryptString(new byte[]{}, 156));
        Drawable banner = new BitmapDrawable(getResources(), bitmap);
        int size = DensityUtils.dip2px(getContext(), 13.33f);
        // Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws using the drawable's current bounds. The same 13.33dp icon goes on both
        // sides of the text.
        banner.setBounds(0, 0, size, size);
        titleView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        titleView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 3f));
        titleView.setCompoundDrawables(banner, null, banner, null);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(titleParams);
        addView(titleView);
    }

    /**
     * A 0.67 × 10dp rectangle in black at alpha 0x15 (about 8%). Its bounds are copied from that
     * size, so it draws without further sizing.
     */
    public Drawable createBarDrawable() {
        GradientDrawable barBackground = new GradientDrawable();
        barBackground.setShape(GradientDrawable.RECTANGLE);
        barBackground.setSize(
                DensityUtils.dip2px(getContext(), 0.67f),
                DensityUtils.dip2px(getContext(), 10f)
        );
        barBackground.setColor(0x15000000);
        barBackground.setBounds(
                0, 0,
                barBackground.getIntrinsicWidth(), barBackground.getIntrinsicHeight()
        );
        return barBackground;
    }

    public void bindAd(AdInfo ad, String posId) {

        // An ad with no params is ignored entirely, and any ad bound earlier stays in place.
        if (ad == null || ad.getAdParams() == null) {
            return;
        }

        BaseConfig config = ad.getPlayerOptions();
        // When player options are missing or invalid, the ad is not stored, so reportEvent does
        // nothing and the close button keeps its current visibility.
        if (config != null && config.isModeValid()) {
            this.ad = ad;
            this.posId = posId;
            closeButton.setVisibility(config.isCloseable() ? VISIBLE : GONE);
        }

    }

    public void reportEvent(int reportType) {
        // Opens the app-info dialog at the tab given by reportType, but only for a bound ad that
        // carries app info. The dialog's activity is found from this view's context.
        if (ad != null && AdCheckUtil.hasAppInfo(ad)) {
            Activity activity = ActivityFinder.findActivity(getContext());
            AppInfoDialog dialog = new AppInfoDialog(activity, ad, posId);
            dialog.showAtTab(reportType);
        }
    }

    public void onDismiss() {

    }

    public void onAdStateChanged(int stateCode, boolean downloadReady) {

    }

    /**
     * finished takes priority over remindOnFinish, and the third text is used when neither holds.
     * A ShadowSpan over the whole string applies the two parsed colors and a 1.33dp shadow size.
     */
    public void setTitleText(boolean finished, boolean remindOnFinish) {
        if (titleView != null) {
            int primaryColor = ColorUtils2.parseColor(StringDecoderB.decryptString(new byte[]{}, 240));
            int shadowColor = ColorUtils2.parseColor(StringDecoderB.decryptString(new byte[]{}, 140));
            int shadowSize = DensityUtils.dip2px(getContext(), 1.33f);
            SpannableString string;
            if (finished) {
                string = new SpannableString(StringDecoderB.decryptString(new byte[]{}, 204));
            } else if (remindOnFinish) {
                string = new SpannableString(StringDecoderB.decryptString(new byte[]{}, 4));
            } else {
                string = new SpannableString(StringDecryptor.decryptString(new byte[]{}, 146));
            }

            ShadowSpan span = new ShadowSpan();
            span.a(true)
                    .a(primaryColor)
                    .a(5, 0, shadowSize, shadowColor);

            string.setSpan(span, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleView.setText(string);
        }

    }

    /**
     * The seconds still to watch for the reward: the title says the reward is earned once none
     * are left ({@code remind}: remind the user when they are).
     */
    public void setRemainingSeconds(int seconds, boolean remind) {
        // For example, 3 seconds gives the not-finished text, while 0 or a negative count gives
        // the finished text whatever remind is.
        setTitleText(seconds <= 0, remind);
    }

    public void setOnCloseClick(View.OnClickListener clickListener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Builds two layers: a top-to-bottom gradient underneath and a bitmap on top drawn at alpha
     * 0xB2 (about 70%). The bitmap layer's bottom inset stops it 188dp, or 124.33dp when compact,
     * above the background's bottom edge.
     */
    public LayerDrawable createBackground() {
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{}
        );
        Bitmap bitmap2 = ResourceUtils.getBitmap(getContext(),
                StringDecryptor.decryptString(new byte[]{}, 183));
        Drawable promo = new BitmapDrawable(getResources(), bitmap2);
        promo.setAlpha(0xB2);
        promo.setBounds(0, 0, promo.getIntrinsicWidth(),
                promo.getIntrinsicHeight());
        Drawable[] drawables = {
                gd,
                promo,
        };
        LayerDrawable result = new LayerDrawable(drawables);
        int inset = DensityUtils.dip2px(getContext(), compact ? 124.33f : 188f);
        result.setLayerInset(1, 0, 0, 0, inset);
        return result;
    }

    public JSONObject getBtnCompntInfo() {
        return null;
    }

    /**
     * Converts the card sizes from dp to pixels: height 340dp, or 276.33dp when compact, width
     * 330dp and corner radius 15dp. setupContainer reads all three during construction.
     */
    public int getContainerHeight() {
        return DensityUtils.dip2px(getContext(), compact ? 276.33f : 340f);
    }

    public int getContainerRadius() {
        return DensityUtils.dip2px(getContext(), 15f);
    }

    public int getContainerWidth() {
        return DensityUtils.dip2px(getContext(), 330f);
    }

    public void setOnAdWidgetClickListener(
            AdWidgetClickListener listener) {
        widgetListener = listener;
    }

}
