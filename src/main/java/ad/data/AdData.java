/*
 * Holds one parsed ad response and derives display and reporting values from it. The constructor
 * stores the identifiers. When raw JSON is given, it runs one-time config initialization and lets
 * AdDataBinder fill fields. It then derives the mp index, feedback URL, button and app info,
 * WeChat trace, click and tag lists, and registers the ad with the observer, pop tracker, sequence
 * helper and registry before loading trackers. Most getters return fields, but a few compute a
 * value on first use and cache it: the extra JSON text, native count and placement id.
 */
package ad.data;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.StandardCharsets;

import app.download2.AdMode;
import app.download2.AdType;

import app.image.AdInfoParser;
import app.image.ResponseParser;
import app.image.IdGenerator;
import app.image.JsonUtils;
import app.image.LogUtil;
import app.image.ProxyCaller;
import app.image.Reporter;

import app.config.AppConfig;

import core.AdRegistry;
import core.Observer;

import org.json.JSONObject;

import popup.PopTracker;

import sequence.SequenceHelper;

import yaq.gdtadv;

public class AdData {

    /**
     * Null until checkInitialized has run AppConfig init; volatile so the unlocked null check in
     * checkInitialized sees an assignment made on another thread.
     */
    public static volatile String[] initState;
    public String appName;
    public String appPackage;
    public String posIdValue;
    public boolean flagged;
    public int posNameId;
    public String adFlag;
    public long startTime;
    public int productType;
    public int adOrdinal;
    public SparseArray<AdData> subAds;
    public List<AdElement> ctaList;
    public String posName;
    public String reportPosId;
    public String requestId;
    public boolean displayCount;
    public long startTimestamp;
    public int templateType;
    public int adSource;
    public String titleKey;
    public int adTypeCode;
    public LandingConfig landingConfig;
    public int adLevelValue;
    public String adTagText;
    public int orderIndex;
    public int defaultShowCount;
    public List<String> trackUrls;
    public String extraText;
    public boolean placementEnabled;
    public String iconTextKey;
    public boolean playable;
    public int openType;
    public String iconUrl;
    public PopWindowHelper popWindowHelper;
    public String wxAppId;
    public String appDeeplink;
    public String buttonText;
    public String downloadUrl;
    public int clickArea;
    public String extraJsonCache;
    public int actionType;
    public String reportUrl;
    public long downloadedTime;
    public boolean videoAd;
    public int showCount;
    public String adTitle;
    public String adDesc;
    public int renderMode;
    public String adName;
    public boolean rewardAd;
    public String shareText;
    public String posTag;
    public String posNameUrl;
    public List<String> clickUrls;
    public int mpLevel;
    public String adHtmlUrl;
    public String adHtmlTemplate;
    public String deepLinkUrl;
    public List<AdElement> imageList;
    public String expDevExtraText;
    public JSONObject extJson;
    public List<String> iconTextList;
    public String actionText;
    public String nativeAdInfo;
    public String iconText;
    public String tagLabel;
    public String customTitle;
    public boolean preload;
    public String token;
    public String adFlagValue;
    public int shareType;
    public long placementId;
    public StatReporter statReporter;
    public String adDescription;
    public int adLevel;
    public double price;
    public boolean rewardOnly;
    public boolean adFlagged;
    public int loadCount;
    public int renderCode;
    public String tagText;
    public int splashDuration;
    public int mpCode;
    public int mpIndex;
    public int ctaValue;
    public int nativeCount;
    public int adVersion;
    public int sequenceIndex;
    /**
     * Concurrent maps so entries can be added from several threads; toParamMap puts these map
     * objects themselves into its result, so later additions show up there too.
     */
    public final Map<String, String> expDevExtra;
    public final Map<String, String> clickDevExtra;
    public boolean canvasAd;
    public List<Long> exposureTimes;
    public List<Long> clickTimes;
    public int nativeCheckResult;
    public String posId;
    public String adId;
    public String loadId;
    public AdType adLoadParams;
    public String traceId;
    public JSONObject rawAdJson;
    public String negativeFeedbackUrl;
    public boolean hasDownloadButton;
    public boolean subscribed;
    public AdInfo adActionInfo;
    public ButtonInfo buttonInfo;
    public AdTrace appDetail;
    public WechatAdTrace wechatTrace;
    public List<ClickInfo> clickInfoList;
    public List<AdTag> tagList;
    public NativeAdapter nativeAdapter;
    public int adSlotType;
    public Map<String, Object> extMap;

