/*
 * Holds the descriptive string fields of a plugin entry and converts them to and from a flat
 * string map. fillMap writes each non-empty field under its own key, with the tag list joined into
 * one string by joinTags. populate reads keys from a map and applies only non-empty values through
 * the setters, splitting the tag string with splitTags. resolveName and resolveLabel prefer the
 * data of the entry that PluginManager has registered under this object's shared package, and fall
 * back to this object's own fields.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * Every field may be null; the map conversions treat null and empty alike and skip them.
 */
public class BaseInfo {
    private static final String KEY_VERSIONNAME = StringDecoderB.decodeString(new byte[0], 237);
    private static final String KEY_TAGS = StringDecoderB.decodeString(new byte[0], 230);
    /**
     * Appended after each non-empty tag by joinTags.
     */
    private static final String TAG_SEPARATOR = StringDecoderB.decodeString(new byte[0], 146);

    protected String channel;
    protected String description;
    protected String downloadUrl;
    protected String label;
    protected String minVersion;
    protected String name;
    protected String packageName;
    protected String sdkVersion;
    protected String sharedPackage;
    protected String signature;
    protected String title;
    /**
     * setTags stores the caller's list reference itself, so later changes to that list show up
     * here.
     */
    protected ArrayList<String> tags;
    protected String versionName;

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSharedPackage() {
        return this.sharedPackage;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSharedPackage(String sharedPackage) {
        this.sharedPackage = sharedPackage;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        // A null or empty title is ignored, so once a title is set this setter can never clear it.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Only adds entries and never removes them: a null or empty field leaves any value already in
     * the map under its key untouched. The map must be non-null and writable.
     */
    public void fillMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(this.packageName)) {
            map.put(StringDecoderB.decodeString(new byte[0], 39), this.packageName);
        }
        if (!TextUtils.isEmpty(this.sharedPackage)) {
            map.put(StringDecoderB.decodeString(new byte[0], 80), this.sharedPackage);
        }
        if (!TextUtils.isEmpty(this.signature)) {
            map.put(StringDecryptor.decryptString(new byte[0], 141), this.signature);
        }
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            map.put(StringDecoderB.decodeString(new byte[0], 28), this.downloadUrl);
        }
        if (!TextUtils.isEmpty(this.name)) {
            map.put(StringDecryptor.decryptString(new byte[0], 172), this.name);
        }
        if (!TextUtils.isEmpty(this.title)) {
            map.put(StringDecryptor.decryptString(new byte[0], 248), this.title);
        }
        if (!TextUtils.isEmpty(this.label)) {
            map.put(StringDecryptor.decryptString(new byte[0], 133), this.label);
        }
        if (!TextUtils.isEmpty(this.description)) {
            map.put(StringDecoderB.decodeString(new byte[0], 6), this.description);
        }
        if (!TextUtils.isEmpty(this.minVersion)) {
            map.put(StringDecryptor.decryptString(new byte[0], 185), this.minVersion);
        }
        if (!TextUtils.isEmpty(this.sdkVersion)) {
            map.put(StringDecoderB.decodeString(new byte[0], 129), this.sdkVersion);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            map.put(StringDecoderB.decodeString(new byte[0], 246), this.channel);
        }
        // joinTags gives null for a null or empty list and an empty string when every tag is
        // empty, so both cases skip the tags entry.
        String serializedTags = joinTags(this.tags);
        if (!TextUtils.isEmpty(serializedTags)) {
            map.put(StringDecryptor.decryptString(new byte[0], 152), serializedTags);
        }
        if (!TextUtils.isEmpty(this.versionName)) {
            map.put(KEY_VERSIONNAME, this.versionName);
        }
    }

    /**
     * Does nothing for a null or empty map; otherwise baseInfo must be non-null. A missing key or
     * an empty value leaves the matching field as it was, so a map can be layered over existing
     * data without resetting the object.
     */
    public static void populate(Map<String, String> map, BaseInfo baseInfo) {
        if (map != null && map.size() > 0) {
            String packageName = map.get(StringDecoderB.decodeString(new byte[0], 252));
            if (!TextUtils.isEmpty(packageName)) {
                baseInfo.setPackageName(packageName);
            }
            String sharedPackage = map.get(StringDecoderB.decodeString(new byte[0], 56));
            if (!TextUtils.isEmpty(sharedPackage)) {
                baseInfo.setSharedPackage(sharedPackage);
            }
            String signature = map.get(StringDecryptor.decryptString(new byte[0], 170));
            if (!TextUtils.isEmpty(signature)) {
                baseInfo.setSignature(signature);
            }
            String downloadUrl = map.get(StringDecoderB.decodeString(new byte[0], 115));
            if (!TextUtils.isEmpty(downloadUrl)) {
                baseInfo.setDownloadUrl(downloadUrl);
            }
            String name = map.get(StringDecoderB.decodeString(new byte[0], 99));
            if (!TextUtils.isEmpty(name)) {
                baseInfo.setName(name);
            }
            String title = map.get(StringDecryptor.decryptString(new byte[0], 102));
            if (!TextUtils.isEmpty(title)) {
                baseInfo.setTitle(title);
            }
            String label = map.get(StringDecoderB.decodeString(new byte[0], 113));
            if (!TextUtils.isEmpty(label)) {
                baseInfo.setLabel(label);
            }
            String description = map.get(StringDecoderB.decodeString(new byte[0], 53));
            if (!TextUtils.isEmpty(description)) {
                baseInfo.setDescription(description);
            }
            String minVersion = map.get(StringDecryptor.decryptString(new byte[0], 242));
            if (!TextUtils.isEmpty(minVersion)) {
                baseInfo.setMinVersion(minVersion);
            }
            String sdkVersion = map.get(StringDecryptor.decryptString(new byte[0], 112));
            if (!TextUtils.isEmpty(sdkVersion)) {
                baseInfo.setSdkVersion(sdkVersion);
            }
            String channel = map.get(StringDecryptor.decryptString(new byte[0], 55));
            if (!TextUtils.isEmpty(channel)) {
                baseInfo.setChannel(channel);
            }
            String joinedTags = map.get(KEY_TAGS);
            if (!TextUtils.isEmpty(joinedTags)) {
                // splitTags drops empty pieces, so a string made only of delimiters gives an empty
                // list and the current tags are kept.
                ArrayList<String> tagList = splitTags(joinedTags);
                if (tagList != null && tagList.size() > 0) {
                    baseInfo.setTags(tagList);
                }
            }
            String versionName = map.get(StringDecryptor.decryptString(new byte[0], 138));
            if (!TextUtils.isEmpty(versionName)) {
                baseInfo.setVersionName(versionName);
            }
        }
    }

    /**
     * Adds each non-empty tag followed by TAG_SEPARATOR, so the result ends with a separator. For
     * ["a", "", "b"] it builds a, separator, b, separator, skipping the empty entry.
     */
    private static String joinTags(ArrayList<String> tags) {
        if (tags == null || tags.size() <= 0) {
            return null;
        }
        StringBuilder tagBuilder = new StringBuilder();
        Iterator<String> it = tags.iterator();
        while (it.hasNext()) {
            String tag = it.next();
            if (!TextUtils.isEmpty(tag)) {
                tagBuilder.append(tag);
                tagBuilder.append(TAG_SEPARATOR);
            }
        }
        return tagBuilder.toString();
    }

    /**
     * String.split treats the decoded delimiter as a regular expression and drops trailing empty
     * pieces; the loop removes the remaining empty ones, such as those from leading or doubled
     * delimiters. Returns null only for null or empty input.
     */
    private static ArrayList<String> splitTags(String joinedTags) {
        if (TextUtils.isEmpty(joinedTags)) {
            return null;
        }
        ArrayList<String> tagList = new ArrayList<>();
        String[] tagArray = joinedTags.split(StringDecryptor.decryptString(new byte[0], 213));
        // split returns an empty array when the input holds only delimiters, and an empty list is
        // returned for that case.
        if (tagArray == null || tagArray.length <= 0) {
            return tagList;
        }
        for (String tag : tagArray) {
            if (!TextUtils.isEmpty(tag)) {
                tagList.add(tag);
            }
        }
        return tagList;
    }

    /**
     * Looks up the entry registered in PluginManager under sharedPackage and returns its name when
     * that name is non-empty. With no shared package, no registered entry, or an empty name there,
     * it returns this object's own name, which may be null.
     */
    public String resolveName() {
        if (!TextUtils.isEmpty(this.sharedPackage)) {
            BaseInfo plugin = PluginManager.getInstance().findPlugin(this.sharedPackage);
            if (plugin != null) {
                String pluginName = plugin.getName();
                if (!TextUtils.isEmpty(pluginName)) {
                    return pluginName;
                }
            }
        }
        return this.name;
    }

    /**
     * Unlike resolveName, this hands off to the registered entry's own resolveLabel. The lookup
     * therefore follows shared packages from entry to entry and returns that entry's result even
     * when it is empty. This object's label applies only when no entry is found.
     */
    public String resolveLabel() {
        if (!TextUtils.isEmpty(this.sharedPackage)) {
            BaseInfo plugin = PluginManager.getInstance().findPlugin(this.sharedPackage);
            if (plugin != null) {
                return plugin.resolveLabel();
            }
        }
        return this.label;
    }
}
