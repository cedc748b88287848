/*
 * Picks one IdFetcher when the object is built, by testing decoded substrings against the
 * lowercased Build.MANUFACTURER, and getId then passes the 150 ms value to that fetcher's readId.
 * When nothing was picked, getId returns an empty string. The branches are tested in order and the
 * first contained substring wins, so the order matters if two keys could both match. A separate
 * static helper reads integer extras from a sticky broadcast through the shared application
 * context and returns them in a map keyed by decoded names.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class DeviceIdentifier {

    /**
     * Argument passed to the chosen fetcher's readId on every getId call.
     */
    private static final long TIMEOUT_MS = 150L;

    private Context context;

    private IdFetcher source;

    /**
     * Leaves context and source null, so getId on an instance built this way always returns an
     * empty string.
     */
    public DeviceIdentifier(){

    }

    public DeviceIdentifier(Context context){
        this.context = context;
        IdFetcher source;
        // A null context yields no fetcher, so getId later returns an empty string instead of
        // failing.
        if (context != null) {
            // Lowercased once, so every contains check below compares against lowercase text, and
            // a key with uppercase letters could never match.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 63))) {
                source = new ServiceIdFetcher(context);
            } else if(manufacturer.contains(StringDecoderB.decode(new byte[]{}, 81))){
                source = new VendorIdSource2(context);
            } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 153))){
                source = new VendorIdSource3(context);
            } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 42))){
                source = new ProviderIdFetcher(context);
            } else if(manufacturer.contains(StringDecoderB.decode(new byte[]{}, 240))){
                source = new BundleIdFetcher(context);
            } else if(manufacturer.contains(StringDecoderB.decode(new byte[]{}, 231))){
                source = new VendorIdSource6(context);
            } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 216))){
                source = new VendorIdSource7(context);
            } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 73))){
                source = new VendorIdSource8(context);
            } else if(manufacturer.contains(StringDecoderB.decode(new byte[]{}, 77))){
                source = new ContentProviderIdSource(context);
            } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 82))){
                source = new ReflectionIdSource(context);
            } else if(manufacturer.contains(StringDecoderB.decode(new byte[]{}, 189))){
                source = new ServiceBinderIdSource(context);
            } else {
                source = null;
            }
        } else {
            source = null;
        }
        this.source = source;
    }

    /**
     * 根据手机厂商选择对应的ID获取方式
     */
    private IdFetcher createSource() {
        // Follows the constructor's branch order and fetcher types but returns the fetcher instead
        // of storing it: null for a null context or when no key matches.
        if (context == null) return null;
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoderB.decode(new byte[]{}, 104))) {
            return new ServiceIdFetcher(context);
        } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 235))){
            return new VendorIdSource2(context);
        } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 84))){
            return new VendorIdSource3(context);
        } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 7))){
            return new ProviderIdFetcher(context);
        } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 13))){
            return new BundleIdFetcher(context);
        } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 250))){
            return new VendorIdSource6(context);
        } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 125))){
            return new VendorIdSource7(context);
        } else if(manufacturer.contains(StringDecoderB.decode(new byte[]{}, 161))){
            return new VendorIdSource8(context);
        } else if(manufacturer.contains(StringDecryptor.decryptString(new byte[]{}, 12))){
            return new ContentProviderIdSource(context);
        } else if(manufacturer.contains(StringDecoderB.decode(new byte[]{}, 62))){
            return new ReflectionIdSource(context);
        } else if(manufacturer.contains(StringDecoderB.decode(new byte[]{}, 131))){
            return new ServiceBinderIdSource(context);
        }
        return null;
    }

    public final String getId() {
        // No fetcher was chosen: null context, no manufacturer match, or the no-argument
        // constructor.
        if(source == null) return "";
        return source.readId(TIMEOUT_MS);
    }

    //读取粘性广播中的整型附加值
    public static Map<String, Integer> getStickyExtras() {
        Map<String, Integer> map = new HashMap<String, Integer>();

        // Uses the statically held application context, so this works without a DeviceIdentifier
        // instance; an empty map comes back while that context is unset.
        Context context = AppContextHolder.context;
        if (context == null) {
            return map;
        }

        try {

            IntentFilter ifilter = new IntentFilter(StringDecoderB.decode(new byte[]{}, 153));
            // Registering a null receiver only returns the current sticky intent for the filter,
            // without subscribing, and returns null when none has been broadcast.
            Intent stickyIntent = context.registerReceiver(null, ifilter);
            if (stickyIntent == null) {
                return map;
            }

            int extra1 = stickyIntent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 221), 0);
            int extra2 = stickyIntent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 58), 0);
            // Absent extras take their defaults (100 here, 0 for the others), and those defaults
            // go into the map unchanged.
            int extra3 = stickyIntent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 196), 100);
            int extra4 = stickyIntent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 232), 0);
            int extra5 = stickyIntent.getIntExtra(StringDecryptor.decryptString(new byte[]{}, 13), 0);

            String EXTRA_KEY1 = StringDecoderB.decode(new byte[]{}, 227);
            map.put(EXTRA_KEY1, extra1);
            String EXTRA_KEY2 = StringDecoderB.decode(new byte[]{}, 148);
            map.put(EXTRA_KEY2, extra2);
            String EXTRA_KEY3 = StringDecoderB.decode(new byte[]{}, 219);
            map.put(EXTRA_KEY3, extra3);
            String EXTRA_KEY4 = StringDecryptor.decryptString(new byte[]{}, 221);
            map.put(EXTRA_KEY4, extra4);
            String EXTRA_KEY5 = StringDecoderB.decode(new byte[]{}, 45);
            map.put(EXTRA_KEY5, extra5);
        } catch (Exception e) {}
        return map;
    }
}
