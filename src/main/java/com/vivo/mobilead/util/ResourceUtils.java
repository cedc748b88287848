package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's bundled images by name from the app's assets. Each method returns null when
 * the image isn't there.
 */
public class ResourceUtils {

    /** The named asset image, decoded. */
    public static Bitmap getBitmap(Context context, String name) {
        if (context == null || name == null || name.length() == 0) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            VADLog.w(ResourceUtils.class.getSimpleName(), name + ": " + e.getMessage());
            return null;
        }
    }

    /** The named asset image as a drawable. */
    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Same as {@link #getDrawable}. */
    public static Drawable getAssetDrawable(Context context, String name) {
        return getDrawable(context, name);
    }

    /** Same as {@link #getDrawable}. */
    public static Drawable loadDrawable(Context context, String name) {
        return getDrawable(context, name);
    }

    /** Same as {@link #getBitmap}. */
    public static Bitmap loadBitmap(Context context, String name) {
        return getBitmap(context, name);
    }

    /** Same as {@link #getBitmap}. */
    public static Bitmap loadResourceBitmap(Context context, String name) {
        return getBitmap(context, name);
    }

    /** A stream of the named asset, or null when it isn't there; the caller closes it. */
    public static InputStream getAssetStream(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            VADLog.w(ResourceUtils.class.getSimpleName(), name + ": " + e.getMessage());
            return null;
        }
    }
}
