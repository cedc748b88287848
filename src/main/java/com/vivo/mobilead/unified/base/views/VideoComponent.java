package com.vivo.mobilead.unified.base.views;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.interaction.card.WebCallback;
import com.vivo.mobilead.video.VideoPlayerView;

/**
 * The video area element of the SDK's VirtualView templates (the end card's video), shown by the
 * SDK's player {@link VideoPlayerView}; with auto-show it plays as soon as its ad is bound.
 */
public class VideoComponent extends NativeViewBase {
    private final VideoPlayerView player;
    private int mode;
    private boolean enabled = true;
    private boolean autoShow;
    private int displayMode;
    private WebCallback callback;

    public VideoComponent(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        player = new VideoPlayerView(context.forViewConstruction());
        __mNative = player;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /** Binds the ad whose video plays here (its source, back url and place are the click's). */
    public void bindAd(AdInfo adInfo, String sourceId, BackUrlInfo backUrlInfo, int sourceType, int index) {
        player.bindAd(adInfo);
        if (autoShow && enabled) {
            player.start();
        }
    }

    /** Seeks to the position (ms). */
    public void setPosition(int position) {
        player.seekTo(position);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void setPaused(boolean paused) {
        if (paused) {
            player.pause();
        } else {
            player.resume();
        }
    }

    public void setMuted(boolean muted) {
        player.setMute(muted);
    }

    /** The listener of the page the video's clicks open. */
    public void setCallback(WebCallback callback) {
        this.callback = callback;
    }

    /** How the video fills its area. */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void destroy() {
        player.release();
    }

    /** Builds the view where a template names it. */
    public static class Builder implements ViewBase.IBuilder {
        private int mode;
        private boolean enabled = true;

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            VideoComponent component = new VideoComponent(context, cache);
            component.mode = mode;
            component.enabled = enabled;
            return component;
        }
    }
}
