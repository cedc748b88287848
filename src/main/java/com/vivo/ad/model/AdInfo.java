/*
 * Holds one ad as parsed from a server JSON object, together with the state that display and
 * reporting code change on it later. The JSON constructor reads the scalar fields first and then
 * builds nested config objects from sub-objects and arrays. Later steps depend on earlier ones:
 * NativeAd needs platform, AdConfig needs to know whether app info was parsed, and the slots,
 * grouped ads and dspConfig all read the parsed AdConfig. After construction, callers change
 * flags, counters and timestamps through setters. Many getters derive their answer from
 * materialType, adMode or adParams, and those that read adParams return 0, false or null when it
 * is absent.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.status.AppStatusManager;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built either empty, with every field at its declared default, or from one ad's JSON object;
 * Serializable, so instances can go through Java object serialization together with the nested
 * objects they reference.
 */
public class AdInfo implements Serializable {


    /**
     * Built from its own sub-object in the JSON constructor, or set later with setAdParams; stays
     * null when absent, and the getters that read through it then fall back to 0, false or null.
     */
    private AdConfig adParams;

    private NativeConfig style;
    private AdStatus splashConfig;
    private ViewConfig viewConfig;
    private AdTracking videoConfig;
    private NativeAd materialConfig;
    private ReportConfig reportConfig;
    private String creativeId;
    /**
     * The JSON constructor always sets this to a list, which is empty when the array is missing;
     * the no-argument constructor leaves it null.
     */
    private List<RankedItem> trackers;
    /**
     * Unlike trackers, this stays null when the JSON has no image array, so callers must check for
     * null as well as for an empty list.
     */
    private ArrayList<AdItem> images;
    private String sceneName;
    /**
     * Keyed by each group's sequence value, in the order the groups first appear; a later group
     * with the same sequence replaces the earlier list but keeps its original position.
     */
    private LinkedHashMap<Integer, LinkedList<AdExtension>> groupedAds;
    /**
     * Ad ids of every extension, across all groups, whose size check passes; duplicates are kept
     * in the order they were found.
     */
    private ArrayList<String> preloadKeys;

    private String adId;
    private String token;
    private String reportUrl;
    private int sourceType;
    private String appId;
    private int platform;
    private int materialType;
    private int adMode;
    private int playerMode;
    private int bidType;
    private String landingUrl;
    private String downloadUrl;
    private String iconUrl;
    private AdAppInfo bidInfo;
    private int pageStyle;
    private int cacheSize;
    /**
     * Stays 0 until setDuration is called; the JSON constructor does not set it.
     */
    private long duration = 0L;
    private String tagText;
    private int clickArea;

    private String extraJson;
    private ExtendedAdConfig frequency;

    /**
     * Read as a long but returned by getTimeout as an int.
     */
    private long timeout;

    /**
     * Any value of 0 or less in the JSON is replaced with 10800 after parsing, so a JSON-built
     * instance always has a positive value here.
     */
    private long cacheExpire;
    private AdGroupInfo dspConfig;

    private String errorMessage;

    /**
     * Wall-clock milliseconds taken when the JSON constructor ran, not when the request was sent.
     */
    private long requestTime;

    private String sourceTag;
    /**
     * 3 both here and as the JSON default, so instances built either way start with 3 unless the
     * JSON gives another value.
     */
    private int retryCount = 3;

    public StatusInfo getRewardConfig() {
        return rewardConfig;
    }

    private StatusInfo rewardConfig;

    private boolean closed = false;

    private boolean preloaded = false;

    private long lastClickTime = 0;

    private boolean skipped = false;

    /**
     * Starts at 1 and changes only in refreshLocalStatus, and then only when that method's
     * conditions hold.
     */
    private int localStatus = 1;

    public int[] getTypes() {
        return types;
    }

    private int[] types;

