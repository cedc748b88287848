/*
 * Turns one ad configuration JSON object into a model whose fields are all filled by the
 * constructor and afterwards only read through getters and boolean checks. The constructor reads
 * each scalar through JsonParserUtil with a fallback value, and builds nested models from arrays
 * and objects: slot items, sub creatives, template and layout maps, and count limits. While it
 * parses, it also pushes some values into shared singletons: cache hours into AdConfigManager,
 * three limits into DiskCacheManager, and the landing page and deeplink into ScriptUtil. Each
 * construction therefore changes process-wide state as well as building this object.
 * applyToManager is a separate call that copies one expiry value into AdConfigManager, chosen by
 * the ad type it is given.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.DiskCacheManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.JsonMapUtil;
import com.vivo.mobilead.util.ScriptUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is assigned only in the constructor, and the class has no setter, so an instance
 * does not change once built. Because the class is Serializable, the nested model objects and
 * collections it holds are written along with it, so each of those types must also be serializable
 * or serialization throws.
 */
public class AdConfig implements Serializable {

    private int switchEnabled;

    private int cacheLimit;

    private int autoPlay;

    private int playMode;

    private int retryCount;

    private int retryWait;

    private int priority;

    private int maxCount;

    private int minInterval;

    /**
     * The constructor always reassigns this field with its own default of 0, so this initializer
     * is never what a caller sees.
     */
    private int silentInstall = 0;

    /**
     * The constructor always reassigns this field, so this initializer has no effect after
     * construction.
     */
    private int sortMode = 0;

    private int showFlag;

    private int expireTime;

    private int refreshInterval;

    private int autoPlayFlag;

    private int delayMillis;

    private int cacheFlag;

    private int slotType;

    /**
     * The constructor always reassigns this field, with a default of 1 rather than this 0.
     */
    private int orientation = 0;

    private int backgroundFlag;

    private int adSize;

    private int requestLimit;

    private int adCount;

    private int cacheCount;

    private String appKey;

    private long cacheDuration;

    private int type;

    private int showMode;

    private int loadMode;

    private int batchSize;

    private int closeType;

    private int closeDelay;

    private int frequency;

    private int cacheTimeout;

    private int videoType;

    private int timeoutMs;

    private int cacheSeconds;

    private int bufferSize;

    /**
     * Never null after construction: it holds either the parsed items or one default item.
     */
    private List<AdSlotItem> sizeList;
    private AdStrategy strategy;

    /**
     * Built only when the constructor's type argument is 9; otherwise it stays null.
     */
    private TypedMaterial rewardConfig;

    private DisplayConfig linkConfig;

    private List<ItemGroup> bannerList;

    private List<ScoreItem> cardList;

    /**
     * Keyed by each CountLimit's minCount. It is null when the array is absent, and an empty map
     * when the array is present but empty.
     */
    private HashMap<Integer, CountLimit> partMap;

    /**
     * Boxed so that an absent or JSON-null key can be kept as null instead of a number.
     */
    private Integer optionalId;

    /**
     * Built from a string value that itself holds JSON. It stays null when that string is empty or
     * absent.
     */
    private Map<String, Object> params;

    /**
     * The constructor replaces a missing map with an empty one, so this is never null once built.
     */
    private Map<String, Object> extraMap;

    private AdAction bannerConfig;

    private String description;

    private int maxHeight;

    private int maxWidth;

    private int extraExpireTime;

    private int frequencyFlag;

    private int partCount;

    private int bidCount;

    private int exposeCount;

    private int format;

    private int fullscreen;

    private int showCount;

    private int loadLimit;

    private int reward;

    private String landingPage;

    private String deeplink;

    private int channel;

    private int requestInterval;

    private int interstitial;

    private int maxPlayCount;

    private int exposureType;

    private int clickCount;

    private int downloadFlag;

    private int depth;

    private int adWidth;

    private String slotId;

    /**
     * Null when the source array is absent or empty; non-object elements are skipped.
     */
    private List<AdCreative> subAds;

