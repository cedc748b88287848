package player;

import app.image.LogUtil;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

/**
 * Media engine on android.media.MediaPlayer, drawing into a TextureView. Commands come on the
 * view's command thread; the player's events are handed to the listener on the message handler.
 */
public class AndroidMediaPlayer extends TextureView implements MediaEngine.ResourceUtil,
        TextureView.SurfaceTextureListener {

    private final MediaEngine.FreeListener listener;
    private Handler handler;
    private MediaPlayer player;
    private Surface surface;
    private String dataSource;
    private boolean ready;
    private boolean playWhenReady;
    private int bufferPercent;

    public AndroidMediaPlayer(Context context, MediaEngine.FreeListener listener) {
        super(context);
        this.listener = listener;
        setSurfaceTextureListener(this);
    }

    @Override
    public int getThreadMode() {
        return 0;
    }

    @Override
    public void setMessageHandler(Handler handler) {
        this.handler = handler;
    }

    private void deliver(Runnable event) {
        if (handler != null) {
            handler.post(event);
        } else {
            event.run();
        }
    }

    @Override
    public void init() {
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(mp -> deliver(() -> {
            if (player != mp) {
                return;
            }
            ready = true;
            listener.onPrepared(mp.getVideoWidth(), mp.getVideoHeight());
            if (playWhenReady) {
                play();
            }
        }));
        player.setOnCompletionListener(mp -> deliver(listener::onCompletion));
        player.setOnErrorListener((mp, what, extra) -> {
            deliver(() -> listener.onError(what, new Exception("media error " + what + "/" + extra)));
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, w, h) -> deliver(() -> listener.onVideoSizeChanged(w, h)));
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercent = percent);
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                deliver(listener::onBufferingStart);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                deliver(listener::onBufferingEnd);
            }
            return false;
        });
    }

    @Override
    public boolean isPrepared() {
        return player != null;
    }

    @Override
    public boolean hasDataSource() {
        return dataSource != null;
    }

    @Override
    public void setDataSource(String path) {
        init();
        ready = false;
        playWhenReady = false;
        try {
            player.reset();
            player.setDataSource(path);
            dataSource = path;
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.logException("setDataSource failed", e);
            deliver(() -> listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, e));
        }
    }

    @Override
    public void play() {
        if (player == null) {
            return;
        }
        if (!ready) {
            playWhenReady = true;
            return;
        }
        playWhenReady = false;
        player.start();
        deliver(listener::onPlay);
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (ready && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        playWhenReady = false;
        if (ready) {
            player.pause();
        }
    }

    @Override
    public void seekTo(int position) {
        if (ready) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return ready && player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return ready ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return ready ? player.getDuration() : 0;
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (!ready) {
            return;
        }
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        } catch (Exception e) {
            LogUtil.logException("setSpeed failed", e);
        }
    }

    @Override
    public void reset() {
        if (player == null) {
            init();
        } else {
            player.reset();
        }
        ready = false;
    }

    @Override
    public void releaseAsync() {
        release();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        ready = false;
        playWhenReady = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
        deliver(listener::onSurfaceTextureAvailable);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface = null;
        deliver(listener::onSurfaceTextureDestroyed);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
