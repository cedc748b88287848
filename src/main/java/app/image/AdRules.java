/*
 * Decides ad timing, type and install-state rules from AdData objects and JSON ad descriptions. An
 * expiry deadline is built as a start point on the elapsed-realtime clock plus a minute limit
 * chosen between the ad's level and an experiment value. isExpired then compares that deadline
 * with the current elapsed time. Type checks compare integer codes read from AdData getters or
 * JSON fields, and getActionResult combines them with an install lookup on the resolved package
 * name.
 */
package app.image;

import app.config.ExperimentHelper;

import ad.data.PopWindowHelper;
import ad.data.AdData;

import app.ads.AdConfig;

import app.download2.AdType;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.ConcurrentHashMap;

import app.events.PluginManager;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.plugin.PluginInstaller;

import org.json.JSONObject;

public class AdRules {
    /**
     * Process-wide map from string keys to long times, open to concurrent access from any thread.
     */
    public static final ConcurrentHashMap<String, Long> lastShownTimes = new ConcurrentHashMap<String, Long>();

    /**
     * A value of zero or less counts as unset: the smaller of two positive limits wins, a single
     * positive one is used alone, and 1560 minutes is the fallback; e.g. (30, 20) gives 20, (0,
     * 45) gives 45, (0, 0) gives 1560.
     */
    public static int chooseLimit(int adLimit, int experimentLimit) {
        if (experimentLimit > 0 && adLimit > 0) {
            return Math.min(experimentLimit, adLimit);
        }
        if (experimentLimit > 0) {
            return experimentLimit;
        }
        if (adLimit > 0) {
            return adLimit;
        }
        return 1560; // minutes
    }

    /**
     * The minute limit times 60000 gives milliseconds, and the long literal keeps that product in
     * long range; e.g. a 20-minute limit puts the deadline 1,200,000 ms after the start point.
     */
    public static long getDeadline(AdData ad) {
        return getStartElapsed(ad) + chooseLimit(ad.getAdLevel(), reportEvent(ad.getPosId(), ad.getButtonInfo(), ad.getAdLoadParams())) * 60 * 1000L;
    }

    /**
     * Supplies the experiment side of chooseLimit; a result of zero or less leaves the ad's level
     * or the default in charge.
     */
    public static int reportEvent(String posId, PopWindowHelper poll, AdType adLoadParams) {
        return ExperimentHelper.fetchAetValue(adLoadParams, posId, poll);
    }

    /**
     * The install status that isInstalledApp treats as installed.
     */
    public static int getSuccessCode() {
        return 1;
    }

    /**
     * True only once the current elapsed time has passed the deadline, in which case
     * logElapsedSince also logs by how much.
     */
    public static boolean isExpired(AdData adData) {
        return logElapsedSince(getDeadline(adData));
    }

    /**
     * Ads without app info are never treated as installed.
     */
    public static boolean isInstalledApp(Context context, AdData adData) {
        if (!adData.hasAppInfo()) {
            return false;
        }
        return PluginManager.getInstance().getInstallStatus(context, adData.getAppInfo().getPackageName()) == getSuccessCode();
    }

    /**
     * A null object is never this type; otherwise the field must hold code 25.
     */
    public static boolean isDeepLinkType(JSONObject json) {
        return json != null && json.optInt(StringDecryptor.decryptString(new byte[]{}, 8)) == 25;
    }

    /**
     * A null object is never this type; otherwise the field must hold code 1000.
     */
    public static boolean isTypeThousand(JSONObject json) {
        return json != null && json.optInt(StringDecryptor.decryptString(new byte[]{}, 41)) == 1000;
    }

