/*
 * Holds one cached ad entry: who supplied it, its token, its timing and retry bookkeeping, and
 * display data such as app name, icon, title and links that are set after construction. A new
 * entry is stamped with the current time, while the six-argument constructor rebuilds an entry
 * from stored values. parseCode derives a short code from the source string and keeps it in the
 * code field, which toString then reports. The static appendParams adds the non-empty map entries
 * to a URL through ReportManager and logs both the map and the result.
 */
package com.vivo.mobilead.cache;

import app.device.NativeLogger;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.constant.AdModelType;
import com.vivo.mobilead.util.VADLog;

import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public class AdInfo {

    private int fetchMode = 0;
    private String source;
    private String token;
    private long expireTime;
    private long createTime;
    private int status;
    private boolean valid = true;
    private int retryCount;
    private String appName;
    private String appPackage;
    private String iconUrl;
    private int width;
    private AdModelType adModel;
    private String code;
    private String title;
    private String deeplink;
    private String landingUrl;
    private int pageIndex;
    private String positionId;

    /**
     * A fresh entry takes its creation time from the clock now, starts at status 1 with no
     * retries, and keeps expireTime at -1 until setExpireTime is called.
     */
    public AdInfo(String source, String token) {
        this.source = source;
        this.token = token;
        this.createTime = System.currentTimeMillis();
        this.status = 1;
        this.retryCount = 0;
        this.expireTime = -1;
    }

    /**
     * Restores an entry with every bookkeeping value supplied by the caller, so createTime is not
     * reset to the current time.
     */
    public AdInfo(String source, String token, long createTime,
                  int status, int retryCount, long expireTime) {
        this.source = source;
        this.token = token;
        this.createTime = createTime;
        this.status = status;
        this.retryCount = retryCount;
        this.expireTime = expireTime;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPageIndex(){
        return pageIndex;
    }


    @Override
    public String toString() {
        // Lists the bookkeeping and display fields in a fixed order between label strings.
        // adModel, deeplink, landingUrl, pageIndex, positionId and valid are not included, and
        // code shows whatever parseCode last stored.
        return StringDecryptor.decrypt(new byte[]{}, 45) + expireTime
                + StringDecoderB.decode(new byte[]{}, 153) + source
                + StringDecryptor.decrypt(new byte[]{}, 86) + createTime
                + StringDecryptor.decrypt(new byte[]{}, 80) + status
                + StringDecoderB.decode(new byte[]{}, 178) + retryCount
                + StringDecryptor.decrypt(new byte[]{}, 67) + token
                + StringDecoderB.decode(new byte[]{}, 106) + appName
                + StringDecoderB.decode(new byte[]{}, 197) + appPackage
                + StringDecryptor.decrypt(new byte[]{}, 15) + iconUrl
                + StringDecryptor.decrypt(new byte[]{}, 180) + width
                + StringDecoderB.decode(new byte[]{}, 12) + fetchMode
                + StringDecoderB.decode(new byte[]{}, 134) + code
                + StringDecryptor.decrypt(new byte[]{}, 73) + title
                + StringDecryptor.decrypt(new byte[]{}, 187);
    }

    public String parseCode() {
        // Takes up to three characters starting six characters after the marker in the source
        if (!TextUtils.isEmpty(source)) {
            if (source.contains(StringDecryptor.decrypt(new byte[]{}, 55))) {
                // If the marker starts at offset 2, index is 8 and endIndex is 11.
                int index = source.indexOf(StringDecoderB.decode(new byte[]{}, 21)) + 6;
                int endIndex = index + 3;
                // With a 20-character source the else branch gives substring(8, 11). With an
                // 11-character source, endIndex 11 exceeds 10, so substring(8) takes the remaining
                // three characters, which is the same length.
                if (endIndex > source.length() - 1) {
                    code = source.substring(index);
                } else {
                    code = source.substring(index, endIndex);
                }
                VADLog.d(StringDecryptor.decrypt(new byte[]{}, 16), StringDecoderB.decode(new byte[]{}, 25) + code);
            }
        }
        // When source is empty or lacks the marker, code keeps its earlier value, which is null if
        // it was never set.
        return code;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getToken() {
        return token;
    }

    public String getDeeplink() {
        return deeplink;
    }


    public AdModelType getAdModel() {
        return adModel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getFetchMode() {
        return fetchMode;
    }

    public void setFetchMode(int fetchMode) {
        this.fetchMode = fetchMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setAdModel(AdModelType adModel) {
        this.adModel = adModel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTitle() {
        // Never returns null: a null or empty title becomes the empty string.
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public String getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean getValid() {
        return valid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public static String appendParams(String url, Map<String, String> map) {
        // A null map returns url unchanged and skips the logging below.
        if (map == null) {
            return url;
        }

        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = map.get(key);
            // Null or empty values are skipped. Each other pair is handed to
            // ReportManager.appendParam, and its result becomes the new url, so parameters are
            // added in the map's key iteration order.
            if (!TextUtils.isEmpty(value)) {
                url = ReportManager.appendParam(url, key, value);
            }
        }

        // The logged JSON holds the whole map, including the entries skipped above for empty
        // values.
        JSONObject obj = new JSONObject(map);
        NativeLogger.log(StringDecryptor.decrypt(new byte[]{}, 105), obj.toString());
        NativeLogger.log(StringDecoderB.decode(new byte[]{}, 220), url);


        return url;
    }

}
