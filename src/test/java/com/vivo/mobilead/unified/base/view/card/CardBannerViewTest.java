package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.AdInteractionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardBannerViewTest {

    /** The reward page's banner offers to install the ad's app and hands a button tap on as click info. */
    @Test
    public void bannerShowsInstallAndReportsButtonTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardBannerView banner = new CardBannerView(activity, -1);
        AdInfo ad = new AdInfo();
        List<String> events = new ArrayList<>();
        List<AdClickInfo> infos = new ArrayList<>();
        banner.setBannerClickListener(new AdInteractionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onButtonClick(View view, AdInfo adInfo, AdClickInfo clickInfo) {
                assertSame(ad, adInfo);
                events.add("button");
                infos.add(clickInfo);
            }

            @Override
            public void onAreaClick(View view, AdInfo adInfo, AdClickInfo clickInfo) {
                events.add("area");
            }
        });
        banner.bindData(ad, null, 0);
        activity.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup row = (ViewGroup) banner.getChildAt(0);
        ViewGroup button = (ViewGroup) row.getChildAt(2);
        assertEquals(activity.getString(com.jh.smmfgmj.vivo.R.string.reward_install),
                ((TextView) button.getChildAt(button.getChildCount() - 1)).getText().toString());
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 6, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 5, 6, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[button]", events.toString());
        assertEquals(5, infos.get(0).x);
        assertEquals(6, infos.get(0).y);
        assertTrue(infos.get(0).clickFlag);
        assertEquals(2, infos.get(0).area);
    }
}
