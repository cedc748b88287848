/*
 * Parses an advertised app's package, version, description and developer, plus two URL lists, from
 * JSON. The getters hand out the fields themselves. getExposeUrls and getIconUrls return the same
 * list object, and so do getTrackUrls and getImageUrls, so a change made through one getter shows
 * through its partner. toString prints only the four text fields.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import crypto.StringCipher;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public class AdTracking implements Serializable {
    private List<String> exposeUrls;
    private List<String> trackUrls;
    private String appDesc;
    private String developer;
    private String packageName;
    private String versionName;

    public AdTracking(JSONObject jsonObject) {
        // These empty lists are replaced by the getStringArray results below, so the fields end up
        // holding whatever that call returns, even for a missing key.
        exposeUrls = new ArrayList();
        trackUrls = new ArrayList();
        packageName = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 58), jsonObject);
        versionName = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 171), jsonObject);
        appDesc = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 80), jsonObject);
        developer = JsonParserUtil.getString(StringCipher.decryptString(new byte[]{}, 57), jsonObject);
        trackUrls = JsonParserUtil.getStringArray(StringDecryptor.decryptString(new byte[]{}, 26), jsonObject);
        exposeUrls = JsonParserUtil.getStringArray(StringCipher.decryptString(new byte[]{}, 124), jsonObject);
    }

    public String getDeveloper() {
        return this.developer;
    }

    public List<String> getExposeUrls() {
        return this.exposeUrls;
    }

    public List<String> getTrackUrls() {
        return this.trackUrls;
    }

    /** The small images of the ad (its expose list), fetched before it shows. */
    public List<String> getIconUrls() {
        return this.exposeUrls;
    }

    /** The ad's images (its material list), fetched before it shows. */
    public List<String> getImageUrls() {
        return this.trackUrls;
    }

    public String getAppDesc() {
        return this.appDesc;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public String toString() {
        // Each value is followed by a quote character and the text ends with a brace; the two URL
        // lists are left out.
        return StringDecryptor.decryptString(new byte[]{}, 226) + this.packageName + '\'' + StringDecryptor.decryptString(new byte[]{}, 173) + this.versionName + '\'' + StringDecryptor.decryptString(new byte[]{}, 152) + this.appDesc + '\'' + StringCipher.decryptString(new byte[]{}, 251) + this.developer + '\'' + '}';
    }
}
