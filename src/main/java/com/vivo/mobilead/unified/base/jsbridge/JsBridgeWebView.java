/*
 * Hosts an ad page in a WebView and connects it to native code through a JavaScript interface.
 * Page calls arrive through the JsBridge listener built in loadAdPage, and replies and events go
 * back through sendEvent. Video player callbacks are forwarded as play-state events to whatever
 * callback id the page registered, and a one-shot callback fires once playback passes a time the
 * page asked for. Visibility is computed from view, window and focus state; it starts or stops a
 * wobble animation and is reported to the page. loadAdPage must run first, the setters supply the
 * native side, and releaseAd detaches everything.
 */
package com.vivo.mobilead.unified.base.jsbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AnimationController;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.ad.widget.SlideAnimationHandler;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.AdExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoMediaListener;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.mobilead.util.BaseAdView;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeWebView extends BaseAdView implements IView, VideoMediaListener {

    /**
     * Kept so releaseAd can detach its listener.
     */
    private JsBridge jsInterface;
    /**
     * Set by onPageFinished; together with bridgeReady it decides isPageReady.
     */
    private boolean pageLoaded;
    private JsVideoBridge videoBridge;
    /**
     * Callback id from onRegisterVisibilityStateChange; while null, dispatchVisibility sends
     * nothing to the page.
     */
    private String initMessage;
    /**
     * Callback id from onRegisterVideoStateChange; while null, every video callback sends nothing.
     */
    private String eventCallback;
    /**
     * Last position seen by onVideoProgress, reused by pause, resume, completion and error; it is
     * -1 until the first progress report.
     */
    private long playPosition;
    private Handler mainHandler;
    /**
     * Callback id, trigger position and fired flag for the one-shot progress callback requested
     * through onRequestVideoCallback.
     */
    private String progressCallback;
    private long triggerTime;
    private boolean completionFired;
    /**
     * Last visibility computed by the window and visibility hooks; the page and animation are told
     * only when it changes.
     */
    private boolean visibleState;
    /**
     * Wobble animation controller, created lazily by onStartWobbleObserver and stopped and cleared
     * on close or release.
     */
    private AnimationController adView;
    private boolean errorOccurred;
    private AdConvertListener convertListener;
    private boolean bridgeReady;
    private AdActionListener interactionListener;
    private boolean closed;

    /**
     * Native player controls that the page drives; loadAdPage posts each call to the main thread.
     */
    public interface JsVideoBridge {
        void onPause();

        void onPlay();

        void onSeek(int sec);

        void release();
    }

    public interface AdConvertListener {
        /**
         * 转化-是否成功
         */
        void onConvertResult(boolean isSuccess);
    }

    public JsBridgeWebView(Context context,boolean isMainMediaDownload) {
        super(context,isMainMediaDownload);
        // A Handler made with no Looper argument binds to the constructing thread's Looper, so
        // sendEvent runs scripts there; construct this view on the main thread.
        mainHandler = new Handler();
        playPosition = -1;
    }

    @Override
    public void onVideoPrepared() {
        // Sends a PREPARED event at position 0 only when the page has registered for video state.
        if (eventCallback != null) {
            sendEvent(new JsEvent()
                    .setTarget(JsEvent.Target.CALLBACK)
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JsEvent.PlayProgress(
                            JsEvent.PlayEvent.PREPARED, 0).build()))
                    .setId(eventCallback));
        }
    }

    @Override
    public void onVideoStart() {
        if (eventCallback != null) {
            sendEvent(new JsEvent()
                    .setTarget(JsEvent.Target.CALLBACK)
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JsEvent.PlayProgress(
                            JsEvent.PlayEvent.PLAYING, 0).build()))
                    .setId(eventCallback));
        }
    }

    public void onBufferStart() {

    }

    public void onBufferProgress(int progress) {

    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // Records the position first, so later pause, resume, completion and error events report
        // where playback last was.
        playPosition = position;
        if (eventCallback != null) {
            sendEvent(new JsEvent()
                    .setTarget(JsEvent.Target.CALLBACK)
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JsEvent.PlayProgress(
                            JsEvent.PlayEvent.PLAYING, position).build()))
                    .setId(eventCallback));
        }
        // Fires at most once per request, and triggerTime > 0 means an absent or zero time never
        // fires; with triggerTime 5000, progress 4900 does nothing, 5100 fires, and 6000 is
        // ignored until onRequestVideoCallback resets completionFired.
        if (!completionFired && progressCallback != null && triggerTime > 0 && position >= triggerTime) {
            completionFired = true;
            sendEvent(new JsEvent()
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, null))
                    .setId(progressCallback)
                    .setTarget(JsEvent.Target.CALLBACK));
        }
    }

    @Override
    public void onVideoPause() {
        if (eventCallback != null) {
            sendEvent(new JsEvent()
                    .setTarget(JsEvent.Target.CALLBACK)
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JsEvent.PlayProgress(
                            JsEvent.PlayEvent.PAUSED, playPosition).build()))
                    .setId(eventCallback));
        }
    }

    @Override
    public void onVideoResume() {
        if (eventCallback != null) {
            sendEvent(new JsEvent()
                    .setTarget(JsEvent.Target.CALLBACK)
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JsEvent.PlayProgress(
                            JsEvent.PlayEvent.PLAYING, playPosition).build()))
                    .setId(eventCallback));
        }
    }

    @Override
    public void onVideoCompletion() {
        if (eventCallback != null) {
            sendEvent(new JsEvent()
                    .setTarget(JsEvent.Target.CALLBACK)
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JsEvent.PlayProgress(
                            JsEvent.PlayEvent.COMPLETED, playPosition).build()))
                    .setId(eventCallback));
        }
    }

    @Override
    public void onVideoError(int what, int extra, String msg) {
        if (eventCallback != null) {
            sendEvent(new JsEvent()
                    .setTarget(JsEvent.Target.CALLBACK)
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JsEvent.PlayProgress(
                            JsEvent.PlayEvent.ERROR, playPosition).build()))
                    .setId(eventCallback));
        }
    }

    /**
     * Does nothing when adInfo or its install config is null; otherwise installs a fresh client
     * and bridge and loads the install config URL.
     */
    public void loadAdPage(AdInfo adInfo, ViewGroup container, String adsId) {
        if (adInfo == null || adInfo.getInstallConfig() == null) {
            return;
        }

        // Inherited field, set from the ad params before the page loads.
        isCookieAccess = adInfo.getAdParams().isSortEnabled();

        // Reset so isPageReady stays false and no visibility callback is sent until the new page
        // registers again.
        pageLoaded = false;

        initMessage = null;
        // Transparent so the container behind the view shows until the page paints.
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new AdWebViewClient(getContext(), this, this,
                adInfo.isRewardType(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorOccurred = true;
                // Marks the failure for isErrorOccurred and reports it for this ad and adsId.
                AdEventReporter.report(adInfo, adsId, 4, 2);
            }
        });

        // A new bridge per load; its listener closes over this adInfo and adsId.
        jsInterface = new JsBridge();
        jsInterface.setListener(new JsBridge.Listener() {
            @Override
            public void onGetAdsData(final JsMessage message) {
                try {
                    String extInstallConfig = "";
                    if (null != adInfo.getInstallConfig()) {
                        extInstallConfig = adInfo.getInstallConfig().getExtConfig();
                    }
                    JSONObject payload = new JSONObject();
                    payload.put(StringDecoderB.decode(new byte[]{}, 203), new JSONObject(extInstallConfig));

                    JsEvent event = new JsEvent()
                            .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, payload))
                            .setTarget(JsEvent.Target.CALLBACK)
                            .setId(message.getId());
                    sendEvent(event);
                    bridgeReady = true;
                } catch (JSONException e) {
                    JsEvent event = new JsEvent()
                            .setPayload(new JsEvent.Payload(JsEvent.Type.FAIL, null))
                            .setTarget(JsEvent.Target.CALLBACK)
                            .setId(message.getId());
                    sendEvent(event);
                    errorOccurred = true;
                }
            }

            @Override
            public void onSetVideoState(final JsMessage message) {
                // The player calls are posted to the main thread; a state of 0 pauses, 1 plays,
                // and anything else, including the -1 default for a missing value, is ignored.
                AdExecutor.executeOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = message.getPayload();
                        int videoState = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 26), jsonObject, -1);
                        if (videoState == 0) {
                            if (videoBridge != null) {
                                videoBridge.onPause();
                            }
                        } else if (videoState == 1) {
                            if (videoBridge != null) {
                                videoBridge.onPlay();
                            }
                        }
                    }
                });
            }

            @Override
            public void onReducePlayTime(JsMessage message) {
                AdExecutor.executeOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject payload = message.getPayload();
                        // The value read is handed to onSeek only when it is non-negative; optInt
                        // returns 0 for a missing or non-numeric value, and 0 passes that check.
                        if (payload != null && payload.has(StringDecryptor.decryptString(new byte[]{}, 177))) {
                            int playTime = payload.optInt(StringDecoderB.decode(new byte[]{}, 89));
                            if (videoBridge != null && playTime >= 0) {
                                videoBridge.onSeek(playTime);
                            }
                        }
                    }
                });
            }


            @Override
            public void onRegisterVisibilityStateChange(JsMessage message) {
                // Later visibility changes are reported to this id; the current state is not sent
                // until it next changes.
                initMessage = message.getId();
            }

            @Override
            public void onCloseWobbleObserver(JsMessage message) {
                // Stops and drops the animation, so a later start request builds a new one.
                if (adView != null) {
                    adView.stop();
                    adView = null;
                }
            }

            @Override
            public void onCloseWebview(JsMessage message) {
                AdExecutor.executeOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Only records the request and releases the player; the view stays in
                        // place until the host calls releaseAd.
                        closed = true;
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void onStartWobbleObserver(JsMessage message) {
                // Ignores repeated start requests while an animation exists; display config comes
                // from the banner slot's extra info when present.
                if (adView == null) {
                    adView = new AnimationController(getContext());
                    adView.setType(3);
                    AdDetail adDetail = adInfo.getBannerSlot();
                    if (adDetail != null) {
                        AdDisplayConfig displayConfig = adDetail.getExtInfo();
                        if (displayConfig != null) {
                            adView.setDisplayConfig(displayConfig);
                        }
                    }
                    // The View overload of onClick is empty; only the click-info overload notifies
                    // the page with an EVENT and forwards the click to interactionListener.
                    SlideAnimationHandler animationHandler = new SlideAnimationHandler(getContext(), adDetail, adView, new ShakeLottieView(getContext()), new AdActionListener() {
                        @Override
                        public void onClick(View adView, AdClickInfo clickInfo) {

                        }

                        @Override
                        public void onClick(AdClickInfo clickInfo) {
                            JsEvent event = new JsEvent()
                                    .setId(StringDecryptor.decryptString(new byte[]{}, 57))
                                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JSONObject()))
                                    .setTarget(JsEvent.Target.EVENT);
                            sendEvent(event);
                            if (interactionListener != null) {
                                interactionListener.onClick(clickInfo);
                            }
                        }
                    }, null, false);
                    adView.setProgressListener(animationHandler);
                    // Starts at once only if already visible; otherwise dispatchVisibility starts
                    // it when visibility turns true.
                    if (visibleState) {
                        adView.setDisabled(false);
                        adView.start();
                    }
                }
            }

            @Override
            public void onSendTrack(JsMessage message) {
                // Reports a JS_TRACK event carrying one string and one object from the payload;
                // the object is sent as its JSON text, or an empty string when absent.
                JSONObject payload = message.getPayload();
                String value = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 78), payload);
                payload = message.getPayload();
                JSONObject jsonObject = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 248), payload);
                String extra = "";
                if (jsonObject != null) {
                    extra = jsonObject.toString();
                }
                ReportUtil.report(adInfo, AdModelType.JS_TRACK, adsId, value, extra,
                        null, null);
            }

            @Override
            public void onRequestVideoCallback(final JsMessage message) {
                // Re-arms the one-shot callback; a new request replaces the previous id and
                // trigger, so only the latest one can fire.
                completionFired = false;
                triggerTime = JsonParserUtil.getLong(StringDecryptor.decryptString(new byte[]{}, 90), message.getPayload());
                progressCallback = message.getId();
            }

            @Override
            public void onRegisterVideoStateChange(final JsMessage message) {
                // Only the most recent registration receives video events.
                eventCallback = message.getId();
            }

            @Override
            public void onAdsConvert(final JsMessage message) {
                // A result of 0 is reported as a successful conversion and any other value as a
                // failure.
                AdExecutor.executeOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject jsonObject = message.getPayload();
                        int result = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 123), jsonObject);
                        if (convertListener != null) {
                            convertListener.onConvertResult(result == 0);
                        }
                    }
                });
            }

        });
        // Registered before loadUrl because WebView exposes a JavaScript interface only to pages
        // loaded after it is added.
        addJavascriptInterface(jsInterface, StringDecoderB.decode(new byte[]{}, 184));
        String pageUrl = adInfo.getInstallConfig().getUrl();
        loadUrl(pageUrl);
    }

    /**
     * Ignores null; otherwise posts to mainHandler so callers on any thread can send, and runs the
     * built event wrapped in a fixed prefix and suffix as script, discarding its result.
     */
    public void sendEvent(final JsEvent event) {
        if (event != null) {
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    evaluateJavascript(StringDecryptor.decryptString(new byte[]{}, 147) + event.build() + StringDecryptor.decryptString(new byte[]{}, 254), null);
                }
            });
        }
    }

    /**
     * The IView methods here forward the component layout and measure calls straight to the
     * matching View methods.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isErrorOccurred() {
        return errorOccurred;
    }

    /** Whether the page asked to be closed ({@code closeWebview}). */
    public boolean isClosed() {
        return closed;
    }

    /**
     * True only after the page finished loading and its ads-data request was answered
     * successfully.
     */
    public boolean isPageReady() {
        return pageLoaded && bridgeReady;
    }

    /**
     * Detaches the view from its parent, cuts the bridge listener, drops the video bridge and
     * convert listener, and stops the animation; it does not destroy the WebView.
     */
    public void releaseAd() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsInterface != null) {
            jsInterface.setListener(null);
        }
        videoBridge = null;
        if (adView != null) {
            adView.stop();
            adView = null;
        }
        convertListener = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means the view is VISIBLE, its window has focus and is VISIBLE, and it is
        // attached; each of these hooks recomputes this and dispatches only on a change, so losing
        // focus while shown yields false, stopping the animation and reporting INVISIBLE.
        boolean isAttach = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (isAttach != visibleState) {
            visibleState = isAttach;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean isAttach = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (isAttach != visibleState) {
            visibleState = isAttach;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean isAttach = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (isAttach != visibleState) {
            visibleState = isAttach;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility argument in place of getVisibility(), since this hook reports the
        // new visibility of changedView.
        boolean isAttach = visibility == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (isAttach != visibleState) {
            visibleState = isAttach;
            dispatchVisibility(visibleState);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean isAttach = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (isAttach != visibleState) {
            visibleState = isAttach;
            dispatchVisibility(visibleState);
        }
    }

    // Starts or stops the wobble animation and tells the page about the new visibility
    private void dispatchVisibility(boolean visible) {
        // The animation follows visibility even when the page never registered; the early return
        // only skips the page notification.
        if (adView != null) {
            if (visible) {
                adView.setDisabled(false);
                adView.start();
            } else {
                adView.setDisabled(true);
                adView.stop();
            }
        }
        if (initMessage == null) {
            return;
        }
        JsEvent initEvent = new JsEvent();
        initEvent.setId(initMessage);
        initEvent.setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, new JsEvent.VisibilityData(
                visible ? JsEvent.VisibleState.VISIBLE : JsEvent.VisibleState.INVISIBLE).build()));
        initEvent.setTarget(JsEvent.Target.CALLBACK);
        sendEvent(initEvent);
    }

    /**
     * Sends the foreground flag to the page as an EVENT with a fixed id; a JSON failure is
     * swallowed and nothing is sent.
     */
    public void setActivityForeground(boolean foreground) {
        try {
            JSONObject payload = new JSONObject()
                    .put(StringDecryptor.decryptString(new byte[]{}, 130), foreground);
            JsEvent jsEvent = new JsEvent()
                    .setId(StringDecoderB.decode(new byte[]{}, 226))
                    .setTarget(JsEvent.Target.EVENT)
                    .setPayload(new JsEvent.Payload(JsEvent.Type.SUCCESS, payload));
            sendEvent(jsEvent);
        } catch (Exception ignore) {
        }
    }

    public void setJSVideoBridge(JsVideoBridge jsVideoBridge) {
        videoBridge = jsVideoBridge;
    }

    public void setOnAdsConvertListener(AdConvertListener listener) {
        convertListener = listener;
    }

    public void setInteractionListener(AdActionListener actionListener) {
        interactionListener = actionListener;
    }

}
