package com.vivo.mobilead.model;

/**
 * The touch that a touch-info view records: where it started and ended (view-local), and whether
 * and when the view was last touched.
 */
public class TouchInfo {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public boolean touched;
    public long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setTouch(boolean touched, long touchTime) {
        this.touched = touched;
        this.touchTime = touchTime;
    }
}