    public AdData(String posId, String adId, String reportPosId, String loadId, 
                  AdType adType, JSONObject rawAdJson, AdMode adMode) {
        // Sentinels: -1 marks mpCode, mpIndex and nativeCheckResult as unset, and
        // Integer.MIN_VALUE does the same for ctaValue and nativeCount; getAppLinkUrl and
        // tryAcquireSequence test these to compute their values once.
        this.mpCode = -1;
        this.mpIndex = -1;
        this.ctaValue = Integer.MIN_VALUE;
        this.nativeCount = Integer.MIN_VALUE;
        this.adVersion = 2;
        this.sequenceIndex = 0;
        this.expDevExtra = new ConcurrentHashMap<String, String>();
        this.clickDevExtra = new ConcurrentHashMap<String, String>();
        this.canvasAd = false;
        this.exposureTimes = new ArrayList<Long>();
        this.clickTimes = new ArrayList<Long>();
        this.nativeCheckResult = -1;

        this.posId = posId;
        this.adId = adId;
        this.reportPosId = reportPosId;
        this.loadId = loadId;
        this.adLoadParams = adType;
        this.traceId = String.valueOf(IdGenerator.nextId());

        // Without JSON only identifiers and defaults are set: nothing is bound or registered, and
        // rawAdJson, buttonInfo and extMap stay null, so getExtraJson needs a JSON-built instance.
        if (rawAdJson == null) {
            return;
        }

        // Binding runs before the steps below, which read productType, buttonInfo, popWindowHelper
        // and nativeAdapter; none of these is set earlier in this constructor.
        checkInitialized();
        AdDataBinder.bindData(this, rawAdJson);
        this.rawAdJson = rawAdJson;
        this.mpIndex = parseMpIndex(rawAdJson, adId);

        String nfUrl = rawAdJson.optString("negative_feedback_url");
        if (!TextUtils.isEmpty(nfUrl)) {
            // The placeholder is filled with 2001, so "...&act=__ACT_TYPE__" becomes
            // "...&act=2001"; an absent or empty value leaves negativeFeedbackUrl null.
            this.negativeFeedbackUrl = nfUrl.replace("__ACT_TYPE__", "2001");
        }

        this.hasDownloadButton = AdInfoParser.isLandingType(rawAdJson);

        // subscribed needs both is_app_subscribe == 1 and an intermediate-status productType;
        // hasDownloadButton and subscribed must be set before hasCtaButton is checked below.
        int isAppSubscribe = rawAdJson.optInt("is_app_subscribe", 0);
        this.subscribed = (isAppSubscribe == 1) && 
                AdInfoParser.isIntermediateStatus(this.productType);

        if (hasCtaButton()) {
            this.adActionInfo = AdInfoParser.parseAdInfo(rawAdJson);
        }

        // Ensures getAdPageInfo returns a non-null object for every JSON-built ad.
        if (this.buttonInfo == null) {
            this.buttonInfo = new ButtonInfo();
        }

        this.appDetail = ResponseParser.parse(rawAdJson);
        this.wechatTrace = buildWechatTrace(rawAdJson);

        this.clickInfoList = ClickInfo.parse(rawAdJson);
        this.tagList = AdTag.parseTags(rawAdJson);

        Observer.getInstance().register(this.popWindowHelper, adType);
        PopTracker.track(this.popWindowHelper);

        // A released adapter is dropped, so the next steps, getSubAdCount, getNativeFinished and
        // getAppLinkUrl treat the ad as having none.
        if (this.nativeAdapter != null && this.nativeAdapter.isReleased()) {
            this.nativeAdapter = null;
        }

        if (this.nativeAdapter != null) {
            com.qq.e.comm.plugin.dl.o0ooO0OO_2.o0O0().ooOOo(this);
        }

        // Computed after the release check, so O0O0ooOO receives null rather than a released
        // adapter.
        this.adSlotType = com.qq.e.comm.plugin.dl.o0ooOOo_2.O0O0ooOO(this, this.nativeAdapter);
        this.extMap = JsonUtils.toMap(rawAdJson.optJSONObject("ext2"));

        // These steps run last, after every field this constructor sets has been assigned.
        SequenceHelper.attach(this);
        AdRegistry.register(this);
        loadTrackers();
    }

