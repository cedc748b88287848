package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.AppConfig;
import app.image.DisplayOptions;
import app.image.ImageCache;
import app.image.ResourceLoader;

/**
 * Loads images into views: from memory when decoded before, else from a local file or an
 * http(s) URL (downloaded once into the cache folder), decoded off the main thread by
 * {@link app.image.ImageLoader2} and set on the main thread. A view that was given another image
 * meanwhile keeps that one.
 */
public final class ImageLoader2 {
    /** Told on the main thread how a load ended. */
    public interface LoadListener {
        void onLoaded(String uri, ImageView view, Bitmap bitmap);

        void onFailed(String uri, ImageView view, Exception error);
    }

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private final ImageCache cache = new ImageCache(1);
    private final ExecutorService loader = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    /** Shows the image at the uri in the view; call on the main thread. */
    public void displayImage(final String uri, final ImageView view, final LoadListener listener, DisplayOptions options) {
        if (view == null) {
            return;
        }
        view.setTag(uri);
        Bitmap cached = uri == null ? null : cache.get(uri);
        if (cached != null) {
            deliver(uri, view, listener, cached, null);
            return;
        }
        if (options != null) {
            Drawable placeholder = ResourceLoader.getDrawableByName(view.getContext(), options.placeholderName);
            if (placeholder != null) {
                view.setImageDrawable(placeholder);
            }
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = app.image.ImageLoader2.decodeFile(fetch(uri), view);
                    if (bitmap == null) {
                        error = new IOException("cannot decode " + uri);
                    } else {
                        cache.put(uri, bitmap);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(uri, view, listener, result, failure);
                    }
                });
            }
        });
    }

    private static void deliver(String uri, ImageView view, LoadListener listener, Bitmap bitmap, Exception error) {
        if (bitmap != null && uri.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
        if (listener != null) {
            if (bitmap != null) {
                listener.onLoaded(uri, view, bitmap);
            } else {
                listener.onFailed(uri, view, error);
            }
        }
    }

    /** The local file for the uri: the file itself, or the cached download of a URL. */
    static File fetch(String uri) throws IOException {
        if (uri == null || uri.isEmpty()) {
            throw new IOException("no image uri");
        }
        Uri parsed = Uri.parse(uri);
        String scheme = parsed.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return new File("file".equals(scheme) ? parsed.getPath() : uri);
        }
        Context context = AppConfig.getInstance().getContext();
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, cacheName(uri));
        if (file.isFile() && file.length() > 0) {
            return file;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            File part = File.createTempFile(file.getName(), ".part", dir);
            try {
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(file)) {
                    throw new IOException("cannot keep " + file);
                }
            } finally {
                part.delete();
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    /** The cache file name of a URL: the hex SHA-256 of the URL. */
    private static String cacheName(String uri) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(uri.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
