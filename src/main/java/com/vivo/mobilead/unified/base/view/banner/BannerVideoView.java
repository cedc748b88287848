package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.component.MediaListenerProxy;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.video.VideoMediaListener;
import com.vivo.mobilead.video.VideoPlayerView;

/**
 * A card's video: the SDK's player view with rounded corners. It tells the card's media listener
 * what it plays, and a tap on it is a click on the ad. Main thread.
 */
public class BannerVideoView extends RelativeLayout {
    private final VideoPlayerView player;
    private MediaListenerProxy mediaListener;
    private VideoMediaListener videoViewCallback;
    private AdWidgetClickListener btnClickListener;
    private boolean playing;
    private boolean completed;
    /** Whether the last frame stays as a small ending card when the video ends. */
    private boolean showSmallEndingCardStyle;

    public BannerVideoView(Context context, final int radius) {
        super(context);
        player = new VideoPlayerView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        player.setMediaCallback(new VideoMediaListener() {
            @Override
            public void onVideoPrepared() {
                if (videoViewCallback != null) {
                    videoViewCallback.onVideoPrepared();
                }
            }

            @Override
            public void onVideoStart() {
                playing = true;
                completed = false;
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                playing = false;
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                playing = true;
                if (mediaListener != null) {
                    mediaListener.onVideoPlay();
                }
            }

            @Override
            public void onVideoCompletion() {
                playing = false;
                completed = true;
                if (!showSmallEndingCardStyle) {
                    player.stop();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
            }

            @Override
            public void onVideoError(int what, int extra, String message) {
                playing = false;
                if (mediaListener != null) {
                    mediaListener.onVideoError(new VivoAdError(what, message));
                }
            }

            @Override
            public void onVideoProgress(long position, long duration) {
                if (mediaListener != null) {
                    mediaListener.onVideoProgress(position, duration);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null) {
                    btnClickListener.onClick(view, AdClickInfo.create(0, 0, 0, 0, false, 0));
                }
            }
        });
    }

    /**
     * Plays {@code adInfo}'s video (from its app info, as the reward page takes it); muted unless
     * the app asked for audio focus.
     */
    public void setData(AdInfo adInfo, String sourceAppend, String scene, Boolean audioFocus) {
        AdAppInfo appInfo = adInfo == null ? null : adInfo.getBidInfo();
        String url = appInfo == null ? null : appInfo.getIconUrl();
        player.bindAd(adInfo);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        player.setVideoSource(url, adInfo.getAdId(), adInfo.getExtraText(), false);
        player.setMute(!Boolean.TRUE.equals(audioFocus));
        player.start();
    }

    public void setMediaListener(MediaListenerProxy mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setBtnClickListener(AdWidgetClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setVideoViewCallback(VideoMediaListener videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    public void setShowSmallEndingCardStyle(boolean showSmallEndingCardStyle) {
        this.showSmallEndingCardStyle = showSmallEndingCardStyle;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }
}
