/*
 * Controls the visibility and text of up to three virtual views in a dynamic layout: a progress
 * view, a countdown text and a divider line. bindViews or bindCountdownViews looks these up by
 * name and hides each one it finds. Later calls move them between states: update shows time
 * remaining, reset shows an idle state with only the progress, resume shows everything, and
 * restoreDefault shows fixed text. Every method checks each view for null, so a view that was
 * never found is skipped. update, reset, resume and restoreDefault return at once while stopped is
 * set.
 */
package com.vivo.mobilead.unified.base.view.card.virtual;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

/**
 * 虚拟倒计时控制，仅控制动态布局中的虚拟视图
 */
public class CountdownController {
    // visibility values of virtual views
    private static final int VISIBLE = 1;
    private static final int GONE = 2;

    /**
     * Any ViewBase is accepted for progress, but the text and line are kept only if they are
     * NativeText and NativeLine.
     */
    private ViewBase progressView;
    private NativeText countdownText;
    private NativeLine countdownLine;
    private ViewBase rootView;
    private boolean stopped = false;
    /**
     * Chooses between count-up and countdown display in update and resume.
     */
    private boolean countUp = false;

    public void hideAll() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
        if (countdownText != null) {
            countdownText.setVisibility(GONE);
        }
        if (countdownLine != null) {
            countdownLine.setVisibility(GONE);
        }
    }

    /**
     * Delegates to the count-up or countdown display, then makes the root visible if it is set.
     */
    public void update(long countdown, long total, String titleCountdown) {
        if (stopped) return;
        if (countUp) {
            showCountUp(countdown, total);
        } else {
            showCountDown(countdown, total, titleCountdown);
        }
        if(rootView != null) {
            if(rootView.getVisibility() != VISIBLE) {
                rootView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * A found view of the wrong type is ignored. A name that is not found leaves any earlier
     * reference in place.
     */
    public void bindViews(ViewBase root) {
        ViewBase progress = root.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 135));
        if (progress != null) {
            progress.setVisibility(GONE);
            progressView = progress;
        }
        ViewBase line = root.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 14));
        if (line instanceof NativeLine) {
            line.setVisibility(GONE);
            countdownLine = (NativeLine) line;
        }
        ViewBase text = root.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 172));
        if (text instanceof NativeText) {
            text.setVisibility(GONE);
            countdownText = (NativeText) text;
        }
    }

    /**
     * Binds only progress and text, so a line bound earlier by bindViews is kept.
     */
    public void bindCountdownViews(ViewBase root) {
        ViewBase progress = root.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 145));
        if (progress != null) {
            progress.setVisibility(GONE);
            progressView = progress;
        }
        ViewBase text = root.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 15));
        if (text instanceof NativeText) {
            text.setVisibility(GONE);
            countdownText = (NativeText) text;
        }
    }

    public void hideText() {
        if (countdownText != null) {
            countdownText.setVisibility(GONE);
        }
    }

    public void showText() {
        if (countdownText != null) {
            countdownText.setVisibility(VISIBLE);
        }
    }

    public void reset() {
        if (stopped) return;
        showIdleState();
        if(rootView != null) {
            if(rootView.getVisibility() != VISIBLE) {
                rootView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * In count-up mode only the progress is forced visible, and the line is shown only if the text
     * is already visible. Otherwise all three views are shown.
     */
    public void resume() {
        if (stopped) return;
        if (countUp) {
            showCountUpState();
        } else {
            showAllVisible();
            if(rootView != null) {
                if(rootView.getVisibility() != VISIBLE) {
                    rootView.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void restoreDefault() {
        if (stopped) return;
        showDefaultState();
    }

    /**
     * Acts on the native view behind the progress. It is skipped when either the progress view or
     * its native view is missing.
     */
    public void setProgressClickable(boolean clickable) {
        if (progressView != null && progressView.getNativeView() != null) {
            progressView.getNativeView().setClickable(clickable);
        }
    }

    public boolean isProgressVisible() {
        return progressView != null && progressView.getVisibility() == VISIBLE;
    }

    /**
     * A null text is ignored. Otherwise the text view is made visible before its text is set.
     */
    public void setCountdownText(String countdownText) {
        if (countdownText == null) return;
        if (this.countdownText != null) {
            if (this.countdownText.getVisibility() != VISIBLE) {
                this.countdownText.setVisibility(VISIBLE);
            }
            this.countdownText.setText(countdownText);
        }
        if(rootView != null) {
            if(rootView.getVisibility() != VISIBLE) {
                rootView.setVisibility(VISIBLE);
            }
        }
    }

    private void showAllVisible() {
        if (countdownText != null) {
            if (countdownText.getVisibility() != VISIBLE) {
                countdownText.setVisibility(VISIBLE);
            }
        }
        if (countdownLine != null) {
            if (countdownLine.getVisibility() != VISIBLE) {
                countdownLine.setVisibility(VISIBLE);
            }
        }
        if (progressView != null) {
            if (progressView.getVisibility() != VISIBLE) {
                progressView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Negative inputs change nothing. timeLeft is countdown minus total: 5 and 2 format
     * titleCountdown with 3, so the format needs a placeholder that accepts a long. 5 and 7 give
     * -2 and switch to the idle state instead. The line is shown only while the progress is
     * visible.
     */
    private void showCountDown(long countdown, long total, String titleCountdown) {
        if (countdown < 0 || total < 0) return;
        long timeLeft = countdown - total;
        if (timeLeft < 0) {
            showIdleState();
            return;
        }
        setCountdownText(String.format(titleCountdown, timeLeft));
        if (progressView != null) {
            if (countdownLine != null && progressView.getVisibility() == VISIBLE) {
                if (countdownLine.getVisibility() != VISIBLE) {
                    countdownLine.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the difference as plain text, so 10 and 4 display "6". Progress is always forced
     * visible here.
     */
    private void showCountUp(long countUpMax, long countUpTime) {
        if (countUpMax < 0 || countUpTime < 0) return;
        long timeLeft = countUpMax - countUpTime;
        setCountdownText(String.valueOf(timeLeft));
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
            if (countdownLine != null && countdownLine.getVisibility() != VISIBLE) {
                countdownLine.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sets fixed text and makes the text, line, progress and root visible.
     */
    private void showDefaultState() {
        if (countdownText != null) {
            countdownText.setText(StringDecryptor.decrypt(new byte[]{}, 224));
            countdownText.setVisibility(VISIBLE);
        }
        if (countdownLine != null) {
            countdownLine.setVisibility(VISIBLE);
        }
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
        }
        if(rootView != null) {
            if(rootView.getVisibility() != VISIBLE) {
                rootView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Hides the text and line but keeps the progress visible.
     */
    private void showIdleState() {
        if (countdownText != null && countdownText.getVisibility() != GONE) {
            countdownText.setVisibility(GONE);
        }
        if (countdownLine != null && countdownLine.getVisibility() != GONE) {
            countdownLine.setVisibility(GONE);
        }
        if (progressView != null) {
            if (progressView.getVisibility() != VISIBLE) {
                progressView.setVisibility(VISIBLE);
            }
        }
    }

    private void showCountUpState() {
        if (progressView != null && progressView.getVisibility() != VISIBLE) {
            progressView.setVisibility(VISIBLE);
        }
        if (countdownText != null && countdownText.getVisibility() == VISIBLE) {
            if (countdownLine != null && countdownLine.getVisibility() != VISIBLE) {
                countdownLine.setVisibility(VISIBLE);
            }
        }
    }
}
