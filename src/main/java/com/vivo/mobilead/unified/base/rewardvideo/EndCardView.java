/*
 * Builds an ad card inside the inherited container and keeps it up to date. The card holds a top
 * line, the app's icon and title, a row of app details and info links, a pill-shaped action button
 * with a looping guide icon and ripple, an ad label and a close text. The constructor builds every
 * view through initViews, in a fixed order, because later views anchor their RelativeLayout rules
 * to the ids of earlier ones. bindAd then fills texts, the icon, visibilities, the top line and
 * click routing from an AdInfo, and setDialogInfo, setBgClick, setFiveElementClickListener and
 * setOnCloseClick attach further handlers. Two ValueAnimators loop while the window has focus, are
 * cancelled when it loses focus, and are released in onDismiss.
 */
package com.vivo.mobilead.unified.base.rewardvideo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.BaseConfig;
import com.vivo.ad.model.InteractConfig;
import com.vivo.ad.model.NativeAd;
import com.vivo.ad.view.AdShapeView;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.ad.widget.AppInfoDialog.ShowDismissListener;
import com.vivo.ad.widget.ClickableAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.AdContainer;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONObject;

public class EndCardView extends PopupAdView {
    /**
     * Main button, built in layoutTopViews. Its id anchors the ripple, the ad label and the close
     * text, and getBtnCompntInfo describes it.
     */
    private ClickableAdView actionButton;
    private TextView appNameText;
    private TextView closeText;
    /**
     * Top line shared by two writers: the count from onAdStateChanged and the fixed action text
     * from setCommonActionText. Whichever runs last decides what it shows.
     */
    private TextView countdownText;
    private TextView instructionText;
    private AdShapeView iconView;
    private TextView adLabelText;
    private ImageView guideIcon;
    private TextView permissionText;
    private TextView privacyText;
    /**
     * Both animators are created lazily by startAnimations and cancelled but kept on focus loss.
     * onDismiss nulls them, so the next start builds fresh ones.
     */
    private ValueAnimator rippleAnimator;
    private ImageView rippleView;
    private TextView sizeText;
    private ValueAnimator scaleAnimator;
    private TextView titleText;
    private TextView versionText;
    private int scene;

    /**
     * compact switches to the tighter layout: the icon sits on the left with the title and details
     * beside it, the title is cut shorter and the button is wider. Views are built here, so they
     * already exist when bindAd runs.
     */
    public EndCardView(Context context, boolean compact) {
        super(context, compact);
        // Centring applies to this LinearLayout itself; the card's content is placed in the
        // inherited container.
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.initViews();
    }

