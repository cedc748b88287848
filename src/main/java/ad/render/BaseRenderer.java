/*
 * An abstract base for renderers that read a DataSource of type R and use a ResourceUtil of type
 * W. It keeps the source, two Rects and layout sizes; each subclass returns a Bitmap from draw.
 */
package ad.render;

import app.source.DataSource;
import ad.render.io.ResourceUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class BaseRenderer<R extends DataSource, W extends ResourceUtil> {

    public final R source;

    /**
     * Allocated once per renderer and final, so subclasses can reset their coordinates on each
     * draw instead of allocating new Rects.
     */
    public final Rect bounds = new Rect();
    public final Rect clipBounds = new Rect();

    public int cellHeight;
    public int cellWidth;
    public int strokeWidth;
    public int paddingX;
    public int paddingY;

    public BaseRenderer(R rs) {
        this.source = rs;
    }

    public abstract Bitmap draw(Canvas target, Paint p, int state, Bitmap bitmap, W cache);

}
