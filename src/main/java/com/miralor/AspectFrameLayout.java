/*
 * A FrameLayout that holds a mode and an aspect ratio and does its measuring in native code. Only
 * the two-argument constructor, which is the one used for XML inflation, reads those values from
 * attributes.
 */
package com.miralor;

import resources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.util.INkIH9jk;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {

    /**
     * A value of -1 remains only when the layout was built with the one- or three-argument
     * constructor. The two-argument constructor replaces it with the attribute value, or with 0
     * when the attribute is absent.
     */
    private int mode = -1;
    private float aspectRatio = 0;

    static {
        INkIH9jk.classes2Init0(608);
    }

    public native void oOOoo(int mode);

    public native float O0O0ooOO();

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    public native void o0O0(float aspectRatio);

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The three-argument constructor reads no attributes, so the reading happens here. Both
        // values default to 0 when unset, and the TypedArray is recycled once the two reads are
        // done.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.AspectFrameLayout);
        aspectRatio = a.getFloat(Styleable.AspectFrameLayout_aspectRatio, 0);
        mode = a.getInt(Styleable.AspectFrameLayout_mode, 0);
        a.recycle();
    }

    public AspectFrameLayout(Context context) {
        super(context);
    }
}