    /**
     * Copies five WeChat fields; optString yields an empty string for absent keys and
     * optJSONObject yields null when the trace data is missing or not an object.
     */
    public static WechatAdTrace buildWechatTrace(JSONObject rawAdJson) {
        return new WechatAdTrace(
            rawAdJson.optString("wxappid"),
            rawAdJson.optJSONObject("wechat_ad_trace_data"),
            rawAdJson.optString("wechat_app_username"),
            rawAdJson.optString("wechat_app_path"),
            rawAdJson.optString("wechat_app_token")
        );
    }

    /**
     * Base64-decodes the mp field, passes the bytes through ProxyCaller.resolveBytes and parses
     * the result as a decimal int. An empty field, a null result or non-numeric text gives -1. Any
     * other throwable, such as IllegalArgumentException from malformed Base64, is rethrown
     * unchecked through sneakyThrow.
     */
    public static int parseMpIndex(JSONObject rawAdJson, String reportPosId) {
        try {
            String originValue = rawAdJson.optString("mp");
            int decryptValue = -1;

            if (!TextUtils.isEmpty(originValue)) {
                try {
                    byte[] raw = ProxyCaller.resolveBytes(Base64.decode(originValue, Base64.DEFAULT));
                    if (raw != null) {
                        decryptValue = Integer.parseInt(
                            new String(raw, StandardCharsets.UTF_8));
                    }
                } catch (NumberFormatException error) {
                    decryptValue = -1;
                }
            }

            // Logs both the raw field and the parsed value, including the -1 fallback.
            LogUtil.logFormatted("ad response mp origin value: " + originValue + " decryption value: " + decryptValue);
            return decryptValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Double-checked locking: the first read skips the lock once initialized, and the second check
     * inside the lock stops two racing threads from both running init. initState is assigned only
     * after init returns, so if init throws, the next call tries again.
     */
    public static void checkInitialized() {
        if (initState != null) return;

        synchronized (AdData.class) {
            if (initState == null) {
                AppConfig config = AppConfig.getInstance();
                config.init();
                initState = new String[0];
            }
        }
    }

    public final NativeAdapter getNativeAdapter() { return this.nativeAdapter; }
    public final double getPrice() { return this.price; }

    /**
     * Priority: explicit text, then productType 53, then actionType 12, then a download button,
     * else the details label. For example, an empty buttonText with productType 53 gives the first
     * label even when hasDownloadButton is true.
     */
    public final String getButtonText() {
        if (this.buttonText != null && !TextUtils.isEmpty(this.buttonText)) {
            return this.buttonText;
        }
        if (this.isDownloadAd()) {
            return "打开快应用";
        }
        if (this.getExtraText()) {
            return "去微信看看";
        }
        if (this.hasDownloadButton) {
            return "立即下载";
        }
        return "查看详情";
    }

    public final PopWindowHelper getButtonInfo() { return this.popWindowHelper; }
    public final String getActionText() { return this.actionText; }

    /**
     * Serializes rawAdJson on first call and caches it; because the test is isEmpty, an empty
     * cached string would be rebuilt on each call.
     */
    public final String getExtraJson() {
        if (TextUtils.isEmpty(this.extraJsonCache)) {
            this.extraJsonCache = this.rawAdJson.toString();
        }
        return this.extraJsonCache;
    }

    public final int getRenderMode() { return this.renderMode; }
    public final String getTagText() { return this.tagText; }
    public final String getInteractionType() { return this.posId; }

    /**
     * Matches requestId against this ad first, then each sub-ad in SparseArray position order,
     * skipping null entries; only one level is searched, and an empty id returns null.
     */
    public final AdData findSubAd(String targetRequestId) {
        if (TextUtils.isEmpty(targetRequestId)) {
            return null;
        }

        if (targetRequestId.equals(this.requestId)) {
            return this;
        }

        if (this.subAds != null) {
            int size = this.subAds.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AdData subAd = this.subAds.valueAt(i);
                    if (subAd != null && targetRequestId.equals(subAd.requestId)) {
                        return subAd;
                    }
                }
            }
        }

        return null;
    }

    public final void setDownloadedTime(long time) { this.downloadedTime = time; }
    public final int getAdLevel() { return this.adLevel; }
    public void setAdFlag(int flag) { this.ctaValue = flag; }
    public final int getOrderIndex() { return this.orderIndex; }

