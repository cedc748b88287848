/*
 * Builds a tappable ad card: a left column with a tip line, the button text and a jump hint, and a
 * Lottie animation on the right. setAdInfo creates every child view, so the text setters do
 * nothing until it has run. onTouchEvent records the touch point on release, and onClick turns
 * that point into an AdClickInfo for the registered AdWidgetClickListener. The animation JSON is
 * read on a background thread and then attached on the main thread.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AdExposureUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.AdExecutor;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

/**
 * The card is its own click listener, set in the constructor, so a tap anywhere on it reaches
 * onClick rather than a child view.
 */
public class AdCardView extends RelativeLayout implements View.OnClickListener{

    private final Context context;

    private AdWidgetClickListener listener;

    private AdInfo adInfo;

    private TextView buttonText;

    private LottieAnimationView animationView;

    private TextView tipsText;

    private TextView jumpTips;

    /**
     * Multiplies every dp size and text size in setAdInfo; a non-positive value given to the
     * constructor becomes 1.0.
     */
    private float scale = 1.0f;

    private int clickX = 0;
    private int clickY = 0;

    private int rawX = 0;
    private int rawY = 0;

    /**
     * Chooses the trigger type in onClick: 1, 2 and 3 map to 1002, 1003 and 1004, and any other
     * value sets none.
     */
    private int cardMode = 0;

    public AdCardView(Context context) {
        this(context,1.0f);
    }

