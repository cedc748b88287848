/*
 * Stand-in for VirtualView, the template-view library the SDK repackages as com.vivo.advv (an AAR
 * that Maven can't put on the class path): only the members the project calls.
 */
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import org.json.JSONObject;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * A view of a template: its name, visibility (0 invisible, 1 visible, 2 gone), layout params,
 * background colour and click area, and the Android view that shows it, if any.
 */
public class ViewBase {
    /** Builds the view a template names by a registered type id. */
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected View __mNative;
    protected String mName;
    protected int mVisibility = 1;
    protected int mBackground;
    protected int mClickArea;
    protected int mGravity;
    protected float mScaleFactor = 1f;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected Layout.Params mParams;
    protected Layout mParent;
    protected int mAutoDimX;
    protected int mAutoDimY;
    protected JSONObject mData;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    /** This view if it has the name, else null; a layout also looks through its children. */
    public ViewBase findViewBaseByName(String name) {
        return name != null && name.equals(mName) ? this : null;
    }

    public View getNativeView() {
        return __mNative;
    }

    public ViewCache getViewCache() {
        return mViewCache;
    }

    public int getVisibility() {
        return mVisibility;
    }

    /** Sets the template visibility and shows it on the Android view. */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (__mNative != null) {
            __mNative.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 2 ? View.GONE : View.INVISIBLE);
        }
    }

    public int getBackground() {
        return mBackground;
    }

    public void setBackground(int color) {
        mBackground = color;
        if (__mNative != null) {
            __mNative.setBackgroundColor(color);
        }
    }

    public int getClickArea() {
        return mClickArea;
    }

    /** The layout holding this view, or null. */
    public Layout getParent() {
        return mParent;
    }

    /** The measured height of the Android view, or 0 without one. */
    public int getComMeasuredHeight() {
        return __mNative != null ? __mNative.getMeasuredHeight() : 0;
    }

    /** The size of an image the view fits itself to (0 none). */
    public void setAutoDimX(int width) {
        mAutoDimX = width;
    }

    public void setAutoDimY(int height) {
        mAutoDimY = height;
    }

    /** The data the template's expressions are bound to. */
    public void setVData(JSONObject data) {
        mData = data;
    }

    public Layout.Params getComLayoutParams() {
        return mParams;
    }

    public void setComLayoutParams(Layout.Params params) {
        mParams = params;
    }

    public boolean isRtl() {
        return __mNative != null && __mNative.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public int rp2px(double rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    /** Called when all of the template's attributes are set, with the template's scale. */
    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void reset() {
    }

    /** Sets an attribute by its name's id; true if this view knows it. The base knows "name". */
    public boolean setAttribute(int key, String value) {
        if (key == mContext.getStringLoader().getStringId("name", false)) {
            mName = value;
            return true;
        }
        return false;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }
}
