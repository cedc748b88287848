/*
 * Resolves resource IDs by name at runtime through Resources.getIdentifier, each method fixing the
 * resource type with a decoded string and searching the context's own package.
 */
package com.galdavik.utils;

import android.content.Context;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class ResourceIds {
    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so callers must check
     * for 0 before using the ID; the same holds for every method here.
     */
    public static int getDrawableId(Context context,String name) {
        return context.getResources().getIdentifier(name, StringDecryptor.decryptString(new byte[]{}, 71), context.getPackageName());
    }

    public static int getLayoutId(Context context,String name) {
        return context.getResources().getIdentifier(name, StringDecryptor.decryptString(new byte[]{}, 122), context.getPackageName());
    }

    public static int getId(Context context,String name) {
        return context.getResources().getIdentifier(name, StringDecoderB.decryptString(new byte[]{}, 223), context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, StringDecryptor.decryptString(new byte[]{}, 65), context.getPackageName());
    }

    public static int getStringId(Context context,String name) {
        return context.getResources().getIdentifier(name, StringDecryptor.decryptString(new byte[]{}, 166), context.getPackageName());
    }

    public static int getStyleId(Context context,String name) {
        return context.getResources().getIdentifier(name, StringDecoderB.decryptString(new byte[]{}, 226), context.getPackageName());
    }

    public static int getRawId(Context context,String name) {
        return context.getResources().getIdentifier(name, StringDecoderB.decryptString(new byte[]{}, 237), context.getPackageName());
    }


}
