/*
 * Paints a white rectangle, square or rounded, with a drop shadow behind its children, and pads
 * itself so the shadow has room. Blur radius, color and offset live on one Paint; each setter
 * updates that paint's shadow layer, and the setters that change shadow size or offset also
 * recompute padding. onDraw stores the content rectangle, and dispatchDraw reuses it to clip
 * children to the rounded corners.
 */
package com.vivo.mobilead.unified.base.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import app.crypto.StringDecryptor;

public class ShadowLayout extends FrameLayout {
    /**
     * Defaults are a 20px blur, no offset and square corners.
     */
    private float shadowRadius = 20f;
    private int shadowColor = Color.parseColor(
            StringDecryptor.decryptString(new byte[0],218));
    private float shadowDx = 0f;
    private float shadowDy = 0f;
    private float cornerRadius = 0f;

    private Paint shadowPaint;
    private RectF contentRect;
    private Path clipPath;

    public ShadowLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // FrameLayout normally skips onDraw, and the shadowed rectangle is painted there.
        setWillNotDraw(false);
        setClipToPadding(false);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // Shadow layers on shapes are only drawn by hardware rendering on newer Android releases,
        // so the view is drawn in software to show the shadow everywhere.
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);

        contentRect = new RectF();
        clipPath = new Path();
        updatePadding();
    }

    private void updatePadding() {
        float spread = 4f;

        // Each side gets the blur radius, plus any offset toward that side, plus a 4px spread,
        // e.g. radius 20 and dx -6 give left 30 and right 24.
        int left = (int) (shadowRadius + Math.abs(Math.min(0, shadowDx)) + spread);
        int top = (int) (shadowRadius + Math.abs(Math.min(0, shadowDy)) + spread);
        int right = (int) (shadowRadius + Math.max(0, shadowDx) + spread);
        int bottom = (int) (shadowRadius + Math.max(0, shadowDy) + spread);

        setPadding(left, top, right, bottom);
    }

    public void setShadowOffset(float dx, float dy) {
        this.shadowDx = dx;
        this.shadowDy = dy;

        shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        updatePadding();
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // contentRect comes from onDraw, which View.draw runs before dispatchDraw, so the clip
        // matches the shape painted in the same pass.
        if (cornerRadius > 0) {
            clipPath.reset();
            clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rectangle is the view minus its padding, which leaves the shadow margin outside it.
        contentRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        if (cornerRadius > 0) {
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, shadowPaint);
        } else {
            canvas.drawRect(contentRect, shadowPaint);
        }
    }

    /**
     * Padding is not recomputed, since the corner radius does not change how far the shadow
     * reaches.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
        invalidate();
    }

    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        shadowPaint.setShadowLayer(radius, shadowDx, shadowDy, shadowColor);
        updatePadding();
        invalidate();
    }
}
