package com.qq.e.comm.plugin.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatingWebViewTest {

    /** The floating page loads its URL, docks out to its end position and back to its origin. */
    @Test
    public void loadsPageAndSlidesBetweenEdgeAndOrigin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingWebView page = new FloatingWebView(activity);
        page.loadPage("http://127.0.0.1:1/ad.html");
        WebView web = (WebView) page.getChildAt(0);
        assertEquals("http://127.0.0.1:1/ad.html", shadowOf(web).getLastLoadedUrl());

        FrameLayout parent = new FrameLayout(activity);
        parent.addView(page, new FrameLayout.LayoutParams(100, 80));
        activity.setContentView(parent);
        EdgeSlideHelper helper = new EdgeSlideHelper(page).setEndPosition(new Point(10, 20));
        shadowOf(Looper.getMainLooper()).idle();

        helper.expand();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, helper.getState());
        assertEquals(300, page.getLayoutParams().width);

        page.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, helper.getState());
        assertEquals(100, page.getLayoutParams().width);
    }
}
