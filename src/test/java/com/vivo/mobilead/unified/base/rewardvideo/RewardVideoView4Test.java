package com.vivo.mobilead.unified.base.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTracking;
import com.vivo.ad.widget.AppInfoDialog;
import com.vivo.ic.BaseLib;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.event.AdIdUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The reward video page ({@link RewardVideoView4}) and its subclasses, built for a made-up ad; the
 * player's events are handed to the listener that the page gives its player ({@code videoListener}).
 * The ad's keys are blanked, so its config reads every number under one key ({"": n}).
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

    /** Binds {@code page} to {@code adInfo} (3 seconds of reward time) and shows it in the activity. */
    private <T extends RewardVideoView4> T show(T page, AdInfo adInfo) throws Exception {
        adInfo.setAdParams(new AdConfig(new JSONObject().put("", 3), 0, false));
        adInfo.setLandingUrl("http://127.0.0.1/landing");
        AdIdUtils.ensureIds(adInfo);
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
        RewardVideoView4 page = show(new RewardVideoView4(activity), new AdInfo(new JSONObject()));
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
     * dialog), which offers no "open the ad" (the page sets no retain click listener), and keeping
     * on watching closes it.
     */
    @Test
    public void leavingBeforeTheRewardShowsTheRetainDialog() throws Exception {
        RewardVideoView4 page = show(new RewardVideoView4(activity), new AdInfo(new JSONObject()));
        page.rewardMode = 1;
        page.videoListener.onVideoStart();
        page.videoListener.onBackClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(events.contains("reward"));
    }

    /**
     * The ad's video plays; a card's app-info dialog (opened with the page's dialog listener, as
     * the cards open it) holds the video while it shows, and closing it plays the video on.
     */
    @Test
    public void closingACardDialogPlaysTheVideoOn() throws Exception {
        String video = "http://127.0.0.1/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AdInfo adInfo = new AdInfo(new JSONObject());
        adInfo.setVideoConfig(new AdTracking(new JSONObject().put("", new JSONArray().put(video))));
        adInfo.setAppInfo(new AdAppInfo(new JSONObject().put("", video)));
        RewardVideoView4 page = show(new RewardVideoView4(activity), adInfo);
        page.videoPlayer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[start, show]", events.toString());

        AppInfoDialog dialog = new AppInfoDialog(activity, adInfo, "position");
        dialog.setListener(page.dialogListener);
        dialog.showAtTab(AppInfoDialog.TAB_DEVELOPER);
        shadowOf(Looper.getMainLooper()).idle();
        int heldAt = page.videoPlayer.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(heldAt, page.videoPlayer.getCurrentPosition());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.videoPlayer.getCurrentPosition() > heldAt);
    }

    /**
     * The template subclass: once its host has stopped (which lays out the full view's container),
     * the video's end grants the reward and replaces the video with the full view loaded from the
     * cached scene template (the reward config's message).
     */
    @Test
    public void templatePageShowsTheFullViewAfterTheVideo() throws Exception {
        RewardVideoView page = showTemplatePage(0);
        page.videoListener.onVideoStart();
        page.onStop();
        page.onPlayComplete();

        assertEquals("[start, show, complete, reward]", events.toString());
        assertNull(page.videoPlayer);
        RelativeLayout container = (RelativeLayout) page.getChildAt(1);
        assertEquals(1, container.getChildCount());
    }

    /**
     * The template subclass shows its full view after the video also when its host never stopped;
     * a tap on the download button shown with it is handled as a click and leaves the page's video
     * height (sent with the full view's clicks) as it was.
     */
    @Test
    public void templatePageShowsTheFullViewWithoutAStop() throws Exception {
        RewardVideoView page = showTemplatePage(0);
        page.videoListener.onVideoStart();
        page.onPlayComplete();

        assertEquals("[start, show, complete, reward]", events.toString());
        RelativeLayout container = (RelativeLayout) page.getChildAt(1);
        assertEquals(1, container.getChildCount());

        page.getChildAt(2).performClick();
        assertEquals("[start, show, complete, reward, click]", events.toString());
        assertEquals(0, page.videoHeight);
    }

    /**
     * The template subclass on an ad that rewards a click: back on the full view before the click
     * keeps the ad open, and the ad hears of no close.
     */
    @Test
    public void templatePageBackBeforeTheClickRewardKeepsTheAdOpen() throws Exception {
        RewardVideoView page = showTemplatePage(1);
        page.videoListener.onVideoStart();
        page.onPlayComplete();
        page.videoListener.onBackClick();

        assertEquals("[start, show, complete]", events.toString());
        assertFalse(activity.isFinishing());
    }

    /**
     * The side-card subclasses lay the app's card beside the video (their layout style), and stop
     * while the card is built, at its blanked description colour.
     */
    @Test
    public void sideCardLayoutsStopInTheirAppCard() throws Exception {
        RewardVideoView4[] pages = {new SideAppCardView(activity), new SuperBigBannerView(activity)};
        for (RewardVideoView4 page : pages) {
            show(page, new AdInfo(new JSONObject()));
            RuntimeException stop = assertThrows(RuntimeException.class, page::onVideoPaused);
            assertEquals(AppInfoCardView.class.getName() + ".initViews", stoppedAt(stop));
        }
    }

    /**
     * Shows the template subclass on an ad whose reward config names a cached scene template, in the
     * given player mode (1: the reward comes from a click).
     */
    private RewardVideoView showTemplatePage(int playerMode) throws Exception {
        String url = "http://127.0.0.1/reward.xml";
        Files.write(new File(activity.getCacheDir(), ImageCache.getInstance().hashKey(url)).toPath(),
                "<Scene><Button name=\"btn\" x=\"0\" y=\"300\" w=\"100\" h=\"50\"/></Scene>"
                        .getBytes(StandardCharsets.UTF_8));
        AdInfo ad = new AdInfo(new JSONObject().put("", new JSONObject().put("", url)));
        ad.setPlayerMode(playerMode);
        return show(new RewardVideoView(activity), ad);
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
