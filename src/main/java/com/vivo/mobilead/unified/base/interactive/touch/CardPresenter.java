package com.vivo.mobilead.unified.base.interactive.touch;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.views.ActionView;

/**
 * Shows a template card's interactive button in place of its plain action button
 * ({@code AdCardController.showAd}) and plays or holds its animation. Main thread.
 */
public class CardPresenter {
    private ViewBase actionButton;
    private ActionView actionView;
    private ViewBase inlineView;
    private boolean paused;
    private boolean autoPlay;

    /** The card's plain button, its interactive button (null if none) and the slide area. */
    public void bindViews(ViewBase actionButton, ActionView actionView, ViewBase inlineView) {
        this.actionButton = actionButton;
        this.actionView = actionView;
        this.inlineView = inlineView;
        if (actionView != null) {
            actionView.setVisibility(1);
            if (!paused) {
                actionView.startAnimation();
            }
        }
    }

    /** Holds (true) or plays the button's animation. */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (actionView != null) {
            if (paused) {
                actionView.stopAnimation();
            } else {
                actionView.startAnimation();
            }
        }
    }

    /** Whether the card's video plays by itself (the button then waits for it). */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
