package ad.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ad.render.io.ResourceUtil;
import app.io.FileSourceProvider;
import app.source.DataSource;

/**
 * Plays an animation on its own thread: reads the frames from the source once (through the
 * format's {@link #read}), then draws them in turn, each for its delay, into one canvas-sized
 * bitmap scaled down by the sample size, and hands each result to the listeners as pixels. A
 * subclass reads one image format.
 *
 * @param <R> the source the format reads
 * @param <W> the buffer its renderers write into
 */
public abstract class FrameDecoder<R extends DataSource, W extends ResourceUtil> {
    /** Told, on the decoder's thread, when playback starts and when each frame is ready. */
    public interface FrameListener {
        void onStart();

        void onFrameStart();

        void onFrameReady(ByteBuffer pixels);
    }

    private static int threadCount;

    public final FileSourceProvider provider;
    protected final List<BaseRenderer<R, W>> frames = new ArrayList<>();
    /** The delay of each frame in milliseconds. */
    protected final List<Integer> delays = new ArrayList<>();
    private final Set<FrameListener> listeners = new CopyOnWriteArraySet<>();
    private final Handler handler;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final W writer;
    private volatile Rect frameSize;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile int sampleSize = 1;
    private int frameIndex;
    private Bitmap canvasBitmap;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running || paused || frames.isEmpty()) {
                return;
            }
            for (FrameListener listener : listeners) {
                listener.onFrameStart();
            }
            BaseRenderer<R, W> frame = frames.get(frameIndex);
            canvasBitmap = frame.draw(new Canvas(canvasBitmap), paint, sampleSize, canvasBitmap, writer);
            ByteBuffer pixels = ByteBuffer.allocate(canvasBitmap.getByteCount());
            canvasBitmap.copyPixelsToBuffer(pixels);
            for (FrameListener listener : listeners) {
                listener.onFrameReady(pixels);
            }
            int delay = delays.get(frameIndex);
            frameIndex = (frameIndex + 1) % frames.size();
            handler.postDelayed(this, Math.max(delay, 10));
        }
    };

    protected FrameDecoder(FileSourceProvider provider, FrameListener listener) {
        this.provider = provider;
        this.writer = createWriter();
        if (listener != null) {
            listeners.add(listener);
        }
        HandlerThread thread;
        synchronized (FrameDecoder.class) {
            thread = new HandlerThread("FrameDecoder-" + threadCount++);
        }
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Reads all frames and their delays from the source; gives the canvas size. */
    protected abstract Rect read(R reader) throws IOException;

    /** The format's reader over the raw source. */
    protected abstract R createReader(DataSource source) throws IOException;

    protected abstract W createWriter();

    /** The canvas size, reading the source first if needed; an unreadable source gives 0x0. */
    public Rect getFrameSize() {
        if (frameSize == null) {
            synchronized (this) {
                if (frameSize == null) {
                    try {
                        R reader = createReader(provider.open());
                        try {
                            frames.clear();
                            delays.clear();
                            frameSize = read(reader);
                        } finally {
                            reader.close();
                        }
                    } catch (IOException e) {
                        frameSize = new Rect();
                    }
                }
            }
        }
        return frameSize;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    /** The largest power of two by which the frame still covers the given size; sets it. */
    public int computeSampleSize(int width, int height) {
        Rect size = getFrameSize();
        int sample = 1;
        if (width > 0 && height > 0) {
            while (size.width() / (sample * 2) >= width && size.height() / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        sampleSize = sample;
        return sample;
    }

    public boolean isRunning() {
        return running && !paused;
    }

    public void addCallback(FrameListener listener) {
        listeners.add(listener);
    }

    public void removeCallback(FrameListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Rect size = getFrameSize();
                if (frames.isEmpty() || size.isEmpty()) {
                    return;
                }
                if (!running || canvasBitmap == null) {
                    canvasBitmap = Bitmap.createBitmap(size.width() / sampleSize, size.height() / sampleSize,
                            Bitmap.Config.ARGB_8888);
                }
                running = true;
                paused = false;
                for (FrameListener listener : listeners) {
                    listener.onStart();
                }
                handler.removeCallbacks(nextFrame);
                handler.post(nextFrame);
            }
        });
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(nextFrame);
    }

    public void stop() {
        running = false;
        paused = false;
        handler.removeCallbacks(nextFrame);
    }

    /** Goes back to the first frame. */
    public void reset() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                frameIndex = 0;
            }
        });
    }
}
