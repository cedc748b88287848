/*
 * Caches decoded bitmaps per path-and-scale key and serves them at a requested quality level:
 * decoded on the caller's thread, queued to a background HandlerThread, or not loaded at all.
 * getBitmap creates the entry and records its expected size and byte cost, then either decodes
 * directly or sends a message that LoadHandler handles on the loader thread. Finished loads post
 * to the main looper, where the callbacks registered on that entry fire. The entry maps, size
 * tables and screen size are guarded by the manager's own monitor. release stops the handler,
 * quits the thread and clears every structure, after which notifications are no longer posted.
 */
package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class BitmapManager {

    /**
     * Created lazily on the loader thread's looper and set back to null by stopLoader, so each
     * user checks it under the monitor first.
     */
    public LoadHandler loadHandler;
    public HandlerThread loaderThread;
    /**
     * Keyed by buildKey, with one entry per path-and-scale pair, including entries whose bitmap
     * has not loaded yet.
     */
    public HashMap<String, CacheEntry> entries = new HashMap<>();
    public DiskCache diskCache = new DiskCache();
    public BitmapDecoder decoder = new BitmapDecoder();

    public Handler mainHandler;
    public int loadLimit = 1;

    /**
     * Filled together with cacheSizes, and each entry is added once; e.g. a 100x50 entry is
     * recorded at 100*50*4 = 20000 bytes.
     */
    public ArrayList<CacheEntry> cachedEntries = new ArrayList<>();
    public HashMap<CacheEntry, Long> cacheSizes = new HashMap<>();

    /**
     * Stays -1 until setScreenSize runs and is used as the target size whenever scale is -1.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;
    /**
     * Upper bound of the clamp applied to requested quality; minQuality is the lower bound.
     */
    public int qualityLimit = 4;
    public int minQuality = 0;

    public boolean throttling = false;
    public int requestCount = -1;
    /**
     * Once true, notifyChanged and onEntryChanged stop delivering callbacks.
     */
    public boolean released = false;
    /**
     * When false, enqueueLoad drops requests, so quality 2 and 3 load nothing.
     */
    public boolean loadingEnabled = true;

    public BitmapManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.startLoaderThread();
    }

    public final synchronized void flushLoads() {

    }

    public synchronized void clearCaches() {
        this.flushLoads();
        this.diskCache.clear();
    }

    public final synchronized void flushRequests() {

    }

    public final synchronized void flushPending() {

    }

    public synchronized void scheduleCleanup(long millis) {
        if(this.loadHandler == null) {
            this.loadHandler = new LoadHandler(this.loaderThread.getLooper());
        }

        this.loadHandler.scheduleWait(millis);
    }

    public synchronized void wakeLoader() {
        if(this.loadHandler == null) {
            return;
        }

        this.loadHandler.wakeUp();
    }

    /**
     * Quality 0 returns only what is already cached, 1 just records the size, 2 queues a
     * disk-cache fetch, 3 queues a background decode and 4 decodes on the calling thread.
     */
    public Bitmap getBitmap(String path, float scale, int quality) {
        synchronized(this) {
            ++this.requestCount;
            // Clamped into [minQuality, qualityLimit]; with the defaults a request of 7 becomes 4.
            if(quality > this.qualityLimit) {
                quality = this.qualityLimit;
            } else if(quality < this.minQuality) {
                quality = this.minQuality;
            }

            // requestCount starts at -1 and is incremented first, so with loadLimit 1 only the
            // first call (count 0) is forced to a synchronous decode while throttling is on.
            if(this.throttling && this.requestCount < this.loadLimit) {
                quality = 4;
            }
        }

        CacheEntry entry = this.getOrCreateEntry(path, scale, true);
        Bitmap bitmap = entry.getBitmap();

        if(bitmap == null && quality != 0) {
            try {
                // Size is measured once per entry and skipped for synchronous decodes; any failure
                // here is swallowed, so loading still proceeds below.
                if(quality != 4 && !entry.isSizeKnown()) {
                    BitmapFactory.Options opts = this.readBounds(path);

                    // A scale of -1 sizes the entry to the screen rather than to the file.
                    if(scale == -1.0F) {
                        int width;
                        int height;
                        synchronized(this) {
                            width = this.screenWidth;
                            height = this.screenHeight;
                        }
                        entry.setSize(width, height);
                    } else {
                        // Rounds to the nearest pixel, e.g. scale 0.5 on a 101 px wide file gives
                        // (int)(50.5 + 0.5) = 51.
                        entry.setSize((int) (scale * (float) opts.outWidth + 0.5F), (int)(scale * (float)opts.outHeight + 0.5F) );
                    }

                    int pixelCount = entry.getWidth() * entry.getHeight();

                    synchronized(this) {
                        if(!this.cacheSizes.containsKey(entry)) {
                            //mem cache size in bytes
                            this.cacheSizes.put(entry, pixelCount * 4L);
                            this.cachedEntries.add(entry);
                        }
                    }
                }
            } catch(Exception e) {

            }

            try {
                if(quality == 2) {
                    this.enqueueLoad(entry, true);
                } else if(quality == 3) {
                    this.enqueueLoad(entry, false);
                }
            } catch(Exception e) {

            }

            // If the decode fails, the entry's current bitmap is returned, which may be null or
            // one set meanwhile by the loader thread.
            if(quality == 4) {
                bitmap = this.decodeBitmap(path, scale);
                if(bitmap != null) {
                    entry.setBitmap(bitmap);

                    int pixelCount = entry.getWidth() * entry.getHeight();

                    synchronized (this) {
                        if(!this.cacheSizes.containsKey(entry)) {
                            //mem cache size in bytes
                            this.cacheSizes.put(entry, pixelCount * 4L);
                            this.cachedEntries.add(entry);
                        }
                    }

                    notifyChanged(path, scale, true);
                }
            }

            return entry.getBitmap();
        } else {
            return bitmap;
        }
    }

    /**
     * Invalidates every entry that has a recorded size and posts a not-loaded notice for each so
     * listeners drop their bitmaps.
     */
    public synchronized void refreshEntries() {
        this.flushRequests();

        for(int i = 0; i < this.cachedEntries.size(); ++i) {
            CacheEntry entry = this.cachedEntries.get(i);
            entry.invalidate();
            notifyChanged(entry.path, entry.scale, false);
        }
    }

    public synchronized void release() {
        // Set first so the notifications raised by refreshEntries below are not posted during
        // teardown.
        this.released = true;
        // The handler is cancelled before the thread quits, so a message already being handled
        // sees the cancelled flag.
        this.stopLoader();
        this.refreshEntries();
        this.clearCaches();
        this.loaderThread.quit();
        this.flushPending();
        this.entries.clear();
        this.diskCache.clear();
        // A decode still running on the loader thread keeps its own local copy of the decoder, but
        // later decodeBitmap calls return null.
        this.decoder = null;
        this.cachedEntries.clear();
        this.cacheSizes.clear();
    }

    /**
     * e.g. ("a.png", 0.5F) gives "a.png_0.5", and scale -1 gives "a.png_-1.0".
     */
    public String buildKey(String path, float scale) {
        return path + "_" + scale;
    }

    public synchronized CacheEntry findEntry(String path, float scale) {
        String key = buildKey(path, scale);
        return this.entries.get(key);
    }

    /**
     * Passing false lets main-thread lookups skip recreating entries that release has cleared.
     */
    public final synchronized CacheEntry getOrCreateEntry(String path, float scale, boolean createIfEmpty) {
        String key = buildKey(path, scale);
        CacheEntry entry = this.entries.get(key);
        if(createIfEmpty && entry == null) {
            entry = new CacheEntry(path, scale);
            this.entries.put(key, entry);
        }

        return entry;
    }

    /**
     * The entry is created if absent, so callbacks registered before any load still fire when it
     * completes.
     */
    public void loadWithCallback(String path, float scale, LoadCallback callback) {
        CacheEntry entry = this.getOrCreateEntry(path, scale, true);
        entry.addCallback(callback);
    }

    public synchronized void setLoadLimit(int limit) {
        this.loadLimit = limit;
    }


    /**
     * Posts to the main looper so callbacks always run there; isLoaded false marks an invalidation
     * rather than a load.
     */
    public final void notifyChanged(final String path, final float scale, final boolean isLoaded) {
        if(!this.released) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    onEntryChanged(path, scale, isLoaded);
                }
            };
            this.mainHandler.post(r);
        }
    }

    public final void onEntryChanged(String path, float scale, boolean isLoaded) {
        // Checked again because release may run between the post and this run.
        if(this.released) {
            return;
        }

        CacheEntry entry = this.getOrCreateEntry(path, scale, false);
        if(entry == null) {
            return;
        }

        if(entry.getCallbackCount() == 0) {
            return;
        }

        entry.notifyCallbacks(isLoaded);
    }

    /**
     * Reads only the file's dimensions without allocating pixel memory.
     */
    public final BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }

    public final void startLoaderThread() {
        this.loaderThread = new HandlerThread("BitmapManager", -1);
        this.loaderThread.start();
    }

    /**
     * fetchOnly maps to LOAD_SYNC; hasMessages drops a duplicate of the same type and entry, so
     * repeated getBitmap calls for one entry queue it once.
     */
    public final synchronized void enqueueLoad(CacheEntry entry, boolean fetchOnly) {
        if(this.loadHandler == null) {
            this.loadHandler = new LoadHandler(this.loaderThread.getLooper());
        }

        if(this.loadingEnabled) {
            int type = LoadHandler.LOAD_ASYNC;
            if(fetchOnly) {
                type = LoadHandler.LOAD_SYNC;
            }

            if(!this.loadHandler.hasMessages(type, entry)) {
                Message msg = this.loadHandler.obtainMessage(type, entry);
                this.loadHandler.sendMessage(msg);
            }
        }
    }

    /**
     * estWidth and estHeight stay 0 unless scale is -1; any Throwable, including out-of-memory
     * errors, yields null.
     */
    public final Bitmap decodeBitmap(String path, float scale) {
        int estWidth = 0;
        int estHeight = 0;
        if(scale == -1.0F) {
            synchronized(this) {
                estWidth = this.screenWidth;
                estHeight = this.screenHeight;
            }
        }

        Bitmap decodedBm = null;

        try {
            BitmapDecoder currentDecoder = this.decoder;
            if(currentDecoder != null) {
                decodedBm = currentDecoder.decode(path, scale, estWidth, estHeight, this.diskCache.getPath(path));
            }
        } catch (Throwable e) {
        }

        return decodedBm;
    }

    /**
     * After this, the next enqueueLoad or scheduleCleanup builds a fresh handler on the loader
     * looper.
     */
    public synchronized void stopLoader() {
        if(this.loadHandler != null) {
            this.loadHandler.cancel(true);
            this.loadHandler = null;
        }
    }

    public synchronized void setScreenSize(int width, int height) {
        // A reported 480x853 is stored as 480x854; every other size is kept as given.
        if(width == 480 && height == 853) {
            height = 854;
        }

        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * Runs on the loader thread, handling one queued entry per message and optionally pausing
     * before each.
     */
    public class LoadHandler extends Handler {
        // only resolves the file through the disk cache
        static final int LOAD_SYNC = 0;
        // decodes the bitmap into the entry
        static final int LOAD_ASYNC = 1;
        public volatile boolean cancelled = false;
        public volatile boolean waiting = false;
        public volatile long waitTime = 0L;

        public LoadHandler(Looper looper) {
            super(looper);
        }

        /**
         * The pause happens at the start of the next handled message; a value of 0 waits until
         * wakeUp, because Object.wait(0) has no timeout.
         */
        public synchronized void scheduleWait(long millis) {
            this.waiting = true;
            this.waitTime = millis;
        }

        public synchronized void wakeUp() {
            this.waiting = false;
            this.notify();
        }

        /**
         * Only LOAD_SYNC messages are removed; queued LOAD_ASYNC messages are still delivered but
         * return at once on the flag.
         */
        public synchronized void cancel(boolean value) {
            this.cancelled = value;
            this.wakeUp();
            this.removeMessages(LOAD_SYNC);
        }

        @Override
        public void handleMessage(Message msg) {
            if(!this.cancelled) {
                synchronized(this) {
                    if(this.waiting) {
                        try {
                            // wait releases this handler's monitor, so wakeUp or cancel from
                            // another thread can interrupt the pause.
                            this.wait(this.waitTime);
                        } catch (InterruptedException e) {

                        }

                        this.waiting = false;
                    }
                }

                // Checked again because cancel may have arrived during the wait.
                if(!this.cancelled) {
                    CacheEntry entry = (CacheEntry)msg.obj;
                    // The entry may already have been filled by a synchronous decode or an earlier
                    // message.
                    if(entry.getBitmap() != null) {
                        return;
                    } else if(msg.what == LOAD_SYNC) {
                        diskCache.getPath(entry.path);
                    } else {
                        Bitmap bm = BitmapManager.this.decodeBitmap(entry.path, entry.scale);
                        if(bm != null) {
                            // The decode finished after cancellation, so the bitmap is recycled
                            // instead of being stored.
                            if(this.cancelled) {
                                bm.recycle();
                            } else {
                                entry.setBitmap(bm);
                                notifyChanged(entry.path, entry.scale, true);
                            }
                        }
                    }
                }
            }
        }
    }
}