    private GridConfig nativeConfig;

    private int splitType;

    private int sortType;

    private int visible;

    private int rewardType;

    private AdAssetInfo videoConfig;

    /**
     * Keyed by template id. It is null when the source array is absent or empty, and a later entry
     * with the same id replaces an earlier one.
     */
    private HashMap<Integer, AdAssetInfo> templateMap;
    private AdMargin videoExtra;

    private int videoFlag;

    private int intervalSeconds;
    private int adTypeCode;

    /**
     * Always created, possibly empty, and keyed by AdTemplateInfo.getLayoutType().
     */
    private HashMap<Integer, AdTemplateInfo> adMap;

    private int cacheTotal;

    private ErrorInfo splashConfig;

    private int maxAdCount;

    private int interactionFrequency;

    private int preloadCount;

    private int interactionType;

    private int orderMode;

    private int totalLimit;

    private AdMaterials adInfo;

    /**
     * The type and oaid parameters are not stored. They only choose the default for adSize and
     * whether rewardConfig is built. Note that the parameter type shadows the field this.type,
     * which is read from the JSON.
     */
    public AdConfig(JSONObject jsonObject, int type, boolean oaid) {
        // Each JsonParserUtil.getInt call here names a key, the source object and a fallback as
        // its last argument. The fallbacks differ per field, for example 2 for retryCount and 15
        // for maxCount and minInterval.
        this.switchEnabled = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 136), jsonObject, 0);
        // 配置中获取缓存上限数量
        this.cacheLimit = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 56), jsonObject, 0);
        this.autoPlay = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 158), jsonObject, 0);
        this.playMode = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 78), jsonObject, 0);
        this.retryCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 146), jsonObject, 2);
        JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 87), jsonObject, 0);
        this.priority = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 40), jsonObject, 0);
        this.maxCount = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 145), jsonObject, 15);
        this.minInterval = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 78), jsonObject, 15);
        JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 236), jsonObject, 0);
        JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 129), jsonObject, 0);
        JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 188), jsonObject, 0);
        JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 120), jsonObject, 300000);
        JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 248), jsonObject, 0);
        JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 172), jsonObject, 0);
        JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 181), jsonObject, 0);
        this.showFlag = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 75), jsonObject, 1);
        this.frequency = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 42), jsonObject, 80);
        this.batchSize = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 138), jsonObject, 5);
        this.extraExpireTime = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 231), jsonObject, 0);
        this.loadMode = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 108), jsonObject, 1);
        this.expireTime = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 82), jsonObject, 180);
        this.refreshInterval = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 89), jsonObject, 60);
        this.delayMillis = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 79), jsonObject, 0);
        this.adCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 98), jsonObject, 0);
        this.maxHeight = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 34), jsonObject, 0);
        this.maxWidth = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 178), jsonObject, 0);
        this.slotType = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 106), jsonObject, 0);
        JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 255), jsonObject, 0);
        this.backgroundFlag = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 161), jsonObject, 0);
        // Any element that is not a JSON object throws JSONException and is skipped. If the array
        // is absent or empty, one default item is added, so sizeList is never empty.
        JSONArray sizes = JsonParserUtil.getJSONArray(StringDecoderB.decryptString(new byte[] {}, 169), jsonObject);
        sizeList = new ArrayList<>();
        if (sizes != null && sizes.length() > 0) {
            for (int i = 0; i < sizes.length(); i++) {
                try {
                    JSONObject js = sizes.getJSONObject(i);
                    // org.json's optInt and optString return the given fallback when the key is
                    // missing or cannot be converted. So an element like {} yields size 10 and
                    // weight 6.
                    int size = js.optInt(StringDecryptor.decryptString(new byte[] {}, 194), 10);
                    int weight = js.optInt(StringDecryptor.decryptString(new byte[] {}, 0), 6);
                    String id = js.optString(StringDecoderB.decryptString(new byte[] {}, 228),
                            StringDecoderB.decryptString(new byte[] {}, 51));
                    sizeList.add(new AdSlotItem(size, id, weight));
                } catch (JSONException e) {

                }

            }
        } else {
            // Same numbers as the per-element fallbacks, so a missing array and an array holding
            // one empty object give the same size and weight.
            sizeList.add(new AdSlotItem(10, StringDecryptor.decryptString(new byte[] {}, 140), 6));
        }
        // Default for adSize, traced from the constructor arguments: type 2 gives 383; type 4 with
        // oaid true gives 447; type 4 with oaid false gives 511; type 9 gives 447 whatever oaid
        // is; any other type gives 511.
        int def = 511;
        if (type == 2) {
            def = 383;
        } else if ((type == 4 && oaid) || type == 9) {
            def = 447;
        }
        // From here on, this.type is the JSON value and plain type is still the constructor
        // argument. Both are used below, so the prefix matters.
        this.type = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 10), jsonObject, 0);
        this.adSize = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 243), jsonObject, def);
        // The JSON type (not the argument) picks both the keys and the fallbacks. Type 1 reads one
        // pair of keys with fallbacks 15 and 10; any other value reads a different pair with
        // fallbacks 30 and 12.
        if (this.type == 1) {
            this.retryWait = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 73), jsonObject, 15);
            this.requestLimit = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 151), jsonObject, 10);
        } else {
            this.retryWait = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 153), jsonObject, 30);
            this.requestLimit = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 101), jsonObject, 12);
        }
        this.cacheCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 129), jsonObject, 3);
        this.appKey = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[] {}, 77), jsonObject);
        // Read as a long with a fallback of 1800.
        this.cacheDuration = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[] {}, 38), jsonObject, 1800L);
        this.cacheTotal = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 71), jsonObject, 0);
        this.adTypeCode = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 3), jsonObject, 0);
        this.reward = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 112), jsonObject, 0);
        this.showCount = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 220), jsonObject, 0);
        this.closeDelay = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 76), jsonObject, 0);
        JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 52), jsonObject, 200);
        this.format = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 169), jsonObject, 0);
        this.fullscreen = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 226), jsonObject, 1);
        this.interstitial = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 249), jsonObject, 0);
        this.preloadCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 100), jsonObject, 0);
        this.bidCount = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 213), jsonObject, 1);
        this.maxPlayCount = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 4), jsonObject, 0);
        this.clickCount = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 85), jsonObject, 0);
        this.exposeCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 20), jsonObject, 5);
        // splashConfig stays null when the nested object is missing.
        JSONObject spInfo = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[] {}, 150), jsonObject);
        if (spInfo != null) {
            this.splashConfig = new ErrorInfo(spInfo);
        }
        // subAds is allocated with the array's length as its capacity. A failing element is logged
        // and skipped, so the list can hold fewer items than the array.
        JSONArray combinAdJsons = JsonParserUtil.getJSONArray(StringDecoderB.decryptString(new byte[] {}, 114), jsonObject);
        if (combinAdJsons != null && combinAdJsons.length() > 0) {
            subAds = new ArrayList<>(combinAdJsons.length());
            for (int i = 0; i < combinAdJsons.length(); i++) {
                try {
                    JSONObject jsonObject1 = combinAdJsons.getJSONObject(i);
                    if (jsonObject1 != null) {
                        subAds.add(new AdCreative(jsonObject1));
                    }
                } catch (JSONException e) {
                    VADLog.e(StringDecryptor.decryptString(new byte[] {}, 14), "", e);
                }
            }
        }
        this.exposureType = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 165), jsonObject, 0);
        this.videoFlag = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 35), jsonObject, 0);

        JSONObject videoJson = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[] {}, 67), jsonObject);
        if (videoJson != null) {
            this.videoConfig = new AdAssetInfo(videoJson);
        }
        // optJSONObject returns null for a non-object element, so such elements, and entries
        // lacking the inner object, are skipped without an exception.
        JSONArray templateArray = JsonParserUtil.getJSONArray(StringDecryptor.decryptString(new byte[] {}, 158), jsonObject);
        if (templateArray != null && templateArray.length() > 0) {
            templateMap = new HashMap<>();
            for (int i = 0; i < templateArray.length(); i++) {
                JSONObject jsonObject1 = templateArray.optJSONObject(i);
                if (jsonObject1 != null) {
                    int templateId = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 178), jsonObject1);
                    JSONObject json = JsonParserUtil.getObject(StringDecoderB.decryptString(new byte[] {}, 250), jsonObject1);
                    if (json != null) {
                        AdAssetInfo adAssetInfo = new AdAssetInfo(json);
                        templateMap.put(templateId, adAssetInfo);
                    }
                }
            }
        }
        this.visible = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 49), jsonObject, 0);

        // TextUtils.isEmpty treats null and "" alike, so params is left null in both cases.
        // getTitle checks for that null.
        String paramsJsn = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[] {}, 148), jsonObject);
        if (!TextUtils.isEmpty(paramsJsn)) {
            this.params = JsonMapUtil.toMap(paramsJsn, 10);
        }
        String extraJsn = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[] {}, 242), jsonObject);
        if (!TextUtils.isEmpty(extraJsn)) {
            this.extraMap = JsonMapUtil.toMap(extraJsn, 10);
        }
        // This also covers the case where JsonMapUtil.toMap returns null, so getExtraMap callers
        // never need a null check.
        if (this.extraMap == null) {
            this.extraMap = new HashMap<>();
        }
        // The fallback -1 is forwarded to the AdConfigManager singleton and not kept on this
        // object, so each new AdConfig overwrites it there.
        long cacheHours = JsonParserUtil.getLong(StringDecoderB.decryptString(new byte[] {}, 108), jsonObject, -1L);
        AdConfigManager.getInstance().setCacheHours(cacheHours);

        this.loadLimit = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 171), jsonObject, 0);
        this.downloadFlag = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 10), jsonObject, 1);
        this.intervalSeconds = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 173), jsonObject, 0);
        this.splitType = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 121), jsonObject, 0);
        this.sortType = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 114), jsonObject, 0);
        JSONObject grilJson = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[] {}, 177), jsonObject);
        if (grilJson != null) {
            this.nativeConfig = new GridConfig(grilJson);
        }
        this.requestInterval = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 236), jsonObject, 0);
        this.maxAdCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 18), jsonObject, 0);
        this.autoPlayFlag = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 182), jsonObject, 1);
        JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 117), jsonObject, -1);
        this.cacheTimeout = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 136), jsonObject, 6);

        this.cacheFlag = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 22), jsonObject, 0);

        this.videoType = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 30), jsonObject, 10);
        // The parsed value, default 10, is handed to the DiskCacheManager singleton right away, so
        // the shared cache takes the setting of each config as it is built.
        DiskCacheManager.getInstance().setConcurrentDownloads(this.videoType);


        this.timeoutMs = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 81), jsonObject, 3 * 1000);
        // The value kept in timeoutMs, default 3000, is the one DiskCacheManager receives through
        // setMaxCacheSize.
        DiskCacheManager.getInstance().setMaxCacheSize(this.timeoutMs);
        this.cacheSeconds = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 96), jsonObject, 4320);
        // Default 4320, forwarded to DiskCacheManager.setMaxAge.
        DiskCacheManager.getInstance().setMaxAge(this.cacheSeconds);
        // adMap is created before parsing, so it is non-null even when the array is missing. An
        // element that is not an object is skipped through the caught JSONException.
        adMap = new HashMap<>();
        JSONArray layouts = JsonParserUtil.getJSONArray(StringDecoderB.decryptString(new byte[] {}, 169), jsonObject);
        if (layouts != null) {
            int size = layouts.length();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject jsonObject1 = layouts.getJSONObject(i);
                    if (jsonObject1 != null) {
                        AdTemplateInfo adTemplateInfo = new AdTemplateInfo(jsonObject1);
                        // A later layout with the same layout type replaces an earlier one.
                        adMap.put(adTemplateInfo.getLayoutType(), adTemplateInfo);
                    }
                } catch (JSONException e) {
                }
            }
        }

        // landingPage and deeplink must be read before the ScriptUtil.setup call below, which
        // receives them.
        this.landingPage = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[] {}, 60), jsonObject);
        this.deeplink = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[] {}, 82), jsonObject);
        this.channel = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 100), jsonObject, 0);
        this.description = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[] {}, 120), jsonObject);
        JSONObject linkJson = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[] {}, 181), jsonObject);
        if (linkJson != null) {
            this.linkConfig = new DisplayConfig(linkJson);
        }
        JSONObject banner = JsonParserUtil.getObject(StringDecoderB.decryptString(new byte[] {}, 179), jsonObject);
        if (banner != null) {
            this.bannerConfig = new AdAction(banner);
        }

        this.slotId = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[] {}, 191), jsonObject);

        // With the key absent, orientation becomes 1, not the field's initial 0.
        int rotate = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 94), jsonObject, 1);

        this.orientation = rotate;

        // Gets its Context from GalbeTecHelper and passes the two strings just parsed. getJsScript
        // and getJsParams return these same two fields.
        ScriptUtil.setup(GalbeTecHelper.from().getContext(), this.landingPage, this.deeplink, null);
        this.sortMode = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 7), jsonObject, 0);
        // The map is created whenever the array exists, so an empty array gives an empty map
        // rather than null. A CountLimit with the same minCount as an earlier one replaces it.
        JSONArray numbers = JsonParserUtil.getJSONArray(StringDecryptor.decryptString(new byte[] {}, 171), jsonObject);
        if (numbers != null) {
            partMap = new HashMap<>();
            for (int i = 0; i < numbers.length(); i++) {
                try {
                    JSONObject countLimit = numbers.getJSONObject(i);
                    if (countLimit != null) {
                        CountLimit limit = new CountLimit(countLimit);
                        partMap.put(limit.minCount, limit);
                    }
                } catch (JSONException e) {
                    VADLog.print(e);
                }
            }
        }
        this.partCount = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 164), jsonObject, 0);

        this.showMode = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 177), jsonObject, 0);
        this.closeType = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 169), jsonObject, 0);
        this.bufferSize = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 194), jsonObject, 0);
        // The array passed to parseList may be null when the key is absent.
        this.cardList = ScoreItem.parseList(JsonParserUtil.getJSONArray(StringDecryptor.decryptString(new byte[] {}, 59), jsonObject));
        this.bannerList = ItemGroup.parseList(JsonParserUtil.getJSONArray(StringDecoderB.decryptString(new byte[] {}, 127), jsonObject));
        this.silentInstall = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 68), jsonObject, 0);
        // Default width 1552 when the key is missing.
        this.adWidth = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 189), jsonObject, 1552);
        this.interactionFrequency = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 129), jsonObject, 0);
        this.frequencyFlag = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 18), jsonObject, 1);
        JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[] {}, 61), jsonObject, 1.5f);

        this.interactionType = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 199), jsonObject, 0);
        this.orderMode = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 174), jsonObject, 1);

        this.depth = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[] {}, 149), jsonObject, 0);

        this.rewardType = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 148), jsonObject, 0);
        this.totalLimit = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 191), jsonObject, 0);
        // The object is read whatever the type argument is, but only a type of 9 turns it into
        // rewardConfig. It is passed on as read, even when absent.
        JSONObject conJson = JsonParserUtil.getObject(StringDecoderB.decryptString(new byte[] {}, 237), jsonObject);

        if (type == 9) {
            rewardConfig = new TypedMaterial(conJson);
        }

        // org.json's isNull is true both for a missing key and for an explicit JSON null, so
        // either case leaves optionalId null.
        if (jsonObject.isNull(StringDecoderB.decryptString(new byte[] {}, 219))) {
            this.optionalId = null;
        } else {
            // getInt's int result is autoboxed into the Integer field.
            this.optionalId = JsonParserUtil.getInt(StringDecoderB.decryptString(new byte[] {}, 200), jsonObject);
        }

        JSONObject videoExtraJson = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[] {}, 161), jsonObject);
        if (videoExtraJson != null) {
            this.videoExtra = new AdMargin(videoExtraJson);
        }


        // conJson is reused for a different key; the value read above is no longer needed here.
        conJson = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[] {}, 158), jsonObject);
        if (conJson != null) {
            this.adInfo = new AdMaterials(conJson);
        }

    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * The fallback for autoPlayFlag is 1, so this is true when the key is absent.
     */
    public boolean isAutoPlayEnabled() {
        return autoPlayFlag == 1;
    }

    public int getMinInterval() {
        return minInterval;
    }

    /**
     * cacheFlag falls back to 0, so caching reads as off when the key is absent.
     */
    public boolean isCacheEnabled() {
        return cacheFlag == 1;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * @return 播放模式是否为模式二
     */
    public boolean isPlayModeTwo() {
        return playMode == 2;
    }

    /**
     * @return 最大播放次数
     */
    public int getMaxPlayCount() {
        return maxPlayCount;
    }

    /**
     * Only the value 1 counts; 2 or any other number gives false.
     */
    public boolean isAutoPlay() {
        return autoPlay == 1;
    }

    public int getRetryWait() {
        return retryWait;
    }

    public boolean isInterstitial() {
        return interstitial == 1;
    }

    /**
     * Returns "" rather than null when params was never built, the key is missing, or the value is
     * not a String. For example, a numeric value 5 stored under the key yields "".
     */
    public String getTitle() {
        String title = "";
        if (params != null) {
            Object o = params.get(StringDecryptor.decryptString(new byte[] {}, 173));
            if (o != null && o instanceof String) {
                title = (String) o;
            }
        }
        return title;
    }

    /**
     * switchEnabled falls back to 0, so a config without the key reads as disabled.
     */
    public boolean isSwitchEnabled() {
        return switchEnabled == 1;
    }

    public int getShowFlag() {
        return showFlag;
    }

    /**
     * Unlike the other flags, any non-zero value counts: 2 gives true. The fallback of 1 makes it
     * true when the key is absent.
     */
    public boolean isFrequencyEnabled() {
        return frequencyFlag != 0;
    }

    public int getRewardType() {
        return rewardType;
    }

    /**
     * fullscreen falls back to 1, so this is true when the key is absent.
     */
    public boolean isFullscreen() {
        return fullscreen == 1;
    }

    public int getDepth() {
        return depth;
    }

    public boolean isVisible() {
        return visible == 1;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public boolean isDownloadEnabled() {
        // 1 允许下载
        return downloadFlag == 1;
        // 其他 不允许下载
    }

    public String getDeeplink() {
        return deeplink;
    }

    /**
     * The test is inverted compared with the other flags: 0 means allowed. Since the fallback is
     * 0, a missing key allows it.
     */
    public boolean isBackgroundAllowed() {
        return backgroundFlag == 0;
    }

    public int getReward() {
        return reward;
    }

    public int getShowMode() {
        return showMode;
    }

    public int getCacheLimit() {
        return cacheLimit;
    }

    public int getShowCount() {
        return showCount;
    }

    public DisplayConfig getLinkConfig() {
        return linkConfig;
    }

    public int getInteractionFrequency() {
        return interactionFrequency;
    }

    /**
     * loadMode falls back to 1, so this is true when the key is absent.
     */
    public boolean isLoadModeEnabled() {
        return loadMode == 1;
    }

    public int getExposureType() {
        return exposureType;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getSlotId() {
        return slotId;
    }

    public List<ItemGroup> getBannerList() {
        return bannerList;
    }

    public List<ScoreItem> getCardList() {
        return cardList;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    /**
     * Returns null both when partMap was never built and when no CountLimit has a minCount equal
     * to exp. The int is autoboxed for the lookup.
     */
    public CountLimit getPart(int exp) {
        if (partMap != null) {
            return partMap.get(exp);
        }
        return null;
    }

    public int getAdTypeCode() {
        return adTypeCode;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    /**
     * Only types 9 and 5 have an effect: 9 pushes extraExpireTime (fallback 0) and 5 pushes
     * expireTime (fallback 180). Any other type leaves AdConfigManager untouched.
     */
    public void applyToManager(int type) {
    	AdConfigManager adConfigManager;
        if (type == 9) {
            adConfigManager = AdConfigManager.getInstance();
            adConfigManager.setExtraExpireTime(extraExpireTime);
        } else if (type == 5) {
            adConfigManager = AdConfigManager.getInstance();
            adConfigManager.setExpireTime(expireTime);
        }
    }

    /**
     * How an H5 page's download click may go (2: only after a real touch on the page); the model
     * carries no such field, so 1 (any click).
     */
    public int getClickMode() {
        return 1;
    }

    /** The script that the smart H5 page runs once it shows (as {@code ScriptUtil.setup} keeps it). */
    public String getJsScript() {
        return landingPage;
    }

    /** The script's parameters (as {@code ScriptUtil.setup} keeps them). */
    public String getJsParams() {
        return deeplink;
    }

    public int getCloseType() {
        return closeType;
    }

    /**
     * The side of the ending card's close (1 the left, else the right): none of the configuration's
     * keys read here gives it, so the close stays on the right.
     */
    public int getClosePosition() {
        return 0;
    }

    public AdMaterials getAdInfo() {
        return adInfo;
    }

    public GridConfig getNativeConfig() {
        return nativeConfig;
    }

    public List<AdCreative> getSubAds() {
        // May return null when the source array was absent or empty.
        return subAds;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public int getLoadLimit() {
        return loadLimit;
    }

    public int getBidCount() {
        return bidCount;
    }

    public TypedMaterial getRewardConfig() {
        // Null unless the constructor's type argument was 9.
        return rewardConfig;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isSilentInstall() {
        return silentInstall == 1;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getTotalLimit() {
        return totalLimit;
    }

    public ErrorInfo getSplashConfig() {
        // Null when the nested object was missing.
        return splashConfig;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getSlotType() {
        return slotType;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getAdSize() {
        return adSize;
    }

    public int getRequestLimit() {
        return requestLimit;
    }

    public int getPartCount() {
        return partCount;
    }

    public int getType() {
        // This is the JSON value, which also chose the retryWait and requestLimit fallbacks. It is
        // not the type passed to the constructor.
        return type;
    }

    public AdAssetInfo getVideoConfig() {
        // Null when the nested object was missing.
        return videoConfig;
    }

    public int getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public int getMaxAdCount() {
        return maxAdCount;
    }

    public int getExposeCount() {
        return exposeCount;
    }

    public int getRequestInterval() {
        return requestInterval;
    }

    public int getAdCount() {
        return adCount;
    }

    public AdMargin getVideoExtra() {
        // Null when the nested object was missing.
        return videoExtra;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public HashMap<Integer, AdAssetInfo> getTemplateMap() {
        // May return null when no template array was present.
        return templateMap;
    }

    public AdAction getBannerConfig() {
        return bannerConfig;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    public HashMap<Integer, AdTemplateInfo> getAdMap() {
        // Never null, though it may be empty.
        return adMap;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getFormat() {
        return format;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public Map<String, Object> getExtraMap() {
        // Never null after construction.
        return extraMap;
    }

    public Integer getOptionalId() {
        // May be null; unboxing it into an int without a check throws NullPointerException.
        return optionalId;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public int getCacheTotal() {
        return cacheTotal;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getCacheTimeout() {
        return cacheTimeout;
    }

    public int getSortType() {
        return sortType;
    }

    public boolean isSortEnabled() {
        // sortMode falls back to 0, so sorting reads as off when the key is absent.
        return sortMode == 1;
    }

    public int getSplitType() {
        return splitType;
    }

    public boolean isPlayModeOne() {
        // playMode falls back to 0, so both this and isPlayModeTwo return false when the key is
        // absent.
        return playMode == 1;
    }

}
