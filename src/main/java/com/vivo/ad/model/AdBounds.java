package com.vivo.ad.model;

/**
 * The bounds a template gives a view ("[left,top,right,bottom]" with a unit, see
 * {@code VafUtils.parseBounds}).
 */
public class AdBounds {
    private float left;
    private float top;
    private float right;
    private float bottom;
    private String unit;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public float getWidth() {
        return right - left;
    }

    public float getHeight() {
        return bottom - top;
    }
}
