/*
 * Turns Base64 text into bitmaps and looks up drawables and resource ids by name in the app's own
 * package. Each lookup passes a resource type string from the decoder classes to getIdentifier.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

public class ResourceLoader {
    /**
     * Returns null for empty input, for empty decoded bytes, for any Throwable during decoding,
     * and whenever BitmapFactory cannot decode the data.
     */
    public static Bitmap decodeBase64Bitmap(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            try {
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                if (bytes != null && bytes.length > 0) {
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (Throwable ignored) {
            }
        }
        return null;
    }
    public static Drawable getDrawableByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        try {
            return resources.getDrawable(resources.getIdentifier(name, StringDecryptor.decryptString(new byte[]{}, 176), context.getPackageName()));
        } catch (Exception ignored) {
            ToastUtils.showToastOnUiThread(StringDecoderB.decryptString(new byte[]{}, 181));
            return null;
        }
    }

    /**
     * getIdentifier returns 0 when no resource matches, so callers must treat 0 as not found.
     */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, StringDecoderB.decryptString(new byte[]{}, 215), context.getPackageName());
    }

}
