package com.vivo.mobilead.unified.base.rewardvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.smmfgmj.vivo.R;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.component.RetainClickListener;
import com.vivo.mobilead.unified.base.component.ViewControlListener;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.listener.InteractionCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import org.json.JSONObject;

/**
 * The reward page's control bar, laid over the video: the countdown to the reward (top left), the
 * mute icon, the close button that shows once the page may be left (top right), and the app-info
 * link. Closing before the reward opens the retain dialog, whose choice goes to the
 * {@link RetainClickListener} (503 opens the ad, 504 leaves) or else to the
 * {@link ViewControlListener}. The bar's free area takes no clicks: they reach the page under it.
 * Used on the main thread.
 */
public class RewardControlView extends RelativeLayout {

    /** The retain dialog's choices, as {@link RetainClickListener} takes them. */
    private static final int RETAIN_BUTTON = 503;
    private static final int RETAIN_CLOSE = 504;

    public ImageView muteView;
    /** The app-name link that {@code util.AdClickBinder.bind} puts on the bar (null until then). */
    public TextView clickHandler;
    private TextView countdownView;
    private TextView closeView;
    private TextView appInfoView;
    private AdInfo adInfo;
    private ViewControlListener controlListener;
    private RetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;
    private AlertDialog retainDialog;
    private String requestId;
    private long dspLongKey;
    private boolean muted;
    private boolean rewarded;
    private boolean muteClickable = true;
    private boolean closeClickable = true;
    private String positionId;
    private boolean landscape;
    private boolean rewardVerified;
    private boolean clickRewardWatch;
    private boolean clickHint;
    private int bottomOffset;
    private AdWidgetClickListener rewardClickExpandListener;
    private InteractionCallback lightComponentsListener;
    private FrameLayout lightComponents;

    public RewardControlView(Context context) {
        super(context);
    }