    /**
     * Yields 0, 1 or 2: installed with the mode field at 1 gives 2, not installed with mode 2
     * gives 1, and any other mix gives 0, e.g. installed with mode 2 returns 0.
     */
    public static int getActionResult(Context context, JSONObject json) {
        int thousandTarget = 0;
        boolean isLandingPageType = AdInfoParser.isAppDownloadType(json);
        boolean isDeepLinkType = isDeepLinkType(json);
        boolean isTypeThousand = isTypeThousand(json);
        JSONObject optJSONObject = json.optJSONObject(StringDecryptor.decryptString(new byte[]{}, 189));
        String packageName = null;
        String thousandPackage = optJSONObject != null ? optJSONObject.optString(StringDecryptor.decryptString(new byte[]{}, 9)) : null;
        // The type-1000 case only counts when its nested object carries a non-empty package name.
        if (isTypeThousand && !TextUtils.isEmpty(thousandPackage)) {
            thousandTarget = 1;
        }
        // With no matching type the result is 0 and no install lookup happens.
        if (!isLandingPageType && !isDeepLinkType && thousandTarget == 0) {
            return 0;
        }
        // The branch order sets precedence when several types match: app download first, then deep
        // link with a fixed package, then the type-1000 package.
        if (isLandingPageType) {
            packageName = AdInfoParser.getPackageName(json);
        } else if (isDeepLinkType) {
            packageName = StringDecoderB.decryptString(new byte[]{}, 216);
        } else if (thousandTarget != 0) {
            packageName = thousandPackage;
        }
        boolean installed = PluginInstaller.isInstalled(context, packageName);
        int optInt = json.optInt(StringDecryptor.decryptString(new byte[]{}, 12));
        if (installed && optInt == 1) {
            return 2;
        }
        return (installed || optInt != 2) ? 0 : 1;
    }

    public static boolean isLandingPageType(int type) {
        return type == 46;
    }

    public static boolean isDownloadType(int type) {
        return type == 3;
    }

    /**
     * Type code 46 from getAppDetail() marks a landing page; a null ad never does.
     */
    public static boolean isLandingPage(AdData adData) {
        if (adData == null) {
            return false;
        }
        return isLandingPageType(adData.getAppDetail());
    }

    public static boolean isDownloadApp(AdData adData) {
        if (adData == null) {
            return false;
        }
        return isDownloadType(adData.getOrderIndex());
    }

    /**
     * Null-safe; the landing-page code is checked first, then download code 3 from
     * getOrderIndex().
     */
    public static boolean isDownloadOrLanding(AdData adData) {
        if (adData == null) {
            return false;
        }
        if (isLandingPage(adData)) {
            return true;
        }
        return isDownloadApp(adData);
    }

    /**
     * Null ads, non-canvas ads and start timestamps in the future all use the current elapsed
     * time. For a canvas ad that started five minutes ago, startTimestamp minus wall time is
     * -300000, which moves the elapsed-clock start point back by five minutes.
     */
    public static long getStartElapsed(AdData adData) {
        if (adData == null) {
            return SystemClock.elapsedRealtime();
        }
        long startTimestamp = adData.getStartTimestamp();
        if (!adData.isCanvasAd() || startTimestamp > System.currentTimeMillis()) {
            return SystemClock.elapsedRealtime();
        }
        return (startTimestamp - System.currentTimeMillis()) + SystemClock.elapsedRealtime();
    }

    /**
     * Matches the URL's host against a fixed host, then the region URL's host, then the platform
     * URL's host; an empty region or platform value is skipped.
     */
    public static boolean isSameHost(String url) {
        String region = AdConfig.getRegion();
        String platformName = AdConfig.getPlatformName();
        String host = Uri.parse(url).getHost();
        if (host.equals(Uri.parse(StringDecoderB.decryptString(new byte[]{}, 197)).getHost())) {
            return true;
        }
        if (!TextUtils.isEmpty(region) && host.equals(Uri.parse(region).getHost())) {
            return true;
        }
        return !TextUtils.isEmpty(platformName) && host.equals(Uri.parse(platformName).getHost());
    }

    /**
     * Returns false when startTime is zero or negative or still ahead. Otherwise it logs the
     * current time, the start and the gap split into hours, minutes and seconds; e.g. 3,725,000 ms
     * logs 1, 2 and 5.
     */
    public static boolean logElapsedSince(long startTime) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime <= startTime || startTime <= 0) {
            return false;
        }
        long elapsed = elapsedRealtime - startTime;
        GDTLogger.e(String.format(StringDecoderB.decryptString(new byte[]{}, 221), new Object[]{Long.valueOf(elapsedRealtime), Long.valueOf(startTime), Long.valueOf(elapsed / 3600000), Long.valueOf((elapsed / 60000) % 60), Long.valueOf((elapsed / 1000) % 60)}));
        return true;
    }
}
