package com.vivo.mobilead.unified.base.download.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The H5 reward page's player: a web view showing the ad's web page, whose video it plays,
 * pauses and mutes through the page's video elements. While the video plays it tells
 * {@link WebViewCallback#onProgress()} once a second, which drives the reward countdown; a tap on
 * the page is a click. Used on the main thread.
 */
public class WebVideoView extends WebView {

    private static final long PROGRESS_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebViewCallback webCallback;
    private boolean videoPlaying;
    private float downX;
    private float downY;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoPlaying) {
                if (webCallback != null) {
                    webCallback.onProgress();
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public WebVideoView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && webCallback != null) {
                    webCallback.onError();
                }
            }
        });
    }

    public void setWebCallback(WebViewCallback webCallback) {
        this.webCallback = webCallback;
    }

    /** Loads the ad's page; without one, the page fails at once. */
    public void loadAd(AdInfo adInfo, String requestId, BackUrlInfo backUrlInfo, int position, int sourceType) {
        String url = adInfo == null ? null : adInfo.getLandingUrlValue();
        if (TextUtils.isEmpty(url)) {
            if (webCallback != null) {
                webCallback.onError();
            }
            return;
        }
        loadUrl(url);
    }

    public void setMute(boolean mute) {
        runOnVideos("v.muted=" + mute);
    }

    public boolean isVideoPlaying() {
        return videoPlaying;
    }

    /** Plays the page's video and starts counting its seconds. */
    public void playVideo() {
        runOnVideos("v.play()");
        if (!videoPlaying) {
            videoPlaying = true;
            handler.postDelayed(progressTask, PROGRESS_INTERVAL);
        }
    }

    /** Pauses the page's video and its count. */
    public void pauseVideo() {
        runOnVideos("v.pause()");
        videoPlaying = false;
        handler.removeCallbacks(progressTask);
    }

    /** The reward is earned; the page plays on to its end. */
    public void finishReward() {
    }

    @Override
    public void destroy() {
        pauseVideo();
        super.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && webCallback != null) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                webCallback.onClick(0, true, null);
            }
        }
        return super.onTouchEvent(event);
    }

    private void runOnVideos(String statement) {
        evaluateJavascript("document.querySelectorAll('video').forEach(function(v){" + statement + ";});", null);
    }
}
