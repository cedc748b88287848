/*
 * Stores a random request number as the cached identifier, then queries a content provider on a
 * single background thread. startRequest writes the cache and returns at once; the queued task
 * passes the request number in a Bundle, parses the JSON reply and saves any positive durations
 * through CacheStore. Every exception in the query is caught and only logged.
 */
package com.vivo.ad.idcache;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class IdFetcher {

    /**
     * Created lazily on the first request and reused afterwards; IdCache calls startRequest from a
     * synchronized method.
     */
    private static ExecutorService executor;

    public static String startRequest(final Context context, final CacheStore cache, long currentTime) {
        // The random number is stored and returned before the background query begins, so the
        // caller gets a value immediately.
        final String requestId = Integer.toString(Math.abs(new Random().nextInt()));
        cache.saveId(requestId, currentTime);
        if (executor == null) {
            // Core size 0 with at most one thread and an unbounded queue: a worker is started when
            // a task arrives and none exists, tasks run one at a time in order, and the idle
            // thread ends after 3 seconds.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                IdFetcher.fetchFromProvider(context, requestId, cache);
            }
        });
        return requestId;
    }

    public static void fetchFromProvider(Context context, String requestId, CacheStore cache) {
        queryProvider(context, requestId, cache);
    }

    private static void queryProvider(Context context, String requestId, CacheStore cache) {
        boolean success = false;
        try {
            Uri uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 92));
            Bundle extras = new Bundle();
            extras.putString(StringDecryptor.decryptString(new byte[]{}, 101), requestId);
            // Any exception here or while reading the result falls to the outer catch, which only
            // logs it.
            BaseBundle result = context.getContentResolver().call(uri, StringDecryptor.decryptString(new byte[]{}, 63), null, extras);
            if (result != null) {
                String jsonStr = result.getString(StringDecoder.decodeString(new byte[]{}, 240));
                DebugLog.info(StringDecryptor.decryptString(new byte[]{}, 47), StringDecryptor.decryptString(new byte[]{}, 96) + jsonStr);
                if (!TextUtils.isEmpty(jsonStr)) {
                    // A non-empty answer counts as handled, even when it cannot be parsed
                    success = true;
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        int statusCode = json.optInt(StringDecryptor.decryptString(new byte[]{}, 136));
                        String id = json.optString(StringDecryptor.decryptString(new byte[]{}, 96));
                        // The -1 defaults mark missing fields, which saveDurations ignores because
                        // it stores only positive values.
                        long maxAgeSeconds = json.optLong(StringDecryptor.decryptString(new byte[]{}, 172), -1);
                        long freshInterval = json.optLong(StringDecoder.decodeString(new byte[]{}, 183), -1);
                        cache.saveDurations(maxAgeSeconds, freshInterval);
                        DebugLog.info(StringDecryptor.decryptString(new byte[]{}, 146), StringDecoder.decodeString(new byte[]{}, 21) + statusCode + StringDecryptor.decryptString(new byte[]{}, 169) + id + StringDecoder.decodeString(new byte[]{}, 63) + maxAgeSeconds + StringDecoder.decodeString(new byte[]{}, 186) + freshInterval);
                    } catch (JSONException e) {
                        DebugLog.error(StringDecryptor.decryptString(new byte[]{}, 17), StringDecryptor.decryptString(new byte[]{}, 9), e);
                    }
                }
            }
        } catch (Exception e2) {
            DebugLog.error(StringDecoder.decodeString(new byte[]{}, 235), StringDecoder.decodeString(new byte[]{}, 181), e2);
        }
        // success stays false for a null result, an empty string, or an exception raised before it
        // was set; this only adds a log line.
        if (!success) {
            DebugLog.info(StringDecoder.decodeString(new byte[]{}, 158), StringDecryptor.decryptString(new byte[]{}, 88));
        }
    }
}
