package app.stats;

import ad.data.AdData;

import java.util.ArrayList;
import java.util.List;

import player.PlayerInfo;
import player.VideoView;

/**
 * Stand-in for the ad SDK's playback statistics of an ad's video, sent to the ad server (not part
 * of the project). It passes every event on to the wrapped listener and keeps the event names,
 * in order, in {@link #events}.
 */
public class AdStatsDecoder implements PlayerInfo {

    public final VideoView view;
    public final PlayerInfo inner;
    public final AdData adData;
    public final List<String> events = new ArrayList<>();

    public AdStatsDecoder(VideoView view, PlayerInfo inner, AdData adData) {
        this.view = view;
        this.inner = inner;
        this.adData = adData;
    }

    @Override
    public void onVideoReady() {
        events.add("ready");
        if (inner != null) inner.onVideoReady();
    }

    @Override
    public void onVideoStart() {
        events.add("start");
        if (inner != null) inner.onVideoStart();
    }

    @Override
    public void onVideoResume() {
        events.add("resume");
        if (inner != null) inner.onVideoResume();
    }

    @Override
    public void onVideoPause() {
        events.add("pause");
        if (inner != null) inner.onVideoPause();
    }

    @Override
    public void onVideoStop() {
        events.add("stop");
        if (inner != null) inner.onVideoStop();
    }

    @Override
    public void onVideoComplete() {
        events.add("complete");
        if (inner != null) inner.onVideoComplete();
    }

    @Override
    public void onVideoError(int error, Exception e) {
        events.add("error " + error);
        if (inner != null) inner.onVideoError(error, e);
    }

    @Override
    public void onBufferingStart() {
        if (inner != null) inner.onBufferingStart();
    }

    @Override
    public void onBufferingEnd() {
        if (inner != null) inner.onBufferingEnd();
    }

    @Override
    public void release() {
        events.add("release");
        if (inner != null) inner.release();
    }
}
