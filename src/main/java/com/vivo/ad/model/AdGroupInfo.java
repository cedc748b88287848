/*
 * Builds an ad-group model from one JSON object: scalar fields, an id list, up to two ad details
 * chosen by their type, and priority-keyed groups of extensions. The constructor does all parsing,
 * and the rest are accessors plus a few setters for display state. The lookup keys are produced at
 * runtime by string-decoding calls. When an ad config is passed, its order mode is copied onto
 * each parsed ad and extension. getTitleByType and getButtonByType depend on showType, which
 * starts at 1 and can be changed with setShowType.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.JsonArrayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdGroupInfo implements Serializable {
    private String title;
    private String desc;
    private String titleType1;
    private String titleType2;

    private String buttonType2;
    private String buttonType1;

    private long ttl;
    private int showType;
    private boolean isEnabled;
    private String token;
    private int type;
    private int timeout;
    private String json;

    private boolean isNotified;
    private AdDetail firstAd;
    private AdDetail secondAd;
    private String adTypeName;
    private List<Integer> ids;

    /**
     * Groups of extensions keyed by priority. Iteration follows the first appearance of each
     * priority, and a repeated priority replaces the earlier list. Null when the source array is
     * missing or empty.
     */
    private LinkedHashMap<Integer, LinkedList<AdExtension>> adGroups;
    /**
     * Ad ids from size-valid extensions across all groups, in parse order. Null under the same
     * condition as adGroups.
     */
    private ArrayList<String> adPosIds;

    /**
     * Defaults are set before parsing, so missing keys leave showType 1 and enabled true. ttl
     * falls back to 0, type to 0 and timeout to 5. adConfig may be null, in which case no order
     * mode is applied.
     */
    public AdGroupInfo(JSONObject jsonObject, AdConfig adConfig){
        isNotified = false;
        showType = 1;
        isEnabled = true;
        token = "";
        // The raw JSON text is kept so getJson returns the exact input.
        this.json = jsonObject.toString();
        title = JsonParserUtil.getString(StringDecryptor
                .decryptString(new byte[]{}, 11), jsonObject);
        desc = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 226), jsonObject);
        titleType1 = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 73), jsonObject);
        titleType2 = JsonParserUtil.getString(StringDecryptor
                .decryptString(new byte[]{}, 39), jsonObject);
        ttl = JsonParserUtil.getLong(StringDecryptor
                .decryptString(new byte[]{}, 231), jsonObject, 0);
        buttonType2 = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 244), jsonObject);
        buttonType1 = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 25), jsonObject);
        token = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 217), jsonObject);
        type = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 169), jsonObject, 0);
        adTypeName = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 245), jsonObject);
        timeout = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 92), jsonObject, 5);

        JSONArray idsArray = JsonParserUtil.getJSONArray(StringDecryptor
                .decryptString(new byte[]{}, 162), jsonObject);
        // ids stays null when the array is absent.
        if(idsArray != null){
            ids = JsonArrayUtil.toIntList(idsArray);
        }

        JSONArray adsArray = JsonParserUtil.getJSONArray(StringDecoder.decryptString(new byte[]{}, 100), jsonObject);
        if(adsArray != null && adsArray.length() >0){
            for(int i=0; i< adsArray.length(); i++){
                JSONObject ad = adsArray.optJSONObject(i);
                if(ad != null){
                    AdDetail adDetail = new AdDetail(ad);
                    int adType = adDetail.getType();
                    // Types 0 and 1 both fill firstAd and type 2 fills secondAd; other types are
                    // parsed but not kept. When several ads share a slot, the last one in the
                    // array wins.
                    if(adType == 0 || adType == 1){
                        firstAd = adDetail;
                    }else if(adType == 2){
                        secondAd = adDetail;
                    }
                    // Order mode is applied to every parsed ad, including those not stored in a
                    // slot.
                    if(adConfig != null){
                        adDetail.setExtInfoStatus(adConfig.getOrderMode());
                    }
                }
            }
        }

        JSONArray adGroupsArray = JsonParserUtil.getJSONArray(StringDecryptor
                .decryptString(new byte[]{}, 33), jsonObject);
        if(adGroupsArray != null && adGroupsArray.length()>0){
            adGroups = new LinkedHashMap<>();
            adPosIds = new ArrayList<>();
            for(int i=0; i<adGroupsArray.length(); i++){
                JSONObject adGroup = adGroupsArray.optJSONObject(i);
                int priority = JsonParserUtil.getInt(StringDecryptor
                        .decryptString(new byte[]{}, 126), adGroup);
                JSONArray exts = JsonParserUtil.getJSONArray(StringDecryptor
                        .decryptString(new byte[]{}, 134), adGroup);

                LinkedList<AdExtension> list = new LinkedList<>();
                if(exts != null){
                    for(int j=0; j<exts.length(); j++){
                        JSONObject extJson = exts.optJSONObject(j);
                        AdExtension adExt = new AdExtension(extJson);
                        String adPoId = adExt.getAdId();
                        // Every extension joins its group list, but only size-valid ones add their
                        // id to adPosIds.
                        if(adExt.isSizeValid()){
                            adPosIds.add(adPoId);
                        }
                        list.add(adExt);
                        if(adConfig != null){
                            adExt.setOrderMode(adConfig.getOrderMode());
                        }
                    }
                    // A group whose extension array is missing gets no map entry.
                    adGroups.put(priority, list);
                }
            }
        }

    }

    public AdDetail getFirstAd(){
        return firstAd;
    }

    public void setShowType(int showType){
        this.showType = showType;
    }


    public void setEnabled(boolean enabled){
        isEnabled = enabled;
    }


    public List<Integer> getIds(){
        return ids;
    }

    public void setNotified(boolean isNotified){
        this.isNotified = isNotified;
    }

    public String getToken(){
        return token;
    }
    /**
     * Returns the ad ids collected from size-valid extensions, not the single token string.
     */
    public ArrayList<String> getTokens(){
        return adPosIds;
    }

    public String getTypeName(){
        return adTypeName;
    }

    public LinkedHashMap<Integer, LinkedList<AdExtension>> getAdGroups () {
        return adGroups;
    }

    public String getTitleType2(){
        return titleType2;
    }

    public String getTitleType1(){
        return titleType1;
    }

    public AdDetail getSecondAd(){
        return secondAd;
    }

    /**
     * Overwrites the parsed type with 1 and returns it.
     */
    public int markType(){
        type = 1;
        return type;
    }

    public String getJson(){
        return json;
    }

    public int getShowType(){
        return showType;
    }

    public String getTitle(){
        return title;
    }

    public String getDesc(){
        return desc;
    }

    /**
     * showType 1 picks titleType1, 2 picks titleType2, and any other value yields an empty string;
     * for example, after setShowType(3) this returns "".
     */
    public String getTitleByType(){
        if(showType == 1){
            return titleType1;
        }else if(showType ==2){
            return titleType2;
        }else {
            return "";
        }
    }

    /**
     * Same selection as getTitleByType, applied to button text.
     */
    public String getButtonByType(){
        if(showType == 1){
            return buttonType1;
        }else if(showType ==2){
            return buttonType2;
        }else {
            return "";
        }
    }

    public long getTtl(){
        return ttl;
    }

    public int getTimeout(){
        return timeout;
    }

    public boolean isEnabled(){
        return isEnabled;
    }

    public boolean isNotified(){
        return isNotified;
    }
}
