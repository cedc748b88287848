package com.vivo.mobilead.util.v1.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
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

    /** An image downloaded with an empty body reads back from the cache as no bytes. */
    @Test
    public void emptyCachedImageReadsAsNoBytes() throws Exception {
        ImageCache cache = ImageCache.getInstance();
        cache.initCaches(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/material/empty.png";
        try {
            cache.putImage(url, new ByteArrayInputStream(new byte[0]));
        } catch (LinkageError expected) {
            // cache3.IoUtils can't load: its charset is a blanked hidden string
        }
        // Read on a thread of its own: a read that never ends fails the test instead of hanging it.
        FutureTask<byte[]> read = new FutureTask<>(() -> cache.readBytes(url));
        Thread reader = new Thread(read);
        reader.setDaemon(true);
        reader.start();
        assertArrayEquals(new byte[0], read.get(5, TimeUnit.SECONDS));
    }

    /**
     * A second request for a url that is loading waits on that load; when the load ends before the
     * second request has joined it, the second request still gets its answer.
     */
    @Test
    public void requestJoiningAnEndingLoadIsAnswered() throws Exception {
        ImageCache.getInstance().initCaches(RuntimeEnvironment.getApplication());
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(5000);
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/material/icon.png";
        ResourceLoader loader = ResourceLoader.getInstance();
        Handler handler = ResourceLoader.getHandler(loader);
        // The loader's thread is held, so the second request's joining waits behind the first load's end.
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        handler.post(() -> {
            held.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        held.await(5, TimeUnit.SECONDS);
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        loader.load(url, answers(first));
        Socket request = server.accept();
        loader.load(url, answers(second));
        long end = System.currentTimeMillis() + 5000;
        while (!handler.hasMessages(0) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        server.close();
        request.close();
        end = System.currentTimeMillis() + 5000;
        while (first.get() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, first.get());
        release.countDown();
        end = System.currentTimeMillis() + 5000;
        while (second.get() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, second.get());
    }

    private static LoadCallback answers(AtomicInteger count) {
        return new LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, android.graphics.Bitmap bitmap) {
                count.incrementAndGet();
            }

            @Override
            public void onFileLoaded(String url, byte[] bytes, File file) {
                count.incrementAndGet();
            }

            @Override
            public void onError(GalbeTecError error) {
                count.incrementAndGet();
            }
        };
    }
}
