package com.vivo.mobilead.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    /** The view prepares the ad's video, plays it with progress, pauses, resumes and reports its end. */
    @Test
    public void playsPausesAndCompletes() {
        String url = "http://127.0.0.1/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final List<String> events = new ArrayList<>();
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        view.setMediaCallback(new VideoMediaListener() {
            public void onVideoPrepared() { events.add("prepared"); }
            public void onVideoStart() { events.add("start"); }
            public void onVideoPause() { events.add("pause"); }
            public void onVideoResume() { events.add("resume"); }
            public void onVideoCompletion() { events.add("completion"); }
            public void onVideoError(int what, int extra, String message) { events.add("error"); }
            public void onVideoProgress(long position, long duration) {
                if (!events.contains("progress")) {
                    events.add("progress");
                }
            }
        });
        view.setVideoSource(url, "ad", "", false);
        view.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3000, view.getDuration());
        view.pause();
        int pausedAt = view.getLastCurrentPosition();
        assertTrue(pausedAt > 0);
        view.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(java.util.Arrays.asList("prepared", "start", "progress", "pause", "resume", "completion"), events);
    }

    /** The picture player of an ad without params reports its default 15 s in milliseconds, as with params. */
    @Test
    public void pictureVideoWithoutParamsLastsFifteenSecondsInMillis() {
        VideoPlayerView2 view = new VideoPlayerView2(RuntimeEnvironment.getApplication());
        view.setAdInfo(new com.vivo.ad.model.AdInfo());
        assertEquals(15000, view.getDuration());
    }
}
