package com.vivo.mobilead.unified.base.view.layer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.card.BaseAdView;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdExtension;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.view.floatlayer.InteractionListener;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import org.json.JSONObject;

/**
 * The layer that the reward page lays over its video or ending card for an ad with grouped ads
 * ({@code AdInfo.getGroupedAds()}): a full-size frame that records the user's slide over it (angle,
 * speed, distance, the widest angles each side), hands a tap to the widget-click listener, and tells
 * its {@link Callback} when it is shown, hidden or closed. Main thread only.
 */
public class FloatLayer {

    /** What the layer tells the page about its pages. */
    public interface Callback {
        void onPageHidden(int sequenceIndex);

        void onPageShown(int sequenceIndex, int contentType, String item);

        void onPageChanged(int cardCount, boolean flag);

        void onClosed(String url, String slot);
    }

    private final FrameLayout layer;
    private final boolean vertical;
    private AdInfo adInfo;
    private AdActionListener actionListener;
    private AdWidgetClickListener widgetClickListener;
    private Callback callback;
    private InteractionListener speedupListener;
    private boolean clicked;
    private boolean created;
    private boolean cornerMode;
    private boolean hidden;
    private boolean showing;
    private boolean windowFocused = true;
    private float downX;
    private float downY;
    private long downTime;
    private double angle;
    private double speed;
    private double distance;
    private double leftMaxAngle;
    private double rightMaxAngle;

    public FloatLayer(Context context, boolean vertical) {
        this.vertical = vertical;
        layer = new FrameLayout(context);
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onLayerTouch(v, event);
            }
        });
    }

    /** Binds the layer to {@code adInfo} and its listeners. */
    public void bind(AdInfo adInfo, AdActionListener actionListener, AdWidgetClickListener widgetClickListener,
            Callback callback) {
        this.adInfo = adInfo;
        this.actionListener = actionListener;
        this.widgetClickListener = widgetClickListener;
        this.callback = callback;
    }

    public void setOnFloatLayerSpeedupListener(InteractionListener listener) {
        speedupListener = listener;
    }

    /**
     * Lays the layer over {@code card}'s view ({@code complete}: the video has ended;
     * {@code actionButton}: the ending card's action button, kept above the layer).
     */
    public void attach(BaseAdView card, boolean complete, View actionButton) {
        View cardView = card == null ? null : card.getView();
        if (!(cardView instanceof ViewGroup)) {
            return;
        }
        removeFromParent();
        ((ViewGroup) cardView).addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.setVisibility(View.VISIBLE);
        if (actionButton != null) {
            actionButton.bringToFront();
        }
        if (callback != null) {
            callback.onPageShown(0, complete ? 1 : 0, null);
        }
    }

    /**
     * The layer's view for the page to lay out, once: when the video has played {@code progress}
     * (ms) and the ad has grouped ads; null before, and after the first time. {@code scene}: 3 for a
     * vertical-stream page, else 1; {@code actionView}, {@code displayer}: the page's views it stays
     * below; {@code hide}: the page shows its end card, so the layer starts hidden.
     */
    public View createLayer(long progress, int scene, View actionView, View displayer, boolean hide) {
        if (created || adInfo == null || adInfo.getGroupedAds() == null || adInfo.getGroupedAds().isEmpty()) {
            return null;
        }
        created = true;
        removeFromParent();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layer.setLayoutParams(params);
        setHidden(hide);
        return layer;
    }

    /** Hides or shows the layer, telling the callback of its page. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        layer.setVisibility(hidden ? View.GONE : View.VISIBLE);
        if (callback != null) {
            if (hidden) {
                callback.onPageHidden(0);
            } else {
                callback.onPageShown(0, 0, null);
            }
        }
    }

    /** Whether the layer's page is in front (a dialog or the landing page may cover it). */
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** The layer sits in the page's corner (an H5 corner page shows). */
    public void setCornerMode(boolean cornerMode) {
        this.cornerMode = cornerMode;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocused = hasWindowFocus;
    }

    /** The layer's position and size, for the click reports; null before it is laid out. */
    public JSONObject getBtnCompntInfo() {
        return layer.getParent() == null ? null : ViewPropertyUtil.buildViewInfoJson(layer);
    }

    /** Takes the layer away for good; the listeners are dropped. */
    public void destroy() {
        removeFromParent();
        actionListener = null;
        widgetClickListener = null;
        speedupListener = null;
        callback = null;
    }

    /** The layer's view while it is laid out, else null. */
    public View getCurrentFloatLayer() {
        return layer.getParent() != null ? layer : null;
    }

    public void hide() {
        layer.setVisibility(View.GONE);
        if (callback != null) {
            callback.onPageHidden(0);
        }
    }

    /** Takes the layer away and tells the page it was closed. */
    public void dismiss() {
        removeFromParent();
        if (callback != null) {
            callback.onClosed(null, null);
        }
    }

    /** Notes that the ad was clicked through the layer. */
    public void markClicked() {
        clicked = true;
    }

    /** The first of the ad's grouped ads (the layer's page), or null. */
    public AdExtension getFloatLayerConfigInfo() {
        if (adInfo == null || adInfo.getGroupedAds() == null) {
            return null;
        }
        for (java.util.LinkedList<AdExtension> group : adInfo.getGroupedAds().values()) {
            if (group != null && !group.isEmpty()) {
                return group.getFirst();
            }
        }
        return null;
    }

    public double getAngel() {
        return angle;
    }

    public double getSpeed() {
        return speed;
    }

    public double getDistance() {
        return distance;
    }

    public double getLeftMaxAngle() {
        return leftMaxAngle;
    }

    public double getRightMaxAngle() {
        return rightMaxAngle;
    }

    /** The angle of the last slide, for the ad {@code detail} (0 without one). */
    public double computeAngle(AdDetail detail) {
        return detail == null ? 0 : angle;
    }

    private void removeFromParent() {
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    private boolean onLayerTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                if (speedupListener != null) {
                    speedupListener.onSpeedup(v);
                }
                return true;
            case MotionEvent.ACTION_UP:
                double dx = event.getRawX() - downX;
                double dy = downY - event.getRawY();
                distance = Math.hypot(dx, dy);
                angle = Math.toDegrees(Math.atan2(dy, dx));
                long millis = Math.max(1, event.getEventTime() - downTime);
                speed = distance / millis;
                if (dx < 0) {
                    leftMaxAngle = Math.max(leftMaxAngle, angle);
                } else {
                    rightMaxAngle = Math.max(rightMaxAngle, angle);
                }
                if (speedupListener != null) {
                    speedupListener.onPause(v);
                }
                AdClickInfo clickInfo = AdClickInfo.create((int) downX, (int) downY,
                        (int) event.getRawX(), (int) event.getRawY(), false, 1);
                if (distance > v.getResources().getDisplayMetrics().density * 24) {
                    if (actionListener != null) {
                        actionListener.onClick(v, clickInfo);
                    }
                } else if (widgetClickListener != null) {
                    widgetClickListener.onClick(v, clickInfo);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (speedupListener != null) {
                    speedupListener.onCancel();
                }
                return true;
            default:
                return true;
        }
    }
}
