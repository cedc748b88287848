/*
 * Shows frames from a FrameDecoder as an Android drawable. The subclass's createDecoder builds the
 * decoder once, and the decoder calls onFrameReady with decoded pixels. Those pixels are copied
 * into one shared bitmap, and an invalidate is posted to the main thread so draw paints that
 * bitmap through a scale matrix. setBounds picks a sample size for the current bounds and rebuilds
 * the matrix, and the bitmap when needed. setVisible drives autoplay and records each host
 * callback as a weak reference, so every host sharing the drawable is invalidated on each frame.
 */
package app.animation;

import ad.render.FrameDecoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.io.FileSourceProvider;

public abstract class AnimatedDrawable<Decoder extends FrameDecoder<?, ?>> extends Drawable implements Animatable, FrameDecoder.FrameListener {
    public static final String LOG_TAG = "o0o0OOo";
    public Bitmap bitmap;
    /**
     * Built by createDecoder from inside this constructor, so a subclass's own field initializers
     * have not yet run when createDecoder executes.
     */
    public final Decoder decoder;
    /**
     * When true, visibility changes start and pause playback, stopAnimation pauses instead of
     * stopping, and startAnimation calls start even on a running decoder.
     */
    public boolean autoPlay = true;
    /**
     * Weak references to each host callback seen by registerCallback, so a drawable shown by
     * several hosts can invalidate all of them without keeping them alive.
     */
    public final Set<WeakReference<Callback>> callbacks = new HashSet<>();
    public final Paint paint = new Paint();
    /**
     * Applied to the canvas on every draw so the sampled bitmap is filtered and anti-aliased when
     * the matrix scales it up.
     */
    public final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();

