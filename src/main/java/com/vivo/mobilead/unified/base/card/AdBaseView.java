package com.vivo.mobilead.unified.base.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.base.BaseAdView;
import com.vivo.mobilead.unified.base.component.AdInteractionListener;
import com.vivo.mobilead.util.AdDescUtils;
import com.vivo.mobilead.util.AdExposureUtils;

/**
 * The base of the unified ad cards: a layout of a default size that renders one ad and hands
 * clicks on it (the button, the rest of the card) and its close to an {@link AdInteractionListener}.
 * Main thread.
 */
public abstract class AdBaseView extends BaseAdView {
    protected AdInteractionListener interactionListener;
    /** The view whose clicks {@code AdClickBinder.bind} last handed to the card's listener. */
    protected View clickBinding;
    /** The source the ad was requested for, for the compliance links. */
    protected String adSourceText;
    /** A view waiting to be added once the card is rendered. */
    protected View pendingView;

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /** The card's width when none is given, px. */
    public abstract int getDefaultWidth();

    /** The card's height when none is given, px. */
    public abstract int getDefaultHeight();

    /** Lays the card out for {@code adInfo}, its logo at {@code logoPosition}. */
    public abstract void renderAd(AdInfo adInfo, int logoPosition);

    /** The card's description line of the ad. */
    protected String getDescText(AdInfo adInfo) {
        return AdDescUtils.getDescription(adInfo);
    }

    /** Reports the rendered card's exposure once it has stayed on screen for the ad's delay. */
    protected void bindAdView(View view, AdInfo adInfo) {
        AdExposureUtils.reportExposure(getContext(), 0, adInfo, view);
    }
}
