package com.vivo.mobilead.unified.base.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.BaseLib;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.event.AdIdUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward video page ({@link RewardVideoView4}) built for a made-up ad, its player's events
 * handed to the listener that the page gives its player ({@code videoListener}). The ad's keys are
 * blanked, so its config reads every number under one key ({"": n}).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoView4Test {

    private Activity activity;
    /** The reward and media callbacks, in order. */
    private final List<String> events = new ArrayList<>();

    private final UnifiedVivoRewardVideoAdListener rewardListener = new UnifiedVivoRewardVideoAdListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onRewardVerify() { events.add("reward"); }
        public void onAdClose() { events.add("close"); }
        public void onAdFailed(VivoAdError error) { events.add("failed"); }
    };

    private final MediaListener mediaListener = new MediaListener() {
        public void onVideoCached() { }
        public void onVideoStart() { events.add("start"); }
        public void onVideoPause() { }
        public void onVideoPlay() { }
        public void onVideoCompletion() { events.add("complete"); }
        public void onVideoError(VivoAdError error) { events.add("error"); }
    };

    @Before
    public void setUp() {
        BaseLib.init(RuntimeEnvironment.getApplication(), "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCache.getInstance().initCaches(activity);
    }

    private RewardVideoView4 show() throws Exception {
        AdInfo adInfo = new AdInfo(new JSONObject());
        adInfo.setAdParams(new AdConfig(new JSONObject().put("", 3), 0, false));
        adInfo.setLandingUrl("http://127.0.0.1/landing");
        AdIdUtils.ensureIds(adInfo);
        RewardVideoView4 page = new RewardVideoView4(activity);
        page.setRewardVideoAdListener(rewardListener);
        page.setMediaListener(mediaListener);
        page.bindAd(adInfo, null, "request", 1, 3, false);
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * The video starts (the page shows), plays with its close available (the ad asks no close
     * delay), and its end grants the reward; the ending card then stops while it is built, in its
     * app card, at a blanked colour.
     */
    @Test
    public void videoPlaysToTheRewardThenTheEndCardStops() throws Exception {
        RewardVideoView4 page = show();
        page.videoListener.onVideoStart();
        assertEquals("[start, show]", events.toString());

        page.videoListener.onVideoProgress(1000, 3000);
        assertTrue(page.rewardBar.isSkippable());
        assertFalse(page.rewardBar.isRewarded());

        RuntimeException stop = assertThrows(RuntimeException.class, () -> page.videoListener.onVideoCompletion());
        assertEquals("[start, show, reward, complete]", events.toString());
        assertTrue(page.rewardBar.isRewarded());
        assertEquals("com.vivo.ad.card.AppCardView.initViews", stoppedAt(stop));
    }

    /**
     * An ad that rewards a click: leaving before the reward asks the user to stay (the retain
     * dialog), and keeping on watching closes it.
     */
    @Test
    public void leavingBeforeTheRewardShowsTheRetainDialog() throws Exception {
        RewardVideoView4 page = show();
        page.rewardMode = 1;
        page.videoListener.onVideoStart();
        page.videoListener.onBackClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(events.contains("reward"));
    }

    /** The project's own method (class.method) in which {@code stop} was thrown. */
    private static String stoppedAt(Throwable stop) {
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().startsWith("com.vivo.")) {
                return frame.getClassName() + "." + frame.getMethodName();
            }
        }
        return null;
    }
}
