package player;

import ad.data.AdData;

import android.content.Context;
import android.view.View;

import playback.ResourceLoader;

/**
 * The player of a template's video node: a {@link VideoView} driven by the node's parameters,
 * reporting to one {@link VideoListener}.
 */
public class VideoPlayer {

    /** Told of the playback position, in ms. */
    public interface ProgressListener {
        void onProgress(int mills);
    }

    public final VideoView view;
    public final ResourceLoader loader;
    private VideoListener listener;

    public VideoPlayer(Context context, ResourceLoader loader) {
        this.view = new VideoView(context, PlayerType.REFACTOR_PLAYER);
        this.loader = loader;
    }

    public View getView() {
        return view;
    }

    public void setListener(final VideoListener listener) {
        this.listener = listener;
        view.setInfo(new PlayerInfo() {
            public void onVideoReady() {
                listener.onVideoReady();
            }

            public void onVideoStart() {
                listener.onVideoStart();
            }

            public void onVideoResume() {
                listener.onVideoResume();
            }

            public void onVideoPause() {
                listener.onVideoPause();
            }

            public void onVideoStop() {
                listener.onVideoStop();
            }

            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            public void onVideoError(int error, Exception e) {
                listener.onVideoError(error, e);
            }

            public void onBufferingStart() {
                listener.onVideoLoading();
            }

            public void onBufferingEnd() {
                listener.onVideoBufferEnd();
            }
        });
    }

    public void setProgressListener(final ProgressListener progressListener) {
        view.setRenderListener(progressListener::onProgress);
    }

    public void setDataSource(String url) {
        view.setDataSource(url);
        if (listener != null) {
            listener.onVideoInit();
        }
    }

    public void play() {
        view.play();
    }

    public void pause() {
        view.pause();
    }

    public void resume() {
        view.play();
    }

    /** Stops and goes back to the start. */
    public void reset() {
        view.sendStop(true, true);
    }

    public void setSpeed(float speed) {
        view.setPlaybackSpeed(speed);
    }

    public void setScaleType(PlayerCallback scaleType) {
        view.setEventListener(scaleType);
        view.requestLayout();
    }

    /** The ad the video belongs to, for its playback statistics. */
    public void bindData(AdData adData) {
        view.setPlaybackListener(adData);
    }

    public Observer getVideoState() {
        return view.getVideoState();
    }

    public int getCurrentPosition() {
        return view.getCurrentPosition();
    }

    /** Where playback was last paused or resumed. */
    public int getPlaybackPosition() {
        return view.getProgress();
    }
}
