/*
 * Draws either an animated Movie or an ordinary bitmap drawable, filling the view height and
 * centring horizontally when the bound component reports scale type 3. setMovie switches to the
 * movie path, where onDraw picks a frame from elapsed uptime and invalidates itself on every pass.
 * setImageBitmap records the bitmap size that fitDrawable uses to set the drawable bounds. The
 * bound PropertyComponent supplies the scale type, the optional draw filter and the measuring
 * renderer; onMeasure reads it without a null check, so bindComponent has to run before the first
 * measure.
 */
package com.qq.e.dl.l.o.movie;

import app.core.ViewNode;

import app.render.GestureCallback;

import app.layout.LayoutBase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private PropertyComponent propertyComponent;

    protected Movie movie;

    /**
     * Source size in pixels, taken from the movie in setMovie or from the bitmap in
     * setImageBitmap; it stays zero until either runs, and fitDrawable then does nothing.
     */
    protected int movieWidth, movieHeight;

    private long startTime;

    /**
     * Canvas scale for the movie, computed on the first movie frame and reused afterwards; a
     * negative value means it has not been computed yet.
     */
    private float scale = -1;
    private float offsetX = 0;

    public GifImageView(Context context) {
        super(context);
    }

    public void bindComponent(ViewNode component) {
        propertyComponent = (PropertyComponent) component;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        // A null movie only clears the field, so the next draw falls back to the drawable path.
        if (null != movie) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            movieWidth = movie.width();
            movieHeight = movie.height();
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        GestureCallback eventFilter = null == propertyComponent ? null : propertyComponent.getEventFilter();
        int width = 0, height = 0;
        if (null != eventFilter) {
            width = getWidth();
            height = getHeight();
            eventFilter.beforeDraw(canvas, width, height);
        }
        // With a movie, super.onDraw is skipped so the drawable does not show beneath the frame.
        if (null == movie) {
            fitDrawable(canvas);
            super.onDraw(canvas);
        } else {
            drawMovie(canvas);
        }
        if (null != eventFilter) {
            eventFilter.afterDraw(canvas, width, height);
        }
    }

    private void fitDrawable(Canvas canvas) {
        if (movieWidth <= 0 || movieHeight <= 0 || null == propertyComponent) {
            return;
        }
        int h = getHeight();
        int w = getWidth();
        if (h > 0 && w > 0 && (propertyComponent.getScaleType() == 3)) {
            // A relatively wider view keeps the view width and takes the scaled height from the
            // top: view 100x50 with a 100x100 image gives bounds 0,0,100,100; otherwise view
            // 100x200 gives offsetW (200-100)/2 = 50 and bounds -50,0,150,200.
            if ((Double.valueOf(h) / (double) w) <= (Double.valueOf(movieHeight) / (double) movieWidth)) {
                int offsetH = movieHeight * w / movieWidth;
                getDrawable().setBounds(0, 0, w, offsetH);
            } else {
                int offsetW = (movieWidth * h / movieHeight - w) / 2;
                getDrawable().setBounds(-offsetW, 0, w + offsetW, h);
            }
        }
    }

    private void drawMovie(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        // Replacing a zero duration with 1000 ms keeps the modulo below from dividing by zero.
        if (0 == duration) {
            duration = 1_000;
        }
        int width = getWidth();
        int height = getHeight();
        // Frame time loops over the duration: 2500 ms after the start, a 1000 ms movie shows time
        // 500.
        int relTime = (int) ((now - startTime) % duration);
        movie.setTime(relTime);
        // View 200x100 with a 100x100 movie gives scale 2; view 100x200 gives scale 2 and, with
        // scale type 3, offsetX -((200-100)/2/2) = -25, which centres the crop.
        if (scale < 0) {
            if (1f * height / width < 1f * movieHeight / movieWidth) {
                scale = 1f * width / movieWidth;
            } else {
                scale = 1f * height / movieHeight;
                if (null != propertyComponent && propertyComponent.getScaleType() == 3) {
                    offsetX = -((movieWidth * scale - width) / 2 / scale);
                }
            }
        }
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX, 0);
        // Invalidating from onDraw schedules the next frame, so the movie keeps animating while
        // the view draws.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the renderer's ratio-adjusted specs; when computeRatioMeasure returns a
        // pair, its sizes (not its modes) override the result.
        LayoutBase<?> renderer = propertyComponent.getRenderer();
        Pair<Integer, Integer> specInUse = renderer.applyRatioMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(specInUse.first, specInUse.second);
        specInUse = renderer.computeRatioMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != specInUse) {
            int widthSize = MeasureSpec.getSize(specInUse.first);
            int heightSize = MeasureSpec.getSize(specInUse.second);
            super.setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (null != propertyComponent) {
            propertyComponent.notifyStateChanged(changedView, visibility);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        propertyComponent.onOverScrolled(color);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, leaving the current image and the recorded size unchanged.
        if (null == bitmap) {
            return;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (null != chunk && NinePatch.isNinePatchChunk(chunk)) {
            super.setImageDrawable(new NinePatchDrawable(bitmap, chunk, null, null));
        } else {
            super.setImageBitmap(bitmap);
        }
        // The bitmap size feeds fitDrawable through the same fields the movie path uses.
        movieWidth = bitmap.getWidth();
        movieHeight = bitmap.getHeight();
    }
}
