/*
 * Shows a card with an icon, a countdown hint and a cancel button, and runs a one-second countdown
 * that starts the first time the view is about to draw after being attached. The pre-draw listener
 * removes itself and calls startCountdown, which builds the timer once and restarts it. Each tick
 * rewrites the hint with two color spans, and the finish callback forwards to the finish listener.
 * setRunning pauses or resumes that same timer. cancelCountdown stops the timer and drops it, so a
 * later start builds a new one.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.view.AdShapeView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.image.CountdownTimer;

public class CountdownView extends FrameLayout {
    private CountdownTimer countDownTimer;
    /**
     * Always positive: any zero or negative duration given to the constructor becomes 5.
     */
    private final int countdownSeconds;
    private final String imageUrl;
    private final String hintSuffix;

    private CancelListener cancelListener;
    private CountdownFinishListener countdownFinishListener;
    /**
     * Tracks the last state asked for through setRunning; it starts true because the countdown
     * starts by itself, so setRunning(true) before any pause changes nothing.
     */
    private boolean countingDown = true;
    private TextView countdownText;

    /**
     * Removing itself first means the countdown starts once per attach rather than on every frame;
     * returning true lets that frame draw.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            startCountdown();
            return true;
        }
    };

    public CountdownView(Context ctx, String imageUrl, String hintSuffix, int countdownDuration) {
        super(ctx);
        this.imageUrl = imageUrl;
        this.hintSuffix = hintSuffix;
        // e.g. 0 or -3 gives 5 seconds, 8 stays 8.
        this.countdownSeconds = countdownDuration > 0 ? countdownDuration : 5;

        initView(ctx);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setElevation(DensityUtils.dip2px(context, 8.0f));
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.setBackground(DrawableUtil.createRoundDrawable(context, 16.0f,StringDecoderB.decryptString(new byte[]{},
                251
        )));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(context, 16.0f);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        mainLayout.setLayoutParams(layoutParams);
        int paddingSize = DensityUtils.dip2px(context, 15.0f);
        mainLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        addView(mainLayout);

        AdShapeView iconImageView = new AdShapeView(context, DensityUtils.dip2px(context, 12.0f));
        int iconSize = DensityUtils.dip2px(context, 46.0f);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconImageView.setLayoutParams(iconParams);
        // Uses the bitmap only if ImageCache already holds it for the URL; otherwise a drawable
        // from ResourceUtils is shown, and this view does not fetch the URL itself.
        Bitmap iconBitmap = ImageCache.getInstance().getBitmap(imageUrl);
        if (iconBitmap != null) {
            iconImageView.setImageBitmap(iconBitmap);
        } else {
            iconImageView.setImageDrawable(ResourceUtils.loadDrawable(context,
                    StringDecoderB.decryptString(new byte[]{},201)
            ));
        }
        mainLayout.addView(iconImageView);

        LinearLayout textLayout = new LinearLayout(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text column take the space between icon and cancel button, which
        // pushes the button to the end of the row.
        textParams.weight = 1;
        textParams.leftMargin = textParams.rightMargin = DensityUtils.dip2px(context, 11.0f);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(textLayout, textParams);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setIncludeFontPadding(false);
        countdownText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4.0f));
        countdownText.setMaxLines(2);
        countdownText.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(countdownText);
        // Shows the full duration before the timer has ticked.
        setCountdownTimeHint(countdownSeconds);

        TextView cancelButton = new TextView(context);
        int paddingVertical = DensityUtils.dip2px(context, 6.5f);
        int paddingHorizontal = DensityUtils.dip2px(context, 14.0f);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        cancelButton.setTextColor(Color.parseColor(StringDecoderB.decryptString(
                new byte[]{},181
        )));
        cancelButton.setIncludeFontPadding(false);
        cancelButton.setText(StringDecryptor.decryptString(new byte[0],202));
        cancelButton.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        cancelButton.setBackground(DrawableUtil.createRoundDrawable(context, 13.0f,
                StringDecoderB.decryptString(new byte[]{},211)));
        // Only forwards to the listener; the countdown keeps running and the view stays, so the
        // listener must stop it, e.g. with cancelCountdown.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        mainLayout.addView(cancelButton);
    }

    private void startCountdown() {
        // The timer is built once and kept, so later attaches call restart on the same timer.
        if (countDownTimer == null) {
            // Total length and tick interval in milliseconds, e.g. 5 seconds gives 5000 with a
            // tick every 1000.
            CountdownTimer.SimpleCountdownTimer timer = new CountdownTimer.SimpleCountdownTimer(countdownSeconds * 1000L, 1000L);
            timer.setListener(new CountdownTimer.Listener() {
                @Override
                public void onFinish() {
                    if (countdownFinishListener != null) {
                        countdownFinishListener.onFinish();
                    }
                }

                @Override
                public void onTick(long timeLeft) {
                    // Adding 500 before integer division rounds to the nearest second, e.g. 4980ms
                    // shows 5 and 4499ms shows 4, so slightly early ticks still show whole
                    // numbers.
                    int secondsLeft = (int) ((timeLeft + 500) / 1000);
                    setCountdownTimeHint(secondsLeft);
                }
            });
            countDownTimer = timer;
        }
        countDownTimer.restart();
    }

    /**
     * Both branches do nothing while there is no timer, e.g. setRunning before the first draw or
     * after cancelCountdown only updates the flag.
     */
    private void controlTimer(boolean startTimer) {
        if (startTimer) {
            if (countDownTimer != null) {
                countDownTimer.resume();
            }
        } else {
            if (countDownTimer != null) {
                countDownTimer.pause();
            }
        }
    }

    /**
     * The format is a fixed leading text followed by either a fixed ending or the hint suffix
     * wrapped between two fixed pieces, then the seconds are filled in.
     */
    private void setCountdownTimeHint(int seconds) {
        if (countdownText != null) {
            String format;
            if (TextUtils.isEmpty(hintSuffix)) {
                format = StringDecryptor.decryptString(new byte[0],
                        55) + StringDecoderB.decryptString(new byte[]{}, 3);
            } else {
                format = StringDecryptor.decryptString(new byte[0], 55)
                        + StringDecryptor.decryptString(new byte[0], 100)
                        + hintSuffix + StringDecryptor.decryptString(new byte[0], 12);
            }
            String hintText = String.format(format, seconds);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(hintText);

            // The first color covers the first numLength + 1 characters of the formatted text and
            // the second color the rest, e.g. 10 seconds gives length 2, so the first three
            // characters get the first color.
            int numLength = String.valueOf(seconds).length();

            spanBuilder.setSpan(
                    new ForegroundColorSpan(Color.parseColor(StringDecoderB.decryptString(
                            new byte[]{},21
                    ))),
                    0, numLength + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(
                    new ForegroundColorSpan(Color.parseColor(StringDecoderB.decryptString(
                            new byte[]{},248
                    ))),
                    numLength + 1, hintText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(spanBuilder);
        }
    }

    /**
     * Clearing the field makes the next startCountdown, on a later attach, build a fresh timer.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Repeated values return early, so pause and resume are called only when the state actually
     * changes.
     */
    public void setRunning(boolean running) {
        if (running == this.countingDown) {
            return;
        }
        this.countingDown = running;
        controlTimer(countingDown);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Added on every attach, so each attach starts or restarts the countdown at its first
        // draw.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removing here stops a pending start if the view leaves before drawing; a timer that is
        // already running is not stopped.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    public void setOnCancelClickListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCountdownFinishListener(CountdownFinishListener listener) {
        this.countdownFinishListener = listener;
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface CountdownFinishListener {
        void onFinish();
    }
}
