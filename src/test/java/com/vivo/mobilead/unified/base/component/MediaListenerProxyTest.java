package com.vivo.mobilead.unified.base.component;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaListenerProxyTest {

    /** Events reach the app's listener; an exception the listener throws stays in the proxy. */
    @Test
    public void forwardsEventsAndKeepsListenerExceptions() {
        List<String> got = new ArrayList<>();
        MediaListenerProxy proxy = new MediaListenerProxy();
        proxy.onVideoStart();
        proxy.setMediaListener(new MediaListener() {
            public void onVideoCached() { got.add("cached"); }
            public void onVideoStart() { got.add("start"); }
            public void onVideoPause() { got.add("pause"); }
            public void onVideoPlay() { got.add("play"); }
            public void onVideoCompletion() { throw new IllegalStateException("app bug"); }
            public void onVideoError(VivoAdError error) { got.add("error " + error); }
        });
        proxy.onVideoCached();
        proxy.onVideoStart();
        proxy.onVideoCompletion();
        proxy.onVideoError(new VivoAdError(402129, "decode"));
        assertEquals(List.of("cached", "start", "error VivoAdError{code=402129, msg='decode'}"), got);
    }
}
