package com.vivo.mobilead.util.v1.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {

    /**
     * A resource that an earlier run left in the disk cache is found when the cache opens and is
     * handed to the listener on the main thread, as bytes and file (the suffix that marks videos is
     * a hidden string, blanked here, so every resource is read as a file).
     */
    @Test
    public void cachedResourceIsDeliveredFromDisk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/material/banner.png";
        byte[] content = {1, 2, 3, 4, 5};
        ImageCache cache = ImageCache.getInstance();
        File entry = new File(context.getCacheDir(), cache.hashKey(url) + ".0");
        try (FileOutputStream out = new FileOutputStream(entry)) {
            out.write(content);
        }
        cache.initCaches(context);

        final AtomicReference<byte[]> bytes = new AtomicReference<>();
        final AtomicReference<File> file = new AtomicReference<>();
        ResourceLoader.getInstance().load(url, new LoadCallback() {
            @Override
            public void onFileLoaded(String loadedUrl, byte[] data, File loadedFile) {
                bytes.set(data);
                file.set(loadedFile);
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (bytes.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(content, bytes.get());
        assertEquals(entry, file.get());
    }
}