    /**
     * Invalidation has to run on the main thread, so onFrameReady posts invalidateRunnable here
     * rather than invalidating on the thread that delivers the frame.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
        }
    };

    // When set, the intrinsic size is reported as -1 instead of the frame size
    public boolean ignoreIntrinsicSize = false;

    public AnimatedDrawable(FileSourceProvider source) {
        paint.setAntiAlias(true);
        decoder = createDecoder(source, this);
    }

    public abstract Decoder createDecoder(FileSourceProvider source, FrameDecoder.FrameListener listener);

    @Override
    public void onStart() {
    }

    @Override
    public void onFrameStart() {

    }

    @Override
    public void onFrameReady(ByteBuffer pixels) {
        // Frames that arrive while the decoder is not running are dropped.
        if (!this.isRunning()) {
            return;
        }
        // Allocated lazily at the sampled size using integer division; for example, a 400x300
        // frame at sample size 2 gives a 200x150 bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(decoder.getFrameSize().width() / decoder.getSampleSize(),
                    decoder.getFrameSize().height() / decoder.getSampleSize(), Bitmap.Config.ARGB_8888);
        }
        // Rewinding makes remaining() count the whole buffer from position zero, whatever position
        // the decoder left it at.
        pixels.rewind();
        int size = pixels.remaining();
        // A buffer smaller than the bitmap's byte count would make copyPixelsFromBuffer throw, so
        // the frame is skipped. For example, a 200x150 ARGB_8888 bitmap needs 120000 bytes.
        if (size < bitmap.getByteCount()) {
            Log.e(LOG_TAG, "onRender:Buffer not large enough for pixels");
            return;
        }
        bitmap.copyPixelsFromBuffer(pixels);
        handler.post(invalidateRunnable);
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until the first frame or setBounds has created a bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public Callback getCallback() {
        return super.getCallback();
    }

    @Override
    public int getIntrinsicHeight() {
        // -1 is the Drawable convention for having no intrinsic size, which leaves the size to the
        // host.
        if (ignoreIntrinsicSize) {
            return -1;
        }

        // Any exception from the decoder while reading the frame size gives 0 instead of
        // propagating.
        try {
            return decoder.getFrameSize().height();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if (ignoreIntrinsicSize) {
            return -1;
        }
        
        try {
            return decoder.getFrameSize().width();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // The loop runs over a copy so changes to callbacks during invalidation can't disturb it.
        // The current callback is skipped because super.invalidateSelf has already notified it.
        Set<WeakReference<Callback>> cloneSet = new HashSet<>(callbacks);
        Iterator<WeakReference<Callback>> iterator = cloneSet.iterator();
        while (iterator.hasNext()) {
            WeakReference<Callback> weakReference = iterator.next();
            Callback callback = weakReference.get();
            if (callback != null && callback != getCallback()) {
                callback.invalidateDrawable(this);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return decoder.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 200x150 with a 400x300 frame and a new sample size of 2 give a scale of
        // 200*2/400 = 1.0 on each axis, so the 200x150 bitmap is drawn one to one.
        int sampleSize = decoder.getSampleSize();
        int newSampleSize = decoder.computeSampleSize(getBounds().width(), getBounds().height());
        this.matrix.setScale(1.0f * getBounds().width() * newSampleSize / decoder.getFrameSize().width(),
                1.0f * getBounds().height() * newSampleSize / decoder.getFrameSize().height());
        // The bitmap is replaced only when the sample size changes; the new one stays blank until
        // the next frame fills it.
        if (newSampleSize != sampleSize) {
            bitmap = Bitmap.createBitmap(decoder.getFrameSize().width() / newSampleSize,
                    decoder.getFrameSize().height() / newSampleSize, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Runs on every visibility change so the current host is in callbacks before frames
        // arrive. With autoPlay, showing starts playback and hiding pauses it, each only if the
        // state differs.
        registerCallback();
        if (autoPlay) {
            boolean running = isRunning();
            if (visible) {
                if (!running) {
                    startAnimation();
                }
            } else {
                if (running) {
                    stopAnimation();
                }
            }
        }
        return super.setVisible(visible, restart);
    }

    // Drops cleared callbacks, invalidates the other hosts and remembers the current callback
    public final void registerCallback() {
        Iterator<WeakReference<Callback>> iterator;
        Callback selfCallback = getCallback();
        boolean contain = false;
        List<WeakReference<Callback>> toRemoveList = new ArrayList<>();
        // Scans a copy and collects cleared references, then removes them from the live set
        // afterwards.
        Set<WeakReference<Callback>> cloneSet = new HashSet<>(callbacks);
        iterator = cloneSet.iterator();
        while (iterator.hasNext()) {
            WeakReference<Callback> weakReference = iterator.next();
            Callback callback = weakReference.get();
            if (callback == null) {
                toRemoveList.add(weakReference);
            } else if (callback == selfCallback) {
                contain = true;
            } else {
                callback.invalidateDrawable(this);
            }
        }
        for (WeakReference<Callback> weakReference : toRemoveList) {
            callbacks.remove(weakReference);
        }
        // A null getCallback() is still added, as a reference that reads null and is pruned on the
        // next call.
        if (!contain) {
            WeakReference<Callback> weakReference = new WeakReference<>(selfCallback);
            callbacks.add(weakReference);
        }
    }


    @Override
    public void start() {
        // A running decoder is paused and reset before starting, so start restarts from the reset
        // state instead of resuming.
        if (decoder.isRunning()) {
            decoder.pause();
        }
        decoder.reset();
        startAnimation();
    }

    public final void stopAnimation() {
        // Detaches this listener, then pauses when autoPlay is on so setVisible can resume later,
        // or stops the decoder otherwise.
        decoder.removeCallback(this);
        if (autoPlay) {
            decoder.pause();
        } else {
            decoder.stop();
        }
    }

    @Override
    public void stop() {
        stopAnimation();
    }

    public final void startAnimation() {
        decoder.addCallback(this);
        // Without autoPlay, a decoder that is already running is not started again.
        if (autoPlay || !decoder.isRunning()) {
            decoder.start();
        }
    }
}
