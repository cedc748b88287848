/*
 * Reads an identifier by calling a method on a content provider and taking a string from the
 * returned bundle when that bundle's status int equals 0. The provider client is closed before the
 * bundle is read, and any exception turns into an empty string.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;

import app.crypto.StringDecryptor;

public final class BundleIdFetcher extends IdFetcher {
    private final Context context;

    public BundleIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String result = "";
        Uri uri = Uri.parse(StringDecryptor.decode(new byte[]{}, 171));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            BaseBundle bundle = null;
            ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                bundle = client.call(StringDecryptor.decode(new byte[]{}, 210), null, null);
                // close() exists from API 24 on; older releases only offer release().
                if (sdkInt >= 24) {
                    client.close();
                } else {
                    client.release();
                }
            }

            // A missing status key reads as -1, so a bundle without it counts as a failure, as
            // does any nonzero status; in those cases the empty default is returned.
            if (bundle != null && bundle.getInt(StringDecryptor.decode(new byte[]{}, 184), -1) == 0) {
                result = bundle.getString(StringDecryptor.decode(new byte[]{}, 227));
            }
        } catch (Exception e) {
            return "";
        }
        return result;

    }
}
