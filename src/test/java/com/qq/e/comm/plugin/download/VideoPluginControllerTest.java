package com.qq.e.comm.plugin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.data.AdData;
import ad.loader.TemplateParser;
import app.download2.AdMode;
import app.download2.AdType;
import app.layout.ContainerLayout;
import app.model.ValueParser;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.dl.l.view.ComponentContainer;
import com.qq.e.dl.l.view.NodeFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import playback.PlayerHost;
import player.VideoListener;

@RunWith(RobolectricTestRunner.class)
public class VideoPluginControllerTest {

    final List<String> events = new CopyOnWriteArrayList<>();

    void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 300 && !events.contains(event); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /** A template's video node keeps its ad until its "initVideo" command sets it up, plays the URL its data gives, hides its cover while playing and pauses on "muted". */
    @Test
    public void templateVideoNodePlaysItsUrl() throws Exception {
        String url = "file:///sdcard/node.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerHost host = new PlayerHost(activity);
        ContainerLayout root = (ContainerLayout) NodeFactory.build(host, new TemplateParser().parseTemplate(
                "{\"1\":\"frame\",\"2\":[{\"1\":\"video\",\"3\":\"match\",\"4\":200,\"91\":\"${src}\"}]}"));
        VideoPluginController video = (VideoPluginController) root.getChild(0);
        video.applyAttribute("callback", ValueParser.toConstantValue(new VideoListener() {
            public void onVideoInit() { events.add("init"); }
            public void onVideoLoading() { }
            public void onVideoBufferEnd() { }
            public void onVideoReady() { events.add("ready"); }
            public void onVideoStart() { events.add("start"); }
            public void onVideoResume() { }
            public void onVideoPause() { events.add("pause"); }
            public void onVideoStop() { }
            public void onVideoComplete() { }
            public void onVideoError(int code, Exception ex) { events.add("error"); }
        }));
        video.applyAttribute("adModel", ValueParser.toConstantValue(
                new AdData("pos", "ad-1", "rpos", "load", AdType.NATIVEUNIFIEDAD, null, AdMode.DEFAULT)));
        ComponentContainer container = new ComponentContainer(host);
        container.attachComponent(root);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        parent.addView(container.getRootView());

        container.dispatchEvent("initVideo", new JSONObject());
        container.updateData(new JSONObject().put("src", url));
        waitFor("start");
        VideoPluginController.DLVideoView view = (VideoPluginController.DLVideoView) video.getView();
        assertEquals(View.GONE, VideoPluginController.DLVideoView.getCoverImage(view).getVisibility());
        assertEquals(2, view.getChildCount());

        video.applyAttribute("muted", ValueParser.toConstantValue(1));
        waitFor("pause");
        assertEquals("[init, ready, start, pause]", events.toString());
    }
}
