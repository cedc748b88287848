package com.vivo.mobilead.unified.base.vaf;

import android.util.Pair;
import android.view.View;

import com.vivo.ad.model.AdDetail;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a touch on a template ad's view (its points on the screen, from the press to the release)
 * to tell whether it was a slide that opens the ad: its length in dp must reach the slide area's
 * height (any length when the area has none), and for the directional styles it must go upward
 * (at least half of its length). Main thread.
 */
public class ClickTracker {
    private final ViewBase viewBase;
    private final View view;
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private AdDetail adItem;
    private int style;
    private float areaHeight;
    private float areaOffset;
    private AdActionListener actionListener;
    private VafContext vafContext;
    private float density = 1f;
    private boolean paused;
    private ClickMaskView maskView;

    public ClickTracker(ViewBase viewBase, View view) {
        this.viewBase = viewBase;
        this.view = view;
    }

    public void setAdItem(AdDetail adItem) {
        this.adItem = adItem;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /** The slide area's height (dp): the length a slide must cover. */
    public void setAreaHeight(float areaHeight) {
        this.areaHeight = areaHeight;
    }

    public void setAreaOffset(float areaOffset) {
        this.areaOffset = areaOffset;
    }

    public void setActionListener(AdActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    /** Pixels per dp of the screen. */
    public void setDensity(float density) {
        this.density = density > 0 ? density : 1f;
    }

    /** Starts a new touch. */
    public void reset() {
        points.clear();
    }

    /** A point (raw x, raw y) of the touch; none is kept while paused. */
    public void addTouchPoint(Pair<Float, Float> point) {
        if (!paused) {
            points.add(point);
        }
    }

    /** The number of points the touch has so far. */
    public int getClickCount() {
        return points.size();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The mask view that takes the touches over the template's countdown part. */
    public void attachView(ClickMaskView maskView) {
        this.maskView = maskView;
    }

    /** The slide's length in dp, from the press to the last point. */
    public double getClickValue(AdDetail item) {
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        return Math.hypot(last.first - first.first, last.second - first.second) / density;
    }

    public boolean isClickValueValid(double value) {
        return value > 0 && value >= areaHeight;
    }

    /** How much of the slide goes upward: 1 straight up, -1 straight down. */
    public double getClickRatio(AdDetail item) {
        double length = getClickValue(item) * density;
        if (length <= 0) {
            return 0;
        }
        return (points.get(0).second - points.get(points.size() - 1).second) / length;
    }

    public boolean isClickRatioValid(double ratio) {
        return ratio >= 0.5;
    }
}
