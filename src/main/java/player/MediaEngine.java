package player;

import android.graphics.Matrix;
import android.os.Handler;

/**
 * The decoding engine under a video view and the events it reports.
 */
public final class MediaEngine {

    private MediaEngine() {
    }

    /**
     * A media engine. It is also the View that shows the picture.
     */
    public interface ResourceUtil {

        /** 0 when the view should run its commands on a thread of its own, else on the main thread. */
        int getThreadMode();

        /** The handler the engine's events are delivered on. */
        void setMessageHandler(Handler handler);

        /** Creates the decoder; call on the command thread. */
        void init();

        /** True once the decoder exists. */
        boolean isPrepared();

        boolean hasDataSource();

        void setDataSource(String path);

        void play();

        void pause();

        void stop();

        void seekTo(int position);

        boolean isPlaying();

        int getCurrentPosition();

        int getDuration();

        int getBufferPercent();

        void setVolume(float left, float right);

        void setSpeed(float speed);

        void setTransform(Matrix matrix);

        /** Makes a new decoder after releaseAsync or an error. */
        void reset();

        /** Frees the decoder for now; reset brings it back. */
        void releaseAsync();

        /** Frees the decoder for good. */
        void release();
    }

    /**
     * The engine's events, delivered on the handler given to the engine.
     */
    public interface FreeListener {

        void onPrepared(int width, int height);

        void onPlay();

        void onCompletion();

        void onError(int errorCode, Exception e);

        void onVideoSizeChanged(int width, int height);

        void onBufferingStart();

        void onBufferingEnd();

        void onSurfaceTextureAvailable();

        void onSurfaceTextureDestroyed();

        /** The engine is done; the view may free itself. */
        void onFree();
    }
}
