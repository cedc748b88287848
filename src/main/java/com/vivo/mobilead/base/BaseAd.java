/*
 * Runs the shared flow behind each concrete ad type: sending the request, taking the loaded ad,
 * preloading its materials, reporting events, building a template view from cached data, and
 * answering bidding calls. Subclasses supply getAdType, getReportSlot and onAdRelease. Each
 * requestAd overload fills in one default and passes on to the next until requestAdFull.
 * requestAdFull records the counts, reports the request and submits an AdRequestBuilder with this
 * object as its listener. A loaded list reaches onAdListLoaded, which passes the first ad to
 * setAdDataAndLoad; that method stores it in adItem, binds it to biddingHelper and starts caching
 * through checkAdMaterial. loadCachedAd and loadAdView later turn the ad's cached template and
 * JSON token into a view, while requestId, showType, adItem and the reporting flags are shared by
 * these steps and read from background threads.
 */
package com.vivo.mobilead.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdGroupInfo;
import com.vivo.ad.model.AdTracking;
import com.vivo.ad.model.StatusInfo;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.anticheat.AntiCheatPrefs;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache3.AdCacheListener;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.constant.AdProductType;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdFilterManager;
import com.vivo.mobilead.manager.AppInstallManager;
import com.vivo.mobilead.model.AdContext;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdHttpRequest;
import com.vivo.mobilead.net.AdMaterialRequest;
import com.vivo.mobilead.net.HttpCallback;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdChainRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.component.AdLoadCallback;
import com.vivo.mobilead.unified.base.component.AdShowCallback;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;
import com.vivo.mobilead.unified.base.views.ActionView;
import com.vivo.mobilead.unified.base.dynamic.views.ButtonNativeView;
import com.vivo.mobilead.unified.base.views.ColorNativeView;
import com.vivo.mobilead.unified.base.dynamic.views.ImageNativeView;
import com.vivo.mobilead.unified.base.views.TextNativeView;
import com.vivo.mobilead.unified.base.dynamic.views.TitleNativeView;
import com.vivo.mobilead.unified.base.views.VideoComponent;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdAppMonitor;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdIdGenerator;
import com.vivo.mobilead.util.AdStatsReporter;
import com.vivo.mobilead.util.AdUtilConfig;
import com.vivo.mobilead.util.BiddingResultBuilder;
import com.vivo.mobilead.util.BitmapBlurUtil;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.ThreadUtils2;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.event.AdIdUtils;
import com.vivo.mobilead.util.v1.cache.ResourceLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.AdExecutor;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

/**
 * 广告基类
 */
public abstract class BaseAd implements AdLoadCallback, AdShowCallback, IBidding {
    /**
     * Tag passed to each VADLog and VOpenLog call in this class.
     */
    private static final String logTag = StringDecryptor.decryptString(new byte[]{}, 186);
    protected Context context;
    /**
     * Set by requestAdFull from its adCount argument. setAdDataAndLoad copies it into the loaded
     * ad's extra data, and it is sent with each request, stats and error report.
     */
    protected int adCount;
    /**
     * Set by requestAdFull. It goes to the builder and to the request, list, error and stats
     * reports.
     */
    protected int requestCount;
    /**
     * Starts at 1, and this class never reassigns it. It goes to the builder and to every report
     * as the source type, apart from the value that getSourceType computes.
     */
    protected int sourceType = 1;
    protected String token;
    /**
     * Holds the flag argument of requestAdFull. It is -1 when the request came through
     * requestAdWithCount or one of the shorter overloads.
     */
    protected int adStyle;
    /**
     * The ad currently held. It is null until setAdDataAndLoad runs. Most readers check for null,
     * but loadCachedAd, loadAdView and onAdExposed (when a listener is set) dereference it
     * directly, so they must run only after an ad is loaded.
     */
    protected AdInfo adItem;
    protected BiddingAdapter biddingHelper;
    /**
     * Generated in the constructor. reportAdRequest replaces it on every request after the first,
     * and setRequestId can override it. It is read when the builder is created, so a change after
     * submission does not reach that request.
     */
    protected String requestId;
    /**
     * Stamped in setAdDataAndLoad. onAdReady and onAdRequestFailed pass it as the start time of
     * their events.
     */
    protected long requestTime;
    protected HashMap<Integer, String> adSourceCache;
    protected AdParams adParams;
    protected String sessionId;
    /**
     * A value of -1 means getSourceType has not computed the value yet. After the first
     * computation it holds the result for the life of the instance.
     */
    private int cachedSourceType = -1;
    protected long startTime;
    /**
     * True until the first reportAdRequest call, which clears it. It decides whether showType
     * becomes 1 or 2 and whether requestId is regenerated.
     */
    private volatile boolean firstRequest = true;
    /**
     * 1 for the first request of this instance and 2 for every later one. reportAdRequest sets it,
     * and the list, error and request reports read it.
     */
    protected int showType;
    /**
     * Receives the bidding result events built by onAdExposed and reportBiddingFail. While it is
     * null, neither method does anything.
     */
    protected AdEventListener adListener;
    protected Future<Object> loadFuture;
    /**
     * Gate for reportExposureOnce, so that the exposure event is sent at most once per instance in
     * sequential use.
     */
    protected volatile boolean exposureReported = false;
    /**
     * When false, reportError logs the error but skips its report event. onAdRequestFailed clears
     * it because it has already reported that failure itself. checkAdMaterial sets it back to true
     * before raising its own failure.
     */
    private volatile boolean reportEnabled = true;
    /**
     * Read through isSkipNotify and sent with the reports. The skipNotify argument of
     * requestAdFull goes only to the builder, so this field changes only through setSkipNotify.
     */
    protected boolean skipNotify = false;

