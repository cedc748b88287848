/*
 * Reports the outcome of SDK ad bids by filling price and state values into tracking URL templates
 * and sending each one as a prioritized HTTP GET. The map-based and plain entry points both post
 * their work to one background handler thread, where it reaches processBidResult or
 * handleBidResult. Those two check the blocked flag together with reportedKeys: when blocked, a
 * sdkName and bidding-object pair already in the set is skipped, and every report that goes ahead
 * adds its key. URL building runs in two stages: the template values are substituted first, and
 * then resolveUrl fills in the shared macros and the package name.
 */
package app.image;

import ad.data.AdData;

import app.report.StatReporter;
import app.report.AdRequest;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import app.config.AppConfig;

public class BidReporter {
    public static final String logTag = StringDecryptor.decryptString(new byte[]{}, 27);
    /**
     * Keys built by buildKey for pairs that have already been reported; entries are only added,
     * never removed.
     */
    public static final Set<String> reportedKeys = new HashSet<>();
    /**
     * Encoded values stored by cacheValue; a later call with the same key replaces the earlier
     * value.
     */
    public static final Map<String, String> cachedValues = new HashMap<>();

    /**
     * The handler is created in the static block on first access to this nested class, so the
     * thread starts only when the first report is posted.
     */
    public static class WorkerHolder {
        public static final Handler handler;

        static {
            HandlerThread thread = new HandlerThread(StringDecoderB.decryptString(new byte[]{}, 191));
            thread.start();
            // Tasks posted to this handler run one at a time and in posting order on the single
            // worker thread.
            handler = new Handler(thread.getLooper());
        }
    }

    public static void processBidResult(int expectedPrice, int lossPrice, AdData adData, String sdkName, AdRequest request, IBidding sdkBidding) {
        // The stat event is recorded on every call, before the duplicate check can return early.
        StatReporter.report(1408004, request);
        // A key that is already recorded is skipped only while isBlocked is true; otherwise the
        // same pair is reported again.
        if (isBlocked() && isReported(sdkName, sdkBidding)) {
            LogUtil.logWarn(logTag, StringDecoderB.decryptString(new byte[]{}, 190));
            return;
        }
        LogUtil.logDebug(logTag, StringDecryptor.decryptString(new byte[]{}, 22), Integer.valueOf(expectedPrice), Integer.valueOf(lossPrice));
        if (adData != null) {
            // A null adData skips the request but still records the key below.
            sendTrackingUrl(adData.getAdHtmlUrl(), expectedPrice, lossPrice);
        }
        reportedKeys.add(buildKey(sdkName, sdkBidding));
    }

    public static void handleBidResult(int expectedPrice, int lossPrice, String encodedPrice, String sdkName, AdData adData, AdRequest request, IBidding sdkBidding) {
        StatReporter.reportWithValue(1408005, request, lossPrice);
        if (isBlocked() && isReported(sdkName, sdkBidding)) {
            LogUtil.logWarn(logTag, StringDecoderB.decryptString(new byte[]{}, 42));
            return;
        }
        LogUtil.logDebug(logTag, StringDecoderB.decryptString(new byte[]{}, 212), Integer.valueOf(expectedPrice), Integer.valueOf(lossPrice), encodedPrice, sdkName);
        // A lossPrice of 2 takes the fixed template in reportUrl, built from sdkName and the
        // expected price, instead of the ad's description URL.
        if (lossPrice == 2) {
            reportUrl(sdkName, expectedPrice);
        } else if (adData != null) {
            String adDesc = adData.getAdDesc();
            sendTrackingUrlWithValues(adDesc, encodedPrice, expectedPrice, lossPrice);
        }
        reportedKeys.add(buildKey(sdkName, sdkBidding));
    }

    public static boolean isReported(String sdkName, IBidding sdkBidding) {
        String key = buildKey(sdkName, sdkBidding);
        boolean reported = reportedKeys.contains(key);
        LogUtil.logWarn(logTag, StringDecoderB.decryptString(new byte[]{}, 106) + key + StringDecryptor.decryptString(new byte[]{}, 102) + reported);
        return reported;
    }

