/*
 * Queries a content provider and returns the string in one named column of the first row. It
 * returns an empty string when there is no cursor, no such column, or any throwable.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringDecoderB;

public final class ProviderIdFetcher extends IdFetcher {
    private Context context;

    public ProviderIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String result = "";
        try {
            Uri uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 253));
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoderB.decode(new byte[]{}, 196));
                // getColumnIndex gives -1 for an unknown column, which skips the read and keeps
                // the empty default.
                if (columnIndex >= 0) {
                    result = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            return result;
        } catch (Throwable e) {
            return "";
        }
    }
}
