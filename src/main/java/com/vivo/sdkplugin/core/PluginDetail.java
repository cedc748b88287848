/*
 * Extends BaseInfo with an enabled flag and an extra string, builds an instance from a string map,
 * and writes one back. fromMap reads these two keys and then passes the map to populate for the
 * inherited fields. serialize writes the two keys first and then calls fillMap on the same map.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class PluginDetail extends BaseInfo {
    /**
     * Stays false until a map supplies the enabled key or setEnabled is called.
     */
    protected boolean enabled = false;
    private String extra;

    public static PluginDetail fromMap(Map<String, String> map) {
        // A null or empty map logs an error and returns null, so callers must check the result.
        if (map == null || map.size() <= 0) {
            LOG.e(StringDecryptor.decryptString(new byte[0], 142), StringDecoderB.decodeString(new byte[0], 51));
            return null;
        }
        PluginDetail pluginInfo = new PluginDetail();
        String enabledValue = map.get(StringDecryptor.decryptString(new byte[0], 250));
        if (!TextUtils.isEmpty(enabledValue)) {
            // Only the string "1" enables the entry; any other non-empty value sets false, and a
            // missing key leaves the default false.
            pluginInfo.setEnabled(String.valueOf(1).equals(enabledValue));
        }
        String extraValue = map.get(StringDecryptor.decryptString(new byte[0], 186));
        if (!TextUtils.isEmpty(extraValue)) {
            pluginInfo.setExtra(extraValue);
        }
        populate(map, pluginInfo);
        return pluginInfo;
    }

    /**
     * Returns the shared package when one is set, otherwise the own package name.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(this.sharedPackage) ? this.packageName : this.sharedPackage;
    }

    /** The account's open id (kept as the package name). */
    public String getOpenId() {
        return this.packageName;
    }

    /** The account's session token (kept as the name). */
    public String getAuthToken() {
        return this.name;
    }

    /** The account's user name (kept as the label). */
    public String getUserName() {
        return this.label;
    }

    public boolean isShared() {
        return !TextUtils.isEmpty(this.sharedPackage);
    }

    public Map<String, String> serialize() {
        Map<String, String> configMap = new HashMap<>();
        // The enabled entry is always written, as "1" or "0", unlike fillMap's fields, which
        // appear only when non-empty.
        String enabledValue = String.valueOf(this.enabled ? 1 : 0);
        configMap.put(StringDecoderB.decodeString(new byte[0], 230), enabledValue);
        if (!TextUtils.isEmpty(this.extra)) {
            configMap.put(StringDecryptor.decryptString(new byte[0], 47), this.extra);
        }
        // Runs after this class's own keys are written, so any BaseInfo key equal to one of them
        // would overwrite that value.
        fillMap(configMap);
        return configMap;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // The field dump is built only when LOG.DEBUG is set; otherwise the inherited Object form
        // is returned.
        if (LOG.DEBUG) {

            return StringDecoderB.decodeString(new byte[0], 85) + this.packageName + StringDecryptor.decryptString(new byte[0], 33) + this.sharedPackage + StringDecryptor.decryptString(new byte[0], 123) + this.downloadUrl + StringDecoderB.decodeString(new byte[0], 169) + this.enabled + StringDecoderB.decodeString(new byte[0], 145) + this.minVersion + StringDecoderB.decodeString(new byte[0], 125);
        }
        return super.toString();
    }
}
