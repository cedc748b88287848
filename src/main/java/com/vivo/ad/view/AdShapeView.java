package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;

import java.io.File;

/**
 * An ad image with rounded corners that captures clicks: it records where the last touch on it
 * ended (raw and view-local) and, when clicked, hands an {@link AdClickInfo} built from that touch
 * to its {@link AdWidgetClickListener}. Subclasses build their own click info in {@link #onClick}.
 * Used on the main thread.
 */
public class AdShapeView extends ImageView implements View.OnClickListener {
    protected AdWidgetClickListener widgetClickListener;
    protected int clickRawX;
    protected int clickRawY;
    protected int clickX;
    protected int clickY;
    private final float[] radii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /** The colour painted round the rounded corners (0: none). */
    private int overlayColor;

    /** An image whose four corners are rounded by {@code radius} px. */
    public AdShapeView(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** An image with the corner radii of {@link Path#addRoundRect(RectF, float[], Path.Direction)}. */
    public AdShapeView(Context context, float[] radii) {
        super(context);
        this.radii = radii;
        setOnClickListener(this);
    }

    /**
     * Shows an image (a GIF shows its first frame) from its bytes, or from its file when the
     * bytes aren't there.
     */
    public void setGifData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        setImageBitmap(bitmap);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean rounded = radii != null && radii.length == 8;
        int saved = canvas.save();
        if (rounded) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        if (rounded && overlayColor != 0) {
            Path corners = new Path(clipPath);
            corners.setFillType(Path.FillType.INVERSE_WINDING);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(overlayColor);
            canvas.drawPath(corners, paint);
        }
    }

    /**
     * Paints the area outside the rounded corners in {@code color} (the background the image
     * stands on), for images such as GIF frames drawn past the clip.
     */
    public void setGifRoundWithOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view,
                    AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, ClickSource.source).fromView(view));
        }
    }
}