    /**
     * Example: with scale 1.5, the animation becomes 93 × 1.5 = 139.5 dp square and the tip text
     * becomes 24 dp.
     */
    public AdCardView(Context context, float scale) {
        super(context);
        new ViewClickInfo();
        this.context = context;
        setOnClickListener(this);
        this.scale = scale <= 0 ? 1.0f : scale;
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reading the asset and parsing it stays off the UI thread. Only setCompositionTask is moved
     * back to the main thread, because it touches the view.
     */
    private void loadAnimation() {
        AdExecutor.executeOnBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Both arguments are fixed strings from StringDecoder: the asset path and the key
                // passed with the stream.
                final LottieTask task = LottieCompositionFactory.fromJsonInputStream(ResourceUtils.getAssetStream(context, StringDecoder.decryptString(new byte[]{}, 64)), StringDecoder.decryptString(new byte[]{}, 111));
                AdExecutor.executeOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        animationView.setCompositionTask(task);
                    }
                });
            }
        });
    }

    /**
     * A null adInfo returns early and leaves every view field null. Each later call adds another
     * full set of children, and the fields then point at the newest set.
     */
    public void setAdInfo(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;
        RelativeLayout tipsAndButtonLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams tipsAndButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsAndButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tipsAndButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // This left margin offsets the tip and button block from the card's left edge; it is 14 dp
        // at scale 1.
        int tipsAndButtonPadding = DensityUtils.dip2px(context, 14 * scale);
        tipsAndButtonLayoutParams.setMargins(tipsAndButtonPadding, 0, 0, 0);
        addView(tipsAndButtonLayout, tipsAndButtonLayoutParams);
        tipsText = new TextView(context);
        // Generated ids let the sibling rules below (RIGHT_OF, ALIGN_BASELINE, BELOW) refer to
        // these views inside the RelativeLayout.
        tipsText.setId(generateViewId());
        tipsText.setTextColor(Color.BLACK);
        tipsText.setText(StringDecoder.decryptString(new byte[]{}, 97));
        tipsText.setSingleLine();
        tipsText.setEllipsize(TextUtils.TruncateAt.END);
        tipsText.setMaxEms(4);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        tipsText.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsLayoutParams.rightMargin = DensityUtils.dip2px(context, 10 * scale);
        tipsAndButtonLayout.addView(tipsText, tipsLayoutParams);
        buttonText = new TextView(context);
        buttonText.setId(generateViewId());
        buttonText.setText(AdInfoUtils.getButtonText(context, adInfo));
        buttonText.setTextColor(0xFF0F77FF);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * scale);
        buttonText.setTypeface(Typeface.DEFAULT_BOLD);
        buttonText.setSingleLine();
        buttonText.setEllipsize(TextUtils.TruncateAt.END);
        buttonText.setMaxEms(8);
        RelativeLayout.LayoutParams buttonTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The button text sits right of the tip and shares its baseline, so both lines of bold 16
        // dp text line up even if their heights differ.
        buttonTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, tipsText.getId());
        buttonTextLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, tipsText.getId());
        tipsAndButtonLayout.addView(buttonText, buttonTextLayoutParams);
        jumpTips = new TextView(context);
        jumpTips.setId(generateViewId());
        jumpTips.setText(StringDecryptor.decryptString(new byte[]{}, 24));
        jumpTips.setTextColor(0xFF666666);
        jumpTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13 * scale);
        jumpTips.setSingleLine();
        jumpTips.setEllipsize(TextUtils.TruncateAt.END);
        jumpTips.setMaxEms(7);
        RelativeLayout.LayoutParams jumpTipsLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        jumpTipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The jump hint is anchored below the button text, not the tip, so hiding the tip later
        // does not move it.
        jumpTipsLayoutParams.addRule(RelativeLayout.BELOW, buttonText.getId());
        jumpTipsLayoutParams.topMargin = DensityUtils.dip2px(context, 8 * scale);
        tipsAndButtonLayout.addView(jumpTips, jumpTipsLayoutParams);
        RelativeLayout rightLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        animationView = new LottieAnimationView(context);
        // The animation is a square of 93 × scale dp, placed in its own right-aligned container
        // that is centred vertically on the card.
        int animationSize = DensityUtils.dip2px(context, 93 * scale);
        RelativeLayout.LayoutParams animationViewLayoutParams = new RelativeLayout.LayoutParams(animationSize, animationSize);
        animationViewLayoutParams.topMargin = DensityUtils.dip2px(context, 4 * scale);
        animationViewLayoutParams.rightMargin = DensityUtils.dip2px(context, (float) 6.67 * scale);
        rightLayout.addView(animationView, animationViewLayoutParams);
        addView(rightLayout, rightLayoutParams);
        // The composition loads asynchronously, so the view is empty until the main-thread
        // callback runs.
        loadAnimation();
    }

    /**
     * The text is a fixed prefix, chosen by hasDot, then the count, then a fixed suffix. For
     * example, count 3 gives prefix + "3" + suffix.
     */
    public void setButtonCount(int count, boolean hasDot) {
        if (buttonText != null) {
            String countText = String.valueOf(count);
            String dotDescription =  hasDot ? StringDecoder.decryptString(new byte[]{}, 214) : StringDecoder.decryptString(new byte[]{}, 33);
            String finaldata =  dotDescription + countText + StringDecoder.decryptString(new byte[]{}, 15);
            buttonText.setText(finaldata);
        }
    }

    public void setButtonText(String buttonContent) {
        if (buttonText != null) {
            buttonText.setText(TextUtils.isEmpty(buttonContent) ? StringDecryptor.decryptString(new byte[]{}, 41) : buttonContent);
        }
    }

    /**
     * Exposure is reported against buttonText only when that view exists, so it is skipped if
     * setAdInfo has not run.
     */
    public void setButtonTextAndReport(CharSequence buttonContent, int adType) {
        if (buttonText != null) {
            buttonText.setText(TextUtils.isEmpty(buttonContent) ? StringDecoder.decryptString(new byte[]{}, 11) : buttonContent);
            AdExposureUtils.reportExposure(context, adType, adInfo, buttonText);
        }
    }

    /**
     * Hides the tip and raises the width limit from 8 to 20 ems so that longer reward text fits on
     * the single line.
     */
    public void setButtonTextReward(SpannableStringBuilder buttonContent) {
        if (tipsText != null) {
            tipsText.setVisibility(GONE);
        }
        if (buttonText != null) {
            buttonText.setMaxEms(20);
            buttonText.setText(TextUtils.isEmpty(buttonContent) ? StringDecoder.decryptString(new byte[]{}, 17) : buttonContent);
        }
    }


    /**
     * tipsText is used here without a check because setAdInfo creates it together with buttonText.
     */
    public void setCommonActionText(int actionType) {
        if (buttonText != null) {
            String text = getActionText(actionType);
            if (TextUtils.isEmpty(text)) {
                // If action types other than 1 to 5 map to no text, this fallback is used and the
                // tip is shown again. Known types hide the tip and widen the button to 10 ems.
                text = StringDecoder.decryptString(new byte[]{}, 180);
                tipsText.setVisibility(VISIBLE);
            } else {
                buttonText.setMaxEms(10);
                tipsText.setVisibility(GONE);
            }
            buttonText.setText(text);
        }
    }

    public void setClickTips(String tips) {
        if (tipsText != null) {
            tipsText.setText(TextUtils.isEmpty(tips) ? StringDecoder.decryptString(new byte[]{}, 24) : tips);
        }
    }

    public void setJumpTips(String tips) {
        if (jumpTips != null) {
            jumpTips.setText(TextUtils.isEmpty(tips) ? StringDecryptor.decryptString(new byte[]{}, 124) : tips);
        }
    }

    /**
     * Only stored here; it takes effect at the next click.
     */
    public void setBigCardMode(int cardMode) {
        this.cardMode = cardMode;
    }

    @Override
    public void onClick(View v) {
        // With no listener attached, a tap does nothing, not even the setTag call.
        if (listener != null) {
            setTag(9);
            AdClickInfo viewSource = null;
            // Area and jump handling are both taken from NativeManager for the clicked view, and
            // the coordinates come from the latest ACTION_UP.
            try {
                viewSource = AdClickInfo.create(rawX, rawY, clickX, clickY, true, ClickSource.source).setClickMode(1).setPrimaryValue(-1.0d)
                        .setSecondaryValue(-1.0d).setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
                // Example: cardMode 2 sets trigger type 1003. Mode 0, the default, leaves the
                // builder's trigger type unchanged.
                if (cardMode == 1) {
                     viewSource.setTriggerType(1002);
                } else if (cardMode == 2) {
                     viewSource.setTriggerType(1003);
                } else if (cardMode == 3) {
                     viewSource.setTriggerType(1004);
                }
            } catch (Throwable e) {
                // Any failure while building falls back to a bare AdClickInfo, so the listener
                // always receives a non-null object.
                viewSource = new AdClickInfo();
            }

            listener.onClick(v, viewSource);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release point is kept. It must be stored before super.onTouchEvent, because the
        // superclass performs the click on ACTION_UP and onClick reads these fields.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 获取触点坐标
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        // Leaving the default handling in place keeps pressed state and click dispatch working.
        return super.onTouchEvent(event);
    }

    /**
     * Types 1 and 2 share one string, types 3 and 4 share another, and 5 has its own. Any other
     * value returns the empty string, which setCommonActionText treats as having no action text.
     */
    private String getActionText(int action) {
        String actionText = "";
        switch (action) {
            case 1:
            case 2:
                actionText = StringDecryptor.decryptString(new byte[]{}, 147);
                break;
            case 3:
            case 4:
                actionText = StringDecryptor.decryptString(new byte[]{}, 156);
                break;
            case 5:
                actionText = StringDecoder.decryptString(new byte[]{}, 204);
                break;
        }
        return actionText;
    }

}