    public static String buildKey(String sdkName, IBidding sdkBidding) {
        // Concatenates the name with the bidding object's hash code, e.g. "x" and 123 give "x123";
        // a null sdkBidding throws NullPointerException.
        return sdkName + sdkBidding.hashCode();
    }

    public static void postProcessBidResult(int expectedPrice, int lossPrice, AdData adData, String sdkName, AdRequest request, IBidding sdkBidding) {
        // The parameters are captured by the anonymous Runnable, so the report runs later on the
        // worker thread and the caller returns at once.
        WorkerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                BidReporter.processBidResult(expectedPrice, lossPrice, adData, sdkName, request, sdkBidding);
            }
        });
    }

    public static void handleResult(int expectedPrice, int lossPrice, String encodedPrice, String sdkName, AdData adData, AdRequest request, IBidding sdkBidding) {
        handleBidResult(expectedPrice, lossPrice, encodedPrice, sdkName, adData, request, sdkBidding);
    }

    public static void handleBidResultDefault(int expectedPrice, AdData adData, String sdkName, AdRequest request, IBidding sdkBidding) {
        // Passes -1 as lossPrice, the same value getIntFromMap returns for a missing entry.
        postProcessBidResult(expectedPrice, -1, adData, sdkName, request, sdkBidding);
    }

    public static void sendTrackingUrl(String trackingUrl, int price, int state) {
        try {
            if (TextUtils.isEmpty(trackingUrl)) {
                return;
            }
            String finalUrl = trackingUrl;
            String value1 = toEncodedString(price);
            String value2 = toEncodedString(state);
            LogUtil.logDebug(logTag, StringDecryptor.decryptString(new byte[]{}, 27), Integer.valueOf(price), value1, Integer.valueOf(state));
            // String.replace substitutes every occurrence of the placeholder, not only the first.
            finalUrl = finalUrl.replace(StringDecryptor.decryptString(new byte[]{}, 237), value1);
            finalUrl = finalUrl.replace(StringDecoderB.decryptString(new byte[]{}, 230), value2);
            HttpRequests.getPrioritized(resolveUrl(finalUrl), true);
        } catch (Throwable t) {
            // Checked exceptions, such as the one toEncodedString declares, leave this method
            // unchanged and undeclared.
            throw rethrow(t);
        }
    }

    public static void sendTrackingUrlWithValues(String trackingUrl, String value1, int price, int state) {
        try {
            if (TextUtils.isEmpty(trackingUrl)) {
                return;
            }
            String finalUrl = trackingUrl;
            // Despite its name, this holds the encoded price; state is later inserted as plain
            // decimal text, without encoding.
            String encodedState = toEncodedString(price);
            LogUtil.logDebug(logTag, StringDecoderB.decryptString(new byte[]{}, 174), Integer.valueOf(price), encodedState, value1);
            if (TextUtils.isEmpty(value1)) {
                // An empty caller value is replaced by a fixed default so that the placeholder is
                // still filled.
                value1 = StringDecryptor.decryptString(new byte[]{}, 236);
            }
            finalUrl = finalUrl.replace(StringDecoderB.decryptString(new byte[]{}, 46), encodedState);
            finalUrl = finalUrl.replace(StringDecryptor.decryptString(new byte[]{}, 12), value1);
            finalUrl = finalUrl.replace(StringDecoderB.decryptString(new byte[]{}, 18), String.valueOf(state));
            HttpRequests.getPrioritized(resolveUrl(finalUrl), true);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void reportUrl(String name, int price) {
        try {
            // Fills three placeholders in turn: the SDK name, the constant 2 and the encoded
            // price. It then resolves the shared macros.
            String url = resolveUrl(StringReplacer.replace(StringReplacer.replace(StringReplacer.replace(StringDecoderB.decryptString(new byte[]{}, 82),
                    StringDecoderB.decryptString(new byte[]{}, 237), name),
                    StringDecryptor.decryptString(new byte[]{}, 144), String.valueOf(2)),
                    StringDecoderB.decryptString(new byte[]{}, 122), toEncodedString(price)));
            LogUtil.logDebug(logTag, StringDecryptor.decryptString(new byte[]{}, 74), url);
            HttpRequests.getPrioritized(url, true);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static int getIntFromMap(Map<String, Object> map, String key) {
        Object obj = map != null ? map.get(key) : null;
        // Gives -1 for a null map, a missing key or a value of any other type; e.g. a Long 5L also
        // gives -1.
        return obj instanceof Integer ? ((Integer) obj).intValue() : -1;
    }

    public static String getStringFromMap(Map<String, Object> map, String key) {
        Object obj = map != null ? map.get(key) : null;
        // Gives "" for a null map, a missing key or a value that is not a String.
        return obj instanceof String ? (String) obj : "";
    }

    public static void handleMapBid(Map<String, Object> bidInfo, AdData adData, String sdkName, AdRequest request, IBidding sdkBidding) {
        postProcessBidResult(getIntFromMap(bidInfo, StringDecryptor.decryptString(new byte[]{}, 152)), getIntFromMap(bidInfo, StringDecoderB.decryptString(new byte[]{}, 158)), adData, sdkName, request, sdkBidding);
    }

    public static void handleMapResult(Map<String, Object> bidInfo, String sdkName, AdData adData, AdRequest request, IBidding sdkBidding) {
        // Two ints and one string are read from the map and forwarded to the worker thread.
        postHandleResult(getIntFromMap(bidInfo, StringDecoderB.decryptString(new byte[]{}, 243)), getIntFromMap(bidInfo, StringDecryptor.decryptString(new byte[]{}, 12)), getStringFromMap(bidInfo, StringDecoderB.decryptString(new byte[]{}, 161)), sdkName, adData, request, sdkBidding);
    }

    public static void postHandleResult(int expectedPrice, int lossPrice, String encodedPrice, String sdkName, AdData adData, AdRequest request, IBidding sdkBidding) {
        WorkerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                BidReporter.handleResult(expectedPrice, lossPrice, encodedPrice, sdkName, adData, request, sdkBidding);
            }
        });
    }

    public static void cacheValue(String key, int value) {
        try {
            String encodedValue;
            if (TextUtils.isEmpty(key)) {
                // An empty or null key is ignored, and nothing is stored.
                return;
            }
            encodedValue = toEncodedString(value);
            LogUtil.logDebug(logTag, StringDecryptor.decryptString(new byte[]{}, 58), encodedValue);
            cachedValues.put(key, encodedValue);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static String resolveUrl(String url) {
        // The first macro is always replaced with UrlMacros.currentValue(), even when the config
        // step below fails.
        String baseUrl = StringReplacer.replace(url, StringDecryptor.decryptString(new byte[]{}, 29), UrlMacros.currentValue());
        try {
            AppConfig.getInstance().ensureReady();
            return StringReplacer.replace(baseUrl, StringDecoderB.decryptString(new byte[]{}, 54), AppConfig.getInstance().getContext().getPackageName());
        } catch (Exception e) {
            // If the config is not ready or lookup throws, the package placeholder is removed
            // rather than left in the URL.
            return StringReplacer.replace(baseUrl, StringDecoderB.decryptString(new byte[]{}, 54), "");
        }
    }

    public static boolean isBlocked() {
        boolean blocked = AppConfig.getInstance().checkBlocked();
        StringDecryptor.decryptString(new byte[]{}, 170);
        return blocked;
    }

    public static String toEncodedString(int value) throws ProxyCaller.ProxyException {
        // Passes the decimal text of the value, e.g. 150 as "150", through
        // ProxyCaller.resolveString.
        return ProxyCaller.resolveString(String.valueOf(value));
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable propagates unchanged; returning
        // RuntimeException lets callers write throw rethrow(t) to end the path.
        throw (T) thrown;
    }
}
