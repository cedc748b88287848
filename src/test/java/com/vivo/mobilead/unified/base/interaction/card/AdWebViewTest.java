package com.vivo.mobilead.unified.base.interaction.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.component.ComponentListener;
import com.vivo.mobilead.unified.base.component.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    /** The H5 component's page calls the bridge the web view registered; its clicks and close reach the listener. */
    @Test
    public void pageCallsReachTheComponentListener() {
        AdWebView webView = new AdWebView(RuntimeEnvironment.getApplication());
        webView.loadAd(new AdInfo(), "trigger");
        List<String> events = new ArrayList<>();
        List<AdClickInfo> clicks = new ArrayList<>();
        webView.setLightComponentsListener(new ComponentListener() {
            @Override
            public void onComponentClick(int clickType, AdClickInfo clickInfo) {
                events.add("click" + clickType);
                clicks.add(clickInfo);
            }

            @Override
            public void onLoadFinish() {
                events.add("loaded");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }
        });

        // The bridge's name is a hidden string: "" with the stand-in decoders.
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("");
        bridge.onLoadFinish();
        bridge.commonClick(2);
        bridge.onClose();

        assertEquals(List.of("loaded", "click2", "closed"), events);
        assertSame(webView, clicks.get(0).clickView);
    }
}
