package com.vivo.mobilead.unified.base.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeWebViewTest {

    /**
     * The ad's H5 page loads, and its calls through the bridge reach the SDK: the ads-data call is
     * answered under the call's id with the page's config, a video-state call pauses the video, and
     * the video's progress goes to the page's registered callback.
     */
    @Test
    public void pageCallsAreAnsweredAndHandedToTheSdk() throws Exception {
        // The JSON keys the SDK reads are hidden strings: all "" with the stand-in decoders, so the
        // app config (a member of the ad) stands under "".
        JSONObject appConfig = new JSONObject().put("url", "http://127.0.0.1/ad-page")
                .put("extConfig", "{\"slot\": 7}");
        AdInfo adInfo = new AdInfo(new JSONObject().put("", appConfig));
        JsBridgeWebView webView = new JsBridgeWebView(RuntimeEnvironment.getApplication(), false);
        List<String> video = new ArrayList<>();
        webView.setJSVideoBridge(new JsBridgeWebView.JsVideoBridge() {
            public void onPause() { video.add("pause"); }
            public void onPlay() { video.add("play"); }
            public void onSeek(int sec) { video.add("seek" + sec); }
            public void release() { video.add("release"); }
        });

        webView.loadAdPage(adInfo, new FrameLayout(RuntimeEnvironment.getApplication()), "pos");
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1/ad-page", shadow.getLastLoadedUrl());
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("");

        bridge.getAdsData("{\"\": \"call-1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = new JSONObject(shadow.getLastEvaluatedJavascript());
        assertEquals("call-1", answer.getString("id"));
        assertEquals("callback", answer.getString("target"));
        assertEquals(7, answer.getJSONObject("payload").getJSONObject("data").getJSONObject("").getInt("slot"));

        bridge.setVideoState("{\"\": {\"\": 0}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pause"), video);

        bridge.registerVideoStateChange("{\"\": \"video-cb\"}");
        webView.onVideoProgress(3000, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject progress = new JSONObject(shadow.getLastEvaluatedJavascript());
        assertEquals("video-cb", progress.getString("id"));
        assertEquals(3000, progress.getJSONObject("payload").getJSONObject("data").getLong("position"));
        assertTrue(!webView.isErrorOccurred());
    }
}