    private boolean inited = false;

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }


    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    private boolean loaded = false;

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    /**
     * -1 until setHitCount is called; nothing in this class changes it otherwise.
     */
    private int hitCount = -1;

    public int getPollCount() {
        return pollCount;
    }

    public void setPollCount(int pollCount) {
        this.pollCount = pollCount;
    }

    private int pollCount = -1;

    public ExtraData getExtra() {
        return extra;
    }

    /**
     * Non-null by default, but setExtra accepts null, which is why getExtraText checks for it.
     */
    private ExtraData extra = new ExtraData();

    public AdStatus getSplashConfig() {
        return splashConfig;
    }

    public AdGroupInfo getDspConfig() {
        return dspConfig;
    }

    public void setVideoConfig(AdTracking config) {
        this.videoConfig = config;
    }

    /**
     * The slot fields below are filled only from the slot array, according to each entry's type;
     * any type with no entry stays null, except the banner slot, which its getter creates on
     * demand.
     */
    private AdDetail splashSlot;
    private AdDetail bannerSlot;
    private AdDetail interstitialSlot;
    private AdDetail nativeSlot;


    private AdDetail feedSlot;
    private AppInfo installConfig;
    public long getShowTime() {
        return showTime;
    }

    private long showTime;


    /**
     * Stays 0 until setExpireTime is called; it is not derived from cacheExpire or requestTime.
     */
    private long expireTime;

    private long loadTime;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    private boolean ready;


    public void setExtra(ExtraData extra) {
        this.extra = extra;
    }

    public boolean isCloseable() {
        // True only when a style object was parsed and its close type is 1.
        return style != null && style.getCloseType() == 1;
    }

    public int getSequence() {
        return sequence;
    }


    /**
     * The JSON constructor sets this from the top-level key; the grouped-ads loop declares a local
     * variable of the same name, so the group sequences never reach this field.
     */
    private int sequence;

    private int displayState;

    private int skipTime;


    private String appName;

    public ExtendedAdConfig getFrequency() {
        return frequency;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getPlatform() {
        return platform;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getAdMode() {
        return adMode;
    }

    /** How the ad's video page plays (the page sets it; 0 until then). */
    public int getPlayerMode() {
        return playerMode;
    }

    public void setPlayerMode(int playerMode) {
        this.playerMode = playerMode;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AdAppInfo getBidInfo() {
        return bidInfo;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public NativeConfig getStyle() {
        return style;
    }

    public AdTracking getVideoConfig() {
        return videoConfig;
    }

    public NativeAd getMaterialConfig() {
        return materialConfig;
    }

    public long getDuration() {
        return duration;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public String getTagText() {
        return tagText;
    }

    public int getClickArea() {
        return clickArea;
    }

    public List<RankedItem> getTrackers() {
        return trackers;
    }

    public ArrayList<AdItem> getImages() {
        return images;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }


    public AdInfo() {

    }

    public AdInfo(JSONObject jsonObject) {


        // Fields read without an explicit default take whatever JsonParserUtil returns for a
        // missing key; those read further down with a third argument fall back to that value
        // instead.
        adId = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 76), jsonObject);
        sourceType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 113), jsonObject);
        appId = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 179), jsonObject);
        platform = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 129), jsonObject);
        materialType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 93), jsonObject);
        adMode = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 210), jsonObject);
        bidType = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 205), jsonObject);
        landingUrl = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 65), jsonObject);
        downloadUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 42), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 140), jsonObject);
        pageStyle = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 57), jsonObject);
        cacheSize = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 15), jsonObject, 0);
        tagText = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 242), jsonObject);
        clickArea = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 103), jsonObject, 0);
        extraJson = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 82), jsonObject);
        sequence = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 39), jsonObject, 0);
        timeout = JsonParserUtil.getLong(StringDecoderB.decode(new byte[]{}, 113), jsonObject, 0L);
        skipTime = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 32), jsonObject, 0);
        token = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 47), jsonObject);
        errorMessage = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 252), jsonObject);
        // An empty or missing message is replaced with a fixed decoded text, so a JSON-built
        // instance carries that text rather than an empty message.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = StringDecryptor.decode(new byte[]{}, 200);
        }
        creativeId = JsonParserUtil.getString(StringDecoderB.decode(new byte[]{}, 10), jsonObject);
        reportUrl = JsonParserUtil.getString(StringDecryptor.decode(new byte[]{}, 90), jsonObject);
        retryCount = JsonParserUtil.getInt(StringDecryptor.decode(new byte[]{}, 161), jsonObject, 3);
        cacheExpire = JsonParserUtil.getLong(StringDecoderB.decode(new byte[]{}, 198), jsonObject);
        // Logs the parsed retry count at error level every time an instance is parsed.
        VADLog.e(StringDecoderB.decode(new byte[]{}, 250), StringDecoderB.decode(new byte[]{}, 4) + retryCount);
        // Falls back to 1 when the key is absent; getOrderMode returns this field, which is
        // separate from the order mode read from adParams below.
        orientation = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 30), jsonObject, 1);
        vendorType = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 8), jsonObject);

        // Each nested object below is built only when its sub-object is present; otherwise the
        // field keeps its null default.
        JSONObject splashJson = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 220), jsonObject);
        if (splashJson != null) {
            splashConfig = new AdStatus(splashJson);
        }
        JSONObject styleJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 42), jsonObject);
        if (styleJson != null) {
            style = new NativeConfig(styleJson);
        }
        JSONObject viewObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 52), jsonObject);

        if (viewObj != null) {
            viewConfig = new ViewConfig(viewObj);
        }
        JSONObject videoJson = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 132), jsonObject);

        if (videoJson != null) {
            videoConfig = new AdTracking(videoJson);
        }
        JSONObject materialJson = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 226), jsonObject);
        if (materialJson != null) {
            // Receives platform, so platform has to be read before this point.
            materialConfig = new NativeAd(materialJson, platform);
        }
        JSONObject reportJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 8), jsonObject);
        if (reportJson != null) {
            reportConfig = new ReportConfig(reportJson);
        }

        trackers = new ArrayList<>();
        JSONArray trackerJson = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 57), jsonObject);
        if (trackerJson != null) {
            // Every entry gets its own try block: an entry that is not an object, or that
            // RankedItem cannot parse, is printed and skipped, and the remaining entries are still
            // added.
            for (int i = 0; i < trackerJson.length(); i++) {

                try {
                    JSONObject object = trackerJson.getJSONObject(i);
                    RankedItem rankedItem = new RankedItem(object);
                    trackers.add(rankedItem);
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        JSONArray imgsJson = JsonParserUtil.getJSONArray(StringDecryptor.decode(new byte[]{}, 8), jsonObject);

        if (imgsJson != null) {
            images = new ArrayList<>();
            for (int i = 0; i < imgsJson.length(); i++) {
                // optJSONObject gives null for entries that are not objects, so those entries are
                // skipped without an exception.
                JSONObject object = imgsJson.optJSONObject(i);
                if (object != null) {
                    AdItem adItem = new AdItem(object);
                    images.add(adItem);
                }

            }
        }

        // Parsed before the config object, because AdConfig is told whether app info exists
        // through the bidInfo != null argument.
        JSONObject appJson = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 167), jsonObject);

        if (appJson != null) {
            bidInfo = new AdAppInfo(appJson);
        }
        JSONObject paramObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 222), jsonObject);

        if (paramObj != null) {
            adParams = new AdConfig(paramObj, platform, bidInfo != null);


            // Called on every parse that finds a config sub-object, so constructing an AdInfo has
            // effects beyond this instance.
            adParams.applyToManager(platform);

        }
        // Recorded after the config is built but before the arrays below are read.
        requestTime = System.currentTimeMillis();
        if (cacheExpire <= 0) {
            // 未下发时使用默认值
            cacheExpire = 10800;
        }


        JSONArray ptypesJson = JsonParserUtil.getJSONArray(StringDecryptor.decode(new byte[]{}, 205), jsonObject);
        if (ptypesJson != null && ptypesJson.length() > 0) {
            // Sized to the JSON array; optInt yields 0 for entries that are not numbers. A missing
            // or empty array leaves types null instead of an empty array.
            types = new int[ptypesJson.length()];

            for (int i = 0; i < ptypesJson.length(); i++) {
                types[i] = ptypesJson.optInt(i);

            }
        }

        JSONObject adExtraJson = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 99), jsonObject);
        if (adExtraJson != null) {
            frequency = new ExtendedAdConfig(adExtraJson);
        }
        JSONArray slotJson = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 107), jsonObject);
        if (slotJson != null && slotJson.length() > 0) {
            for (int i = 0; i < slotJson.length(); i++) {
                JSONObject object = slotJson.optJSONObject(i);

                if (object != null) {

                    // Types 0 and 1 both become the splash slot. A later entry of the same type
                    // replaces an earlier one, and an entry of an unknown type is built but not
                    // kept.
                    AdDetail slotConfig = new AdDetail(object);

                    // 按类型 0/1、2、3、4、5 分配到各广告位
                    if (slotConfig.getType() == 0 || slotConfig.getType() == 1) {
                        splashSlot = slotConfig;
                    } else if (slotConfig.getType() == 2) {
                        feedSlot = slotConfig;
                    } else if (slotConfig.getType() == 3) {
                        bannerSlot = slotConfig;
                    } else if (slotConfig.getType() == 4) {
                        interstitialSlot = slotConfig;
                    } else if (slotConfig.getType() == 5) {
                        nativeSlot = slotConfig;
                    }
                    // adParams was parsed above, so each slot receives the config's order mode
                    // whenever a config sub-object was present.
                    if (adParams != null) {
                        slotConfig.setExtInfoStatus(adParams.getOrderMode());

                    }
                }
            }

        }

        JSONObject rewardConfigObj = JsonParserUtil.getObject(StringDecoderB.decode(new byte[]{}, 43), jsonObject);
        if (rewardConfigObj != null) {
            rewardConfig = new StatusInfo(rewardConfigObj);
        }
        JSONObject appConfig = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 227), jsonObject);
        if (appConfig != null) {
            installConfig = new AppInfo(appConfig);
        }

        JSONObject dspConfigObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 207), jsonObject);
        if (dspConfigObj != null) {
            // Gets adParams, which may be null here when the JSON has no config sub-object.
            dspConfig = new AdGroupInfo(dspConfigObj, adParams);
        }
        JSONObject deeplinkObj = JsonParserUtil.getObject(StringDecryptor.decode(new byte[]{}, 47), jsonObject);
        if (deeplinkObj != null) {
            deeplinkConfig = new AdLink(deeplinkObj);
        }

        JSONArray groupAdsObj = JsonParserUtil.getJSONArray(StringDecoderB.decode(new byte[]{}, 89), jsonObject);
        if (groupAdsObj != null && groupAdsObj.length() > 0) {
            // Both collections are created only when the group array is non-empty, so either
            // getter returns null otherwise.
            groupedAds = new LinkedHashMap<>();
            preloadKeys = new ArrayList<>();
            JSONObject adGroup = null;
            for (int i = 0; i < groupAdsObj.length(); i++) {
                adGroup = groupAdsObj.optJSONObject(i);

                int sequence = JsonParserUtil.getInt(StringDecoderB.decode(new byte[]{}, 126), adGroup);
                JSONArray adsJson = JsonParserUtil.getJSONArray(StringDecryptor.decode(new byte[]{}, 115), adGroup);
                LinkedList<AdExtension> adExtensions = new LinkedList<>();
                // A group without an ads array adds nothing to the map, so the number of map keys
                // can be smaller than the number of groups.
                if (adsJson != null) {
                    AdExtension adExtension = null;
                    for (int j = 0; j < adsJson.length(); j++) {
                        JSONObject object = adsJson.optJSONObject(j);
                        adExtension = new AdExtension(object);
                        String type = adExtension.getAdId();
                        // The size check decides only whether the id counts as a preload key;
                        // every extension is still added to the group's list.
                        if (adExtension.isSizeValid()) {
                            preloadKeys.add(type);
                        }
                        adExtensions.add(adExtension);
                        // Runs after the add, which is fine because the list holds the same
                        // object.
                        if (adParams != null) {
                            adExtension.setOrderMode(adParams.getOrderMode());
                        }
                    }
                    groupedAds.put(sequence, adExtensions);
                }
            }
        }


        // 按平台确定场景名
        if (platform == 3) {
            sceneName = StringDecoderB.decode(new byte[]{}, 164);

        } else if (platform == 4) {
            sceneName = StringDecryptor.decode(new byte[]{}, 9);
        } else if (platform == 5) {
            sceneName = StringDecoderB.decode(new byte[]{}, 216);
        } else if (platform == 9) {
            sceneName = StringDecoderB.decode(new byte[]{}, 41);
        } else if (platform == 2) {
            sceneName = StringDecryptor.decode(new byte[]{}, 170);
        }
    }

    /**
     * True only when the JSON value was exactly 1; a missing key gives whatever default
     * JsonParserUtil returns.
     */
    public boolean isVendorSpecial() {
        return vendorType == 1;
    }

    public boolean isInteractionType() {
        return adMode == 20;
    }

    public boolean isButtonAd() {
        return materialType == 8;
    }

    private int vendorType;
    private AdLink deeplinkConfig;

    public AdLink getDeeplinkConfig() {
        return deeplinkConfig;
    }

    public AppInfo getInstallConfig() {
        return installConfig;
    }

    public ArrayList<String> getPreloadKeys() {
        return preloadKeys;
    }

    public LinkedHashMap<Integer, LinkedList<AdExtension>> getGroupedAds() {
        return groupedAds;
    }

    /**
     * Reads the global AdConfigManager, not this ad, so every instance returns the same answer at
     * a given moment.
     */
    public boolean isAdEnabled() {
        return AdConfigManager.getInstance().isEnabled();
    }
    /**
     * Returns an empty string, never null, when extra has been set to null; otherwise it returns
     * whatever the extra object's text is.
     */
    public String getExtraText() {

        if (extra != null) {
            return extra.getText();
        }
        return "";

    }

    public String getSceneName() {
        return sceneName;
    }

    public AdDetail getSplashSlot() {
        return splashSlot;
    }

    /**
     * Never returns null. When no type-3 slot was parsed, it creates one with type 3 and an empty
     * display config and caches it, so later calls return that same object.
     */
    public AdDetail getBannerSlot() {
        if (bannerSlot == null) {
            bannerSlot = new AdDetail();
            bannerSlot.setType(3);
            AdDisplayConfig displayConfig = new AdDisplayConfig();

            bannerSlot.setExtInfo(displayConfig);

        }
        return bannerSlot;
    }

    public AdDetail getInterstitialSlot() {
        return interstitialSlot;
    }

    public AdDetail getNativeSlot() {
        return nativeSlot;
    }

    public AdDetail getFeedSlot() {

        return feedSlot;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getToken() {
        return token;
    }

    /**
     * The cast keeps only the low 32 bits, e.g. 3000000000L comes back as -1294967296.
     */
    public int getTimeout() {
        return (int) timeout;
    }

    public String getErrorMessage() {
        return errorMessage;
    }


    /**
     * The answer comes from the config's auto-play flag; false without a config.
     */
    public boolean isCustomReport() {
        if (adParams != null) {
            return adParams.isAutoPlay();
        }
        return false;
    }


    public void refreshLocalStatus() {
        // && binds tighter than ||, so this reads (config present and visible) or the SystemUtils
        // device check is false; the status is then refreshed only when a material exists, looked
        // up by the material's id.
        if (adParams != null && adParams.isVisible() || !SystemUtils.isVivoPhone()) {
            if (materialConfig != null) {
                localStatus = AppStatusManager.getInstance().getStatus(materialConfig.getId());
            }
        }
    }


    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public boolean isVideoType() {
        // Types 5 and 6 are also the reward types, so every reward ad counts as a video ad here.
        if (materialType == 2 || materialType == 5 || materialType == 6 || materialType == 12) {
            return true;
        }
        return false;
    }

    public boolean hasVideoUrl() {
        // Checks only the first track URL; later entries are ignored, and an empty first entry
        // gives false even when later ones are set.
        if (getVideoConfig() != null && getVideoConfig().getTrackUrls() != null && getVideoConfig().getTrackUrls().size() > 0
        && !TextUtils.isEmpty(getVideoConfig().getTrackUrls().get(0))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCarouselType() {
        return materialType == 11;
    }


    public AdAssetInfo getHeightPxConfig() {
        // Builds a new asset info on every call, passing a null template map when there is no
        // config, and logs its JSON at debug level when the result is non-null.
        AdAssetInfo assetInfo = AdColorUtils.createAssetInfo(this, adParams != null ? adParams.getTemplateMap() : null);

        if (assetInfo != null) {
            String json = assetInfo.toString();
            VADLog.d(StringDecoderB.decode(new byte[]{}, 23), json);
        }
        return assetInfo;
    }

    public boolean isFeedLike() {

        // Type 11 also makes isCarouselType true, so a carousel ad counts as feed-like too.
        if ((materialType == 1 || materialType == 10) || materialType == 11) {
            return true;
        }

        return false;

    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Takes its value from the config's reward setting; 0 without a config.
     */
    public int getSkipDelay() {
        if (getAdParams() != null) {
            return getAdParams().getReward();
        }
        return 0;
    }

    /**
     * The config's cache limit, unrelated to the cacheSize field; 0 without a config.
     */
    public int getMaxCount() {
        if (adParams != null) {
            return adParams.getCacheLimit();
        }
        return 0;
    }

    /**
     * Comes from the config and is separate from getRetryCount, which returns the JSON field that
     * defaults to 3; this returns 0 without a config.
     */
    public int getMaxRetryCount() {
        if (getAdParams() != null) {
            return getAdParams().getRetryCount();
        }
        return 0;
    }

    /** Whether the configuration gives a template of its own for the ad's material type. */
    public boolean isCustomTemplate() {
        // Makes the same lookup as getHeightPxConfig without logging, so true here means that
        // getter returns non-null for the current config.
        return adParams != null && AdColorUtils.createAssetInfo(this, adParams.getTemplateMap()) != null;
    }

    public boolean isH5Type() {
        return materialType == 9;
    }

    /**
     * The config's video asset info, or null without a config.
     */
    public AdAssetInfo getSdkConfig() {
        if (adParams != null) {
            return adParams.getVideoConfig();
        }
        return null;
    }

    /**
     * Null when either the config or its strategy is missing.
     */
    public StrategyItem getStrategyItem() {
        if (adParams != null && adParams.getStrategy() != null) {
            return adParams.getStrategy().getItem();
        }
        return null;
    }

    /**
     * Does nothing, and reports nothing, when the config or its strategy is missing, so
     * getStrategyIndex then keeps returning 0.
     */
    public void setStrategyIndex(int index) {
        if (adParams != null) {
            AdStrategy strategy = adParams.getStrategy();
            if (strategy != null) {
                strategy.setIndex(index);
            }
        }
    }

    public int getStrategyIndex() {
        if (adParams != null && adParams.getStrategy() != null) {
            return adParams.getStrategy().getIndex();
        }
        return 0;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public AdConfig getAdParams() {
        return adParams;
    }

    /** The reward page's options for this ad: the content of its config's reward material, if any. */
    public BaseConfig getPlayerOptions() {
        TypedMaterial material = adParams == null ? null : adParams.getRewardConfig();
        return material == null ? null : material.getContent();
    }

    public void setAdParams(AdConfig adParams) {
        this.adParams = adParams;
    }

    /**
     * Returns the top-level orientation value, defaulting to 1, not the config's order mode that
     * was passed to the slots.
     */
    public int getOrderMode() {
        return orientation;
    }

    public int getSkipTime() {
        return skipTime;
    }

    private int orientation;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public int getDisplayState() {
        return displayState;
    }


    public long getRequestTime() {
        return requestTime;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }


    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }


    /**
     * Both values also satisfy isVideoType.
     */
    public boolean isRewardType() {
        return materialType == 5 || materialType == 6;
    }


    public void setImages(ArrayList<AdItem> images) {
        this.images = images;
    }


    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }


    public int getRetryCount() {
        return retryCount;
    }


    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    /**
     * getBidInfo and getAppInfo both return the value set here; the config built at parse time
     * keeps the app-info flag it got then and is not rebuilt.
     */
    public void setAppInfo(AdAppInfo info) {
        this.bidInfo = info;
    }

    /** The app's download information, as {@link #setAppInfo} set it. */
    public AdAppInfo getAppInfo() {
        return bidInfo;
    }


    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    /**
     * Returns the same field as getLandingUrl.
     */
    public String getLandingUrlValue() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return StringDecoderB.decode(new byte[]{}, 224) + adId + '\'' +
                StringDecoderB.decode(new byte[]{}, 53) + sourceType +
                StringDecryptor.decode(new byte[]{}, 232) + appId + '\'' +
                StringDecryptor.decode(new byte[]{}, 161) + platform +
                StringDecryptor.decode(new byte[]{}, 10) + materialType +
                StringDecoderB.decode(new byte[]{}, 15) + adMode +
                StringDecryptor.decode(new byte[]{}, 103) + bidType +
                StringDecryptor.decode(new byte[]{}, 43) + landingUrl + '\'' +
                StringDecryptor.decode(new byte[]{}, 26) + downloadUrl + '\'' +
                StringDecryptor.decode(new byte[]{}, 154) + iconUrl + '\'' +
                StringDecryptor.decode(new byte[]{}, 136) + bidInfo +
                StringDecryptor.decode(new byte[]{}, 210) + pageStyle +
                StringDecryptor.decode(new byte[]{}, 130) + style +
                StringDecoderB.decode(new byte[]{}, 3) + materialConfig +
                StringDecryptor.decode(new byte[]{}, 122) + duration +
                StringDecryptor.decode(new byte[]{}, 212) + extra +
                StringDecoderB.decode(new byte[]{}, 135) + retryCount +
                StringDecoderB.decode(new byte[]{}, 198) + cacheSize +
                StringDecryptor.decode(new byte[]{}, 220) + cacheExpire +
                StringDecoderB.decode(new byte[]{}, 160) + types +
                StringDecryptor.decode(new byte[]{}, 22) + sequence +
                StringDecoderB.decode(new byte[]{}, 52) + skipTime +
                StringDecryptor.decode(new byte[]{}, 228) + dspConfig +
                '}';
    }

    /** The logo of the ad's material (the corner mark the reward page's ending card shows), if any. */
    public String getAdLogo() {
        return materialConfig == null ? null : materialConfig.getLogoUrl();
    }

    /** The type of the reward page's material ({@link TypedMaterial}), 0 without one. */
    public int getTemplateType() {
        TypedMaterial material = adParams == null ? null : adParams.getRewardConfig();
        return material == null ? 0 : material.getValidType();
    }

    /*
     * What the reward page notes on the ad for its reports: the click's state, position and
     * scene, what triggered the last action (scene, index, state) and the action view's type.
     */
    private int clickState;
    private int clickPosition;
    private int clickScene;
    private int triggerScene;
    private int triggerIndex;
    private int triggerStatus;
    private int actionViewType;
    /** How many action views the page showed, and the size of the detail clicked ("w*h"). */
    private int actionViewCount;
    private String clickData;

    /**
     * The setters below store the value as given, with no range or null checks; the JSON
     * constructor never sets these fields, so they hold 0 or null until the reward page sets them.
     */
    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public void setClickScene(int clickScene) {
        this.clickScene = clickScene;
    }

    public void setTriggerScene(int triggerScene) {
        this.triggerScene = triggerScene;
    }

    public void setTriggerIndex(int triggerIndex) {
        this.triggerIndex = triggerIndex;
    }

    public void setTriggerStatus(int triggerStatus) {
        this.triggerStatus = triggerStatus;
    }

    public void setActionViewType(int actionViewType) {
        this.actionViewType = actionViewType;
    }

    public void setActionViewCount(int actionViewCount) {
        this.actionViewCount = actionViewCount;
    }

    public void setClickData(String clickData) {
        this.clickData = clickData;
    }
}
