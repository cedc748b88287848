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
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.CountLimit;
import com.vivo.ic.BaseLib;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.IdGenerator;

import com.vivo.mobilead.util.event.AdIdUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The reward-video ad page under its renderers: the scene-template page ({@link RewardVideoView2}),
 * the H5 page ({@link RewardVideoView3}) and the timed slide-in card ({@link CountdownManager}).
 * The ad's keys are blanked, so its config reads every number under one key ({"": n}).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPageTest {

    private static final String LANDING = "http://127.0.0.1/landing";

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
        public void onVideoStart() { }
        public void onVideoPause() { }
        public void onVideoPlay() { }
        public void onVideoCompletion() { }
        public void onVideoError(VivoAdError error) { events.add("error " + error); }
    };

    @Before
    public void setUp() {
        BaseLib.init(RuntimeEnvironment.getApplication(), "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCache.getInstance().initCaches(activity);
    }

    /** An ad whose reward time and page time are both {@code seconds}, opening {@link #LANDING}. */
    private static AdInfo ad(JSONObject json, int seconds) throws Exception {
        AdInfo adInfo = new AdInfo(json);
        adInfo.setAdParams(new AdConfig(new JSONObject().put("", seconds), 0, false));
        adInfo.setLandingUrl(LANDING);
        AdIdUtils.ensureIds(adInfo);
        return adInfo;
    }

    private <T extends BaseRewardView> T show(T page, AdInfo adInfo) {
        page.setRewardVideoAdListener(rewardListener);
        page.setMediaListener(mediaListener);
        page.bindAd(adInfo, null, "request", 1, 2, false);
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static View closeButton(RewardControlView bar) {
        return bar.getChildAt(2);
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 325, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 325, 0));
    }

    /**
     * The template page loads its scene from the cache, shows, counts down to the reward, hands a
     * click in the scene on to the ad's landing page, and closes its activity once rewarded.
     */
    @Test
    public void templatePagePlaysRewardsAndCloses() throws Exception {
        String url = "http://127.0.0.1/reward.xml";
        Files.write(new File(activity.getCacheDir(), ImageCache.getInstance().hashKey(url)).toPath(),
                ("<Scene><Button name=\"btn\" x=\"0\" y=\"300\" w=\"100\" h=\"50\">"
                        + "<Trigger action=\"click\"/></Button></Scene>").getBytes(StandardCharsets.UTF_8));
        RewardVideoView2 page = show(new RewardVideoView2(activity),
                ad(new JSONObject().put("", new JSONObject().put("", url)), 3));
        RewardControlView bar = (RewardControlView) page.getChildAt(1);
        assertEquals("show", events.get(0));
        assertEquals("3", ((TextView) bar.getChildAt(0)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", ((TextView) bar.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.contains("reward"));
        assertEquals(View.VISIBLE, closeButton(bar).getVisibility());

        tap(page.getChildAt(0));
        assertTrue(events.contains("click"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LANDING, opened.getDataString());

        closeButton(bar).performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    /**
     * Closing before the reward asks the user to stay; choosing the ad there opens its landing page
     * and grants the reward.
     */
    @Test
    public void retainDialogOpensAdAndGrantsReward() throws Exception {
        RewardVideoView2 page = show(new RewardVideoView2(activity), ad(new JSONObject(), 0));
        RewardControlView bar = (RewardControlView) page.getChildAt(0);
        assertFalse(events.contains("reward"));

        closeButton(bar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.contains("reward"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LANDING, opened.getDataString());
        assertFalse(activity.isFinishing());
    }

    /**
     * A template that isn't in the cache fails to load: the page reports a video error, offers the
     * close button at once and closes without asking the user to stay.
     */
    @Test
    public void missingTemplateReportsErrorAndCloses() throws Exception {
        RewardVideoView2 page = show(new RewardVideoView2(activity),
                ad(new JSONObject().put("", new JSONObject().put("", "http://127.0.0.1/missing.xml")), 3));
        RewardControlView bar = (RewardControlView) page.getChildAt(0);
        assertTrue(events.get(0).contains("code=402135"));
        assertEquals(View.VISIBLE, closeButton(bar).getVisibility());

        closeButton(bar).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(events.contains("reward"));
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    /**
     * The H5 page loads the ad's page in its web view; once the page has loaded, its video plays
     * and each second counts towards the reward; the close button then closes the activity.
     */
    @Test
    public void webPagePlaysRewardsAndCloses() throws Exception {
        RewardVideoView3 page = show(new RewardVideoView3(activity), ad(new JSONObject(), 2));
        WebView web = (WebView) page.getChildAt(0);
        RewardControlView bar = (RewardControlView) page.getChildAt(1);
        assertEquals(LANDING, shadowOf(web).getLastLoadedUrl());
        assertEquals("show", events.get(0));

        shadowOf(web).getWebViewClient().onPageFinished(web, LANDING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(events.contains("reward"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.contains("reward"));

        closeButton(bar).performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    /** The H5 and template pages start muted when the media asks for it, whatever the ad's own mute flag. */
    @Test
    public void webPageStartsMutedWhenAsked() throws Exception {
        RewardVideoView3 page = new RewardVideoView3(activity);
        page.bindAd(ad(new JSONObject(), 2), null, "request", 1, 2, true);
        WebView web = (WebView) page.getChildAt(0);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("v.muted=true"));

        RewardVideoView2 template = new RewardVideoView2(activity);
        template.bindAd(ad(new JSONObject(), 2), null, "request", 1, 2, true);
        assertEquals("true", ((RewardControlView) template.getChildAt(0)).muteView.getContentDescription());
    }

    /**
     * The timed card is due at the configured tick and posted to the page's container, but stops
     * while it is built: its background colour is a blanked hidden string (""), which
     * Color.parseColor refuses.
     */
    @Test
    public void countdownCardStopsAtBlankedColour() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final List<String> shown = new ArrayList<>();
        CountdownManager manager = CountdownManager.getInstance();
        manager.start(new AdInfo(), activity, container, new CountLimit(new JSONObject().put("", 0)), 0,
                null, new CountdownManager.TickListener() {
                    public void onShown() { shown.add("shown"); }
                    public void onHidden() { shown.add("hidden"); }
                });
        for (int i = 0; i < 100 && manager.getTickCount() == 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        manager.stop();
        manager.clearListeners();

        assertEquals(0, container.getChildCount());
        assertTrue(shown.isEmpty());
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> IdGenerator.createCardView(new AdInfo(), activity, null, 0));
    }
}
