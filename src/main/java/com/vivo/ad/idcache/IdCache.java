/*
 * Returns a cached identifier, or starts a background request for a new one when the cache is
 * empty or older than its maximum age. Age is measured in seconds from the stored timestamp.
 */
package com.vivo.ad.idcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class IdCache {
    /**
     * Synchronized so the read, age check and write run as one step across threads.
     */
    public static synchronized String getOrRefreshId(Context context, SharedPreferences prefs) {
        String id;
        String idFetcher;
        long now;
        CacheStore cache = CacheStore.create(context, prefs);
        now = System.currentTimeMillis();
        id = cache.getId();
        long timestamp = cache.getTimestamp();
        // Math.abs makes a future timestamp count like a past one. Example: now 10,000,000 ms,
        // stored 2,800,000 ms gives 7200 s.
        long age = Math.abs(now - timestamp) / 1000;
        // With default durations, an age over 28800 s starts a request, over 14400 s only
        // refreshes the timestamp, and anything smaller returns the cached id.
        if (TextUtils.isEmpty(id) || age > cache.getMaxAgeSeconds()) {
            // 缓存失效或不存在，启动新请求
            idFetcher = IdFetcher.startRequest(context, cache, now);
            if (DebugLog.enabled) {
                String logMsg = StringDecoder.decodeString(new byte[]{}, 254) + idFetcher + StringDecoder.decodeString(new byte[]{}, 14) + timestamp + StringDecryptor.decryptString(new byte[]{}, 252) + cache.getMaxAgeSeconds();
                DebugLog.info(StringDecryptor.decryptString(new byte[]{}, 71), logMsg);
            }
        } else if (age > cache.getRefreshInterval()) {
            // 刷新时间更新，不请求
            cache.setTimestamp(now);
            if (DebugLog.enabled) {
                String logMsg2 = StringDecryptor.decryptString(new byte[]{}, 26) + id + StringDecoder.decodeString(new byte[]{}, 225) + timestamp + StringDecoder.decodeString(new byte[]{}, 247) + cache.getRefreshInterval();
                DebugLog.info(StringDecryptor.decryptString(new byte[]{}, 11), logMsg2);
            }
            return id;
        } else {
            // 缓存有效，可以使用，不请求
            if (DebugLog.enabled) {
                String logMsg3 = StringDecoder.decodeString(new byte[]{}, 231) + id + StringDecryptor.decryptString(new byte[]{}, 35) + timestamp + StringDecryptor.decryptString(new byte[]{}, 205) + cache.getRefreshInterval();
                DebugLog.info(StringDecryptor.decryptString(new byte[]{}, 28), logMsg3);
            }
            return id;
        }
        // Reached only from the first branch; this is the value startRequest stored, not the
        // background query's result.
        return idFetcher;
    }
}
