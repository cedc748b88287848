package com.vivo.mobilead.unified.base.popup.listener;

import android.util.Pair;

import com.vivo.ad.model.AdDetail;

/**
 * Follows a slide over an interactive ad: the touch points (screen coordinates) from the press on,
 * the slide's length and angle for an ad part, and whether they reach what the part asks; paused
 * while the ad's interaction is. Called on the main thread.
 */
public interface AdInteractionListener {
    void clearPoints();

    void addPoint(Pair<Float, Float> point);

    double getSlideDistance(AdDetail adDetail);

    boolean isDistanceReached(double distance);

    double getSlideAngle(AdDetail adDetail);

    boolean isAngleReached(double angle);

    void setPaused(boolean paused);
}
