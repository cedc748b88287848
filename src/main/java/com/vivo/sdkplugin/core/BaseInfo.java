package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class BaseInfo {
    private static final String KEY_VERSIONNAME = StringDecoderB.decodeString(new byte[0], 237);
    private static final String KEY_TAGS = StringDecoderB.decodeString(new byte[0], 230);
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

    public void setChannel(String str) {
        this.channel = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setMinVersion(String str) {
        this.minVersion = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setSdkVersion(String str) {
        this.sdkVersion = str;
    }

    public void setSharedPackage(String str) {
        this.sharedPackage = str;
    }

    public void setSignature(String str) {
        this.signature = str;
    }

    public void setTags(ArrayList<String> arrayList) {
        this.tags = arrayList;
    }

    public void setTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.title = str;
        }
    }

    public void setVersionName(String str) {
        this.versionName = str;
    }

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
        String serializedTags = joinTags(this.tags);
        if (!TextUtils.isEmpty(serializedTags)) {
            map.put(StringDecryptor.decryptString(new byte[0], 152), serializedTags);
        }
        if (!TextUtils.isEmpty(this.versionName)) {
            map.put(KEY_VERSIONNAME, this.versionName);
        }
    }

    public static void populate(Map<String, String> map, BaseInfo baseInfo) {
        if (map != null && map.size() > 0) {
            String value = map.get(StringDecoderB.decodeString(new byte[0], 252));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setPackageName(value);
            }
            String value2 = map.get(StringDecoderB.decodeString(new byte[0], 56));
            if (!TextUtils.isEmpty(value2)) {
                baseInfo.setSharedPackage(value2);
            }
            String value3 = map.get(StringDecryptor.decryptString(new byte[0], 170));
            if (!TextUtils.isEmpty(value3)) {
                baseInfo.setSignature(value3);
            }
            String value4 = map.get(StringDecoderB.decodeString(new byte[0], 115));
            if (!TextUtils.isEmpty(value4)) {
                baseInfo.setDownloadUrl(value4);
            }
            String value5 = map.get(StringDecoderB.decodeString(new byte[0], 99));
            if (!TextUtils.isEmpty(value5)) {
                baseInfo.setName(value5);
            }
            String value6 = map.get(StringDecryptor.decryptString(new byte[0], 102));
            if (!TextUtils.isEmpty(value6)) {
                baseInfo.setTitle(value6);
            }
            String value7 = map.get(StringDecoderB.decodeString(new byte[0], 113));
            if (!TextUtils.isEmpty(value7)) {
                baseInfo.setLabel(value7);
            }
            String value8 = map.get(StringDecoderB.decodeString(new byte[0], 53));
            if (!TextUtils.isEmpty(value8)) {
                baseInfo.setDescription(value8);
            }
            String value9 = map.get(StringDecryptor.decryptString(new byte[0], 242));
            if (!TextUtils.isEmpty(value9)) {
                baseInfo.setMinVersion(value9);
            }
            String value10 = map.get(StringDecryptor.decryptString(new byte[0], 112));
            if (!TextUtils.isEmpty(value10)) {
                baseInfo.setSdkVersion(value10);
            }
            String value11 = map.get(StringDecryptor.decryptString(new byte[0], 55));
            if (!TextUtils.isEmpty(value11)) {
                baseInfo.setChannel(value11);
            }
            String value12 = map.get(KEY_TAGS);
            if (!TextUtils.isEmpty(value12)) {
                ArrayList<String> tagList = splitTags(value12);
                if (tagList != null && tagList.size() > 0) {
                    baseInfo.setTags(tagList);
                }
            }
            String value13 = map.get(StringDecryptor.decryptString(new byte[0], 138));
            if (!TextUtils.isEmpty(value13)) {
                baseInfo.setVersionName(value13);
            }
        }
    }

    private static String joinTags(ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            return null;
        }
        StringBuilder tagBuilder = new StringBuilder();
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String tag = it.next();
            if (!TextUtils.isEmpty(tag)) {
                tagBuilder.append(tag);
                tagBuilder.append(TAG_SEPARATOR);
            }
        }
        return tagBuilder.toString();
    }

    private static ArrayList<String> splitTags(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList<String> tagList = new ArrayList<>();
        String[] tagArray = str.split(StringDecryptor.decryptString(new byte[0], 213));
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
