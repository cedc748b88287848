package com.vivo.mobilead.cache3;

import android.content.Context;

import java.io.ByteArrayInputStream;

/** Test support: puts an ad part's template into the app's image cache, as its download does. */
public final class CachedTemplates {

    private CachedTemplates() {
    }

    /**
     * Stores a one-byte template under {@code url}. The image cache stops at closing its streams
     * (cache3.IoUtils can't load: its charset is a blanked hidden string, README); the entry is in by then.
     */
    public static void put(Context context, String url) {
        ImageCache.getInstance().initCaches(context);
        try {
            ImageCache.getInstance().putResource(url, new ByteArrayInputStream(new byte[]{1}));
        } catch (LinkageError expected) {
            // expected here, as said above
        }
    }
}
