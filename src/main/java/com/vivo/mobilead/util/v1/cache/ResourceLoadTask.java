/*
 * Loads one resource URL as a Callable on a worker and passes the result to every registered
 * callback on the main thread. call() downloads only when ImageCache has no entry for the URL,
 * then always reads the result back from ImageCache: as a bitmap, or, for URLs ending with a
 * decoded suffix, as bytes plus a file on Android P and later. Each notify method posts one
 * runnable per non-null callback to the main thread and then clears the list, so each callback is
 * delivered once per task. Builder carries the URL and an optional first callback, and addCallback
 * lets more callbacks join before a notify runs.
 */
package com.vivo.mobilead.util.v1.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.net.AdException;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 任务详情
 */
public class ResourceLoadTask implements Callable<LoadResult> {

    Builder params;
    List<LoadCallback> callbacks;

    public ResourceLoadTask(Builder params) {
        this.params = params;
        // Vector gives synchronized add and clear, since ResourceLoader adds callbacks from its
        // handler thread while a pool thread runs and notifies the task.
        callbacks = new Vector<>();
        if (Builder.getCallback(params) != null) {
            callbacks.add(Builder.getCallback(params));
        }
    }

    private void post(SafeRunnable runnable) {
        MainThreadHelper.getInstance().post(runnable);
    }

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(params);
        // isFile selects the read-back path below; a null or empty URL is treated as not a file.
        boolean isFile = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[]{}, 135));
        boolean cached = ImageCache.getInstance().hasImage(url);
        LoadResult loadResult = new LoadResult();
        // On a cache hit no request is made; a successful response body is never read here,
        // because the result always comes from ImageCache afterwards.
        if (!cached) {
            HttpRequest request = new HttpRequest(url, null);
            AdHttpExecutor executor = new AdHttpExecutor(request);
            HttpRequest.HttpResponse response;
            try {
                Object o = executor.executeWithRetry(1);
                // A return value that is not an HttpResponse sets no error and falls through to
                // the cache read.
                if (o instanceof HttpRequest.HttpResponse) {
                    response = (HttpRequest.HttpResponse) o;
                    if (!response.success) {
                        // An unsuccessful response returns error code 40214 with no bitmap, bytes
                        // or file set.
                        loadResult.error = new GalbeTecError(StringDecoder.decode(new byte[]{}, 54), 40214);
                        return loadResult;
                    }
                }
            } catch (AdException e) {
                // AdException is logged and mapped to the same code 40214 as an unsuccessful
                // response.
                String msg = StringDecoder.decode(new byte[]{}, 169) + e.getMessage();
                VADLog.e(StringDecryptor.decryptString(new byte[]{}, 175), msg);
                loadResult.error = new GalbeTecError(StringDecryptor.decryptString(new byte[]{}, 93), 40214);
                return loadResult;
            }
        }
        if (!isFile) {
            loadResult.bitmap = ImageCache.getInstance().getBitmap(url);
        } else {
            // Below API level P, file stays null and only bytes are returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                loadResult.file = ImageCache.getInstance().getFile(url);
            }
            loadResult.bytes = ImageCache.getInstance().readBytes(url);
        }

        return loadResult;
    }

    public void notifyBitmap(Bitmap bitmap) {
        try {
            for (LoadCallback callback : callbacks) {
                if (callback != null) {
                    // Each posted runnable captures its own callback, together with the shared URL
                    // and bitmap.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(Builder.getUrl(params), bitmap);
                        }
                    });
                }
            }
            // After the clear, a later notify on this task reaches no one; the runnables already
            // posted still hold their callbacks.
            callbacks.clear();
        } catch (Exception e) {
            // An exception while posting is logged and not rethrown; if it happens before the
            // clear, the list keeps its callbacks.
            String msg = e.getMessage();
            VADLog.e(StringDecoder.decode(new byte[]{}, 127), msg);
        }
    }

    /**
     * This method has no try/catch, so an exception while posting reaches the caller.
     */
    public void notifyError(GalbeTecError error) {
        for (LoadCallback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });

            }
        }
        callbacks.clear();
    }

    public void addCallback(LoadCallback callback) {
        // A null callback is accepted; the notify methods skip null entries.
        callbacks.add(callback);
    }

    public void notifyFile(byte[] bytes, File file) {
        try {
            for (LoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(Builder.getUrl(params), bytes, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String msg = e.getMessage();
            VADLog.e(StringDecoder.decode(new byte[]{}, 19), msg);
        }

    }

    /**
     * The static getters are how ResourceLoadTask reads the URL and callback.
     */
    public static class Builder {

        @NonNull
        private String url;

        private LoadCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public static LoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * The new task's callback list starts with the builder's callback only if that callback is
         * non-null.
         */
        public ResourceLoadTask build() {
            return new ResourceLoadTask(this);
        }
    }
}
