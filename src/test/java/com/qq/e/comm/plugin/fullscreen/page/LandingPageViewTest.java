package com.qq.e.comm.plugin.fullscreen.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import action.ActionEvent;
import ad.data.AdData;
import app.download2.AdMode;
import app.download2.AdType;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.report.StatReporter;
import result.ErrorResult;
import widget.TitleBar;

@RunWith(RobolectricTestRunner.class)
public class LandingPageViewTest {

    /** The page starts hidden, shows on demand, turns a tap into an action and closes from its bar. */
    @Test
    public void landingPageShowsTapsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.REWARDVIDEOAD, null, AdMode.DEFAULT);
        LandingPageView page = new LandingPageView(activity, ad);
        page.setListener(new LandingPageListener() {
            public void onAction(ActionEvent action, boolean fullscreen) {
                calls.add("action " + fullscreen + " " + action.hasDuration);
            }

            public void onClose() {
                calls.add("close");
            }

            public void onShow() {
                calls.add("show");
            }

            public void onHide() {
                calls.add("hide");
            }
        });
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        page.attachTo(content);
        assertEquals(View.GONE, page.getVisibility());

        StatReporter.drain();
        page.dismissPage();
        assertEquals(View.VISIBLE, page.getVisibility());
        WebView web = (WebView) page.getChildAt(1);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/page");
        int exposures = 0;
        for (JSONObject event : StatReporter.drain()) {
            exposures += event.optInt("code") == 1403016 ? 1 : 0;
        }
        assertEquals(1, exposures);
        long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 11, 10, 0));
        ((TitleBar) page.getChildAt(0)).close.performClick();
        assertEquals("[show, hide, action true false, close]", calls.toString());

        LoadingView loading = new LoadingView(activity);
        assertEquals(1, loading.getChildCount());
        loading.dismiss();
        assertTrue(loading.getVisibility() == View.GONE);
    }

    /** An end-card click goes to the listener as a non-fullscreen action with the click's extras, and is reported. */
    @Test
    public void endCardClickBecomesActionAndReport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> urls = new ArrayList<>();
        AdData ad = new AdData("pos", "ad-1", "rpos", "load", AdType.REWARDVIDEOAD, null, AdMode.DEFAULT);
        EndCardView card = new EndCardView(ad, new LandingPageListener() {
            public void onAction(ActionEvent action, boolean fullscreen) {
                urls.add(fullscreen + " " + action.url);
            }

            public void onClose() {
            }

            public void onShow() {
            }

            public void onHide() {
            }
        });
        StatReporter.drain();
        ErrorResult<String> result = card.onClick(new View(activity), "http://127.0.0.1:1/go");
        assertEquals(0, result.code);
        assertTrue(urls.get(0), urls.get(0).startsWith("false http://127.0.0.1:1/go?ext="));
        assertTrue(urls.get(0).contains("pos"));
        assertEquals(9120027, StatReporter.drain().get(0).optInt("code"));
        assertEquals(1000, card.onClick(new View(activity), "").code);
    }
}
