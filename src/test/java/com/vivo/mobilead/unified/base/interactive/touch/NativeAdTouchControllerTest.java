package com.vivo.mobilead.unified.base.interactive.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdExtension;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.cache3.CachedTemplates;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.views.ActionView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTouchControllerTest {

    private static void touch(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * A template ad whose template is cached: a tap on its view reaches the widget-click listener,
     * an upward slide the action listener, each with the touch's point and the ad's part.
     */
    @Test
    public void touchesBecomeClickInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The model's keys are hidden strings ("" here), so every member reads the one value:
        // the ad part's title (its template's url) and sizes all come from {"": 100}.
        AdExtension part = new AdExtension(new JSONObject().put("", new JSONObject().put("", 100)));
        part.setType(2);
        CachedTemplates.put(context, part.getTitle());

        VafContext vafContext = new VafContext(context);
        ViewCache viewCache = new ViewCache();
        Layout root = new Layout(vafContext, viewCache);
        ActionView action = new ActionView(vafContext, viewCache);
        action.setAttribute(vafContext.getStringLoader().getStringId("name", false), "");
        root.addView(action);

        List<AdClickInfo> taps = new ArrayList<>();
        List<AdClickInfo> slides = new ArrayList<>();
        NativeAdTouchController controller = new NativeAdTouchController(vafContext, context, new AdInfo(), 0,
                (view, info) -> taps.add(info), part, new AdActionListener() {
                    @Override
                    public void onClick(AdClickInfo clickInfo) {
                    }

                    @Override
                    public void onClick(View view, AdClickInfo clickInfo) {
                        slides.add(clickInfo);
                    }
                });
        controller.bindView(root);
        controller.bind(1f, part);

        touch(root.getNativeView(), 400, 395);
        touch(root.getNativeView(), 400, 100);
        // A slide downward isn't taken: the style is directional and wants it upward.
        touch(root.getNativeView(), 100, 400);

        assertEquals(1, taps.size());
        assertEquals(395, taps.get(0).y);
        assertSame(part, taps.get(0).adDetail);
        assertEquals(1, slides.size());
        assertEquals(100, slides.get(0).rawY);
        assertEquals(1, slides.get(0).clickTarget);
        assertEquals(300, slides.get(0).distance, 0.01);
        assertTrue(controller.getClickValue() > 0);
    }
}
