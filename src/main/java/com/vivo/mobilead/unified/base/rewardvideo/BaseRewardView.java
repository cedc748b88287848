package com.vivo.mobilead.unified.base.rewardvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.ClickInfoProvider;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.BaseAdClickView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base of the reward-video renderers ({@link RewardVideoView4} with its subclasses,
 * {@link RewardVideoView2}, {@link RewardVideoView3}): the page that the reward activity shows.
 * It builds its views in {@link #initViews()} while it is constructed, takes the ad in
 * {@link #bindAd}, and follows the activity's lifecycle through {@link #onStart()} ...
 * {@link #onDestroy()}. The whole page records its touches (where the last one went down and came
 * up, on the screen, for the click reports), so {@link #bindClickListener} can hand a click
 * anywhere on it on as a widget click. Used on the main thread.
 */
public abstract class BaseRewardView extends BaseAdClickView implements ClickInfoProvider {

    /** The context the page was built with. */
    protected Context context;
    /** When the page was first shown (ms), for the time from show to click. */
    protected long showStartTime;
    /** Screen position where the last touch went down; -999 before any. */
    protected int downX = -999;
    protected int downY = -999;
    /** Screen position where the last touch came up; -999 before any. */
    protected int upX = -999;
    protected int upY = -999;
    /** The touches' record (points, times, trace) for the click reports. */
    private final ViewClickInfo clickInfo = new ViewClickInfo();

    public BaseRewardView(Context context) {
        this(context, null);
    }

    public BaseRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        clickInfo.onTouch(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Builds the page's views; called from the constructor. */
    public void initViews() {
    }

    /**
     * Shows the ad: {@code requestId} is the request's id, {@code sourceType}/{@code position} (or
     * the reward and total time) the renderer's own two values, {@code mute} the start state.
     */
    public abstract void bindAd(AdInfo adInfo, BackUrlInfo backUrlInfo, String requestId,
                                int sourceType, int position, boolean mute);

    /**
     * Hands clicks anywhere on the page to {@code listener} when the ad allows it
     * ({@code clickable}); otherwise the page itself takes no clicks.
     */
    protected void bindClickListener(AdInfo adInfo, boolean clickable, AdWidgetClickListener listener) {
        setOnADWidgetClickListener(adInfo != null && clickable ? listener : null);
    }

    /** Called after each click that opened the ad; nothing more by default. */
    protected void onAdClicked() {
    }

    public abstract JSONObject getAdCompntInfo();

    public abstract JSONArray getBtnCompntInfos();

    public abstract JSONObject getCloseCompntInfo();

    /** The close components' info, where the page has more than one; none by default. */
    public JSONArray getCloseCompntInfos() {
        return null;
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setMute(boolean mute);

    /** Refreshes the close button's text; the renderers that have one override it. */
    public void updateCloseText() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** The last click's touch record on the page (handed out once), for the click reports. */
    @Override
    public ViewClickInfo getClickInfo() {
        return clickInfo.copyAndReset();
    }
}
