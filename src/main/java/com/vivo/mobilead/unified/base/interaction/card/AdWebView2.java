/*
 * An ad web view that shows either an interactive page taken from the ad's install config or a
 * smart landing page, and lets page scripts start app jumps or downloads through JavaScript
 * bridges. loadAd stores the ad context fields, initWebView registers bridges and clients
 * according to the interact and smartH5 flags, and then the matching URL is loaded. Page clicks go
 * through JumpUtil or performDownload, the numeric result is kept in downloadState, and
 * reportAdClick sends monitor and click reports. A main-looper handler drives a once-per-second
 * progress callback while resumed, and window focus feeds the viewable flag that the page can
 * read.
 */
package com.vivo.mobilead.unified.base.interaction.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.LabelInfo;
import com.vivo.ad.model.NativeAd;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.util.BaseAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.net.UrlUtil;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.unified.base.errors.ActivityFinder;
import com.vivo.mobilead.unified.base.download.view.JsDownloadBridge;
import com.vivo.mobilead.unified.base.download.view.WebViewCallback;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.AdStatsReporter;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadResult;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ScriptUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.event.ActivityCallback;
import com.vivo.mobilead.util.event.AdClickUtil;
import com.vivo.mobilead.util.event.EventMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class AdWebView2 extends BaseAdView implements IView, S5View {

    /**
     * Runs refreshTask on the UI thread; destroy clears and nulls it, after which pause, resume
     * and the task itself skip scheduling.
     */
    private Handler handler;
    private Context context;
    private AdInfo adModel;
    private String posId;
    private BackUrlInfo backUrlInfo;
    private int position;
    private int posType;

    private WebViewCallback webCallback;

    /**
     * Interactive mode flag; set it through setInteract before loadAd, because both initWebView
     * and loadAd branch on it, and it takes precedence over smartH5.
     */
    private boolean interact = false;
    /**
     * Bridge exposed to the page only in interactive mode; it reads the ad fields set by loadAd,
     * so it must not be called before loadAd.
     */
    private JsDownloadBridge downloadBridge = new JsDownloadBridge() {
        @JavascriptInterface
        public void downloadApp() {
            // The installed state is read before the jump, so the callback receives the state as
            // it was at click time, not after the jump.
            boolean installAble = AdStateUtil.isInstalled(adModel);
            AdClickInfo adClickInfo = new AdClickInfo().setClickFlag(false).setPositionId(posId).setAdData(adModel.getExtraJson())
                    .setBackUrlInfo(backUrlInfo).setPosition(position).setPosType(posType).setClickView(AdWebView2.this);
            adModel.getDeeplinkConfig();
            // The jump result code is forwarded unchanged to webCallback together with the
            // pre-jump install state.
            int downloadResult = JumpUtil.jump(getContext(), adModel, adClickInfo);
            if (null != webCallback) {
                webCallback.onClick(downloadResult, installAble, null);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // True only while the view is VISIBLE and its window holds focus; focusListener
            // updates viewable on focus changes.
            if (getVisibility() == VISIBLE && viewable) {
                return true;
            }
            return false;
        }

        @JavascriptInterface
        public void reportAdEvent(String eventType, String eventData) {
            // Passes page-reported event type and data straight to the reporter along with the
            // current ad.
            AdEventReporter.reportEvent(adModel, eventType, eventData);
        }

    };
    private String jsBridgeName = StringDecoderB.decryptString(new byte[]{}, 196);

    /**
     * Result of the latest stream click; each bridge click resets it to -1 and then stores the
     * jump or download code, which reportAdClick copies into the click result.
     */
    private int downloadState;
    private int from = 1;
    /**
     * Initialised from visibility at construction, then changed only by focusListener.
     */
    private boolean viewable = getVisibility() == VISIBLE;

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Main looper so the refresh ticks and callbacks run on the UI thread alongside the
        // WebView.
        handler = new Handler(Looper.getMainLooper());
    }

    private String scriptPrefix = StringDecryptor.decryptString(new byte[]{}, 167);
    private String scriptSuffix = StringDecryptor.decryptString(new byte[]{}, 27);

    /**
     * Stores the ad context first because initWebView, the bridges and the reports all read these
     * fields.
     */
    public void loadAd(final AdInfo adInfo, String posId, BackUrlInfo info, int position, int posType) {
        this.adModel = adInfo;
        this.backUrlInfo = info;
        this.posId = posId;
        this.posType = posType;
        this.position = position;
        initWebView(getContext(), adInfo);
        // In interactive mode nothing is loaded unless the install config has a non-empty URL;
        // after loading, refresh is paused (which also sends visibility false) and sound is
        // unmuted.
        if (interact) {
            if (adInfo.getInstallConfig() != null && !TextUtils.isEmpty(adInfo.getInstallConfig().getUrl())) {
                loadUrl(adInfo.getInstallConfig().getUrl());
                pauseRefresh();
                setMute(false);
            }
        } else if (smartH5) {
            // 加载url
            String targetUrl = adInfo.getLandingUrl();
            if (!TextUtils.isEmpty(targetUrl)) {
                HashMap<String, String> map = new HashMap<String, String>();
                String orientationKey;
                String orientationValue;
                // Adds one orientation parameter whose key and value differ between portrait and
                // landscape, so the landing page can adapt its layout.
                if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏
                    orientationKey = StringDecryptor.decryptString(new byte[]{}, 127);
                    orientationValue = StringDecoderB.decryptString(new byte[]{}, 63);
                } else {
                    // 横屏
                    orientationKey = StringDecryptor.decryptString(new byte[]{}, 58);
                    orientationValue = StringDecoderB.decryptString(new byte[]{}, 148);
                }
                map.put(orientationKey, orientationValue);
                targetUrl = UrlUtil.appendParams(targetUrl, map);
            }
            // Order matters: the preload flag is set to 1 and the smart page is loaded before the
            // target URL is loaded.
            if (!TextUtils.isEmpty(targetUrl)) {
                setPreloadFlag(1);
                loadSmartPage();
                loadUrl(targetUrl);
            }
        }
    }

    /**
     * Reposts itself every 1000 ms, so once started it ticks webCallback.onProgress until the
     * handler's queue is cleared or the handler is nulled.
     */
    private SafeRunnable refreshTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (null != webCallback) {
                webCallback.onProgress();
            }
            if (null != handler) {
                handler.postDelayed(refreshTask, 1000);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach and in destroy, so focus changes only affect
        // viewable while attached.
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeFocusListener();
    }

    /**
     * IView adapter methods that delegate to the view's own measure and layout calls.
     */
    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    private ViewTreeObserver.OnWindowFocusChangeListener focusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            viewable = hasFocus;
        }
    };

    private void initWebView(Context context, final AdInfo adInfo) {
        // Click mode defaults to 1 when the ad or its params are absent; DownloadJsBridge passes
        // it to ClickGate.
        int clickMode = 1;
        if (null != adInfo && adInfo.getAdParams() != null) {
            clickMode = adInfo.getAdParams().getClickMode();
        }
        // Interactive mode exposes only downloadBridge; smart mode exposes a DownloadJsBridge and
        // the preloader; if both flags are false no bridge is added.
        if (interact) {
            addJavascriptInterface(downloadBridge, StringDecoderB.decryptString(new byte[]{}, 225));
        } else if (smartH5) {
            DownloadJsBridge bridge = new DownloadJsBridge(this, clickMode);
            addJavascriptInterface(bridge, StringDecoderB.decryptString(new byte[]{}, 115));
            addJavascriptInterface(preloader, StringDecoderB.decryptString(new byte[]{}, 147));
        }

        HtmlWebChromeClient webChromeClient = new HtmlWebChromeClient(context);
        setWebChromeClient(webChromeClient);
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Reports 0 when the download follows a click and 1 otherwise.
                AdEventReporter.reportDownloadStart(adInfo, posId, isClick() ? 0 : 1);
            }
        });
        AdWebViewClient customClient = new AdWebViewClient(context, this, this, false, false, adInfo) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // In smart mode a script built from the ad's params is injected once the page
                // becomes visible; super is not called here.
                if (smartH5) {
                    if (null != adInfo && null != adInfo.getAdParams()) {
                        String script = ScriptUtil.buildScript(context, adInfo.getAdParams().getJsScript(),
                                adInfo.getAdParams().getJsParams());
                        view.evaluateJavascript(script, null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (null != webCallback) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (null != webCallback) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base client handles the SSL error first, then webCallback is told of a
                // failure, the same as for load errors.
                super.onReceivedSslError(view, handler, error);
                if (null != webCallback) {
                    webCallback.onError();
                }
            }
        };
        setWebViewClient(customClient);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on the handler, which stops the
     * refreshTask chain; only acts in interactive mode.
     */
    public void pauseRefresh() {
        if (interact) {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
            sendVisibility(false);
        }
    }

    public void resumeRefresh() {
        if (interact) {
            if (null != handler) {
                // Clearing before posting keeps repeated resume calls from starting two parallel
                // tick chains.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(refreshTask, 1000);
            }
            sendVisibility(true);
        }
    }

    /**
     * Bridge used in smart mode; clicks pass ClickGate with the stored click mode before anything
     * else runs.
     */
    public final class DownloadJsBridge {

        private CommonWebView webView;
        private int clickMode;

        public DownloadJsBridge(CommonWebView webView, int clickMode) {
            this.webView = webView;
            this.clickMode = clickMode;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                // Returns an empty string when button text lookup throws, after logging the
                // message.
                return AdInfoUtils.getButtonText(context, adModel);
            } catch (Exception ex) {
                VOpenLog.w(StringDecryptor.decryptString(new byte[]{}, 35), StringDecoderB.decryptString(new byte[]{}, 195) + ex.getMessage());
                return "";
            }
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            if (!ClickGate.isClickAllowed(clickMode, webView)) {
                return;
            }
            // Registers the activity callback before the jump so events raised by the click are
            // handled by clickListener.
            AdClickUtil.register(adModel, clickListener);
            downloadState = -1;
            boolean installAble = AdStateUtil.isInstalled(adModel);
            AdClickInfo info = new AdClickInfo().setPositionId(posId).setPosType(posType).setPosition(position).setClickView(AdWebView2.this);
            int clickState;
            // Ads that call for a jump go through JumpUtil; others are marked with their install
            // state and sent to performDownload.
            if (JumpUtil.shouldJump(adModel)) {
                clickState = JumpUtil.jump(context, adModel, info);
            }else{
                info.setInstalled(installAble);
                clickState = performDownload(info);
            }
            downloadState = clickState;
            // This no-argument form always reports jump type 2; the two-argument form reports the
            // caller's jumpType.
            info.setClickResult(downloadState).setSceneType(-1).setJumpType(2).setExtraParams(null);
            reportAdClick(info, StringDecryptor.decryptString(new byte[]{}, 137));
        }

        @JavascriptInterface
        public void streamDownloadApp(int jumpType, boolean clickAreaValue) {
            if (!ClickGate.isClickAllowed(clickMode, webView)) {
                return;
            }
            AdClickUtil.register(adModel, clickListener);
            downloadState = -1;
            AdClickInfo adClickInfo = new AdClickInfo().setPositionId(posId).setPosType(posType).setPosition(position).setClickView(AdWebView2.this);
            // This local shadows the field, hence the explicit AdWebView2.this.downloadState
            // writes below.
            int downloadState;
            if (JumpUtil.shouldJump(adModel)) {
                downloadState = JumpUtil.jump(context, adModel, adClickInfo);
            } else {
                adClickInfo.setInstalled(AdStateUtil.isInstalled(adModel));
                downloadState = performDownload(adClickInfo);
            }
            AdWebView2.this.downloadState = downloadState;
            adClickInfo.setClickResult(AdWebView2.this.downloadState).setExtraParams(null)
                    .setSceneType(-1).setJumpType(jumpType);
            reportAdClick(adClickInfo, StringDecoderB.decryptString(new byte[]{}, 192));
        }
    }

    /**
     * Skips all reporting when no ad is loaded. Up coordinates from the last recorded touch are
     * copied in when present, a click-monitor event is sent, and then the click result, position
     * id, ad data and a position of 1 overwrite the info before the click report under the
     * reward-video product type.
     */
    private void reportAdClick(AdClickInfo adClickInfo, String from) {
        if (adModel == null) {
            return;
        }

        ViewClickInfo clickInfo = getClickInfo();
        if (clickInfo != null) {
            adClickInfo.setUpLocalX((int) clickInfo.getUpLocalX()).setUpLocalY((int) clickInfo.getUpLocalY())
                    .setUpX((int) clickInfo.getUpX()).setUpY((int) clickInfo.getUpY());
        }
        AdEventReporter.reportClickMonitor(adModel, AdModelType.CLICK, adClickInfo.downX, adClickInfo.downY, adClickInfo.upX, adClickInfo.upY,
                null, -999, -999, -999, -999, posId, null, String.valueOf(adClickInfo.source));

        adClickInfo.setClickResult(downloadState).setPositionId(posId).setAdData(adModel.getExtraJson()).setPosition(1);
        AdEventReporter.reportClick(adModel, AdColorUtils.getButtonStatus(context, adModel), adClickInfo,
                String.valueOf(AdProductType.REWARD_VIDEO), false, from, 0);
    }

    /**
     * Returns 1 when an app was opened, 2 when a download was started and -1 when the ad has
     * neither a label with value 1 nor a material config.
     */
    private int performDownload(AdClickInfo adClickInfo) {
        NativeAd newsItem = adModel.getMaterialConfig();
        LabelInfo labelInfo = adModel.getFrequency();
        String adData = adModel.getExtraJson();
        adClickInfo.setPositionId(posId).setPosition(position);

        // Label path: when the label value is 1 a deeplink is tried first; for example, if it
        // fails, a download starts, the deeplink report carries status 1 with the failure code and
        // message, and 2 is returned.
        if (null != labelInfo && 1 == labelInfo.getValue()) {
            DownloadResult downloadResult = CommonHelper.openDeeplink(context, adModel, backUrlInfo, position);
            if (downloadResult.success) {
                AdEventReporter.reportDeeplink(adModel, 0, 0, "", posId, -1, -1, adData);
                return 1;
            }
            CommonHelper.startDownload(getContext(), adModel, adClickInfo);
            AdEventReporter.reportDeeplink(adModel, 1, downloadResult.code, downloadResult.message, posId, -1, -1, adData);
            return 2;
        }

        if (null != newsItem) {
            // Material path: opens the app through the material's deeplink when it can be opened,
            // otherwise starts a download.
            if (CommonHelper.canOpen(getContext(), newsItem.getDeepLink())) {
                AdStatsReporter.reportEvent(adModel, StringDecoderB.decryptString(new byte[]{}, 237), String.valueOf(position));
                CommonHelper.openApp(getContext(), newsItem.getDeepLink(), adModel,
                        posId,String.valueOf(posType),String.valueOf(position));
                return 1;
            } else {
                CommonHelper.startDownload(getContext(), adModel, adClickInfo);
                return 2;
            }
        }
        return -1;
    }

    /**
     * Only in interactive mode: builds a two-field JSON object with the visibility flag and loads
     * it wrapped between a decoded prefix and suffix, so the page receives it through loadUrl. On
     * JSONException the object built so far is still sent.
     */
    public void sendVisibility(boolean isVisible) {
        if (interact) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoderB.decryptString(new byte[]{}, 77),
                        StringDecoderB.decryptString(new byte[]{}, 118));
                jsonObject.put(StringDecryptor.decryptString(new byte[]{}, 217), isVisible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String visible = jsonObject.toString();
            String url = StringDecryptor.decryptString(new byte[]{}, 115) + visible
                    + StringDecryptor.decryptString(new byte[]{}, 146);
            loadUrl(url);
        }
    }

    /**
     * Same message pattern as sendVisibility, carrying the mute flag instead; only in interactive
     * mode.
     */
    public void setMute(boolean mute) {
        if (interact) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoderB.decryptString(new byte[]{}, 155),
                        StringDecryptor.decryptString(new byte[]{}, 82));
                jsonObject.put(StringDecoderB.decryptString(new byte[]{}, 167), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String isMute = jsonObject.toString();

            String url = StringDecryptor.decryptString(new byte[]{}, 142) + isMute
                    + StringDecryptor.decryptString(new byte[]{}, 175);
            loadUrl(url);
        }
    }

    public void setInteract(boolean interact) {
        this.interact = interact;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public void setWebCallback(WebViewCallback webCallback) {
        this.webCallback = webCallback;
    }

    private void removeFocusListener() {
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    /**
     * Removes the three bridge names, detaches from the parent, removes child views and the focus
     * listener, then clears and nulls the handler so refreshTask stops reposting; super.destroy
     * runs last.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecryptor.decryptString(new byte[]{}, 25));
        removeJavascriptInterface(StringDecoderB.decryptString(new byte[]{}, 219));
        removeJavascriptInterface(StringDecoderB.decryptString(new byte[]{}, 0));
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        removeAllViews();
        removeFocusListener();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    public void setFrom(int from) {
        this.from = from;
    }


    /**
     * Page preloader, exposed to scripts only in smart mode.
     */
    private Preloader preloader = new Preloader();

    /**
     * Ignored unless smart mode is on.
     */
    public void setPreloadFlag(int flag) {
        if (smartH5) {
            preloader.setPreloadFlag(flag);
        }
    }

    /**
     * Defaults to true, so without setSmartH5(false) or setInteract(true) loadAd takes the
     * smart-page path.
     */
    private boolean smartH5 = true;

    public void setSmartH5(boolean useSmartH5) {
        smartH5 = useSmartH5;
    }

    /**
     * Loads the decoded smart page URL; loadAd calls it just before the landing URL.
     */
    public void loadSmartPage() {
        if (smartH5) {
            String url = StringDecryptor.decryptString(new byte[]{}, 168);
            this.loadUrl(url);
        }
    }

    private ActivityCallback clickListener = new ActivityCallback() {
        @Override
        public void onEvent(EventMessage eventMessage) {
            // The event is dropped when no activity can be found from the view's context.
            Activity activity = ActivityFinder.findActivity(getContext());
            if (activity != null) {
                AdClickUtil.handleEvent(eventMessage, adModel, activity);
            }
        }
    };
}