    /**
     * Each instance gets a fresh requestId and sessionId and its own BiddingAdapter. adParams is
     * dereferenced without a check by requestAdFull and the reporting methods, so it must be
     * non-null before any request is made.
     */
    public BaseAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.requestId = AdIdGenerator.generateRequestId();
        this.sessionId = AdIdGenerator.generateSessionId();
        this.adSourceCache = AdUtilConfig.getDefaultParams();
        this.biddingHelper = new BiddingAdapter();
    }

    /**
     * Shortest entry point. Through the chain of overloads it becomes requestAdFull(1, 1, -1,
     * true, null).
     */
    public void requestAdDefault() {
        requestAd(1);
    }

    /**
     * 请求广告
     */
    public void requestAd(int requestCount) {
        // Default of one ad per request.
        int adCount = 1;
        requestAdWithCount(requestCount, adCount);
    }

    /**
     * 请求广告
     */
    public void requestAdWithCount(int requestCount, int adCount) {
        // A flag of -1 means no style flag. It ends up in adStyle and in the builder's setAdStyle.
        int flag = -1;
        requestAdWithFlag(requestCount, adCount, flag);
    }

    /**
     * 请求广告
     *
     * @param flag 标记字段
     */
    public void requestAdWithFlag(int requestCount, int adCount, int flag) {
        // This overload defaults skipNotify to true. That value is passed only to the builder, not
        // to the skipNotify field.
        boolean skipNotify = true;
        requestAdWithOptions(requestCount, adCount, flag, skipNotify);
    }

    /**
     * 请求广告
     *
     * @param flag 标记字段
     */
    public void requestAdWithOptions(int requestCount, int adCount, int flag, boolean skipNotify) {
        // No extra parameters are sent by default.
        Map<String, String> extras = null;
        requestAdFull(requestCount, adCount, flag, skipNotify, extras);
    }

    /**
     * 请求广告全参
     *
     * @param flag   标记字段
     * @param extras 额外参数
     */
    public void requestAdFull(int requestCount, int adCount, int flag, boolean skipNotify, Map<String, String> extras) {
        // These fields are recorded first, because reportAdRequest and the later reports read them
        // rather than the arguments.
        this.adCount = adCount;
        this.requestCount = requestCount;
        this.adStyle = flag;

        // The monitor flag is read up front. The host plugin update is then triggered whenever a
        // host interface exists, whether or not the monitor is on.
        boolean isMonitorEnabled = CounterUtils.isMonitorEnabled();
        HostInterface hostInterface = CounterUtils.getHostInterface();
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }
        // The app monitor is initialised off the calling thread. This happens only when the
        // application context really is an Application, because init takes that type.
        if (isMonitorEnabled) {
            ThreadUtils2.runAsync(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (context.getApplicationContext() instanceof Application) {
                        AdAppMonitor.getInstance().init((Application) context.getApplicationContext());
                    }
                }
            });
        }
        // Must run before the builder is created. On a repeat request it replaces requestId, and
        // the builder below must carry the new id. Example: first call keeps the constructor id
        // with showType 1; second call gets a new id with showType 2.
        reportAdRequest(requestCount, adCount);
        AdEventReporter.reportStart();

        // The exit-float ad loads unless both the ad type is 5 and the flag is 43. For example,
        // type 5 with flag -1 still loads it, and type 5 with flag 43 skips it.
        if (getAdType() != 5 || flag != 43) {
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }

        System.currentTimeMillis();
        // Gathers all request parameters. The package name is empty when context is null. The
        // timeout comes from getTimeoutMillis, 10000 ms unless a subclass overrides it. This
        // object is the listener, so results come back through the callback methods below.
        AdRequestBuilder builder = AdRequestBuilder.getInstance()
                .setRequestId(requestId)
                .setAdType(getAdType())
                .setRequestCount(requestCount)
                .setPositionId(adParams.getPositionId())
                .setPackageName(context == null ? "" : context.getPackageName())
                .setTimeout(getTimeoutMillis())
                .setAdStyle(flag)
                .setSourceAppend(this.adParams.getSourceAppend())
                .setAdCount(adCount)
                .setNetworkState(CounterUtils.getNetworkState())
                .setSkipNotify(skipNotify)
                .setFloorPrice(adParams.getFloorPrice())
                .setWxAppId(adParams.getWxAppId())
                .setAppVersion(getAppVersion())
                .setExtraParams(extras)
                .setSourceType(this.sourceType)
                .setLoadCount(adParams.getAdCount())
                .setListener(this);

        // The install state is checked only when an id is configured, so the builder is not
        // touched otherwise.
        if (!TextUtils.isEmpty(adParams.getWxAppId())) {
            boolean isInstalled = isWxAppInstalled(adParams.getWxAppId());
            builder.setWxInstalled(isInstalled);
        }
        // Debug log of the request id, ad type and position id, built from encoded label strings.
        VADLog.d(logTag, StringDecryptor.decryptString(new byte[]{}, 120) + requestId
                + StringDecoderB.decryptString(new byte[]{}, 87) + getAdType()
                + StringDecoderB.decryptString(new byte[]{}, 122) + adParams.getPositionId());
        // The request runs asynchronously, so requestAdFull returns before any result arrives.
        ThreadUtils2.submit(builder);
        // Anti-cheat parameters are refreshed, if due, after the request has been submitted.
        AntiCheatPrefs.getInstance().requestParamsIfDue();
    }

    /**
     * 加载广告前检查广告素材
     */
    public boolean checkAdMaterial(long timeout) {
        // With no ad held, it returns false without caching, reporting or raising a failure.
        if (adItem == null) {
            return false;
        }
        // Caching starts before the video check, so materials are fetched even for an ad that then
        // fails here.
        prepareAdMaterials();
        AdTracking videoConfig = adItem.getVideoConfig();
        // Only an ad whose video config has at least one track URL goes on to the chain request.
        // That request gets the caller's timeout and reports back to this object.
        if (videoConfig != null && videoConfig.getTrackUrls() != null && videoConfig.getTrackUrls().size() > 0) {
            ThreadUtils2.submit(AdChainRequest.getInstance()
                    .setAdInfo(adItem)
                    .setTimeout(timeout)
                    .setListener(this));
            return true;
        }
        // Reporting is turned back on first, so onAdFailed sends the 40219 event even if an
        // earlier onAdRequestFailed had turned it off.
        reportEnabled = true;
        AdError error = new AdError(40219, StringDecryptor.decryptString(new byte[]{}, 147),
                adItem.getExtraText(), adItem.getLandingUrlValue(), adItem.getTypes());
        onAdFailed(error);
        return false;
    }

    /**
     * Pure delegation to biddingHelper's price check for the given ad and value.
     */
    public boolean isAdValid(AdInfo adInfo, int second) {
        return biddingHelper.isPriceValid(adInfo, second);
    }

    /**
     * Binds a loaded ad and starts its material loading. It returns checkAdMaterial's result: true
     * means the chain request was submitted, and false means the ad failed here. onAdListLoaded
     * reports the ad list only on true.
     */
    public boolean setAdDataAndLoad(@NonNull AdInfo adInfo, long timeout) {
        this.adItem = adInfo;

        // The value bound here comes from getSourceAppend, even though the local variable is named
        // wxAppId. It falls back to an empty string when adParams is null.
        String wxAppId = adParams == null ? "" : adParams.getSourceAppend();
        biddingHelper.bind(adInfo, wxAppId);

        AdIdUtils.ensureIds(adInfo);
        adInfo.getExtra().setAdCount(adCount);
        adInfo.setSourceTag(adParams.getWxAppId());
        // Stamped before the material check, so the later ready and failed events measure from
        // this point.
        requestTime = System.currentTimeMillis();
        // isNetworkStateBlocked holds checkAdMaterial's result: true when the chain request was
        // submitted, false when the ad failed the video check.
        boolean isNetworkStateBlocked = checkAdMaterial(timeout);
        // Stats are reported only on the failure path, tagged with the ad's material type and a
        // label value of 1 or 0 from its style.
        if (!isNetworkStateBlocked) {
            AdStatsReporter.report(adParams.getPositionId(), ScreenUtil.getNetworkType(), String.valueOf(adInfo.getMaterialType()),
                    adInfo.getStyle() != null && 1 == adInfo.getStyle().getValue() ? String.valueOf(1) : String.valueOf(0),
                    requestId, adInfo.getAppId(), StringDecoderB.decryptString(new byte[]{}, 21),
                    String.valueOf(adCount), String.valueOf(sourceType),
                    String.valueOf(getAdType()));
        }

        // Runs after the check, so the ad receives its id whether or not it passed.
        IdGenerator.assignId(adInfo);

        return isNetworkStateBlocked;
    }

    /**
     * Final, so subclasses cannot change how win and loss results reach biddingHelper.
     */
    public final void reportAdEvent(AdInfo adInfo, boolean isSuccess, int winPrice, int sourceType, int sourceRating, String sourceId) {
        biddingHelper.report(adInfo, isSuccess, winPrice, sourceType, sourceRating, sourceId);
    }

    @Override
    public void onAdReady(@NonNull AdInfo adInfo) {
        // Result value 1 marks success, timed from requestTime.
        AdEventReporter.reportEvent(getReportSlot(), adInfo, requestId, requestTime, 1);
        // The null check guards the log even though the parameter is annotated non-null.
        if (adInfo != null) {
            VADLog.d(logTag, StringDecoderB.decryptString(new byte[]{}, 15) + requestId
                    + StringDecryptor.decryptString(new byte[]{}, 61) + adInfo.getLandingUrl()
                    + StringDecryptor.decryptString(new byte[]{}, 251) + adInfo.getAdId()
                    + StringDecoderB.decryptString(new byte[]{}, 249) + adInfo.getPlatform()
                    + StringDecoderB.decryptString(new byte[]{}, 142) + adInfo.getMaterialType());
        }
        // The exposure event is sent only on the first ready callback for this instance.
        reportExposureOnce();
    }

    @Override
    public void onAdFailed(@NonNull AdError error) {
        // Only records the error here. reportError decides from reportEnabled whether the event is
        // sent.
        reportError(error);
    }

    /**
     * Empty hook. prepareAdMaterials calls it on AdExecutor when the reward message download
     * throws.
     */
    public void onAdNetError(AdException exp) {
    }

    /**
     * Empty hook. prepareAdMaterials calls it with an empty response when the reward message is
     * already cached, and with the server response after a download.
     */
    public void onMaterialLoaded(AdMaterialRequest.AdMaterialResponse response) {
    }

    /**
     * Reports the whole loaded list with the request context: slot, source values, showType,
     * counts and the skip flag.
     */
    public void reportAdList(List<AdInfo> adInfoList) {
        AdEventReporter.reportAdList(adInfoList,
                getReportSlot(), adParams.getSourceAppend(), getSourceType(), showType, sourceType, AdProductType.value.intValue(),
                requestCount, isSkipNotify());
    }

    @Override
    public void onAdListLoaded(@NonNull List<AdInfo> adInfoList, long timeout) {
        // Only the first element is used. An empty list or a null first element fails with 40218,
        // carrying the current requestId.
        if (adInfoList.size() != 0 && adInfoList.get(0) != null) {
            AdInfo adInfo = adInfoList.get(0);
            VADLog.d(logTag, StringDecryptor.decryptString(new byte[]{}, 211) + adInfo.getExtraText()
                    + StringDecryptor.decryptString(new byte[]{}, 61) + adInfo.getPlatform()
                    + StringDecryptor.decryptString(new byte[]{}, 248) + adInfo.getAdId()
                    + StringDecryptor.decryptString(new byte[]{}, 217) + adInfo.getLandingUrl()
                    + StringDecoderB.decryptString(new byte[]{}, 176) + adInfo.getMaterialType());
            // The list is reported only when setAdDataAndLoad accepted the first ad.
            if (setAdDataAndLoad(adInfo, timeout)) {
                reportAdList(adInfoList);
            }
        } else {
            onAdFailed(new AdError(40218, StringDecryptor.decryptString(new byte[]{}, 10), requestId, null, null));
        }
    }

    public void setSkipNotify(boolean skipNotify) {
        this.skipNotify = skipNotify;
    }

    @Override
    public void onAdRequestFailed(@NonNull AdError error) {
        // The failure event (result 0) and stats use whatever adItem holds, which may still be
        // null. reportAdData substitutes empty values in that case.
        AdEventReporter.reportEvent(getReportSlot(), adItem, requestId, requestTime, 0);
        reportAdData(adItem);
        // Cleared before onAdFailed so reportError skips a second event for this failure. It stays
        // false until checkAdMaterial's failure path resets it.
        reportEnabled = false;
        if (adItem != null) {
            VADLog.d(logTag, StringDecoderB.decryptString(new byte[]{}, 7) + error.getRequestId()
                    + StringDecryptor.decryptString(new byte[]{}, 110) + adItem.getLandingUrl()
                    + StringDecoderB.decryptString(new byte[]{}, 237) + adItem.getAdId()
                    + StringDecryptor.decryptString(new byte[]{}, 107) + adItem.getPlatform()
                    + StringDecryptor.decryptString(new byte[]{}, 11) + adItem.getMaterialType());
        }
        // Re-wrapped as code 40214, keeping the request id, token and show priority of the
        // original error.
        AdError adError = new AdError(40214, StringDecryptor.decryptString(new byte[]{}, 127), error.getRequestId(), error.getToken(), error.getShowPriority());
        onAdFailed(adError);
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Runs entirely on a background thread and reads adItem when it runs, not when it is called.
     * Downloads are skipped for resources already in ImageCache. A failed download is reported but
     * does not stop the remaining ones.
     */
    public void prepareAdMaterials() {
        ThreadUtils2.runAsync(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adItem != null) {
                    // cacheAdMaterialOf ignores null or invalid details, so missing slots need no
                    // check here.
                    cacheAdMaterialOf(BaseAd.this, adItem.getFeedSlot());
                    cacheAdMaterialOf(BaseAd.this, adItem.getSplashSlot());
                    // The DSP config contributes its first and second ad details, when present.
                    AdGroupInfo adInfo2 = adItem.getDspConfig();
                    if (adInfo2 != null) {
                        cacheAdMaterialOf(BaseAd.this, adInfo2.getFirstAd());
                        cacheAdMaterialOf(BaseAd.this, adInfo2.getSecondAd());
                    }
                    // Shared start time for the failure reports of the page-style, preload and
                    // token downloads below.
                    long feedStartTime = System.currentTimeMillis();
                    StatusInfo rewardConfig = adItem.getRewardConfig();
                    // The reward message is treated as a URL, and only when the reward config is
                    // enabled.
                    if (rewardConfig != null && rewardConfig.enabled) {
                        String url = rewardConfig.getMessage();
                        // A non-empty cached file path means there is nothing to download, so
                        // onMaterialLoaded is called at once with an empty response.
                        if (!TextUtils.isEmpty(ImageCache.getInstance().getFilePath(url))) {
                            AdExecutor.execute(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    onMaterialLoaded(new AdMaterialRequest.AdMaterialResponse());
                                }
                            });
                        } else {
                            // Captured for the elapsed time. For example, a start at 1000 and a
                            // success at 1350 reports 350 ms together with the server time.
                            final long msgRequestStartTime = System.currentTimeMillis();
                            AdMaterialRequest materialRequest = new AdMaterialRequest(url, new HttpCallback<AdMaterialRequest.AdMaterialResponse>() {
                                @Override
                                public void onSuccess(final AdMaterialRequest.AdMaterialResponse response) {
                                    onMaterialLoaded(response);
                                    long msgRequestEndTime = System.currentTimeMillis();
                                    long elapse = msgRequestEndTime - msgRequestStartTime;
                                    AdEventReporter.reportEvent(adItem, getReportSlot(), sessionId, response.serverTime, elapse, StringDecryptor.decryptString(new byte[]{}, 47), 1);
                                }
                            });
                            AdHttpExecutor executor = new AdHttpExecutor(materialRequest);
                            try {
                                // A thrown AdException is handed to onAdNetError on AdExecutor and
                                // reported with zero times and result 0.
                                executor.execute();
                            } catch (final AdException e) {
                                AdExecutor.execute(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        onAdNetError(e);
                                        AdEventReporter.reportEvent(adItem, getReportSlot(), sessionId, 0L, 0L, StringDecryptor.decryptString(new byte[]{}, 82), 0);
                                    }
                                });
                            }
                        }
                    }
                    // The page-style URL is fetched only when the app info has an enabled page
                    // style with a non-empty URL that is not cached yet.
                    if (adItem.getAppInfo() != null && adItem.getAppInfo().getPageStyle() != null && adItem.getAppInfo().getPageStyle().isEnabled()
                            && !TextUtils.isEmpty(adItem.getAppInfo().getPageStyle().getUrl())
                            && !ImageCache.getInstance().hasResource(adItem.getAppInfo().getPageStyle().getUrl())) {
                        AdHttpRequest request = new AdHttpRequest(adItem.getAppInfo().getPageStyle().getUrl(), new AdCacheListener(adItem, adItem.getAppInfo().getPageStyle().getUrl()));
                        AdHttpExecutor executor = new AdHttpExecutor(request);
                        try {
                            executor.execute();
                        } catch (AdException e) {
                            // The failed URL is reported together with the ad's scene name and
                            // feedStartTime.
                            AdEventReporter.reportEvent(adItem.getSceneName(), adItem, adItem.getExtraText(), feedStartTime, 0, adItem.getAppInfo().getPageStyle().getUrl(), 0L);
                        }
                    }
                    // Each preload key is its own download. The try sits inside the loop, so one
                    // failure leaves the remaining keys unaffected.
                    List<String> list = adItem.getPreloadKeys();
                    if (list != null && list.size() > 0) {
                        for (String key : list) {
                            if (!TextUtils.isEmpty(key) && !ImageCache.getInstance().hasResource(key)) {
                                AdHttpRequest request = new AdHttpRequest(key, new AdCacheListener(adItem, key));
                                AdHttpExecutor executor = new AdHttpExecutor(request);
                                try {
                                    executor.execute();
                                } catch (AdException e) {
                                    AdEventReporter.reportEvent(adItem.getSceneName(), adItem, adItem.getExtraText(), feedStartTime, 0, key, 0L);
                                }
                            }
                        }
                    }
                    // The DSP tokens are fetched the same way as the preload keys.
                    if (adItem.getDspConfig() != null) {
                        List<String> tokens = adItem.getDspConfig().getTokens();
                        if (tokens != null && tokens.size() > 0) {
                            for (String key : tokens) {
                                if (!TextUtils.isEmpty(key) && !ImageCache.getInstance().hasResource(key)) {
                                    AdHttpRequest request = new AdHttpRequest(key, new AdCacheListener(adItem, key));
                                    AdHttpExecutor executor = new AdHttpExecutor(request);
                                    try {
                                        executor.execute();
                                    } catch (AdException e) {
                                        AdEventReporter.reportEvent(adItem.getSceneName(), adItem, adItem.getExtraText(), feedStartTime, 0, key, 0L);
                                    }
                                }
                            }
                        }
                    }
                    // The native slot is cached only when the filter manager marks this ad as
                    // filtered.
                    if (AdFilterManager.getInstance().isFiltered(adItem)) {
                        cacheAdMaterialOf(BaseAd.this, adItem.getNativeSlot());
                    }
                }
            }
        });
    }

    /**
     * Static, but it reaches the instance's adItem through baseAd. The detail's title is used as
     * the download URL and cache key. A failed download is reported only when an ad is held.
     */
    private static void cacheAdMaterialOf(BaseAd baseAd, AdDetail adDetail) {
        if (adDetail != null && adDetail.isValidAd()) {
            String imageUrl = adDetail.getTitle();
            if (!ImageCache.getInstance().hasResource(imageUrl)) {
                long startTime = System.currentTimeMillis();
                AdHttpRequest request = new AdHttpRequest(imageUrl, new AdCacheListener(baseAd.adItem, imageUrl));
                AdHttpExecutor executor = new AdHttpExecutor(request);
                try {
                    executor.execute();
                } catch (AdException e) {
                    if (baseAd.adItem != null) {
                        AdEventReporter.reportEvent(baseAd.adItem.getSceneName(), baseAd.adItem, baseAd.adItem.getExtraText(), startTime, 0, imageUrl, 0L);
                    }
                }
            }
        }
    }

    /**
     * Checks through AppInstallManager whether the given id's app is installed.
     */
    private boolean isWxAppInstalled(String wxAppId) {
        return AppInstallManager.getInstance(this.context).isInstalled(wxAppId);
    }

    /**
     * 获取超时时间
     */
    public long getTimeoutMillis() {
        // Default request timeout of 10 seconds. Subclasses may override it.
        return 10 * 1000;
    }

    /**
     * 获取广告类型
     */
    public abstract int getAdType();

    /**
     * Decides first versus repeat request. The first call keeps the constructor's requestId with
     * showType 1; each later call generates a new id and uses showType 2. It then reports the
     * request with the current fields.
     */
    private void reportAdRequest(int requestCount, int adCount) {
        if (firstRequest) {
            firstRequest = false;
            showType = 1;
        } else {
            /**重新生成requestId*/
            refreshRequestId();
            showType = 2;
        }
        AdEventReporter.reportEvent(getReportSlot(), requestId, adParams.getPositionId(), adParams.getSourceAppend(),
                getSourceType(), requestCount, showType, this.sourceType, adCount, adStyle, adParams.getFloorPrice(),
                AdProductType.value.intValue(), isSkipNotify());
    }

    /**
     * 获取上报slot
     */
    public abstract String getReportSlot();

    /**
     * Each field falls back to an empty string when adInfo is null, and the label value falls back
     * to 0.
     */
    private void reportAdData(AdInfo adInfo) {
        String priority = adInfo == null ? "" : String.valueOf(adInfo.getMaterialType());
        String appId = adInfo == null ? "" : adInfo.getAppId();
        String urlType = adInfo == null ? "" : adInfo.getLandingUrlValue();
        String netWorkType = ScreenUtil.getNetworkType();
        String position = adParams != null ? adParams.getPositionId() : "";
        // The label is 1 only when the ad has a style whose value is 1; otherwise it is 0.
        boolean labInfoOpen = adInfo != null && adInfo.getStyle() != null
                && 1 == adInfo.getStyle().getValue();
        String adLabelType = labInfoOpen ? String.valueOf(1) : String.valueOf(0);
        AdStatsReporter.report(urlType, position, netWorkType, priority,
                adLabelType, requestId,
                String.valueOf(requestCount), appId,
                StringDecryptor.decryptString(new byte[]{}, 133), String.valueOf(adCount),
                String.valueOf(sourceType), String.valueOf(getAdType()));
    }

    /**
     * A non-null error is logged every time. The report event is skipped while reportEnabled is
     * false.
     */
    private void reportError(AdError error) {
        if (error != null) {
            VADLog.d(logTag, StringDecoderB.decryptString(new byte[]{}, 72) + requestId
                    + StringDecoderB.decryptString(new byte[]{}, 201) + error.getSubCode()
                    + StringDecoderB.decryptString(new byte[]{}, 175) + error.getSubMsg());
        }
        if (!reportEnabled) {
            return;
        }
        AdEventReporter.reportEvent(error, adParams.getPositionId(), adParams.getSourceAppend()
                , getReportSlot(), getSourceType(), showType, sourceType, adCount
                , AdProductType.value.intValue(), requestCount, isSkipNotify());
    }

    /**
     * Width in pixels from ScreenUtil. loadAdView passes it to the view manager's init.
     */
    public int getScreenWidth() {
        return ScreenUtil.getScreenWidth(context);
    }

    /**
     * Returns a fixed 2160 for high-resolution screens and 1080 otherwise. loadAdView passes it to
     * setUedScreen as the design screen size.
     */
    public int getScreenHeight() {
        if (ScreenUtil.isHighResolution(context)) {
            return 2160;
        }
        return 1080;
    }

    public boolean isSkipNotify() {
        return skipNotify;
    }

    /**
     * Computed once and cached. Ad type 2 reads an int preference that defaults to 1; other types
     * use CounterUtils' default show type. A computed value of -1 matches the sentinel, so it
     * would be recomputed on every call.
     */
    public int getSourceType() {
        if (cachedSourceType != -1) {
            return cachedSourceType;
        }
        cachedSourceType = (getAdType() == 2)
                ? AdConfigManager.getPrefs().getInt(StringDecryptor.decryptString(new byte[]{}, 190), 1)
                : CounterUtils.getDefaultShowType();

        return cachedSourceType;
    }

    /**
     * Read through CounterUtils with an encoded key. It is sent as the builder's app version.
     */
    private int getAppVersion() {
        return CounterUtils.getIntValue(context, StringDecryptor.decryptString(new byte[]{}, 0));
    }

    /**
     * Carries the held ad and, when present, its DSP config ids to the template engine that
     * loadAdView creates.
     */
    private DynamicCondition buildDynamicCondition() {
        DynamicCondition condition = new DynamicCondition();
        condition.setAdInfo(adItem);
        if (adItem != null) {
            AdGroupInfo uaConfig = adItem.getDspConfig();
            if (uaConfig != null) {
                condition.setIds(uaConfig.getIds());
            }
        }
        return condition;
    }

    /**
     * Only reportAdRequest calls this, on requests after the first.
     */
    private void refreshRequestId() {
        /** 重新生成requestId*/
        this.requestId = AdIdGenerator.generateRequestId();
    }

    /**
     * Needs adItem to be non-null. It returns null at once when the ad has no DSP config or no
     * future is given. Otherwise it tags the config with showType 1 or 2 from getSourceType and
     * may wait on the future before building the view.
     */
    public AdContext loadCachedAd(boolean isFeed, Future future, long timeout, long startTime) {
        AdGroupInfo cachedAd = adItem.getDspConfig();
        if (cachedAd == null || future == null) {
            return null;
        }
        if (getSourceType() == 1) {
            cachedAd.setShowType(1);
        } else {
            cachedAd.setShowType(2);
        }
        // With ttl > 0 the wait is capped by both ttl and the caller's remaining time. For
        // example, a timeout of 3000 with 1200 ms already spent leaves 1800: a ttl of 500 waits
        // 500 ms, and a ttl of 2500 waits 1800 ms. With ttl <= 0 there is no wait.
        long ttl = cachedAd.getTtl();
        if (ttl > 0) {
            timeout -= (System.currentTimeMillis() - startTime);
            try {
                if (timeout > ttl) {
                    future.get(ttl, TimeUnit.MILLISECONDS);
                } else {
                    future.get(timeout, TimeUnit.MILLISECONDS);
                }
            } catch (TimeoutException e) {
                AdEventReporter.reportEvent(getReportSlot(), adItem, 0, 1, "");
                VOpenLog.w(logTag, StringDecryptor.decryptString(new byte[]{}, 54) + e.getMessage());
            } catch (Throwable exception) {
                String message = exception.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    if (108 < message.length()) {
                        message = message.substring(0, 108);
                    }
                } else {
                    message = "";
                }
                AdEventReporter.reportEvent(getReportSlot(), adItem, 0, 2, message);
                VOpenLog.w(logTag, StringDecoderB.decryptString(new byte[]{}, 226) + exception.getMessage());
            }
        }

        // The template path comes from the title-type id and the container id from the button-type
        // value. Both must be non-empty before loadAdView is tried.
        AdContext adContext = null;
        String templateId = cachedAd.getTitleByType();
        String tId = cachedAd.getButtonByType();
        String templatePath = ImageCache.getInstance().buildResourcePath(context, templateId);
        if (!TextUtils.isEmpty(templatePath) && !TextUtils.isEmpty(tId)) {
            AdEventReporter.reportEvent(getReportSlot(), adItem, 1, -1, "");
            adContext = loadAdView(isFeed, templatePath, tId);
        }

        // The notified flag records on the config whether a view was built. On success a status
        // event is also reported.
        if (adContext == null) {
            cachedAd.setNotified(false);
        } else {
            cachedAd.setNotified(true);
            AdEventReporter.reportStatus(getReportSlot(), adItem, 1, 1, "");
        }
        return adContext;
    }

    /**
     * Builds a view from the template file and the ad's JSON token. It returns null on each
     * failure and reports a status code with it: 1 for a missing view, empty view or missing data,
     * 3 when an image was not available, 2 for an ELIllegalArgumentException and 4 for any other
     * throwable.
     */
    private AdContext loadAdView(boolean isFeed, String templatePath, String tId) {
        AdContext adContext;
        View adView = null;
        try {
            VafContext vafContext = new VafContext(this.context);
            DynamicCondition dynamicCondition = buildDynamicCondition();
            vafContext.setDynamicCondition(dynamicCondition);

            // Shared with the image adapter below, which sets it when a required image is missing
            // from the cache. It is checked after the data is bound.
            final AtomicBoolean imgFailed = new AtomicBoolean(false);
            vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {
                // Network fallback: ResourceLoader's results are forwarded to the listener
                // directly, not posted to the main thread as in getBitmap.
                public void loadImage(String url, final ImageLoader.Listener listener) {
                    ResourceLoader.getInstance().load(url, new ImageLoadCallback() {
                        @Override
                        public void onError(GalbeTecError galbeTecError) {
                            super.onError(galbeTecError);
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }
                        }

                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            super.onBitmapLoaded(url, bitmap);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bitmap);
                            }
                        }

                        @Override
                        public void onFileLoaded(String url, byte[] bytes, File file) {
                            super.onFileLoaded(url, bytes, file);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bytes, file);
                            }
                        }
                    });
                }

                @Override
                public boolean checkExist(String imageAssetsPath, final ViewBase viewBase) {
                    // Empty paths are rejected. A path without the encoded prefix counts only when
                    // ImageCache knows its size; if not, the image is marked failed for the whole
                    // view.
                    if (TextUtils.isEmpty(imageAssetsPath)) {
                        return false;
                    }
                    // 未缓存的图片记为加载失败
                    if (!imageAssetsPath.startsWith(StringDecoderB.decryptString(new byte[]{}, 224))
                            && ImageCache.getInstance().getImageSize(imageAssetsPath) == null) {
                        imgFailed.set(true);
                        return false;
                    }
                    return true;
                }

                @Override
                public void getBitmap(boolean isCacheAd, final String imageAssetsPath, final ViewBase viewBase, int with, int height, final ImageLoader.Listener listener) {
                    if (TextUtils.isEmpty(imageAssetsPath)) {
                        return;
                    }
                    // Paths with the encoded prefix name an app drawable, looked up by the text
                    // after the first 8 characters. Success or failure is posted to the main
                    // thread.
                    if (imageAssetsPath.startsWith(StringDecryptor.decryptString(new byte[]{}, 125))) {
                        try {
                            final Drawable drawable = ResourceUtils.getDrawable(context, imageAssetsPath.substring(8));
                            if (drawable != null) {
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            VADLog.w(logTag, "" + e.getMessage());
                            if (listener != null) {
                                MainThreadHelper.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        }
                        return;
                    }
                    try {
                        // A path with the encoded suffix is passed on as raw bytes or a file. Any
                        // other path is decoded into a sampled bitmap.
                        boolean flag = false;
                        boolean loaded = true;
                        if (!TextUtils.isEmpty(imageAssetsPath) && imageAssetsPath.endsWith(StringDecoderB.decryptString(new byte[]{}, 42))) {
                            flag = true;
                        }
                        if (flag) {
                            byte[] bytes = ImageCache.getInstance().readBytes(imageAssetsPath);
                            final File file = ImageCache.getInstance().getFile(imageAssetsPath);
                            // Either the bytes or the file is enough for success.
                            if (bytes != null || file != null) {
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            listener.onImageLoadSuccess(bytes, file);
                                        }
                                    });
                                }
                            } else {
                                loaded = false;
                            }
                        } else {
                            int scaleFactor;
                            // A scale factor of 1 is used when the target size is unknown (zero or
                            // negative). Otherwise ImageCache derives it from the requested size.
                            if (with <= 0 || height <= 0) {
                                scaleFactor = 1;
                            } else {
                                scaleFactor = ImageCache.getInstance().getScaleFactor(imageAssetsPath, with, height);
                            }
                            final Bitmap bitmap = ImageCache.getInstance().getBitmapSampled(imageAssetsPath, scaleFactor);
                            if (bitmap != null) {
                                // The auto dimensions are set from the decoded bitmap before the
                                // listener is notified.
                                viewBase.setAutoDimX(bitmap.getWidth());
                                viewBase.setAutoDimY(bitmap.getHeight());
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(bitmap);
                                        }
                                    });
                                }
                            } else {
                                loaded = false;
                            }
                        }
                        // On a cache miss, cache-ad mode marks the view as failed. Otherwise it
                        // falls back to a network load through loadImage.
                        if (!loaded) {
                            if (isCacheAd) {
                                imgFailed.set(true);
                                if (listener != null) {
                                    MainThreadHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            } else {
                                loadImage(imageAssetsPath, listener);
                            }
                        }
                    } catch (Exception e) {
                        // An exception takes the same branch as a cache miss: mark failed in
                        // cache-ad mode, otherwise retry through loadImage.
                        if (isCacheAd) {
                            imgFailed.set(true);
                            if (listener != null) {
                                MainThreadHelper.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        } else {
                            loadImage(imageAssetsPath, listener);
                        }
                        VADLog.w(logTag, "" + e.getMessage());
                    }
                }

                @Override
                public void getBlurBitmap(Bitmap original, ViewBase viewBase, float scaleFactor, int out, final ImageLoader.Listener listener) {
                    // The blur runs only when scaleFactor is non-zero; the engine receives its
                    // reciprocal, so a factor of 4 becomes 0.25. With 0 the listener is never
                    // called.
                    if (scaleFactor != 0) {
                        BitmapBlurUtil.blur(original, 1f / scaleFactor, out, new BitmapBlurUtil.BlurCallback() {
                            @Override
                            public void onBlurFinished(Bitmap blurBitmap) {
                                if (listener != null) {
                                    listener.onImageLoadSuccess(blurBitmap);
                                }
                            }

                            @Override
                            public void onBlurFailed() {
                                if (listener != null) {
                                    listener.onImageLoadFailed();
                                }
                            }
                        });
                    }
                }
            });
            // The view manager is set up with the screen width and the design height, and the
            // native view builders are registered under ids 8001 to 8007.
            ViewManager viewManager = vafContext.getViewManager();
            viewManager.init(this.context, getScreenWidth());
            viewManager.setUedScreen(getScreenHeight());
            viewManager.getViewFactory().registerBuilder(8001, new ImageNativeView.Builder());
            viewManager.getViewFactory().registerBuilder(8002, new ButtonNativeView.Builder());
            viewManager.getViewFactory().registerBuilder(8003, new TitleNativeView.Builder());
            viewManager.getViewFactory().registerBuilder(8004, new ColorNativeView.ColorNativeViewBuilder());
            if (isFeed) {
                // The video component builder (8005) is registered only for feed views.
                viewManager.getViewFactory().registerBuilder(8005, new VideoComponent.Builder());
            }
            viewManager.getViewFactory().registerBuilder(8006, new ActionView.Builder());
            viewManager.getViewFactory().registerBuilder(8007, new TextNativeView.TextNativeViewBuilder());

            // The template binary is loaded synchronously, before any container is requested from
            // it.
            viewManager.loadBinFileSync(templatePath);
            final float ratio = getFloatRatio();
            // For feed views the container is built on AdExecutor while this thread blocks on the
            // latch. countDown sits in finally so await returns even if getContainer throws;
            // containerRef then stays null.
            if (isFeed) {
                final AtomicReference<View> containerRef = new AtomicReference<>();
                final CountDownLatch latch = new CountDownLatch(1);
                AdExecutor.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            View view = vafContext.getContainerService().getContainer(tId, true, ratio);
                            containerRef.set(view);
                        } finally {
                            latch.countDown();
                        }
                    }
                });
                try {
                    // An interrupted wait is ignored. adView is then whatever containerRef holds,
                    // possibly null.
                    latch.await();
                } catch (Exception ignored) {
                }
                adView = containerRef.get();
            } else {
                // Non-feed views are built on the calling thread. Any throwable leaves adView
                // null, which is reported below.
                try {
                    adView = vafContext.getContainerService().getContainer(tId, true, ratio);
                } catch (Throwable ignored) {
                }
            }

            // A missing container, or a container that is a ViewGroup with no children, is
            // reported with code 1 and an encoded reason.
            if (adView == null) {
                AdEventReporter.reportStatus(getReportSlot(), adItem, 0, 1, "");
                return null;
            } else if (adView instanceof ViewGroup && ((ViewGroup) adView).getChildCount() == 0) {
                AdEventReporter.reportStatus(getReportSlot(), adItem, 0, 1, StringDecoderB.decryptString(new byte[]{}, 216));
                return null;
            }
            // The DSP config must have JSON, and its token is the data body bound to the view. A
            // missing config, missing JSON or empty token each returns null.
            AdGroupInfo cachedAd = adItem.getDspConfig();
            if (cachedAd == null || cachedAd.getJson() == null) {
                AdEventReporter.reportStatus(getReportSlot(), adItem, 0, 1, StringDecryptor.decryptString(new byte[]{}, 113));
                return null;
            }
            String body = cachedAd.getToken();
            if (TextUtils.isEmpty(body)) {
                AdEventReporter.reportStatus(getReportSlot(), adItem, 0, 1, StringDecryptor.decryptString(new byte[]{}, 133));
                return null;
            }
            // The token is parsed as JSON and bound to the virtual view. A parse error goes to the
            // Throwable catch and is reported as code 4.
            JSONObject jsonObject = new JSONObject(body);
            ((IContainer) adView).getVirtualView().setVData(jsonObject);
            // Only image failures flagged by the time of this check count. They are reported with
            // code 3.
            if (imgFailed.get()) {
                AdEventReporter.reportStatus(getReportSlot(), adItem, 0, 3, StringDecoderB.decryptString(new byte[]{}, 75));
                return null;
            } else {
                // The virtual view's layout size and margins are copied onto FrameLayout params,
                // so the host can attach adView as it is.
                Layout.Params params = ((IContainer) adView).getVirtualView().getComLayoutParams();
                int width = params.mLayoutWidth;
                int height = params.mLayoutHeight;

                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(width, height);
                rootParams.leftMargin = params.mLayoutMarginLeft;
                rootParams.topMargin = params.mLayoutMarginTop;
                rootParams.rightMargin = params.mLayoutMarginRight;
                rootParams.bottomMargin = params.mLayoutMarginBottom;
                adView.setLayoutParams(rootParams);
                // The context keeps the VafContext alive with the view and records the float ratio
                // used to build it.
                adContext = new AdContext(vafContext, adView);
                adContext.setFloatRatio(ratio);
                return adContext;
            }
        } catch (ELIllegalArgumentException e) {
            // The message is cut to 108 characters for reporting. For example, a 200-character
            // message becomes its first 108 characters, and a null or empty one becomes "".
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (108 < message.length()) {
                    message = message.substring(0, 108);
                }
            } else {
                message = "";
            }
            AdEventReporter.reportStatus(getReportSlot(), adItem, 0, 2, message);
            VOpenLog.w(logTag, StringDecoderB.decryptString(new byte[]{}, 123) + e.getMessage());
        } catch (Throwable e) {
            // Same trimming as above, reported with code 4.
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                if (108 < message.length()) {
                    message = message.substring(0, 108);
                }
            } else {
                message = "";
            }
            AdEventReporter.reportStatus(getReportSlot(), adItem, 0, 4, message);
            VOpenLog.w(logTag, StringDecryptor.decryptString(new byte[]{}, 21) + e.getMessage());
        }
        return null;
    }

    /**
     * Sends the exposure event for adItem at most once. Later calls do nothing.
     */
    public void reportExposureOnce() {
        if (!exposureReported) {
            exposureReported = true;
            AdEventReporter.reportEvent(adItem, AdModelType.EXPOSURE, adParams.getSourceAppend(), null);
        }
    }

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void destroy() {
    }

    /**
     * Records the load time on the held ad. onAdExposed passes the moment of exposure.
     */
    public void setExpireTime(long loadTime) {
        if (adItem != null) {
            adItem.setLoadTime(loadTime);
        }
    }

    /**
     * Default ratio of 1, passed to getContainer and stored on the AdContext. Subclasses may
     * override it.
     */
    public float getFloatRatio() {
        return 1f;
    }

    /**
     * 曝光上报
     */
    public void onAdExposed() {
        // The load time is stamped before the listener is told. With a listener set, adItem must
        // be non-null here.
        setExpireTime(System.currentTimeMillis());
        if (adListener != null) {
            adListener.onEvent(new BiddingResultBuilder()
                    .setProductType(AdProductType.value)
                    .setSuccess(true)
                    .setAdId(adItem.getAppId())
                    .setToken(adItem.getLandingUrlValue())
                    .setShowPriority(adItem.getTypes())
                    .setExtraText(adItem.getExtraText()));
        }
    }

    /**
     * Called by sendWinNotification when biddingHelper returns result 3.
     */
    public abstract void onAdRelease();

    /**
     * 上报失败结果
     */
    public void reportBiddingFail(@NonNull AdError error) {
        // Reports a failed result with the error's ad id, token, show priority, code and message.
        // It does nothing without a listener.
        if (adListener != null) {
            adListener.onEvent(new BiddingResultBuilder()
                    .setProductType(AdProductType.value)
                    .setSuccess(false)
                    .setAdId(error.getADID())
                    .setToken(error.getToken())
                    .setShowPriority(error.getShowPriority())
                    .setErrorCode(error.getErrorCode())
                    .setErrorMsg(error.getErrorMsg()));
        }
    }

    @Override
    public int getPrice() {
        // Price and price level both come from the ad bound in setAdDataAndLoad.
        return biddingHelper.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return biddingHelper.getPriceLevel();
    }

    @Override
    public void sendLossNotification(int win, int lossReason, int adSourceId, String userBidInfo) {
        // Passed straight through to biddingHelper.
        biddingHelper.sendLossNotification(win, lossReason, adSourceId, userBidInfo);
    }

    @Override
    public void sendWinNotification(int price) {
        // Only two results act: 2 stores the win price, and 3 logs the price and releases the ad
        // through onAdRelease. Any other result does nothing here.
        int result = biddingHelper.handleWin(price);
        if (result == 2) {
            this.winPrice = price;
        } else if (result == 3) {
            VOpenLog.w(logTag, StringDecryptor.decryptString(new byte[]{}, 189) + price + StringDecryptor.decryptString(new byte[]{}, 247));
            onAdRelease();
        }

    }

    //中标价格
    protected int winPrice;
}
