package video;

import ads.api.VideoState;

/** The VideoState that com.module.registry.ModuleRegistry registers: the mute flag and play state. */
public class VideoStateImpl implements VideoState {
    private boolean muted;
    private boolean completed;
    private boolean paused;

    @Override
    public void setMuted(boolean isMuted) {
        muted = isMuted;
    }

    @Override
    public void onComplete() {
        completed = true;
        paused = false;
    }

    @Override
    public void onPause() {
        paused = true;
    }
}
