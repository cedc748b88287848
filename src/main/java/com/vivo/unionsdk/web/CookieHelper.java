/*
 * Moves values between the process-wide WebView CookieManager and the SDK. refreshCookies and
 * setDeviceCookies act only for a non-null context and a whitelisted URL. buildCookieParams builds
 * a signed map of device identifiers, model, two values read from existing cookies and a
 * timestamp, and writeCookies stores each entry as its own cookie. setDeviceCookies adds OS,
 * package, version, channel and device-type fields on top of that set. parseAccountCookie and
 * parseSessionInfo work the other way, splitting the cookie string for a URL into a key/value map
 * and building a PayTokenInfo or PluginDetail from it.
 */
package com.vivo.unionsdk.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.core.PluginDetail;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.deviceid.OaidInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.PayTokenInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * 用于解析和接收从web发来的Cookie。
 */
public class CookieHelper {

    /**
     * 从网页的Cookie中读取信息并重新写入Cookie。
     */
    public static boolean refreshCookies(Context context, String url) {
        // Untrusted URLs never get cookies read or written.
        if (context == null || !UrlWhitelist.isTrustedUrl(url)) {
            return false;
        }
        CookieManager manager = CookieManager.getInstance();
        String cookie = manager.getCookie(url);
        // With no existing cookies this returns false, and setDeviceCookies then builds the base
        // set itself.
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }

        // Both values default to empty strings, so a missing cookie still produces an entry.
        String firstValue = "";
        String secondValue = "";

        // 分割cookie
        String cookies[] = cookie.split(StringDecryptor.decryptString(new byte[]{}, 16));
        // A piece that does not split into exactly two parts is skipped, so a value that contains
        // the separator is dropped.
        for (String aCookie : cookies) {
            if (TextUtils.isEmpty(aCookie)) {
                continue;
            }
            String[] keyValues = aCookie.split(StringDecoderB.decodeString(new byte[]{}, 223));
            if (keyValues.length != 2) {
                continue;
            }
            // Only the key is trimmed of whitespace left by the split; the value is kept as is.
            String key = keyValues[0].trim();
            // If a key appears twice, the later value wins.
            if (TextUtils.equals(key, StringDecoderB.decodeString(new byte[]{}, 201))) {
                firstValue = keyValues[1];
            } else if (TextUtils.equals(key, StringDecryptor.decryptString(new byte[]{}, 235))) {
                secondValue = keyValues[1];
            }
        }