    /** Builds the bar's views; call once before the others. */
    public void initView(Context context) {
        int pad = DensityUtils.dp2px(context, 8);
        countdownView = new TextView(context);
        countdownView.setId(View.generateViewId());
        countdownView.setTextColor(Color.WHITE);
        countdownView.setBackground(roundBackground(context));
        countdownView.setPadding(pad, pad / 2, pad, pad / 2);
        countdownView.setGravity(Gravity.CENTER);

        muteView = new ImageView(context);
        muteView.setId(View.generateViewId());
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (muteClickable) {
                    setMuteUi(!muted);
                    if (controlListener != null) {
                        controlListener.onMuteClick();
                    }
                }
            }
        });

        closeView = new TextView(context);
        closeView.setId(View.generateViewId());
        closeView.setTextColor(Color.WHITE);
        closeView.setBackground(roundBackground(context));
        closeView.setPadding(pad, pad / 2, pad, pad / 2);
        closeView.setText(R.string.reward_close);
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickable && controlListener != null) {
                    controlListener.onCloseClick();
                }
            }
        });

        appInfoView = new TextView(context);
        appInfoView.setTextColor(Color.WHITE);
        appInfoView.setText(R.string.reward_app_info);
        appInfoView.setVisibility(GONE);
        appInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = ActivityFinder.findActivity(getContext());
                if (activity != null && adInfo != null) {
                    new AppInfoDialog(activity, adInfo, requestId).showAtTab(0);
                }
            }
        });
        setMuteUi(muted);
    }

    /** Places the bar's top row {@code topMargin} pixels below the page's top. */
    public void updateLayout(Context context, int topMargin) {
        int margin = DensityUtils.dp2px(context, 16);
        removeAllViews();
        LayoutParams countdownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countdownParams.setMargins(margin, margin + topMargin, 0, 0);
        addView(countdownView, countdownParams);

        int iconSize = DensityUtils.dp2px(context, 28);
        LayoutParams muteParams = new LayoutParams(iconSize, iconSize);
        muteParams.addRule(RIGHT_OF, countdownView.getId());
        muteParams.setMargins(margin / 2, margin + topMargin, 0, 0);
        addView(muteView, muteParams);

        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, margin + topMargin, margin, 0);
        addView(closeView, closeParams);

        LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParams.addRule(ALIGN_PARENT_BOTTOM);
        infoParams.setMargins(margin, 0, 0, margin);
        addView(appInfoView, infoParams);
    }

    /** Takes the ad and the listener for the bar's controls, then tells it the bar is ready. */
    public void setAdData(AdInfo adInfo, ViewControlListener listener) {
        this.adInfo = adInfo;
        this.controlListener = listener;
        if (listener != null) {
            listener.onReady();
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** The close button's text. */
    public void setCloseText(String text) {
        if (closeView != null && text != null && text.length() > 0) {
            closeView.setText(text);
        }
    }

    /** Shows the app-info link, which opens the app's details for this request. */
    public void enableAppInfo(String requestId) {
        this.requestId = requestId;
        if (appInfoView != null) {
            appInfoView.setVisibility(VISIBLE);
        }
    }

    /** Whether the app-info link shows (1) or not (0), as the show reports give it. */
    public int getIconStatus() {
        return appInfoView != null && appInfoView.getVisibility() == VISIBLE ? 1 : 0;
    }

    /** The time the page was shown, the key of its reports. */
    public void setDSPLongKey(long key) {
        this.dspLongKey = key;
    }

    public void setMuteUi(boolean muted) {
        this.muted = muted;
        if (muteView != null) {
            muteView.setImageDrawable(muteIcon(muted));
            muteView.setContentDescription(String.valueOf(muted));
        }
    }

    public void setMuteClickable(boolean clickable) {
        this.muteClickable = clickable;
    }

    public void setCloseClickable(boolean clickable) {
        this.closeClickable = clickable;
    }

    /** Shows the seconds left until the reward: {@code total} seconds, {@code played} of them seen. */
    public void updateCountdown(int total, int played) {
        if (countdownView != null && !rewarded) {
            countdownView.setText(String.valueOf(Math.max(total - played, 0)));
        }
    }

    /** The reward is earned: the countdown gives way to the close button. */
    public void showRewarded() {
        rewarded = true;
        if (countdownView != null) {
            countdownView.setVisibility(GONE);
        }
        showCloseButton();
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void showCloseButton() {
        if (closeView != null) {
            closeView.setVisibility(VISIBLE);
        }
    }

    public JSONObject getCloseCompntInfo() {
        return closeView == null ? null : ViewPropertyUtil.buildViewInfoJson(closeView);
    }

    public void setInteractiveRetainClickListener(RetainClickListener listener) {
        this.retainClickListener = listener;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener listener) {
        this.retainShowListener = listener;
    }

    /**
     * Asks the user to stay: playback stops while the dialog shows ({@code onUserPause}); keeping
     * on watching resumes it, leaving or opening the ad goes to the retain-click listener. Opening
     * the ad is offered only where that listener is set.
     */
    public void showRetainDialog() {
        if (retainDialog != null && retainDialog.isShowing()) {
            return;
        }
        if (controlListener != null) {
            controlListener.onUserPause();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setMessage(R.string.reward_retain_message)
                .setPositiveButton(R.string.reward_keep_watching, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (controlListener != null) {
                            controlListener.onUserResume();
                        }
                    }
                })
                .setNegativeButton(R.string.reward_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retainChoice(RETAIN_CLOSE);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (controlListener != null) {
                            controlListener.onResumeRequest();
                        }
                    }
                });
        if (retainClickListener != null) {
            builder.setNeutralButton(R.string.reward_open_ad, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    retainChoice(RETAIN_BUTTON);
                }
            });
        }
        retainDialog = builder.create();
        retainDialog.setOnShowListener(retainShowListener);
        retainDialog.show();
    }

    private void retainChoice(int choice) {
        if (retainClickListener != null) {
            retainClickListener.onClick(new AdClickInfo(), choice);
        } else if (choice == RETAIN_CLOSE && controlListener != null) {
            controlListener.onClose();
        }
    }

    /**
     * Binds the bar to the ad of position {@code positionId} and the page's {@code listener}
     * ({@code interactive}: the ad has interactive parts; {@code vertical}: a vertical-stream ad).
     */
    public void bind(AdInfo adInfo, String positionId, ViewControlListener listener, boolean interactive, boolean vertical) {
        this.positionId = positionId;
        setAdData(adInfo, listener);
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /** Whether the page lays out in landscape. */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** The listener of a tap on the countdown once it offers the reward for a click. */
    public void setRewardClickExpandListener(AdWidgetClickListener listener) {
        this.rewardClickExpandListener = listener;
    }

    /** The listener of the light interactive components ({@link #getLightInteractiveComponents()}). */
    public void setLightComponentsListener(InteractionCallback listener) {
        this.lightComponentsListener = listener;
    }

    /**
     * The frame of the light interactive components over the video: a tap on it triggers them,
     * which the components' listener hears as a click (type 1).
     */
    public View getLightInteractiveComponents() {
        if (lightComponents == null) {
            lightComponents = new FrameLayout(getContext());
            lightComponents.setVisibility(GONE);
            lightComponents.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lightComponentsListener != null) {
                        lightComponentsListener.onTrigger(1, new AdClickInfo());
                    }
                }
            });
        }
        return lightComponents;
    }

    /** Shows the light interactive components and tells their listener they are ready. */
    public void showInteraction() {
        getLightInteractiveComponents().setVisibility(VISIBLE);
        if (lightComponentsListener != null) {
            lightComponentsListener.onReady();
        }
    }

    /** Whether the page may be left now (the close button shows). */
    public boolean isSkippable() {
        return closeView != null && closeView.getVisibility() == VISIBLE;
    }

    /** The countdown's status text. */
    public void setStatusText(String text) {
        if (countdownView != null) {
            countdownView.setText(text);
        }
    }

    /** Whether the reward has been granted. */
    public void setConfigVerify(boolean verified) {
        this.rewardVerified = verified;
    }

    /** Whether the reward comes with a click rather than with watching. */
    public void setClickRewardWatch(boolean clickRewardWatch) {
        this.clickRewardWatch = clickRewardWatch;
    }

    /**
     * The countdown's texts beside the video: while watching, while a click is asked for, and once
     * rewarded; the countdown shows the first until the page tells it more.
     */
    public void setRewardTips(String watchText, String clickText, String rewardedText) {
        setStatusText(watchText);
    }

    /** The colours (colour strings) of the countdown, the close button and the app-info link. */
    public void setColors(String countdownColor, String closeColor, String infoColor) {
        if (countdownView != null) {
            countdownView.setTextColor(Color.parseColor(countdownColor));
        }
        if (closeView != null) {
            closeView.setTextColor(Color.parseColor(closeColor));
        }
        if (appInfoView != null) {
            appInfoView.setTextColor(Color.parseColor(infoColor));
        }
    }

    /** The reward line's text (what the ad rewards). */
    public void updateRewardText(String text) {
        setStatusText(text);
    }

    /** The seconds left until the reward. */
    public void setRewardCountSecond(int seconds) {
        if (countdownView != null && !rewarded) {
            countdownView.setText(String.valueOf(Math.max(seconds, 0)));
        }
    }

    /**
     * The countdown: {@code text} when the page gives one, else the seconds left of
     * {@code total} after {@code current}.
     */
    public void updateCountdownText(int total, int current, String text) {
        if (countdownView != null && !rewarded) {
            countdownView.setText(TextUtils.isEmpty(text) ? String.valueOf(Math.max(total - current, 0)) : text);
        }
    }

    /** The countdown offers the reward for a click: a tap on it goes to the expand listener. */
    public void showClickHint() {
        clickHint = true;
        if (countdownView != null) {
            countdownView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickHint && rewardClickExpandListener != null) {
                        rewardClickExpandListener.onClick(v, new AdClickInfo());
                    }
                }
            });
        }
    }

    public void resetGuide() {
        clickHint = false;
    }

    public void showCountdown() {
        if (countdownView != null && !rewarded) {
            countdownView.setVisibility(VISIBLE);
        }
    }

    /** The reward is near: the countdown shows. */
    public void showRewardTip() {
        showCountdown();
    }

    /** The reward is granted: as {@link #showRewarded()}. */
    public void showRewardedTip() {
        showRewarded();
    }

    /** Shows the granted state if the reward has been granted. */
    public void refreshRewardState() {
        if (rewardVerified) {
            showRewarded();
        }
    }

    /** The video ended: the page may be left. */
    public void showFinished() {
        showCloseButton();
    }

    /** The video failed: no countdown, the page may be left. */
    public void showError() {
        if (countdownView != null) {
            countdownView.setVisibility(GONE);
        }
        showCloseButton();
    }

    /** A cover replaces the video: no countdown, no mute. */
    public void showCoverMode() {
        if (countdownView != null) {
            countdownView.setVisibility(GONE);
        }
        if (muteView != null) {
            muteView.setVisibility(GONE);
        }
    }

    /** The page turns to its end card: the countdown and the light components go. */
    public void reset() {
        if (countdownView != null) {
            countdownView.setVisibility(GONE);
        }
        if (lightComponents != null) {
            lightComponents.setVisibility(GONE);
        }
        clickHint = false;
    }

    /** Whether the mute and close buttons take taps. */
    public void setUiClickable(boolean clickable) {
        setMuteClickable(clickable);
        setCloseClickable(clickable);
    }

    /** Keeps the app-info link {@code offset} pixels above the bottom (above a bottom card). */
    public void setMute(int offset) {
        bottomOffset = offset;
        if (appInfoView != null && appInfoView.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) appInfoView.getLayoutParams()).bottomMargin = offset;
            appInfoView.requestLayout();
        }
    }

    public void setBottomOffset(Context context, int offset) {
        setMute(offset);
    }

    public void adjustBottomMargin(Context context, int margin) {
        setMute(margin);
    }

    /** A float layer came over the page: the bar stays above it. */
    public void onFloatLayerAdded() {
        bringToFront();
    }

    public void setCloseTextColor(String color) {
        if (closeView != null) {
            closeView.setTextColor(Color.parseColor(color));
        }
    }

    public void setRewardCloseBg(Drawable background) {
        if (closeView != null) {
            closeView.setBackground(background);
        }
    }

    /** Closes the retain dialog if it shows; call when the page goes. */
    public void release() {
        if (retainDialog != null && retainDialog.isShowing()) {
            retainDialog.dismiss();
        }
    }

    private static GradientDrawable roundBackground(Context context) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x80000000);
        background.setCornerRadius(DensityUtils.dp2px(context, 14));
        return background;
    }

    /** A plain icon: a white ring when the sound is on, a grey disc when it is muted. */
    private static Drawable muteIcon(boolean muted) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        if (muted) {
            icon.setColor(Color.GRAY);
        } else {
            icon.setColor(0x80000000);
            icon.setStroke(4, Color.WHITE);
        }
        return icon;
    }
}
