/*
 * Holds one ad's creative description parsed from JSON: a title, an integer type code, optional
 * image, icon and end-card sizes, an optional display config, and a width and height. The type
 * code drives the rest of the class. Static predicates sort codes into overlapping groups (skip,
 * card, download, landing), and the instance predicates apply those or similar code lists to this
 * ad's own type. isValidAd then checks that each part a type needs is present and valid. Nothing
 * is validated at parse time, so a parsed ad may still fail isValidAd.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import crypto.StringCipher;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdDetail implements Serializable {
    private String title;
    private int width;
    private int height;

    /**
     * -1 matches none of the type groups and falls to the default case of isValidAd, so an ad
     * whose JSON has no type key is never valid or skippable.
     */
    private int type = -1;

    private AdSize imageInfo;
    private AdSize iconInfo;
    private AdSize endCardInfo;

    private AdDisplayConfig extInfo;

    /**
     * Leaves type at -1 and every object field null; the setters can fill everything except the
     * title, which has no setter.
     */
    public AdDetail() {
    }

    /**
     * Each nested object is built only when its key holds a JSON object, so a missing section
     * leaves the field null rather than an empty instance; type falls back to -1 and height to 1.
     */
    public AdDetail(JSONObject jsonObject) {
        title = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 5), jsonObject);
        type = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 91), jsonObject, -1);
        JSONObject imageJsonObject = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 193), jsonObject);
        if (imageJsonObject != null) {
            this.imageInfo = new AdSize(imageJsonObject);
        }
        JSONObject iconJsonObject = JsonParserUtil.getObject(StringCipher.decryptString(new byte[]{}, 160), jsonObject);
        if (iconJsonObject != null) {
            this.iconInfo = new AdSize(iconJsonObject);
        }
        JSONObject endCardJsonObject = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 169), jsonObject);
        if (endCardJsonObject != null) {
            this.endCardInfo = new AdSize(endCardJsonObject);
        }
        JSONObject extJsonObject = JsonParserUtil.getObject(StringDecryptor.decryptString(new byte[]{}, 148), jsonObject);
        if (extJsonObject != null) {
            extInfo = new AdDisplayConfig(extJsonObject);
        }
        width = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 151), jsonObject);
        height = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 244), jsonObject, 1);
    }

    /**
     * True for 0, 4, 7 and 9 and for every card code (12, 13, 14, 18, 19, 20, 21); for example 18
     * is skippable only through isCardType.
     */
    public static boolean isSkipType(int adType) {
        if ((adType == 0 || adType == 4 || adType == 7 || adType == 9 || isCardType(adType))) {
            return true;
        }
        return false;
    }

    public static boolean isTypeFive(int adType) {
        return adType == 5;
    }

    public static boolean isCardType(int adType) {
        if ((adType == 13 || adType == 18 || adType == 12 || adType == 14 || adType == 21 || adType == 19 || adType == 20)) {
            return true;
        }
        return false;
    }

    /**
     * Codes 3, 4, 7 and 15 to 21, overlapping the other groups: 4 is also skippable, and 19 is a
     * card, download and landing code at once.
     */
    public static boolean isDownloadType(int adType) {
        if ((adType == 3 || adType == 4 || adType == 7 || adType == 15 || adType == 16 || adType == 17 || adType == 18 || adType == 19 || adType == 20 || adType == 21)) {
            return true;
        }
        return false;
    }

    public static boolean isLandingType(int adType) {
        if ((adType == 1 || adType == 2 || adType == 9 || adType == 13 || adType == 12 || adType == 20 || adType == 19 || adType == 16 || adType == 15)) {
            return true;
        }
        return false;
    }

    public void setExtInfo(AdDisplayConfig extInfo) {
        this.extInfo = extInfo;
    }

    public void setImageInfo(AdSize imageInfo) {
        this.imageInfo = imageInfo;
    }

    public boolean isSkippable() {
        return isSkipType(this.type);
    }

    public AdSize getImageInfo() {
        return this.imageInfo;
    }

    public void setIconInfo(AdSize iconInfo) {
        this.iconInfo = iconInfo;
    }

    public AdSize getIconInfo() {
        return this.iconInfo;
    }

    public void setEndCardInfo(AdSize endCardInfo) {
        this.endCardInfo = endCardInfo;
    }

    /**
     * Same codes as isLandingType except 9; it reads only its argument, never this ad's type.
     */
    public boolean isShowType(int adType) {
        if ((adType == 1 || adType == 2 || adType == 13 || adType == 12 || adType == 20 || adType == 19 || adType == 16 || adType == 15)) {
            return true;
        }
        return false;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public AdSize getEndCardInfo() {
        return this.endCardInfo;
    }

    public AdDisplayConfig getExtInfo() {
        return this.extInfo;
    }

    /**
     * Does nothing when no display config exists, so a status passed before setExtInfo is not kept
     * for a config set later.
     */
    public void setExtInfoStatus(int status) {
        if (this.extInfo != null) {
            this.extInfo.setMode(status);
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isInteractive() {
        return this.type == 2 || this.type == 20 || this.type == 16 || this.type == 13;
    }

    public boolean isLinkType() {
        return this.type == 1 || this.type == 19 || this.type == 15 || this.type == 12;
    }

    public boolean isPopupType() {
        return this.type == 1 || this.type == 2 || this.type == 9 || this.type == 11 || this.type == 3 || this.type == 7;
    }

    public boolean isTypeFiveAd() {
        return isTypeFive(this.type);
    }

    public boolean isCardStyle() {
        return isCardType(this.type);
    }

    public boolean isDownloadStyle() {
        return isDownloadType(this.type);
    }

    /**
     * Passes for a fully positive end card (radius and length both above 0) or the exact pair -1
     * and -1, and fails on any mix: radius 4 with length 10 passes, radius -1 with length 5 fails,
     * 0 and 0 fails.
     */
    public boolean hasValidSize() {
        if (this.endCardInfo == null) {
            return false;
        }
        if ((this.endCardInfo.getRadius() > 0.0f && this.endCardInfo.getLength() > 0.0f) || (this.endCardInfo.getRadius() == -1.0f && this.endCardInfo.getLength() == -1.0f)) {
            return true;
        }
        return false;
    }

    public boolean isLandingStyle() {
        return isLandingType(this.type);
    }

    public boolean isSpecialType() {
        return this.type == 11;
    }

    /**
     * An empty or null title rejects every type first. Every listed case then needs a valid image.
     * Codes 0, 4, 7, 12 to 14 and 18 to 21 also need a valid icon. Codes 1, 2, 6, 12 to 17 and 19
     * to 21 also need hasValidSize. Codes 8, 10, 11, -1 and all others fail. Example: type 13 with
     * a valid image and icon but no end card returns false.
     */
    public boolean isValidAd() {
        if (TextUtils.isEmpty(this.title)) {
            return false;
        }
        boolean z;
        switch (this.type) {
            case 0:
            case 4:
            case 7:
                if (this.imageInfo == null || !this.imageInfo.isValid() || this.iconInfo == null || !this.iconInfo.isValid()) {
                    return false;
                }
                return true;
            case 1:
            case 2:
                z = this.imageInfo == null || !this.imageInfo.isValid() || !hasValidSize();
                return !z;
            case 3:
            case 5:
                z = this.imageInfo == null || !this.imageInfo.isValid();
                return !z;
            case 6:
                z = this.imageInfo == null || !this.imageInfo.isValid() || !hasValidSize();
                return !z;
            case 9:
                z = this.imageInfo == null || !this.imageInfo.isValid();
                return !z;
            case 12:
            case 13:
            case 14:
            case 19:
            case 20:
            case 21:
                if (this.imageInfo == null || !this.imageInfo.isValid() || this.iconInfo == null || !this.iconInfo.isValid() || !hasValidSize()) {
                    return false;
                }
                return true;
            case 15:
            case 16:
            case 17:
                z = this.imageInfo == null || !this.imageInfo.isValid() || !hasValidSize();
                return !z;
            case 18:
                z = this.imageInfo == null || !this.imageInfo.isValid() || this.iconInfo == null || !this.iconInfo.isValid();
                return !z;
            default:
                return false;
        }
    }

    /**
     * Codes 6, 14, 17 and 21; of these only 14 and 21 are also skippable, through the card group.
     */
    public boolean isCountdownType() {
        return this.type == 6 || this.type == 14 || this.type == 21 || this.type == 17;
    }
}
