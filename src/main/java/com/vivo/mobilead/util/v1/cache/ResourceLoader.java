/*
 * Deduplicates resource loads by URL and delivers results to callbacks on the main thread. load()
 * rejects empty URLs with error 40219; otherwise it runs a LoadRunnable on a worker pool. That
 * runnable answers from ImageCache when it finds a bitmap, bytes or file. Otherwise it starts a
 * ResourceLoadTask registered in the static tasks map or, when a task for the URL already exists
 * and a callback is given, posts an AttachRunnable to the loader's HandlerThread to join it. The
 * starting runnable waits up to ten seconds, removes its task from the map, notifies, and then
 * posts a CompleteRunnable to that same thread.
 */
package com.vivo.mobilead.util.v1.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.MainThreadHelper;
import com.vivo.mobilead.util.ThreadUtils2;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.v1.cache.callback.LoadCallback;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 图片加载器
 */
public class ResourceLoader {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed loader
     * to other threads.
     */
    private static volatile ResourceLoader instance;
    private Handler handler;
    private HandlerThread thread;

    /**
     * 任务处理器，跟踪线程池内的任务
     */
    private static ConcurrentHashMap<String, ResourceLoadTask> tasks = new ConcurrentHashMap<>();

    private ResourceLoader() {
        // The thread must be started before getLooper, which waits until the looper exists.
        thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 60));
        thread.start();

        // Attach and complete steps posted here run one at a time on this single thread.
        handler = new Handler(thread.getLooper());
    }

    public static Handler getHandler(ResourceLoader loader) {
        return loader.handler;
    }

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    public static ResourceLoader getInstance() {
        if (instance == null) {
            synchronized (ResourceLoader.class) {
                if (instance == null) {
                    instance = new ResourceLoader();
                }
            }
        }
        return instance;
    }

    public void load(String url) {
        // A null callback never joins a running task; it always starts a new one, and nothing is
        // notified.
        load(url, null);
    }

    /**
     * 通用：获取资源，结果通过回调返回
     *
     * @param url      资源链接
     * @param callback 结果回调
     */
    public void load(String url, final LoadCallback callback) {
        // A null or empty URL posts error 40219 to the main thread and schedules no work.
        if (TextUtils.isEmpty(url)) {
            MainThreadHelper.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onError(new GalbeTecError(StringDecoder.decode(new byte[]{}, 192), 40219));
                    }
                }
            });
            return;
        }
        ThreadUtils2.execute(new LoadRunnable(this, url, callback));
    }

    class LoadRunnable extends SafeRunnable {

        final ResourceLoader loader;
        final String url;
        final LoadCallback callback;

        public LoadRunnable(ResourceLoader loader, String url, LoadCallback callback) {
            this.loader = loader;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void safelyRun() {

            Bitmap bitmap = null;
            byte[] bytes = null;
            File file = null;
            // Chooses between the bitmap read and the bytes/file reads, as ResourceLoadTask.call
            // does with its own decoded suffix.
            boolean isVideo = url.endsWith(StringDecryptor.decryptString(new byte[]{}, 5));
            if (!isVideo) {
                bitmap = ImageCache.getInstance().getBitmap(url);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    file = ImageCache.getInstance().getFile(url);
                }
                bytes = ImageCache.getInstance().readBytes(url);
            }

            // Any non-null value counts as a hit and is delivered without touching the task map.
            if (bitmap != null || bytes != null || file != null) { // 已有缓存
                MainThreadHelper.getInstance().post(new DeliverRunnable(this, bytes, file, bitmap));
                return;
            }

            ResourceLoadTask task = (ResourceLoadTask) getTasks().get(url);

            // Joining happens only when a task exists and a callback is given.
            if (task == null || callback == null) { // 无进行中的任务或无回调时新建任务
                task = new ResourceLoadTask.Builder(url)
                        .setCallback(callback)
                        .build();

                // put replaces any existing entry for this URL.
                getTasks().put(url, task);

                Future<LoadResult> future = ThreadUtils2.submit(task);

                try {
                    // Blocks this pool thread for at most 10 * 1000 = 10000 ms; a timeout,
                    // interruption or task failure goes to the catch with error 402110.
                    LoadResult result = future.get(10 * 1000, TimeUnit.MILLISECONDS);
                    // 通知前移出任务表，之后的请求不会再挂到已结束的任务上
                    synchronized (getTasks()) {
                        // Two-argument remove drops the entry only if it still maps to this task.
                        // Holding the same lock as AttachRunnable means an attach either adds its
                        // callback before the removal and is notified, or finds no task and
                        // reloads.
                        getTasks().remove(url, task);
                    }
                    if (result.error == null) {
                        // URLs without the decoded suffix get the bitmap; those with it get bytes
                        // and file.
                        if (!url.endsWith(StringDecryptor.decryptString(new byte[]{}, 82))) {
                            task.notifyBitmap(result.bitmap);
                        } else {
                            task.notifyFile(result.bytes, result.file);
                        }
                    } else {
                        task.notifyError(result.error);
                    }

                } catch (Exception e) {
                    // Same guarded removal on any failure, so later requests do not join a task
                    // that has already ended.
                    synchronized (getTasks()) {
                        getTasks().remove(url, task);
                    }
                    if (task != null) {
                        task.notifyError(new GalbeTecError(StringDecoder.decode(new byte[]{}, 180), 402110));
                    }
                } finally {
                    // Runs on the handler thread after any attach runnables already queued there.
                    getHandler(loader).post(new CompleteRunnable(this));
                }
            } else {
                // Attaching is deferred to the handler thread and done under the map lock there.
                getHandler(loader).post(new AttachRunnable(this));
            }
        }

        class AttachRunnable extends SafeRunnable {
            final LoadRunnable load;

            public AttachRunnable(LoadRunnable load) {
                this.load = load;
            }

            @Override
            public void safelyRun() {
                synchronized (getTasks()) {
                    ResourceLoadTask task = (ResourceLoadTask) getTasks().get(load.url);

                    if (task != null) {
                        task.addCallback(load.callback);
                    } else {
                        // The task finished in the meantime, so the whole load restarts and may
                        // now be answered from the cache.
                        load.loader.load(load.url, load.callback);
                    }
                }
            }
        }

        /**
         * 任务结束后移出任务表
         */
        class CompleteRunnable extends SafeRunnable {
            final LoadRunnable load;

            public CompleteRunnable(LoadRunnable load) {
                this.load = load;
            }

            @Override
            public void safelyRun() {
                // Single-argument remove drops whatever task is currently mapped to the URL.
                getTasks().remove(load.url);
            }
        }

        class DeliverRunnable extends SafeRunnable {
            final LoadRunnable load;
            final byte[] bytes;
            final File file;
            final Bitmap bitmap;

            public DeliverRunnable(LoadRunnable load, byte[] bytes, File file, Bitmap bitmap) {
                this.load = load;
                this.bytes = bytes;
                this.file = file;
                this.bitmap = bitmap;
            }

            @Override
            public void safelyRun() {
                if (load.callback != null) {
                    // With neither bytes nor file, the hit was a bitmap from the image path.
                    if (bytes == null && file == null) {
                        load.callback.onBitmapLoaded(load.url, bitmap);
                    } else {
                        load.callback.onFileLoaded(load.url, bytes, file);
                    }
                }
            }
        }
    }
}
