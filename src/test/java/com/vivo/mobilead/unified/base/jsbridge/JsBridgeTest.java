package com.vivo.mobilead.unified.base.jsbridge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** A page's message reaches the listener method of its call with its payload; broken JSON reaches nothing. */
    @Test
    public void pageMessagesReachTheirListenerMethods() throws Exception {
        List<String> calls = new ArrayList<>();
        List<JsMessage> messages = new ArrayList<>();
        JsBridge bridge = new JsBridge();
        bridge.setListener((JsBridge.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{JsBridge.Listener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    messages.add((JsMessage) args[0]);
                    return null;
                }));

        // The keys the bridge reads are hidden strings; with the stand-in decoders they are all "".
        bridge.sendTrack("{\"\": {\"event\": 3}}");
        bridge.reducePlayTime("{\"\": {\"seconds\": 5}}");
        bridge.closeWebview("not json");
        bridge.getAdsData("{");

        assertEquals(List.of("onSendTrack", "onReducePlayTime"), calls);
        assertEquals(3, messages.get(0).getPayload().getInt("event"));
        assertEquals(5, messages.get(1).getPayload().getInt("seconds"));
    }
}
