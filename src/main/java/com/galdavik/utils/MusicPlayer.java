package com.galdavik.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.device.NativeLogger;

/**
 * The game's background music: one MediaPlayer over a file in the app's assets. One instance for
 * the app; call it on the main thread.
 */
public class MusicPlayer {
    private static final String TAG = "MusicPlayer";
    private static MusicPlayer instance;

    private final Context context;
    private MediaPlayer player;
    private boolean mIsPaused;

    private MusicPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The one player, made on first call with the Application of {@code context}. */
    public static synchronized MusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayer(context);
        }
        return instance;
    }

    /** Starts the asset {@code fileName} from its beginning, looping if asked; stops what played before. */
    public void playBackgroundMusic(String fileName, boolean loop) {
        release();
        try (AssetFileDescriptor fd = context.getAssets().openFd(fileName)) {
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setLooping(loop);
            player.prepare();
            player.start();
            mIsPaused = false;
        } catch (Exception e) {
            NativeLogger.log(TAG, "can't play " + fileName + ": " + e);
            release();
        }
    }

    /** Pauses the music; the player is paused from then on even if nothing was playing. */
    public void pauseBackgroundMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        mIsPaused = true;
    }

    /** Goes on with the music where it was paused. */
    public void resumeBackgroundMusic() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
        mIsPaused = false;
    }

    /** Whether the music was paused (and not resumed since). */
    public boolean ismIsPaused() {
        return mIsPaused;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
