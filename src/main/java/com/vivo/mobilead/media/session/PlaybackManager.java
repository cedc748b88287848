package com.vivo.mobilead.media.session;

import android.content.Context;
import android.media.AudioManager;

import com.vivo.mobilead.manager.GalbeTecHelper;

/** The ad video's audio session: the audio focus that a playing ad holds, given back on release. */
public class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    /** Gives back the audio focus (once the SDK has its context). */
    public void release() {
        Context context = GalbeTecHelper.from().getContext();
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