    private void layoutTopViews(RelativeLayout layout) {
        // The button is 240dp wide in compact mode and 206.67dp otherwise, and 46dp high in both.
        int buttonWidth = DensityUtils.dip2px(this.getContext(), this.compact ? 240.0F : 206.67F);
        int buttonHeight = DensityUtils.dip2px(this.getContext(), 46.0F);
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-26288, -39859});
        // A radius of half the height rounds both ends fully. With 46dp the radius is 23dp, so the
        // button becomes a pill.
        background.setCornerRadius((float) buttonHeight / 2.0F);
        this.actionButton = new ClickableAdView(this.getContext());
        // The generated id must be set before the ripple, ad label and close text refer to the
        // button by id.
        this.actionButton.setId(IdGenerator.generateId());
        this.actionButton.setIncludeFontPadding(false);
        this.actionButton.setBackground(background);
        this.actionButton.setTypeface(Typeface.MONOSPACE);
        this.actionButton.setTextColor(Color.WHITE);
        this.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        this.actionButton.setGravity(Gravity.CENTER);
        this.actionButton.setText(StringDecoderA.decode(new byte[]{}, 135));
        this.actionButton.setTag(2);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // iconView must already exist with its id, which is why initViews calls initIcon first.
        // The gap below it is 21.33dp in compact mode and 80dp otherwise.
        buttonParams.addRule(RelativeLayout.BELOW, this.iconView.getId());
        buttonParams.topMargin = DensityUtils.dip2px(this.getContext(), this.compact ? 21.33F : 80.0F);
        layout.addView(this.actionButton, buttonParams);
        this.rippleView = new ImageView(this.getContext());
        this.rippleView.setId(IdGenerator.generateId());
        this.rippleView.setImageBitmap(ResourceUtils.getBitmap(this.getContext(), StringDecoderB.decode(new byte[]{}, 26)));
        int rippleSize = DensityUtils.dip2px(this.getContext(), 22.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rippleSize, rippleSize);
        // The ripple sits inside the button's top-right corner: its right edge is aligned with an
        // 18dp inset and its top with a 12dp drop.
        params.addRule(RelativeLayout.ALIGN_RIGHT, this.actionButton.getId());
        params.rightMargin = DensityUtils.dip2px(this.getContext(), 18.0F);
        params.addRule(RelativeLayout.ALIGN_TOP, this.actionButton.getId());
        params.topMargin = DensityUtils.dip2px(this.getContext(), 12.0F);
        layout.addView(this.rippleView, params);
        // The guide icon is anchored to the ripple's top-left corner and shifted 4dp right and 4dp
        // down, so it overlaps the ripple. scaleAnimator later moves it from this spot.
        this.guideIcon = new ImageView(this.getContext());
        this.guideIcon.setImageBitmap(ResourceUtils.getBitmap(this.getContext(), StringDecoderA.decode(new byte[]{}, 153)));
        params = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this.getContext(), 56.0F), DensityUtils.dip2px(this.getContext(), 48.0F));
        params.addRule(RelativeLayout.ALIGN_LEFT, this.rippleView.getId());
        params.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
        params.addRule(RelativeLayout.ALIGN_TOP, this.rippleView.getId());
        params.topMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
        this.guideIcon.setLayoutParams(params);
        layout.addView(this.guideIcon, params);
    }

    /**
     * A small label 8dp below the action button. Its colour 1493172224 is 0x59000000, which is
     * black at an alpha of 0x59 out of 0xFF, about 35%. bindAd decides whether the label shows.
     */
    private void addAdLabel(AdContainer adContainer) {
        this.adLabelText = new TextView(this.getContext());
        this.adLabelText.setIncludeFontPadding(false);
        this.adLabelText.setText(StringDecoderB.decode(new byte[]{}, 52));
        this.adLabelText.setTextColor(1493172224);
        this.adLabelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, this.actionButton.getId());
        params.topMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
        adContainer.addView(this.adLabelText, params);
    }

    /**
     * Maps a player mode to the action line. Modes 1 and 2 share one text, 3 and 4 share another,
     * and 5 has its own. Any other value, including 0 and negatives, gives an empty string. For
     * example, type 4 fails the first test, passes the second and returns the text shared by 3 and
     * 4.
     */
    private String actionTextFor(int type) {
        if (type != 1 && type != 2) {
            if (type != 3 && type != 4) {
                return type != 5 ? "" : StringDecoderA.decode(new byte[]{}, 148);
            } else {
                return StringDecoderB.decode(new byte[]{}, 20);
            }
        } else {
            return StringDecoderA.decode(new byte[]{}, 72);
        }
    }

    /**
     * The close text sits 42dp under the action button, which leaves room for the ad label at 8dp.
     * It has no handler until setOnCloseClick gives it one.
     */
    private void initCloseText() {
        this.closeText = new TextView(this.getContext());
        this.closeText.setIncludeFontPadding(false);
        this.closeText.setText(StringDecoderB.decode(new byte[]{}, 220));
        this.closeText.setTextColor(-10066330);
        this.closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, this.actionButton.getId());
        params.topMargin = DensityUtils.dip2px(this.getContext(), 42.0F);
        this.container.addView(this.closeText, params);
    }

    /**
     * A 60dp icon with 12dp passed to AdShapeView, placed 68.67dp from the top. Compact mode puts
     * it 46.67dp from the left; otherwise it is centred. Clearing the listener and clickability
     * means the icon does not consume taps, so they reach the views behind it.
     */
    private void initIcon() {
        int iconSize = DensityUtils.dip2px(this.getContext(), 60.0F);
        this.iconView = new AdShapeView(this.getContext(), DensityUtils.dip2px(this.getContext(), 12.0F));
        this.iconView.setId(IdGenerator.generateId());
        this.iconView.setOnClickListener(null);
        this.iconView.setClickable(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        params.topMargin = DensityUtils.dip2px(this.getContext(), 68.67F);
        if (this.compact) {
            params.leftMargin = DensityUtils.dip2px(this.getContext(), 46.67F);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        this.container.addView(this.iconView, params);
    }

    /**
     * Builds six small texts. Three of them (name, size, version) are filled by bindAd; the other
     * three are fixed links that report an info click and then call reportEvent with 0, 1 or 2.
     * titleText must already be placed, because both layouts anchor below it.
     */
    private void initInfoRow() {
        this.appNameText = new TextView(this.getContext());
        this.appNameText.setId(IdGenerator.generateId());
        this.appNameText.setIncludeFontPadding(false);
        this.appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        this.appNameText.setTextColor(1493172224);
        this.appNameText.setSingleLine(true);
        // The name is cut at 5 ems with a trailing ellipsis. The size is cut at 4 ems with the
        // ellipsis in the middle, so both its ends stay visible.
        this.appNameText.setMaxEms(5);
        this.appNameText.setEllipsize(TextUtils.TruncateAt.END);
        // Each item that is followed by another on the same line carries the createBarDrawable
        // drawable on its right, with 4dp padding.
        this.appNameText.setCompoundDrawables(null, null, this.createBarDrawable(), null);
        this.appNameText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        this.sizeText = new TextView(this.getContext());
        this.sizeText.setId(IdGenerator.generateId());
        this.sizeText.setIncludeFontPadding(false);
        this.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        this.sizeText.setTextColor(1493172224);
        this.sizeText.setMaxLines(1);
        this.sizeText.setGravity(Gravity.CENTER);
        this.sizeText.setMaxEms(4);
        this.sizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.sizeText.setCompoundDrawables(null, null, this.createBarDrawable(), null);
        this.sizeText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        this.versionText = new TextView(this.getContext());
        this.versionText.setId(IdGenerator.generateId());
        this.versionText.setIncludeFontPadding(false);
        this.versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        this.versionText.setTextColor(1493172224);
        this.versionText.setSingleLine(true);
        this.versionText.setMaxEms(4);
        this.versionText.setEllipsize(TextUtils.TruncateAt.END);
        // In compact mode the version ends the first line, so it gets no trailing drawable. In the
        // single row it sits mid-row and keeps one.
        if (!this.compact) {
            this.versionText.setCompoundDrawables(null, null, this.createBarDrawable(), null);
            this.versionText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        }

        this.permissionText = new TextView(this.getContext());
        this.permissionText.setId(IdGenerator.generateId());
        this.permissionText.setIncludeFontPadding(false);
        this.permissionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        this.permissionText.setTextColor(1493172224);
        this.permissionText.setText(StringDecoderB.decode(new byte[]{}, 88));
        this.permissionText.setCompoundDrawables(null, null, this.createBarDrawable(), null);
        this.permissionText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        // This handler stays until setDialogInfo replaces it, because a View holds only one
        // OnClickListener.
        this.permissionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdEventReporter.reportInfoClick(EndCardView.this.ad, EndCardView.this.posId);
                EndCardView.this.reportEvent(0);
            }
        });
        this.privacyText = new TextView(this.getContext());
        this.privacyText.setId(IdGenerator.generateId());
        this.privacyText.setIncludeFontPadding(false);
        this.privacyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        this.privacyText.setTextColor(1493172224);
        this.privacyText.setText(StringDecoderB.decode(new byte[]{}, 43));
        this.privacyText.setCompoundDrawables(null, null, this.createBarDrawable(), null);
        this.privacyText.setCompoundDrawablePadding(DensityUtils.dip2px(this.getContext(), 4.0F));
        this.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdEventReporter.reportInfoClick(EndCardView.this.ad, EndCardView.this.posId);
                EndCardView.this.reportEvent(1);
            }
        });
        // The instruction link is last in both layouts, so it gets no trailing drawable.
        // setDialogInfo leaves its handler in place.
        this.instructionText = new TextView(this.getContext());
        this.instructionText.setIncludeFontPadding(false);
        this.instructionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        this.instructionText.setTextColor(1493172224);
        this.instructionText.setText(StringDecoderB.decode(new byte[]{}, 152));
        this.instructionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdEventReporter.reportInfoClick(EndCardView.this.ad, EndCardView.this.posId);
                EndCardView.this.reportEvent(2);
            }
        });
        RelativeLayout.LayoutParams params;
        View infoView;
        ViewGroup parent;
        // Compact mode uses two lines under the title. Name, size and version form the first line;
        // permission, privacy and instruction form the second. Each item is chained RIGHT_OF the
        // one before it, with 4dp gaps.
        if (this.compact) {
            RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            appNameParams.addRule(RelativeLayout.ALIGN_LEFT, this.titleText.getId());
            appNameParams.addRule(RelativeLayout.BELOW, this.titleText.getId());
            appNameParams.topMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.container.addView(this.appNameText, appNameParams);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, this.appNameText.getId());
            params.addRule(RelativeLayout.RIGHT_OF, this.appNameText.getId());
            params.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.container.addView(this.sizeText, params);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_TOP, this.appNameText.getId());
            params.addRule(RelativeLayout.RIGHT_OF, this.sizeText.getId());
            params.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.container.addView(this.versionText, params);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_LEFT, this.appNameText.getId());
            params.addRule(RelativeLayout.BELOW, this.appNameText.getId());
            params.topMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.container.addView(this.permissionText, params);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, this.permissionText.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, this.permissionText.getId());
            params.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            this.container.addView(this.privacyText, params);
            // These params are meant for instructionText, which the shared addView after the
            // branch adds.
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, this.privacyText.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, this.privacyText.getId());
            params.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            parent = this.container;
            infoView = this.instructionText;
        } else {
            // Wide mode puts all six items into one horizontal LinearLayout centred 8dp below the
            // title. Every item except appNameText gets the 4dp left margin.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.leftMargin = DensityUtils.dip2px(this.getContext(), 4.0F);
            LinearLayout row = new LinearLayout(this.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(this.appNameText);
            row.addView(this.sizeText, itemParams);
            row.addView(this.versionText, itemParams);
            row.addView(this.permissionText, itemParams);
            row.addView(this.privacyText, itemParams);
            row.addView(this.instructionText, itemParams);
            RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rowParams.addRule(RelativeLayout.BELOW, this.titleText.getId());
            rowParams.topMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
            parent = this.container;
            infoView = row;
            params = rowParams;
        }

        // A single call adds instructionText in compact mode, or the whole row otherwise.
        parent.addView(infoView, params);
    }

    /**
     * The title is 19dp, on one line, and cut at 8 ems in compact mode or 11 otherwise. Compact
     * mode places it right of the icon, top-aligned with an 8dp gap; otherwise it is centred 16dp
     * below the icon.
     */
    private void initTitle() {
        this.titleText = new TextView(this.getContext());
        this.titleText.setId(IdGenerator.generateId());
        this.titleText.setIncludeFontPadding(false);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0F);
        this.titleText.setTextColor(-13421773);
        this.titleText.setSingleLine(true);
        this.titleText.setMaxEms(this.compact ? 8 : 11);
        this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (this.compact) {
            params.addRule(RelativeLayout.ALIGN_TOP, this.iconView.getId());
            params.addRule(RelativeLayout.RIGHT_OF, this.iconView.getId());
            params.leftMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, this.iconView.getId());
            params.topMargin = DensityUtils.dip2px(this.getContext(), 16.0F);
        }

        this.container.addView(this.titleText, params);
    }

    /**
     * The order of calls matters. The icon comes before the title and the button, because both
     * anchor to its id. The title comes before the info row, and the button comes before the ad
     * label and close text. Reading a view's id before setId runs gives View.NO_ID, and that
     * breaks the rule.
     */
    private void initViews() {
        // A 21dp-high line centred 24dp from the top of the container.
        this.countdownText = new TextView(this.getContext());
        this.countdownText.setId(IdGenerator.generateId());
        this.countdownText.setIncludeFontPadding(false);
        this.countdownText.setTypeface(null, Typeface.BOLD);
        this.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        this.countdownText.setTextColor(ColorUtils2.parseColor(StringDecoderA.decode(new byte[]{}, 37)));
        this.countdownText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(this.getContext(), 21.0F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = DensityUtils.dip2px(this.getContext(), 24.0F);
        this.container.addView(this.countdownText, params);
        this.initIcon();
        this.initTitle();
        this.initInfoRow();
        this.layoutTopViews(this.container);
        this.addAdLabel(this.container);
        this.initCloseText();
        // The loops start here already, before the window has focus. After that,
        // onWindowFocusChanged stops and restarts them.
        this.startAnimations();
    }

    /**
     * Each animator is built only if its field is null, so repeated calls reuse the existing one.
     * Both are then started.
     */
    private void startAnimations() {
        ValueAnimator.AnimatorUpdateListener listener;
        if (this.scaleAnimator == null) {
            // A 500ms linear run from 0 to 1 that reverses forever, so the guide icon swings
            // between rest and its peak every half-second.
            this.scaleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            this.scaleAnimator.setDuration(500L);
            listener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float value = ((Float) animator.getAnimatedValue()).floatValue();
                    EndCardView.getGuideIcon(EndCardView.this).setPivotX(0.0F);
                    EndCardView.getGuideIcon(EndCardView.this).setPivotY(0.0F);
                    // At value 1 the icon is 1.1 times its size and moved 10 raw pixels right and
                    // down, not dp. The top-left pivot keeps it growing away from its anchor.
                    EndCardView.getGuideIcon(EndCardView.this).setScaleX(1.0F + 0.1F * value);
                    EndCardView.getGuideIcon(EndCardView.this).setScaleY(1.0F + 0.1F * value);
                    EndCardView.getGuideIcon(EndCardView.this).setTranslationX(10.0F * value);
                    EndCardView.getGuideIcon(EndCardView.this).setTranslationY(10.0F * value);
                }
            };
            this.scaleAnimator.addUpdateListener(listener);
            this.scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
            this.scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.scaleAnimator.setInterpolator(new LinearInterpolator());
        }

        if (this.rippleAnimator == null) {
            // A 1000ms linear run from 0 to 1 that restarts forever. The ripple fades out as it
            // grows from its centre, then snaps back.
            this.rippleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            this.rippleAnimator.setDuration(1000L);
            listener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float value = ((Float) animator.getAnimatedValue()).floatValue();
                    // At value 0.5 the alpha is 0.5 and the scale 1.5. At the end the ripple is
                    // invisible at twice its size.
                    EndCardView.getRippleView(EndCardView.this).setAlpha(1.0F - value);
                    // The pivot is read from the current size on every frame, so it follows the
                    // laid-out size. Before layout the width and height are 0.
                    EndCardView.getRippleView(EndCardView.this).setPivotX((float) EndCardView.getRippleView(EndCardView.this).getWidth() / 2.0F);
                    EndCardView.getRippleView(EndCardView.this).setPivotY((float) EndCardView.getRippleView(EndCardView.this).getHeight() / 2.0F);
                    EndCardView.getRippleView(EndCardView.this).setScaleX(1.0F + value);
                    EndCardView.getRippleView(EndCardView.this).setScaleY(1.0F + value);
                }
            };
            this.rippleAnimator.addUpdateListener(listener);
            this.rippleAnimator.setRepeatMode(ValueAnimator.RESTART);
            this.rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.rippleAnimator.setInterpolator(new LinearInterpolator());
        }

        this.scaleAnimator.start();
        this.rippleAnimator.start();
    }

    /**
     * Stops both loops but keeps the animators and their listeners, so startAnimations can resume
     * them on the next focus gain.
     */
    private void cancelAnimations() {
        if (this.scaleAnimator != null) {
            this.scaleAnimator.cancel();
        }

        if (this.rippleAnimator != null) {
            this.rippleAnimator.cancel();
        }

    }

    /**
     * Writes a prefix, the count and a suffix into the top line, with flag choosing between two
     * prefixes. The highlight colour and bold style cover the same span.
     */
    @Override
    public void onAdStateChanged(int count, boolean flag) {
        if (this.countdownText != null) {
            String number = String.valueOf(count);
            String prefix;
            if (flag) {
                prefix = StringDecoderA.decode(new byte[]{}, 109);
            } else {
                prefix = StringDecoderA.decode(new byte[]{}, 125);
            }

            String text = prefix + number + StringDecoderB.decode(new byte[]{}, 39);
            // highlighted range starts right after the prefix
            int start = prefix.length();
            // The span covers the count plus one more character. With a 4-character prefix and a
            // count of 15, start is 4 and end is 2 + 4 + 1 = 7.
            int end = number.length() + start + 1;
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(ColorUtils2.parseColor(StringDecoderA.decode(new byte[]{}, 192))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.countdownText.setText(spannable);
        }

    }

    /**
     * Does nothing beyond super.bindAd unless adInfo, its ad params and its player options all
     * exist and the options report a valid mode. In that case it stores ad and posId and fills the
     * whole card.
     */
    @Override
    public void bindAd(AdInfo adInfo, String posId) {
        super.bindAd(adInfo, posId);
        if (adInfo != null && adInfo.getAdParams() != null) {
            BaseConfig config = adInfo.getPlayerOptions();
            if (config != null && config.isModeValid()) {
                this.posId = posId;
                this.ad = adInfo;
                boolean titleFlag;
                // Player mode 6 turns on the first setTitleText flag; the second flag is always
                // false here.
                if (adInfo.getPlayerMode() == 6) {
                    titleFlag = true;
                } else {
                    titleFlag = false;
                }

                this.setTitleText(titleFlag, false);
                String iconUrl = AdInfoUtils.getIconUrl(adInfo);
                if (!TextUtils.isEmpty(iconUrl)) {
                    // The icon loads asynchronously. A bitmap result is set directly; a file
                    // result goes to setGifData with its bytes and file.
                    ResourceLoader.getInstance().load(iconUrl, new LoadCallback() {
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            EndCardView.getIconView(EndCardView.this).setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFileLoaded(String url, byte[] data, File file) {
                            EndCardView.getIconView(EndCardView.this).setGifData(data, file);
                        }
                    });
                }

                // Mode 1 replaces the button text that layoutTopViews set.
                if (adInfo.getPlayerMode() == 1) {
                    this.actionButton.setText(StringDecoderA.decode(new byte[]{}, 160));
                }

                this.titleText.setText(AdInfoUtils.getAppName(adInfo));
                NativeAd material = adInfo.getMaterialConfig();
                // The details show only for a video-type ad that has material and passes
                // AdCheckUtil.hasAppInfo. Otherwise all six info texts are hidden, including the
                // three fixed links.
                if (adInfo.isVideoType() && material != null && AdCheckUtil.hasAppInfo(adInfo)) {
                    this.appNameText.setText(material.getDownloadUrl());
                    // The size is divided by 1024 with integer division: a getTimestamp2() of
                    // 5,242,880 shows as 5120, followed by the suffix.
                    this.sizeText.setText(material.getTimestamp2() / 1024L + StringDecoderB.decode(new byte[]{}, 124));
                    this.versionText.setText(StringDecoderA.decode(new byte[]{}, 68) + material.getLogoUrl());
                    this.permissionText.setVisibility(View.VISIBLE);
                    this.privacyText.setVisibility(View.VISIBLE);
                    this.instructionText.setVisibility(View.VISIBLE);
                } else {
                    this.appNameText.setVisibility(View.GONE);
                    this.sizeText.setVisibility(View.GONE);
                    this.versionText.setVisibility(View.GONE);
                    this.permissionText.setVisibility(View.GONE);
                    this.privacyText.setVisibility(View.GONE);
                    this.instructionText.setVisibility(View.GONE);
                }

                TextView labelView = this.adLabelText;
                byte visibility;
                // The label shows only for video-type ads where AdStateUtil.isShowHint also
                // agrees.
                if (adInfo.isVideoType() && AdStateUtil.isShowHint(adInfo)) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }

                labelView.setVisibility(visibility);
                // InteractConfig options start the top line as a count of getPageSize() using the
                // false-flag prefix. Any other options show the action text for the player mode
                // instead.
                if (config instanceof InteractConfig) {
                    this.onAdStateChanged(((InteractConfig) config).getPageSize(), false);
                } else {
                    this.setCommonActionText(adInfo.getPlayerMode());
                }

                // Button clicks are tagged with scene 1002 and container clicks with 1001 before
                // they go to the inherited widgetListener, so that listener can tell them apart. A
                // null clickInfo is passed on untagged.
                this.actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        if (clickInfo != null) {
                            clickInfo.setClickScene(1002);
                        }

                        if (EndCardView.this.widgetListener != null) {
                            EndCardView.this.widgetListener.onClick(view, clickInfo);
                        }

                    }
                });
                // Container clicks are routed only when the options allow it; otherwise only the
                // button forwards clicks.
                if (config.isClickable()) {
                    this.container.setOnADWidgetClickListener(new AdWidgetClickListener() {
                        @Override
                        public void onClick(View view, AdClickInfo clickInfo) {
                            if (clickInfo != null) {
                                clickInfo.setClickScene(1001);
                            }

                            if (EndCardView.this.widgetListener != null) {
                                EndCardView.this.widgetListener.onClick(view, clickInfo);
                            }

                        }
                    });
                }

            }
        }
    }

    /**
     * Tears the loops down fully: it cancels them, drops their listeners so the animators no
     * longer hold this view, and nulls the fields. A later startAnimations builds new ones.
     */
    @Override
    public void onDismiss() {
        if (this.scaleAnimator != null) {
            this.scaleAnimator.cancel();
            this.scaleAnimator.removeAllUpdateListeners();
            this.scaleAnimator = null;
        }

        if (this.rippleAnimator != null) {
            this.rippleAnimator.cancel();
            this.rippleAnimator.removeAllUpdateListeners();
            this.rippleAnimator = null;
        }

    }

    /**
     * Describes actionButton as JSON through ViewPropertyUtil. The button is the component this
     * card reports.
     */
    @Override
    public JSONObject getBtnCompntInfo() {
        return ViewPropertyUtil.buildViewInfoJson(this.actionButton);
    }

    /**
     * The loops run only while the window has focus. Gaining focus restarts them, or rebuilds them
     * after onDismiss; losing focus cancels them but keeps them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            this.startAnimations();
        } else {
            this.cancelAnimations();
        }

    }

    /**
     * Switches the top line from the count to the fixed action text for the given mode, in its own
     * colour. An unknown mode leaves the line empty.
     */
    public void setCommonActionText(int type) {
        if (this.countdownText != null) {
            this.countdownText.setTextColor(ColorUtils2.parseColor(StringDecoderB.decode(new byte[]{}, 168)));
            this.countdownText.setText(this.actionTextFor(type));
        }
    }

    /** The page's scene (3: a vertical-stream page, else 1), kept for the card's reports. */
    public void setScene(int scene) {
        this.scene = scene;
    }

    /** Nothing to build: the card's views are built with it. */
    public void initView() {
    }

    /**
     * The app-info dialog's data: the permission and privacy rows open it for {@code adInfo}
     * (request {@code posId}), and {@code listener} hears it show and go.
     */
    public void setDialogInfo(final AdInfo adInfo, final ShowDismissListener listener, final String posId) {
        // One handler serves both rows and picks the tab from the tapped view: privacyText opens
        // the privacy tab and anything else the permissions tab. It replaces the handlers from
        // initInfoRow, so reportEvent no longer fires for these two rows. Each tap builds a new
        // dialog.
        OnClickListener open = new OnClickListener() {
            @Override
            public void onClick(View view) {
                AdEventReporter.reportInfoClick(adInfo, posId);
                AppInfoDialog dialog = new AppInfoDialog(getContext(), adInfo, posId);
                dialog.setListener(listener);
                dialog.showAtTab(view == privacyText ? AppInfoDialog.TAB_PRIVACY : AppInfoDialog.TAB_PERMISSIONS);
            }
        };
        permissionText.setOnClickListener(open);
        privacyText.setOnClickListener(open);
    }

    /** A tap on the card outside its button: to {@code listener} as a click on the card. */
    public void setBgClick(final AdWidgetClickListener listener) {
        // Sets this view's own listener. Each tap sends a new AdClickInfo with no scene set,
        // unlike the button's 1002 and the container's 1001. A null listener makes taps do
        // nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, new AdClickInfo());
                }
            }
        });
    }

    /** A tap on the app's name, size or version (the five-element row): to {@code listener}. */
    public void setFiveElementClickListener(final AdWidgetClickListener listener) {
        // One handler shared by the three detail texts. A null listener makes taps do nothing, and
        // each tap gets a new AdClickInfo with no click scene.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, new AdClickInfo());
                }
            }
        };
        appNameText.setOnClickListener(click);
        sizeText.setOnClickListener(click);
        versionText.setOnClickListener(click);
    }

    /**
     * The same listener serves the base class's close control and closeText.
     */
    @Override
    public void setOnCloseClick(OnClickListener listener) {
        super.setOnCloseClick(listener);
        if (this.closeText != null) {
            this.closeText.setOnClickListener(listener);
        }

    }

    /**
     * The animation and icon-loading callbacks use these accessors. Each returns the field's
     * current value, so a callback always reaches the view held at that moment.
     */
    public static ImageView getRippleView(EndCardView view) {
        return view.rippleView;
    }

    public static ImageView getGuideIcon(EndCardView view) {
        return view.guideIcon;
    }

    public static AdShapeView getIconView(EndCardView view) {
        return view.iconView;
    }
}
