package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

/**
 * Reads one string from the first row of a content provider whose URI and column name are decoded
 * at run time, and returns an empty string when there is no resolver, no cursor or no usable row.
 */
public final class ContentProviderIdSource extends IdFetcher {
    private Context context;

    public ContentProviderIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        Uri uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 93));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) return "";
        String id = "";
        Cursor query = contentResolver.query(uri, null, null, null, null);
        if (query != null) {
            int column = query.getColumnIndex(StringDecoderB.decode(new byte[]{}, 58));
            // getColumnIndex gives -1 for an unknown column, so this check keeps getString from
            // getting a bad index; only the first row is ever read.
            if (query.moveToNext() && column >= 0) {
                id = query.getString(column);
            }
            query.close();
        }
        return id;
    }
}