    /**
     * Ready once showCount reaches the threshold in nativeCheckResult; a zero or negative
     * threshold, including the unset -1, is never ready.
     */
    public boolean isSequenceReady() {
        return this.nativeCheckResult > 0 && this.showCount >= this.nativeCheckResult;
    }

    public final String getAdId() { return this.buttonText; }
    public final AdTrace getAdTrace() { return this.appDetail; }
    public final String getTitleKey() { return this.titleKey; }
    public String getAdDesc() { return this.adDesc; }

    /**
     * Recreates the list if it was set to null, so adding always works.
     */
    public final void addExposureTime(long time) {
        if (this.exposureTimes == null) {
            this.exposureTimes = new ArrayList<Long>();
        }
        this.exposureTimes.add(time);
    }

    public final String getReportUrl() { return this.reportUrl; }

    public final void loadTrackers() {
        gdtadv.getVresult(330, 0, this);
    }

    public final String getDeepLinkUrl() { return this.negativeFeedbackUrl; }
    public final String getIconUrl() { return this.iconUrl; }
    /** The first image's URL, shown as the video's cover; null without images. */
    public String getCoverUrl() { return imageList == null || imageList.isEmpty() ? null : imageList.get(0).url; }
    /**
     * -1 when no stat reporter is attached.
     */
    public final int getSubAdIndex() {
        return this.statReporter != null ? this.statReporter.getIndex() : -1;
    }

    public String getPosNameUrl() { return this.posNameUrl; }

    /**
     * A sub-ad array takes precedence even when empty; only without one is the adapter's size
     * used, and 0 when neither exists.
     */
    public int getSubAdCount() {
        if (this.subAds != null) {
            return this.subAds.size();
        }
        return this.nativeAdapter == null ? 0 : this.nativeAdapter.getSize();
    }

    public final AdType getAdLoadParams() { return this.adLoadParams; }
    public final int getAdType() { return this.adTypeCode; }
    public final String getCustomTitle() { return this.customTitle; }

    /**
     * Concatenates rcc and rcd; an absent key adds an empty string, so rcc "ab" with no rcd gives
     * "ab".
     */
    public final String getExtJsonText() {
        if (this.extJson == null) {
            return null;
        }
        return this.extJson.optString("rcc") + this.extJson.optString("rcd");
    }

    /**
     * SparseArray.get looks up by key, not by position as findSubAd does; a negative index, no
     * sub-ads or an unknown key give null.
     */
    public final AdData getImageAt(int index) {
        if (index >= 0 && this.subAds != null) {
            return this.subAds.get(index);
        }
        return null;
    }

    public String getAdHtmlUrl() { return this.adHtmlUrl; }
    public final boolean isPreload() { return this.preload; }
    public final AdInfo getAdActionInfo() { return this.adActionInfo; }
    public final long getStartTimestamp() { return this.startTimestamp; }

    /**
     * An ad without a native adapter counts as finished.
     */
    public boolean getNativeFinished() {
        return this.nativeAdapter == null || this.nativeAdapter.isDone();
    }

    public final String getAdTagText() { return this.adTagText; }

    /**
     * Order matters: extMap entries are added after the four core keys and overwrite them on a
     * clash, for example an ext2 "token" replaces the token field. The two dev-extra maps are put
     * last, so their keys always win.
     */
    public final Map<String, Object> toParamMap() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mp", this.mpIndex);
        params.put("request_id", this.requestId);
        params.put("is_reward_ad", this.rewardAd);
        params.put("token", this.token);

        if (this.extMap != null) {
            params.putAll(this.extMap);
        }

        params.put("exp_dev_extra", this.expDevExtra);
        params.put("click_dev_extra", this.clickDevExtra);

