package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.video.PlayerView;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    final List<String> events = new CopyOnWriteArrayList<>();

    void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 300 && !events.contains(event); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    /**
     * Commands run on the view's worker thread; the overlay's button pauses and resumes playback,
     * and a new speed is applied to the playing video.
     */
    @Test
    public void playsPausesAndResumesThroughTheOverlayAndChangesSpeed() throws Exception {
        String path = "file:///sdcard/ad.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoView video = new VideoView(activity, PlayerType.REFACTOR_PLAYER);
        video.setInfo(new PlayerInfo() {
            public void onVideoReady() {
                events.add("ready");
            }

            public void onVideoStart() {
                events.add("start");
            }

            public void onVideoPause() {
                events.add("pause");
            }

            public void onVideoResume() {
                events.add("resume");
            }
        });
        PlayerView overlay = new PlayerView(activity, 0, null);
        video.setMediaController(overlay);
        FrameLayout root = new FrameLayout(activity);
        root.addView(video);
        root.addView(overlay);
        activity.setContentView(root);

        video.setDataSource(path);
        video.play();
        waitFor("start");
        assertEquals(Observer.PLAY, video.getVideoState());
        assertEquals(10000, video.getDuration());

        overlay.getChildAt(1).performClick();
        waitFor("pause");
        assertEquals(Observer.PAUSE, video.getVideoState());
        overlay.getChildAt(1).performClick();
        waitFor("resume");
        assertEquals("[ready, start, pause, resume]", events.toString());

        video.setPlaybackSpeed(1.5f);
        for (int i = 0; i < 300 && VideoView.getAppliedSpeed(video) != 1.5f; i++) {
            Thread.sleep(10);
        }
        assertEquals(1.5f, VideoView.getAppliedSpeed(video), 0f);
    }
}
