package audio.volume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Tells its listener the media volume, from 0 to 1, each time the system volume changes while it
 * is registered.
 */
public class VolumeReceiver extends BroadcastReceiver {

    public static final String ACTION = "android.media.VOLUME_CHANGED_ACTION";

    /** Told the new media volume, on the main thread. */
    public interface VolumeListener {
        void onVolumeChanged(float volume);
    }

    private final VolumeListener listener;

    public VolumeReceiver(VolumeListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ACTION), Context.RECEIVER_EXPORTED);
    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = max <= 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
        listener.onVolumeChanged(volume);
    }
}
