/*
 * Keeps one small ad card per activity in a map of CardState, driven by lifecycle callbacks that
 * init registers once. Creation adds a state with action 1, and a successful render stores the
 * card and a countdown limit. A main-thread handler then counts once a second until that limit is
 * reached. The card is placed in a full-size CardOverlay over the activity's content view only
 * while the last recorded action is resume (3). Resume and pause then resume or pause its media,
 * and destruction or closing removes the state and may notify the listener.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMargin;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.thread.AdExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

public class SmallCardManager {
    private AdModel adModel;
    private long lastShowTime = 0;
    private boolean initialized = false;
    private long lastResumeTime = 0;
    /**
     * Entries are added only on activity creation and removed on destroy, on close, or when a
     * rendered ad lacks margins; the map holds strong references to the activities until then.
     */
    private Map<Activity, CardState> activityStates = new HashMap<>();
    private String sourceId;
    private VivoNativeSmallCardListener listener;
    // what 0: let the presenter show its card; what 2: count up once a second until the card may be shown
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages without an activity are dropped.
            Activity activity = (Activity) msg.obj;
            if (activity == null) return;

            if (msg.what == 0) {
                // The presenter is looked up and shown off the main thread; a dead activity or a
                // state without a presenter drops the request.
                AdExecutor.executeOnBackground(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        SmallCardController presenter = getPresenter(activity);
                        if (presenter != null && ActivityUtils.isActivityAlive(activity)) {
                            presenter.show();
                        }
                    }
                });
            } else if (msg.what == 2) {
                CardState state = activityStates.get(activity);
                if (state != null) {
                    int count = state.getCount();
                    // With a limit of 3 and a count starting at 0, ticks at 1, 2 and 3 seconds
                    // raise the count to 3, and the tick at 4 seconds calls showCard. After that
                    // call the loop stops, so a card not shown then waits for the next resume.
                    if (count >= state.getMaxCount()) {
                        showCard(activity);
                    } else {
                        state.setCount(count + 1);
                        sendDelayedMessage(activity, 2, 1000);
                    }
                }
            }
        }
    };

    private LifecycleCallback lifecycleCallback = new LifecycleCallback(this);

    /**
     * The holder class creates the instance when getInstance first touches it.
     */
    public static class InstanceHolder {
        private static final SmallCardManager instance = new SmallCardManager();

        public static SmallCardManager getInstance() {
            return instance;
        }
    }

    public static SmallCardManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(@NonNull Application application, VivoNativeSmallCardListener listener, String sourceId) {
        if (application == null) return;

        // Only the first call with a non-null Application takes effect; later calls keep the first
        // listener and sourceId, and a null Application leaves the manager uninitialised.
        if (!initialized) {
            initialized = true;
            this.listener = listener;
            this.sourceId = sourceId;
            ActivityTracker.getInstance().addLifecycleListener(lifecycleCallback);
        }
    }

    void sendDelayedMessage(Activity activity, int action, long delay) {
        Message message = new Message();
        message.obj = activity;
        message.what = action;
        uiHandler.sendMessageDelayed(message, delay);
    }

    // action: 1 created, 3 resumed, 4 paused
    void updateCardState(Activity activity, int action, SmallCardController presenter) {
        // For an existing state, action 1 does not overwrite the stored action, and a presenter is
        // stored only if none is stored yet.
        if (hasCard(activity)) {
            CardState state = activityStates.get(activity);
            if (state != null) {
                if (action != 1) {
                    state.setAction(action);
                }
                SmallCardController existed = state.getPresenter();
                if (existed == null) {
                    state.setPresenter(presenter);
                } else {
                    presenter = existed;
                }
                if (presenter != null) {
                    SmallCardView card = state.getCard();
                    if (isCardShown(activity)) {
                        if (3 == action) {
                            card.resumeMedia();
                        } else if (4 == action) {
                            card.pauseMedia();
                        }
                    }
                }
            }
        } else if (1 == action) {
            CardState state = new CardState(action, presenter);
            activityStates.put(activity, state);
        }
    }

    /**
     * The top margin becomes the countdown limit in one-second ticks, so a margin top of 5 means
     * about five seconds of counting; both margins must be positive or nothing is stored.
     */
    void applyAdSize(Activity activity, SmallCardView card, AdInfo ad) {
        if (hasCard(activity) && card != null && ad != null
                && ad.getAdParams() != null && ad.getAdParams().getVideoExtra() != null) {
            CardState state = activityStates.get(activity);
            AdMargin margin = ad.getAdParams().getVideoExtra();
            if (state != null && margin.getMarginLeft() > 0 && margin.getMarginTop() > 0) {
                state.setMaxCount(margin.getMarginTop());
                state.setCard(card);
            }
        }
    }

    /**
     * The card is shown only for a live, resumed activity whose card is not yet visible and whose
     * count has reached the limit.
     */
    private void showCardIfReady(Activity activity, SmallCardView card, CardState state, int action) {
        if (ActivityUtils.isActivityAlive(activity) && card != null && action == 3
                && !isCardShown(activity) && state.getCount() >= state.getMaxCount()) {
            // The flag is set before the overlay is attached, so it stays true even if a missing
            // window or content view returns early below.
            state.setShowing(true);
            CardOverlay overlay = CardOverlay.get(activity);
            if (overlay == null) {
                overlay = new CardOverlay(activity);
                Window window = activity.getWindow();
                if (window == null) return;

                View decorView = window.getDecorView();
                if (decorView == null) return;

                ViewGroup content = decorView.findViewById(android.R.id.content);
                if (content == null) return;

                content.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else if (overlay.isShowing()) {
                return;
            }
            overlay.setCard(card);
        }
    }

    /**
     * The listener is notified here and closed is set, so removeCard does not send a second
     * onAdClose.
     */
    void onCardClosed(SmallCardView card, Activity activity) {
        if (listener != null) {
            listener.onAdClose();
        }
        if (hasCard(activity)) {
            activityStates.get(activity).setClosed(true);
        }
        removeCard(activity);
    }

    private boolean isCardShown(Activity activity) {
        if (hasCard(activity)) {
            CardState state = activityStates.get(activity);
            if (state != null) {
                View card = state.getCard();
                if (card != null) {
                    return card.isShown();
                }
            }
        }
        return false;
    }

    private SmallCardController getPresenter(Activity activity) {
        if (hasCard(activity)) {
            CardState state = activityStates.get(activity);
            if (state != null) {
                return state.getPresenter();
            }
        }
        return null;
    }

    SmallCardView getCard(Activity activity) {
        if (hasCard(activity)) {
            CardState state = activityStates.get(activity);
            if (state != null) {
                return state.getCard();
            }
        }
        return null;
    }

    /**
     * An entry mapped to null counts as no card.
     */
    private boolean hasCard(Activity activity) {
        return activity != null && activityStates.containsKey(activity)
                && activityStates.get(activity) != null;
    }

    void removeCard(Activity activity) {
        if (hasCard(activity)) {
            CardState state = activityStates.remove(activity);
            if (state != null) {
                // Only a card that was shown and not already closed triggers onAdClose here.
                if (!state.isClosed() && state.isShown() && listener != null) {
                    listener.onAdClose();
                }
                state.release();
            }
        }
    }

    /**
     * An empty slot id disables the card, and a zero interval or no recorded creation always
     * allows it. For example, with a 30-second interval and a creation 10 seconds ago, this
     * returns true only if the activity already has state.
     */
    public boolean shouldShowCard(Activity activity) {
        if (TextUtils.isEmpty(AdConfigManager.getInstance().getSmallCardSlotId())) {
            return false;
        } else {
            long interval = AdConfigManager.getInstance().getSmallCardInterval() * 1000L;
            if (interval == 0) {
                return true;
            } else if (lastResumeTime == 0) {
                return true;
            } else if (System.currentTimeMillis() - lastResumeTime >= interval) {
                return true;
            } else {
                return hasCard(activity);
            }
        }
    }

    void showCard(Activity activity) {
        if (hasCard(activity)) {
            CardState state = activityStates.get(activity);
            if (state != null) {
                // The stored action is passed on, so a call made while paused does nothing.
                showCardIfReady(activity, state.getCard(), state, state.getAction());
            }
        }
    }

    void setLastResumeTime(long lastResumeTime) {
        this.lastResumeTime = lastResumeTime;
    }

    void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    AdModel getAdModel() {
        return adModel;
    }

    void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    long getLastShowTime() {
        return lastShowTime;
    }

    VivoNativeSmallCardListener getListener() {
        return listener;
    }

    String getSourceId() {
        return sourceId;
    }
}
