/*
 * Shows a bottom-anchored popup with an ad image, a title, a ticking seconds label and an action
 * button, and opens the ad link when the countdown reaches zero. The outer class owns the
 * PopupWindow, the remaining-seconds counter and one self-reposting task that runs once a second
 * through AdExecutor. The nested view tracks its own and its window's visibility and tells the
 * outer class through CountdownListener, which resumes ticking when the view becomes active and
 * cancels it (and reports an event) when it becomes inactive. Pressing the action button cancels
 * the task, reports the same event and dismisses the popup without opening the link. Callers
 * construct the popup and then call showPopup, which shows the window and schedules the first
 * tick.
 */
package com.vivo.mobilead.unified.base.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PopupPositioner;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.AdExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class CountdownPopup {

    private CountdownView contentView;

    /**
     * Seconds left before the link opens; stays 5 unless the constructor receives a positive
     * value, and the task decrements it once per tick.
     */
    private int countdown = 5;

    private Context context;

    private String adLink;

    private PopupWindow popupWindow;

    private boolean autoReport;

    private AdInfo adItem;

    /**
     * Single task instance shared by showPopup, the listener and the click handler, so each cancel
     * call removes the same queued runnable.
     */
    private SafeRunnable countdownTask;

    /**
     * Callback pair fired by the view: show when it becomes active, onFinish when it stops being
     * active.
     */
    public interface CountdownListener {
        void show();

        void onFinish();
    }

    public static class CountdownView extends FrameLayout {

        private LinearLayout container;
        private String title;
        private CountdownListener listener;
        private TextView actionButton;
        /**
         * Together with windowShown this decides isActive; both start true after the full
         * constructor finishes building the layout.
         */
        private boolean visible = false;
        private boolean windowShown = false;
        private String imageUrl;
        private String seconds;

        private TextView countdownText;

        /**
         * Runs before every frame and re-syncs visible with isShown, notifying the listener only
         * when active state and actual on-screen state disagree.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isActive() != isShown()) {
                    updateVisible(CountdownView.this, isShown());
                    refreshState(CountdownView.this);
                }
                return true;
            }
        };

        public CountdownView(Context context) {
            this(context, null, 0);
        }

        public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Builds the whole layout once; the title falls back to a fixed decrypted text when empty
         * and otherwise is formatted into a decrypted template.
         */
        public CountdownView(Context context, String imageUrl, String title, int countdown) {
            this(context);

            String formattedTitle;
            if (TextUtils.isEmpty(title)) {
                formattedTitle = StringDecryptor.decrypt(new byte[]{}, 134);
            } else {
                formattedTitle = String.format(StringDecryptor.decrypt(new byte[]{}, 170), title);
            }
            this.title = formattedTitle;
            // Non-positive values fall back to 5 so the label matches the outer class's default
            // counter; for example countdown 0 yields the text "5".
            this.seconds = countdown > 0 ? String.valueOf(countdown) : String.valueOf(5);
            this.imageUrl = imageUrl;
            buildLayout(context);
            // Marks the view active from the start so the first pre-draw compares against a known
            // state.
            visible = true;
            windowShown = true;
        }

        private void buildLayout(Context context) {
            FrameLayout rootView = this;
            rootView.setBackgroundColor(Color.TRANSPARENT);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            
            // The card background is a rounded drawable with a 16 corner value and a decrypted
            // color.
            container.setBackground(DrawableUtil.createRoundDrawable(context, 16.0F, StringDecoder.decrypt(new byte[]{}, 138)));

            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The card gets 16 dp side and bottom margins but no top margin, so it sits above the
            // bottom edge of the popup.
            int margin16 = DensityUtils.dip2px(context, 16.0F);
            containerParams.leftMargin = margin16;
            containerParams.rightMargin = margin16;
            containerParams.bottomMargin = margin16;
            container.setLayoutParams(containerParams);

            int padding15 = DensityUtils.dip2px(context, 15.0F);
            container.setPadding(padding15, padding15, padding15, padding15);

            rootView.addView(container);

            AdShapeView adClickView = new AdShapeView(context, DensityUtils.dip2px(context, 12.0F));
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    DensityUtils.dip2px(context, 46.0F),
                    DensityUtils.dip2px(context, 46.0F)
            );
            adClickView.setLayoutParams(imageParams);
            container.addView(adClickView);
            // 从缓存中获取图片
            Bitmap bitmap = ImageCache.getInstance().getBitmap(imageUrl);
            // On a cache miss a bundled resource drawable is shown instead; no network load is
            // started here.
            if (bitmap == null){
                adClickView.setImageDrawable(ResourceUtils.getDrawable(context, StringDecryptor.decrypt(new byte[]{}, 80)));
            } else {
                adClickView.setImageBitmap(bitmap);
            }

            LinearLayout counterContainer = new LinearLayout(context);
            LinearLayout.LayoutParams counterContainerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Weight 1 lets the text column take all width left between the 46 dp image and the
            // action button.
            counterContainerParams.weight = 1.0F;
            int margin11 = DensityUtils.dip2px(context, 11.0F);
            counterContainerParams.leftMargin = margin11;
            counterContainerParams.rightMargin = margin11;
            counterContainer.setOrientation(LinearLayout.VERTICAL);
            container.addView(counterContainer, counterContainerParams);

            TextView titleLabel = new TextView(context);
            // 标题部分
            titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            titleLabel.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 97)));
            titleLabel.setIncludeFontPadding(false);
            titleLabel.setText(this.title);
            int padding4 = DensityUtils.dip2px(context, 4.0F);
            titleLabel.setPadding(0, 0, 0, padding4);
            titleLabel.setMaxLines(2);
            titleLabel.setEllipsize(TextUtils.TruncateAt.END);
            counterContainer.addView(titleLabel);

            countdownText = new TextView(context);
            // 倒计时部分
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            countdownText.setIncludeFontPadding(false);

            // 设置 SpannableStringBuilder
            String plainText = String.format(StringDecoder.decrypt(new byte[]{}, 176), this.seconds);
            // Length of the whole formatted text, used as the end of the second color span.
            int secondsLength = plainText.length();
            String numberPart = this.seconds;
            int borderLength = numberPart.length();
            SpannableStringBuilder spannable = new SpannableStringBuilder(plainText);
            ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 149)));
            // First color covers the seconds digits plus one more character, the second covers the
            // rest; with seconds "5" the first span covers positions 0 to 2 and the second runs
            // from 2 to the end.
            spannable.setSpan(firstColorSpan, 0, borderLength + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 250)));

            spannable.setSpan(secondColorSpan, borderLength+ 1, secondsLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(spannable);
            counterContainer.addView(countdownText);

            actionButton = new TextView(context);
            int verticalPadding = DensityUtils.dip2px(context, 6.5F);
            int horizontalPadding = DensityUtils.dip2px(context, 14.0F);
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            actionButton.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 111)));
            actionButton.setIncludeFontPadding(false);
            actionButton.setText(StringDecoder.decrypt(new byte[]{}, 175));
            actionButton.setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
            );

            // The button background is a rounded drawable with a 13 corner value and a decrypted
            // color.
            Drawable actionButtonDrawable = DrawableUtil.createRoundDrawable(context, 13.0F, StringDecoder.decrypt(new byte[]{}, 85));
            actionButton.setBackground(actionButtonDrawable);
            container.addView(actionButton);
        }

        /**
         * Static entry used by the pre-draw listener to fire the listener after visible has been
         * updated.
         */
        public static void refreshState(CountdownView view) {
            view.notifyListener();
        }

        /**
         * Returns the value it was given, not the previous state.
         */
        public static boolean updateVisible(CountdownView view, boolean visible) {
            view.visible = visible;
            return visible;
        }

        /**
         * With no listener set the state change is dropped silently; otherwise isActive picks show
         * or onFinish.
         */
        private void notifyListener() {
            if (listener == null) {
                return;
            }
            if (isActive()) {
                listener.show();
            } else {
                listener.onFinish();
            }
        }

        /**
         * Rebuilds the label for each tick with the same two-span layout as buildLayout; for 4
         * seconds the first span covers positions 0 to 2. Does nothing before countdownText
         * exists.
         */
        public void updateSeconds(int newSeconds) {
            if (countdownText != null) {
                String secondsText = String.valueOf(newSeconds);
                String text = String.format(StringDecryptor.decrypt(new byte[]{}, 193), secondsText);
                int textLength = text.length();
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 180))),
                        0, secondsText.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 108))),
                        secondsText.length() + 1, textLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                countdownText.setText(spannable);
            }
        }

        /**
         * A null listener leaves any earlier click handler in place.
         */
        public void setActionClickListener(View.OnClickListener clickListener) {
            View button = this.actionButton;
            if (button != null && clickListener != null) {
                button.setOnClickListener(clickListener);
            }
        }

        public void setCountdownListener(CountdownListener listener) {
            this.listener = listener;
        }

        // 仅当视图可见且所在窗口可见时才处于活动状态
        public boolean isActive() {
            return visible && windowShown;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registers the pre-draw check only while attached, since the observer belongs to the
            // current window.
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Unregisters on detach so the listener stops being called for a view no longer in a
            // window.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            // Only a transition of window visibility notifies; repeated calls with the same state
            // are ignored.
            boolean shown = visibility == View.VISIBLE;
            if (shown != windowShown) {
                windowShown = shown;
                notifyListener();
            }
        }

    }

    public CountdownPopup(Context context, String imageUrl, String title, String adLink, int seconds, AdInfo adInfo, boolean autoReport) {
        // The task reads and writes the outer state only through the static accessors below; each
        // run either finishes the countdown or reposts itself one second later.
        countdownTask = new SafeRunnable() {
            @Override
            public void safelyRun() {
                decrementCountdown(CountdownPopup.this);
                if (getCountdown(CountdownPopup.this) <= 0) {
                    // Removes any still-queued copy before opening the link so no further tick
                    // runs after the finish.
                    AdExecutor.cancel(getCountdownTask(CountdownPopup.this));
                    CommonHelper.openAdLink(getAdLink(CountdownPopup.this), getAdItem(CountdownPopup.this), isAutoReport(CountdownPopup.this));
                    dismissPopup();
                } else {
                    // Example with seconds 3: ticks leave 2, then 1, updating the label each time,
                    // and the third tick reaches 0 and opens the link about three seconds after
                    // showing.
                    getContentView(CountdownPopup.this).updateSeconds(getCountdown(CountdownPopup.this));
                    AdExecutor.postDelayed(getCountdownTask(CountdownPopup.this), 1000L);
                }
            }
        };
        this.context = context;
        this.adLink = adLink;
        this.autoReport = autoReport;
        this.adItem = adInfo;
        // Zero or negative input keeps the default of 5, matching the view's own fallback.
        if (seconds > 0) {
            countdown = seconds;
        }
        this.popupWindow = new PopupWindow(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(gradientDrawable);
        // 设置宽度为屏幕宽度
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // 设置横屏宽度为屏幕高度
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Receives the raw seconds value; the view applies the same non-positive fallback so its
        // first label matches countdown.
        contentView = new CountdownView(context, imageUrl, title, seconds);

        this.popupWindow.setContentView(contentView);

        contentView.setCountdownListener(new CountdownListener() {

            @Override
            public void show() {
                // Resumes ticking only while time remains, so a view that becomes active again
                // after the finish does not restart the task.
                if (getCountdown(CountdownPopup.this) > 0) {
                    AdExecutor.postDelayed(getCountdownTask(CountdownPopup.this), 1000L);
                }
            }

            @Override
            public void onFinish() {
                // Losing active state stops the ticks and reports event code 2 with the ad and
                // auto-report flag.
                AdExecutor.cancel(getCountdownTask(CountdownPopup.this));
                AdEventReporter.reportEvent(getAdItem(CountdownPopup.this), isAutoReport(CountdownPopup.this), 2);
            }

        });

        contentView.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown so the link is never opened after the button press, then
                // reports and closes.
                AdExecutor.cancel(getCountdownTask(CountdownPopup.this));
                AdEventReporter.reportEvent(getAdItem(CountdownPopup.this), isAutoReport(CountdownPopup.this), 2);
                dismissPopup();
            }
        });
    }

    public static AdInfo getAdItem(CountdownPopup adpopup) {
        return adpopup.adItem;
    }

    public static boolean isAutoReport(CountdownPopup adpopup) {
        return adpopup.autoReport;
    }

    public static String getAdLink(CountdownPopup adpopup) {
        return adpopup.adLink;
    }

    public static CountdownView getContentView(CountdownPopup adpopup) {
        return adpopup.contentView;
    }

    public static int getCountdown(CountdownPopup adpopup) {
        return adpopup.countdown;
    }

    /**
     * Post-decrement: returns the old value, so with countdown 5 it returns 5 and leaves 4.
     */
    public static int decrementCountdown(CountdownPopup adpopup) {
        int originalCountdown = adpopup.countdown;
        adpopup.countdown = originalCountdown - 1;
        return originalCountdown;
    }

    public static SafeRunnable getCountdownTask(CountdownPopup adpopup) {
        return adpopup.countdownTask;
    }

    public void dismissPopup() {
        // Skips dismiss when the context is reported invalid by ActivityUtils.
        if (popupWindow != null && !ActivityUtils.isContextInvalid(context)) {
            this.popupWindow.dismiss();
        }
    }

    public void showPopup() {
        PopupWindow window = popupWindow;
        // Guards against showing twice, which would also schedule a second countdown task.
        if (window != null && !window.isShowing() && !ActivityUtils.isContextInvalid(context)) {
            // Requires the context to be an Activity, since it is cast here; 80 is the value of
            // Gravity.BOTTOM, anchoring the popup at the bottom with no offset.
            PopupPositioner.showAtLocation((Activity) context, popupWindow, null, 80, 0, 0);
            // First tick runs one second after showing, so the label's initial number stays
            // visible for a full second.
            AdExecutor.postDelayed(countdownTask, 1000L);
        }
    }

}
