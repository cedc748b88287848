package imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {

    /** An image URL is downloaded once, decoded and set on the view; the second load comes from memory. */
    @Test
    public void loadsAnImageFromUrlIntoTheView() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            AtomicReference<Bitmap> loaded = new AtomicReference<>();
            ImageLoader2.LoadListener listener = new ImageLoader2.LoadListener() {
                @Override
                public void onLoaded(String uri, ImageView v, Bitmap bitmap) {
                    loaded.set(bitmap);
                }

                @Override
                public void onFailed(String uri, ImageView v, Exception error) {
                    throw new AssertionError(error);
                }
            };
            ImageLoader2.getInstance().displayImage(url, view, listener, null);
            for (int i = 0; i < 200 && loaded.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(loaded.get());
            assertEquals(8, loaded.get().getWidth());
            assertNotNull(view.getDrawable());

            loaded.set(null);
            ImageLoader2.getInstance().displayImage(url, new ImageView(RuntimeEnvironment.getApplication()), listener, null);
            assertNotNull(loaded.get());
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
