/*
 * A CharacterStyle span whose drawing and configuration methods are native. The static block runs
 * its native setup once, when the class loads, before any instance exists.
 */
package com.vivo.mobilead.util.span;

import android.support.util.INkIH9jk;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ShadowSpan extends CharacterStyle {

    /**
     * These start at zero, and no Java code in this class assigns them afterwards.
     */
    private float dx = 0.0F;
    private float dy = 0.0F;
    private float radius = 0.0F;
    private int shadowColor;
    private int textColor;
    private int shadowAlpha;
    private boolean enabled;
    private int blurLevel;

    // Native initialisation for this class
    static {
        INkIH9jk.classes3Init0(1);
    }

    public ShadowSpan() {
    }

    @Override
    public native void updateDrawState(TextPaint paint);

    public native ShadowSpan a(float dx, float dy, float radius, int color);

    public native ShadowSpan a(int color);

    public native ShadowSpan a(boolean enabled);
}