        // URLs that contain a certain marker get their cookies written to a fixed domain; other
        // URLs use the page URL itself.
        String depDomain = url.contains(StringDecryptor.decryptString(new byte[]{}, 51)) ? StringDecryptor.decryptString(new byte[]{}, 225)
                : url;
        Map<String, String> params = buildCookieParams(context, firstValue, secondValue);
        writeCookies(depDomain, params);
        return true;
    }

    public static void setDeviceCookies(Context context, String url) {
        if (context == null || !UrlWhitelist.isTrustedUrl(url)) {
            return;
        }

        HashMap<String, String> infor = new HashMap<String, String>();
        // A successful refresh has already written the signed base set, so infor stays empty and
        // only the fields below are added. Otherwise the base set is built here with null values.
        boolean isRefersh = refreshCookies(context, url);
        if (!isRefersh) {
            infor = buildCookieParams(context, null, null);
        }

        // The API level is stored as a decimal string, for example "29".
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        infor.put(StringDecoderB.decodeString(new byte[]{}, 76),
                sdkVersion);

        String phoneGradeVersion = Build.VERSION.RELEASE;

        infor.put(StringDecryptor.decryptString(new byte[]{}, 24),
                phoneGradeVersion);

        String pkgName = context.getPackageName();
        infor.put(StringDecryptor.decryptString(new byte[]{}, 65),
                pkgName);

        // A query value is copied only when the URL contains the marker and its query map holds
        // the checked key.
        if (!TextUtils.isEmpty(url) && url
                .contains(StringDecoderB.decodeString(new byte[]{}, 23))) {
            Map<String, String> params = UrlHelpers.getUriQueryMap(url);
            if (params != null
                    && params.containsKey(StringDecryptor.decryptString(new byte[]{}, 174))) {
                String queryValue = params.get(
                        StringDecryptor.decryptString(new byte[]{}, 95));
                infor.put(
                        StringDecoderB.decodeString(new byte[]{}, 64),
                        queryValue);
            }
        }

        // A constant flag of "0".
        String flagValue = String.valueOf(0);
        infor.put(StringDecryptor.decryptString(new byte[]{}, 187),
                flagValue);

        String versionCode = Helpers.formatPackageVersion(context);
        infor.put(StringDecoderB.decodeString(new byte[]{}, 86),
                versionCode);

        String channel = ChannelInfoManager.getInstance().getChannelInfo();
        infor.put(StringDecoderB.decodeString(new byte[]{}, 220),
                channel);

        // The device-type value is picked by the device check in Helpers.
        String deviceFlag = Helpers.isVivoMobile() ?
                StringDecryptor.decryptString(new byte[]{}, 65) :
                StringDecoderB.decodeString(new byte[]{}, 25);
        infor.put(
                StringDecryptor.decryptString(new byte[]{}, 102),
                deviceFlag);

        infor.put(StringDecoderB
                        .decodeString(new byte[]{}, 103),
                StringDecoderB.decodeString(new byte[]{}, 136));

        // These extra fields go to a fixed URL rather than the URL passed in.
        writeCookies(
                StringDecoderB.decodeString(new byte[]{}, 57),
                infor);
    }

    /**
     * 从Web Cookies中解析令牌信息。
     */
    public static PayTokenInfo parseAccountCookie(String url) {
        // parseCookies returns an empty map when there are no cookies, so each field here can be
        // null.
        Map<String, String> cookies = parseCookies(url);
        String firstField = cookies
                .get(StringDecoderB.decodeString(new byte[]{}, 87));
        String secondField = cookies
                .get(
                        StringDecryptor.decryptString(new byte[]{}, 235));
        String thirdField = cookies
                .get(
                        StringDecryptor.decryptString(new byte[]{}, 135));
        return new PayTokenInfo(firstField, secondField, thirdField);
    }

    /**
     * 从Web Cookies中解析插件信息。
     */
    public static PluginDetail parseSessionInfo(String url) {
        Map<String, String> cookies = parseCookies(url);
        String sessionKey = cookies.get(StringDecoderB.decodeString(new byte[]{}, 178));
        String versionName = cookies.get(StringDecryptor.decryptString(new byte[]{}, 57));
        String pkgName = cookies.get(StringDecryptor.decryptString(new byte[]{}, 10));
        String label = cookies.get(StringDecoderB.decodeString(new byte[]{}, 45));
        String sharedPkgName = cookies.get(StringDecoderB.decodeString(new byte[]{}, 43));

        // Any missing field shows as "null" in the log, because Java string concatenation turns
        // null into that text.
        String logMsg = StringDecryptor.decryptString(new byte[]{}, 84) +
                pkgName + StringDecoderB.decodeString(new byte[]{}, 122) +
                versionName + StringDecoderB.decodeString(new byte[]{}, 72) +
                label + StringDecoderB.decodeString(new byte[]{}, 245) + sessionKey;
        LOG.d(StringDecoderB.decodeString(new byte[]{}, 101), logMsg);
        PluginDetail pd = new PluginDetail();
        pd.setLabel(label);
        pd.setPackageName(pkgName);
        pd.setVersionName(versionName);
        pd.setName(sessionKey);
        // A shared package is set only when it differs from the package name. TextUtils.equals
        // treats two nulls as equal, so one null and one non-null value still count as different.
        if (!TextUtils.equals(sharedPkgName, pkgName)) {
            pd.setSharedPackage(sharedPkgName);
        }
        return pd;
    }

    /**
     * 创建默认Cookies，并附加签名。
     */
    private static HashMap<String, String> buildCookieParams(Context context,
                                                             String firstValueIn, String secondValueIn) {
        // Cookies
        HashMap<String, String> infor = new HashMap<String, String>();
        // Entry order matters: identifiers, model, both values and the timestamp must all be in
        // the map before signing. An entry added after the sign line would not be covered by the
        // signature.
        addDeviceIds(infor, context);

        String model = StringResolver.encodeValue(Device.getProductName());
        infor.put(StringDecoderB.decodeString(new byte[]{}, 4),
                model);
        String encodedSecond = StringResolver.encodeValue(secondValueIn);
        infor.put(StringDecoderB.decodeString(new byte[]{}, 207),
                encodedSecond);
        String encodedFirst = StringResolver.encodeValue(firstValueIn);
        infor.put(StringDecryptor.decryptString(new byte[]{}, 58),
                encodedFirst);
        // elapsedRealtime counts milliseconds since boot, not wall-clock time.
        String timeStamp = StringResolver
                .encodeValue(String.valueOf(SystemClock.elapsedRealtime()));
        infor.put(StringDecryptor.decryptString(new byte[]{}, 52),
                timeStamp);
        // The signature is computed over every entry already in infor and then stored under its
        // own key.
        String sign = ParamSigner.buildSignedQuery(context, infor);
        infor.put(StringDecoderB.decodeString(new byte[]{}, 191),
                sign);
        return infor;
    }

    /**
     * 从Web读取Cookies字符串并解析为键值对。
     */
    private static Map<String, String> parseCookies(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        Map<String, String> paramMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(cookie)) {
            return paramMap;
        }
        // Same split rules as refreshCookies; for a duplicate key the last value wins.
        String[] cookies = cookie.split(StringDecoderB.decodeString(new byte[]{}, 41));
        for (String aCookie : cookies) {
            if (TextUtils.isEmpty(aCookie)) {
                continue;
            }
            String[] keyValues = aCookie.split(StringDecoderB.decodeString(new byte[]{}, 81));
            if (keyValues.length != 2) {
                continue;
            }
            paramMap.put(keyValues[0].trim(), keyValues[1]);
        }
        return paramMap;
    }

    /**
     * 添加设备标识参数。
     */
    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        // Device ids are added only on API 28 (P) and above; earlier versions skip this whole
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            IdInfo info = Device.getDeviceAvalidIds(context);
            if (info != null) {
                // An OAID-capable result stores the encoded OAID; any other IdInfo stores an empty
                // value under a different key. The VAID is stored in both cases.
                if (info instanceof OaidInfo) {
                    String oaid = StringResolver.encodeValue(((OaidInfo) info).getOaid());
                    params.put(StringDecoderB.decodeString(new byte[]{}, 178),
                            oaid);
                } else {
                    params.put(StringDecryptor.decryptString(new byte[]{}, 175), "");
                }
                String vaid = StringResolver.encodeValue(info.getVaid());
                params.put(StringDecryptor.decryptString(new byte[]{}, 51),
                        vaid);
            } else {
                // When no id info is available, two keys are still written with empty values.
                params.put(StringDecoderB.decodeString(new byte[]{}, 188),
                        "");
                params.put(StringDecryptor.decryptString(new byte[]{}, 243),
                        "");
            }
        }

        // 是否需要读取IMEI？API 29 及以上不读取
        if (context != null &&
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean(
                                StringDecryptor.decryptString(new byte[]{}, 64),
                                false) && Build.VERSION.SDK_INT < 29) {
            // The IMEI is read only when the stored preference is true (default false), the
            // context is non-null and the API level is below 29.
            String imei = StringResolver.encodeValue(Device.getImei(context));
            params.put(
                    StringDecryptor.decryptString(new byte[]{}, 117),
                    imei);
        }
    }

    /**
     * 将Cookies写进Web。
     */
    private static void writeCookies(String url, Map<String, String> cookieParams) {
        // A null URL or map does nothing, and an empty map is also a no-op.
        if (url == null || cookieParams == null) {
            return;
        }
        if (cookieParams.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies are enabled before writing, so the writes below are not ignored.
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : cookieParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Each entry is written as a separate cookie string made from the key, a
                // separator, the value and a fixed suffix, because setCookie takes one cookie per
                // call.
                String cookie = key + StringDecoderB.decodeString(new byte[]{}, 56) + value
                        + StringDecryptor.decryptString(new byte[]{}, 141);
                cookieManager.setCookie(url, cookie);
            }
        }
    }

    /**
     * 清理所有Cookie
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removal runs without a callback; flush then asks CookieManager to persist the cleared
        // state.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static String getCookie2(String url) {
        // Returns the raw cookie string for the URL, which can be null when none is set.
        return CookieManager.getInstance().getCookie(url);
    }
}
