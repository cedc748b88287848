package com.vivo.mobilead.unified.base.interaction.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.cache3.CachedTemplates;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.AdContext;
import com.vivo.mobilead.unified.base.interactive.touch.CardPresenter;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.views.ActionView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdCardControllerTest {

    /**
     * The card controller binds a template card to an ad whose second part (type 2) is cached, shows
     * it and puts the part's interactive button in place. It stops at the part itself: its type and
     * its sizes stand under the one blanked key, so a part never has both and the button's binder
     * shows its fallback (no touch on the button becomes a click).
     */
    @Test
    public void cardShowsAndBindsTheAdsSecondPart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Keys are hidden strings ("" here): the group config's ad list holds one part of type 2.
        JSONObject group = new JSONObject().put("", new JSONArray().put(new JSONObject().put("", 2)));
        AdInfo adInfo = new AdInfo(new JSONObject().put("", group));
        AdDetail part = adInfo.getDspConfig().getSecondAd();
        assertEquals(2, part.getType());
        CachedTemplates.put(context, part.getTitle());

        VafContext vafContext = new VafContext(context);
        ViewCache viewCache = new ViewCache();
        Layout root = new Layout(vafContext, viewCache);
        ActionView button = new ActionView(vafContext, viewCache);
        button.setAttribute(vafContext.getStringLoader().getStringId("name", false), "");
        root.addView(button);
        List<AdClickInfo> clicks = new ArrayList<>();

        AdCardController controller = new AdCardController(context);
        AdContext adContext = new AdContext(vafContext, root.getNativeView());
        controller.init(adInfo, "source", null, 1, 0, null, new CardPresenter(), adContext, new AdActionListener() {
            @Override
            public void onClick(AdClickInfo clickInfo) {
                clicks.add(clickInfo);
            }

            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                clicks.add(clickInfo);
            }
        }, (view, info) -> clicks.add(info));
        controller.bindViews(adContext, root);
        // Every name is "", so the card's root, skip, close and action views are all the button.
        assertEquals(View.GONE, button.getNativeView().getVisibility());

        controller.showAd();
        assertTrue(controller.getRootView() == button);
        assertEquals(View.VISIBLE, button.getNativeView().getVisibility());

        View nativeButton = button.getNativeView();
        long now = SystemClock.uptimeMillis();
        nativeButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        nativeButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(clicks.isEmpty());
        controller.destroy();
    }
}
