package com.vivo.mobilead.unified.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/**
 * The Android view of a template's text element ({@link TextNativeView}): a text view on a colour
 * or picture background, its corners rounded by the template's radii. Call on the main thread.
 */
public class TextDelegate2 extends TextView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final float[] radii = new float[8];
    private Object dynamicCondition;
    private ViewBase viewBase;
    private int clickArea;
    private ImageView.ScaleType scaleType;

    public TextDelegate2(Context context) {
        super(context);
    }

    /** The template conditions the SDK set (see VafContext.getDynamicCondition). */
    public void setDynamicCondition(Object dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    /** The template view this view shows. */
    public void setViewBase(ViewBase viewBase) {
        this.viewBase = viewBase;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    /** How the picture background is scaled. */
    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /** A plain background colour (0: none). */
    public void setTvBg(int color) {
        setBackground(color == 0 ? null : new ColorDrawable(color));
    }

    /** A picture background. */
    public void setPicBg(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    /** A picture background from its bytes (or its file). */
    public void setPicBgData(byte[] bytes, File file) {
        Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        setPicBg(bitmap);
    }

    public void applyTextSize(int unit, float size) {
        setTextSize(unit == 0 ? TypedValue.COMPLEX_UNIT_PX : unit, size);
    }

    public void applyTypeface(Typeface typeface, int style) {
        setTypeface(typeface, style);
    }

    public void applyLineSpacing(float extra, float multiplier) {
        setLineSpacing(extra, multiplier);
    }

    public void setBorderTopLeftRadius(int radius) {
        radii[0] = radii[1] = radius;
        invalidate();
    }

    public void setBorderTopRightRadius(int radius) {
        radii[2] = radii[3] = radius;
        invalidate();
    }

    public void setBorderBottomRightRadius(int radius) {
        radii[4] = radii[5] = radius;
        invalidate();
    }

    public void setBorderBottomLeftRadius(int radius) {
        radii[6] = radii[7] = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(bounds, radii, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restore();
    }
}
