package com.pelnelia.bridge;

import android.support.util.INkIH9jk;

import com.YLVmYFAoXLi.XGdG.nativead.NativeAdImpl;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VideoAdListener implements MediaListener {

    public final NativeAdLoadListener host;
    public final NativeAdImpl trigger;

    static {
        INkIH9jk.classesInit0(68);
    }

    public VideoAdListener(NativeAdLoadListener host, NativeAdImpl trigger) {
        this.host = host;
        this.trigger = trigger;
    }

    /**
     * Called when the video playback starts
     */
    @Override
    public native void onVideoStart();

    /**
     * Called when the video playback is complete
     */
    @Override
    public native void onVideoCompletion();

    /**
     * Called when the video playback is paused
     */
    @Override
    public native void onVideoPause();

    /**
     * Called when the video playback plays
     */
    @Override
    public native void onVideoPlay();

    /**
     * Called when video caching is complete
     */
    @Override
    public native void onVideoCached();

    /**
     * Called on a video error
     *
     * @param adError the ad error
     */
    @Override
    public native void onVideoError(VivoAdError adError);
}
