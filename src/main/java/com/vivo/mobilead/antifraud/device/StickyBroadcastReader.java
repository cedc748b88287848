/*
 * Fetches the current sticky intent for one decoded action and copies five of its int extras into
 * a map under decoded keys. The context comes from a shared static holder, and the method returns
 * an empty map when that context is null, no intent is sticky, or an exception occurs. Missing
 * extras take their defaults rather than being left out.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.report.ContextHolder;
import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class StickyBroadcastReader {
    /**
     * Each call reads fresh values and returns a new map, so callers can keep or change it freely.
     */
    public static Map<String, Integer> readIntExtras() {
        HashMap<String, Integer> extras = new HashMap<String, Integer>();
        Context context = ContextHolder.context;
        if (context == null) {
            return extras;
        }
        try {
            // A null receiver only returns the current sticky intent, nothing gets registered.
            IntentFilter filter = new IntentFilter(StringDecoderB.decode(new byte[]{}, 48));
            Intent intent = context.registerReceiver(null, filter);
            if (intent == null) {
                return extras;
            }

            int firstExtra = intent.getIntExtra(StringDecoderB.decode(new byte[]{}, 148), 0);
            int secondExtra = intent.getIntExtra(StringDecryptor.decode(new byte[]{}, 221), 0);
            // This extra defaults to 100 when absent; the other four default to 0.
            int thirdExtra = intent.getIntExtra(StringDecryptor.decode(new byte[]{}, 151), 100);
            int fourthExtra = intent.getIntExtra(StringDecoderB.decode(new byte[]{}, 152), 0);
            int fifthExtra = intent.getIntExtra(StringDecoderB.decode(new byte[]{}, 17), 0);
            // Map keys come from separate decode calls and need not equal the extra names they
            // were read under.
            extras.put(StringDecryptor.decode(new byte[]{}, 4), firstExtra);
            extras.put(StringDecoderB.decode(new byte[]{}, 77), secondExtra);
            extras.put(StringDecryptor.decode(new byte[]{}, 96), thirdExtra);
            // This key uses the same decode call and argument as the third extra's name. A shared
            // key would replace the earlier entry, leaving four keys instead of five.
            extras.put(StringDecryptor.decode(new byte[]{}, 151), fourthExtra);
            extras.put(StringDecryptor.decode(new byte[]{}, 131), fifthExtra);
            return extras;
        } catch (Exception ignore) {
        }
        // Reached only after an exception; puts follow every read, so the map is normally empty
        // here.
        return extras;
    }
}
