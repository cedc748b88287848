/*
 * Fetches a raw remote configuration string through TipFormatter and turns it into a RemoteConfig.
 * loadConfig drives the flow: fetchRawConfig picks the endpoint, adding the ad type as a suffix
 * when one is given, and isEmptyConfig filters out blank replies. The RemoteConfig.Builder is then
 * preset and parses the text.
 */
package app.config;

import ad.data.PopWindowHelper;

import util.SuffixHelper;

import android.text.TextUtils;

import app.download2.AdType;

import app.config.AppConfig;

import app.tip.TipFormatter;

public class ConfigLoader {
    public static RemoteConfig loadConfig(AdType adType, String serverSide, PopWindowHelper popHelper) {
        String raw = fetchRawConfig(adType, "eaetcfg", "", serverSide, popHelper);
        // Blank or "{}" replies return the shared EMPTY instance, whose key is null, so
        // ConfigManager.serialize yields null for it.
        if (isEmptyConfig(raw)) {
            return RemoteConfig.EMPTY;
        }
        // Presets: withVersionCode(4) makes 4 the flag bits that rc must contain, and
        // withInterval(2) sets dimension 2. "eaet" stays the key unless the reply supplies rk or
        // rkl, and with dimension 2 the ad type's version is appended, so rk "abc" with version 7
        // gives "abc_7".
        return new RemoteConfig.Builder()
                .withVersionCode(4)
                .withSampleDelay(-1L)
                .withVersion(adType)
                .withInterval(2)
                .withKey("eaet")
                .fromString(raw);
    }

    public static String requestRaw(String endpoint, String enc, String serverSide, PopWindowHelper popHelper) {
        return TipFormatter.fetchTip(endpoint, serverSide, enc, popHelper);
    }

    public static String fetchRawConfig(AdType adType, String endpoint, String enc, String serverSide, PopWindowHelper popHelper) {
          // With an ad type, the endpoint is suffixed and AppConfig is reloaded before the
          // request; without one, the endpoint is used as given.
          if (adType != null) {
            String typedEndpoint = SuffixHelper.withSuffix(endpoint, adType);
            AppConfig.getInstance().reload();
            return requestRaw(typedEndpoint, enc, serverSide, popHelper);
        }
        return requestRaw(endpoint, enc, serverSide, popHelper);
    }

    public static boolean isEmptyConfig(String raw) {
        // Only the exact text "{}" counts as empty, so "{ }" with a space goes on to parsing.
        return TextUtils.isEmpty(raw) || "{}".equals(raw);
    }
}
