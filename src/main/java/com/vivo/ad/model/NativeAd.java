/*
 * Extends a parsed news item with native-ad fields read from the same JSON object: texts, icon,
 * cover, video, landing, download and deep-link URLs, ranking numbers, flags and a permission
 * list. The style argument only changes the default display limit. getTitle is overridden to
 * return the button text, while the separately parsed title string is read through getTitle2. The
 * flags become booleans by different rules: verified means any non-zero value, official means
 * exactly 1.
 */
package com.vivo.ad.model;

import com.vivo.ad.model.Permission;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import crypto.StringCipher;
import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAd extends NewsItem {
    private int category;
    private int displayLimit;
    private int fileSize;
    private int officialFlag;
    private int priority = -1;
    private int showDelay;
    private int verifyFlag;
    private float score;
    private long timestamp2;
    private List<Permission> permissions;
    private String appName;
    private String brandName;
    private String buttonText;
    private String coverUrl;
    private String deepLink;
    private String desc;
    private String downloadUrl;
    private String iconUrl;
    private String landingUrl;
    private String logoUrl;
    private String title2;
    private String videoUrl;
    private String id;
    private String packageName;

    /**
     * The superclass parses the same object first, so its fields are set before any read here.
     */
    public NativeAd(JSONObject jsonObject, int style) {
        super(jsonObject);
        title2 = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 158), jsonObject);
        timestamp2 = JsonParserUtil.getLong(StringCipher.decryptString(new byte[]{}, 134), jsonObject);
        category = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 242), jsonObject);
        desc = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 252), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 110), jsonObject);
        id = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 188), jsonObject);
        landingUrl = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 234), jsonObject);
        // min is only the fallback for a missing display-limit key: style 2 gives 127 and every
        // other style 511. The same variable is reused below as the loop index.
        int min;
        if (style == 2) {
            min = 127;
        } else {
            min = 511;
        }
        displayLimit = JsonParserUtil.getInt(StringDecryptor.decryptString(new byte[]{}, 25), jsonObject, min);
        score = JsonParserUtil.getFloat(StringDecryptor.decryptString(new byte[]{}, 203), jsonObject, 0.0f);
        videoUrl = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 112), jsonObject);
        fileSize = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 153), jsonObject);
        deepLink = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 209), jsonObject);
        // When keys are absent, priority is -1, show delay 0 and verify flag 0; score above
        // defaults to 0.0.
        priority = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 247), jsonObject, -1);
        showDelay = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 198), jsonObject, 0);
        verifyFlag = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 171), jsonObject, 0);
        brandName = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 73), jsonObject);
        appName = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 149), jsonObject);
        coverUrl = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 68), jsonObject);
        downloadUrl = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 219), jsonObject);
        buttonText = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 219), jsonObject);
        logoUrl = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 175), jsonObject);
        // Never null: the list stays empty when the array key is missing, so callers can iterate
        // without a check.
        permissions = new ArrayList();
        JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecryptor.decryptString(new byte[]{}, 162), jsonObject);
        if (jsonArray != null) {
            for (min = 0; min < jsonArray.length(); min++) {
                // An element that is not an object, or whose Permission construction throws, is
                // dropped and the loop goes on. So an array of three with a bad middle element
                // yields two permissions.
                try {
                    this.permissions.add(new Permission(jsonArray.getJSONObject(min)));
                } catch (Exception e) {
                }
            }
        }
        // Defaults to 0, so isOfficial is false when the key is missing.
        officialFlag = JsonParserUtil.getInt(StringCipher.decryptString(new byte[]{}, 25), jsonObject, 0);
        packageName = JsonParserUtil.getString(StringDecoderB.decryptString(new byte[]{}, 100), jsonObject);
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the button text, not title2, so code that treats this as a NewsItem sees the button
     * label as the title.
     */
    @Override
    public String getTitle() {
        return this.buttonText;
    }

    /** The material's image orientation (its {@code category}: 1 a portrait image, -1 unknown). */
    public int getImageOrientation() {
        return this.category;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getDisplayLimit() {
        return this.displayLimit;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getTitle2() {
        return this.title2;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public int getShowDelay() {
        return this.showDelay;
    }

    public List<Permission> getPermissions() {
        return this.permissions;
    }

    public String getAppName() {
        return this.appName;
    }

    /** The advertised app's package name, under the key that {@link AppInfo} reads it from. */
    public String getPackageName() {
        return this.packageName;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public float getScore() {
        return this.score;
    }

    public long getTimestamp2() {
        return this.timestamp2;
    }

    public String getLandingUrl() {
        return this.landingUrl;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    /**
     * Any non-zero flag counts, so -1 or 2 is verified, whereas isOfficial needs exactly 1.
     */
    public boolean isVerified() {
        return this.verifyFlag != 0;
    }

    public boolean isOfficial() {
        return this.officialFlag == 1;
    }

    @Override
    public String toString() {
        // Ends with the superclass content text; title2, iconUrl and landingUrl are followed by a
        // quote, but the other values are not.
        return StringDecryptor.decryptString(new byte[]{}, 48) + this.title2 + '\'' + StringDecryptor.decryptString(new byte[]{}, 248) + this.timestamp2 + StringDecryptor.decryptString(new byte[]{}, 54) + this.category + StringCipher.decryptString(new byte[]{}, 63) + this.iconUrl + '\'' + StringCipher.decryptString(new byte[]{}, 133) + this.landingUrl + '\'' + StringDecryptor.decryptString(new byte[]{}, 180) + this.displayLimit + StringCipher.decryptString(new byte[]{}, 106) + this.score + StringDecryptor.decryptString(new byte[]{}, 145) + this.videoUrl + StringCipher.decryptString(new byte[]{}, 118) + this.fileSize + StringCipher.decryptString(new byte[]{}, 13) + this.deepLink + StringDecryptor.decryptString(new byte[]{}, 18) + this.showDelay + StringCipher.decryptString(new byte[]{}, 144) + getContentText() + '}';
    }
}
