package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded images kept in memory (an eighth of the heap, counted in bytes) for one cache version:
 * a new version starts empty.
 */
public class ImageCache {
    private final int version;
    private final LruCache<String, Bitmap> memory;

    public ImageCache(int version) {
        this.version = version;
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        this.memory = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return memory.get(version + ":" + key);
    }

    public void put(String key, Bitmap bitmap) {
        memory.put(version + ":" + key, bitmap);
    }
}
