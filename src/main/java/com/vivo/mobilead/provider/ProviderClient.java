/*
 * Wraps the context's ContentResolver to read one text value or to bulk-insert rows, and picks the
 * target URI from a numeric type code. Both methods turn unknown types and failures into null or
 * false instead of throwing, and log through Logger.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import crypto.StringDecoder;
import crypto.TextDecoder;

public class ProviderClient {
    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Types 1, 2 and 4 append authority to a base URI, while 0, 3 and 5 use a fixed URI and ignore
     * authority; any other type returns null without a query.
     */
    public String queryByType(int type, String authority) {
        Uri uri;
        String str = null;
        switch (type) {
            case 0:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 11));
                break;
            case 1:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 40) + authority);
                break;
            case 2:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 149) + authority);
                break;
            case 3:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 161));
                break;
            case 4:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 77) + authority);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 241));
                break;
            default:
                uri = null;
                break;
        }
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = this.context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, from the column named by the StringDecoder string;
                // an empty cursor gives null.
                str = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 26))) : null;
            } else {
                // A null cursor, which the resolver returns when no provider answers the URI, is
                // logged and yields null.
                Logger.debug(StringDecoder.decode(new byte[]{}, 193), TextDecoder.decode(new byte[]{}, 82));
            }
        } catch (Exception e) {
            // Any exception is logged and yields null; the finally block closes the cursor on
            // every path.
            Logger.error(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 95));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return str;
    }

    /**
     * Only types 6 and 7 have a URI, and both append authority; any other type returns false
     * without touching the resolver.
     */
    public boolean bulkInsertByType(int type, String authority, ContentValues[] values) {
        int result;
        Uri uri = null;
        switch (type) {
            case 6:
                uri = Uri.parse(TextDecoder.decode(new byte[]{}, 199) + authority);
                break;
            case 7:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 176) + authority);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            result = this.context.getContentResolver().bulkInsert(uri, values);
            Logger.debug(StringDecoder.decode(new byte[]{}, 80), TextDecoder.decode(new byte[]{}, 16) + result);
            // True when the provider reports any inserted rows, for example 3 rows give result 3
            // and true, while a count of 0 gives false.
            if (result != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Resolver exceptions, such as an unknown provider, are logged and reported as false.
            Logger.error(StringDecoder.decode(new byte[]{}, 194), TextDecoder.decode(new byte[]{}, 246));
            return false;
        }
    }
}