        return params;
    }

    public final int getTemplateType() { return this.templateType; }
    public final LandingConfig getSplashInfo() { return this.landingConfig; }
    public final String getDownloadUrl() { return this.downloadUrl; }
    public final List<AdTag> getTraceIdList() { return this.tagList; }
    public final boolean isDownloadAd() { return this.productType == 53; }
    public boolean isCanvasAd() { return this.canvasAd; }
    public final int getAdLevelValue() { return this.adLevelValue; }
    public final String getPosId() { return this.adId; }
    public final String getReportPosId() { return this.reportPosId; }
    public final String getAppPackage() { return this.appPackage; }
    public final int getShareText() { return this.shareType; }
    public final int getPosName() { return this.posNameId; }
    public final int getAppDetail() { return this.productType; }
    public final boolean hasTitle() { return !TextUtils.isEmpty(this.getIconUrl()); }

    /**
     * Reads the adapter's count once, or 0 without an adapter, and caches it; later changes to the
     * adapter are not reflected.
     */
    public int getAppLinkUrl() {
        if (this.nativeCount == Integer.MIN_VALUE) {
            this.nativeCount = this.nativeAdapter != null ? this.nativeAdapter.count : 0;
        }
        return this.nativeCount;
    }

    public final int getAdOrdinal() { return this.adOrdinal; }
    public int getCtaText() { return this.ctaValue; }

    /**
     * When the id is not positive and placementEnabled is set, stores Reporter.getDefaultDelay();
     * if that default is itself not positive, it is fetched again on each call.
     */
    public long getPlacementId() {
        if (this.placementId <= 0 && this.placementEnabled) {
            this.placementId = Reporter.getDefaultDelay();
        }
        return this.placementId;
    }

    public String getTraceId() { return this.traceId; }
    public final boolean hasMultiClick() { return this.loadCount > 1; }
    public final int getRenderCode() { return this.renderCode; }
    public String getAdFlagValue() { return this.adFlagValue; }
    public final String getAdName() { return this.adName; }
    /**
     * The constructor parses adActionInfo only when this is true, so hasAppInfo is false for
     * subscribed or non-landing ads.
     */
    public final boolean hasCtaButton() { return this.hasDownloadButton && !this.subscribed; }
    public boolean isRewardOnly() { return this.rewardAd; }
    public final int getOpenType() { return this.openType; }

    /**
     * Writes startTime, which getSplashTimestamp returns; getStartTimestamp reads the separate
     * startTimestamp field.
     */
    public void setStartTimestamp(long time) {
        this.startTime = time;
    }

    public String getIconText() { return this.iconText; }

    /**
     * Prefers reportPosId and falls back to requestId when it is empty.
     */
    public String getTargetUrl() {
        if (!TextUtils.isEmpty(this.reportPosId)) {
            return this.reportPosId;
        }
        return this.requestId;
    }

    public int getAdSlotType() {
        return this.adSlotType;
    }

    public final String getExpDevExtra() { return this.expDevExtraText; }
    public final String getAdTitle() { return this.adTitle; }
    public final int getMpIndex() { return this.mpIndex; }
    public final String getPosTag() { return this.posTag; }
    public final boolean getDisplayCount() { return this.displayCount; }
    public final int getDefaultShowCount() { return this.defaultShowCount; }
    public final long getDownloadedTime() { return this.downloadedTime; }
    /**
     * getButtonText tests this flag after the productType check.
     */
    public final boolean getExtraText() { return this.actionType == 12; }
    public List<ClickInfo> getClickInfos() { return this.clickInfoList; }
    public final String getPosIdValue() { return this.posIdValue; }
    public final int getMpCode() { return this.mpCode; }
    public final int getOrderLevel() { return this.actionType; }
    public final String getAdFlag() { return this.adFlag; }
    public final String getRequestId() { return this.requestId; }

    /**
     * Computes the threshold through oOOoo while nativeCheckResult is negative, then counts this
     * attempt and reports readiness. Every call increments showCount, ready or not. For example,
     * with a threshold of 2, the first call returns false and the second returns true.
     */
    public boolean tryAcquireSequence() {
        if (this.nativeCheckResult < 0) {
            this.nativeCheckResult = com.qq.e.comm.plugin.dl.o0ooOOo_2.oOOoo(this);
        }
        this.showCount++;
        return this.isSequenceReady();
    }

    public final ButtonInfo getAdPageInfo() { return this.buttonInfo; }
    public final WechatAdTrace getPageType() { return this.wechatTrace; }

    /** The app the ad promotes, parsed when the ad has an action button. */
    public final AdInfo getAppInfo() { return this.adActionInfo; }
    public final boolean hasAppInfo() { return this.adActionInfo != null; }
    /** The name of the ad's cached file: the hash of its action text. */
    public final String getFileName() { return app.image.HashUtils.hashString(this.actionText); }
    public final long getSplashTimestamp() { return this.startTime; }
    public final boolean isRewardVideo() { return this.adLoadParams == AdType.REWARDVIDEOAD; }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is never checked, so checked exceptions pass through
        // undeclared; callers write throw sneakyThrow(...) so no return is needed after it.
        throw (T) thrown;
    }

}
