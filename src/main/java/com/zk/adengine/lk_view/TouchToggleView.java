/*
 * A touch-blocking overlay view built from XML attributes, with an optional one-shot layout report
 * and a background that is either a solid color or a bitmap drawn under its content. The clickable
 * flag is set through setToggle and gates all touch handling. While it is on, touches inside the
 * bounds of the view named "jump" are refused, and all other touches go to the base class
 * dispatch.
 */
package com.zk.adengine.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdContext;

public class TouchToggleView extends BaseView {

    public interface OverlayListener {
    }

    /**
     * Painted at the top-left corner in draw. It stays null when bg is absent or is a color.
     */
    private BitmapSource backgroundImage;
    /**
     * Starts true. While false, dispatchTouchEvent returns false for every event and isClickable
     * reports false.
     */
    private boolean clickable = true;
    private OverlayListener listener;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Refreshed on each ACTION_DOWN and reused for the rest of the gesture, so move and up events
     * are tested against the rect captured when the finger went down.
     */
    private Rect touchBounds = null;

    public TouchToggleView(AdContext paramadContext) {
        super(paramadContext);
    }

    /**
     * Asks the ad context for the on-screen rect of a BaseView or StatKey. Any other type,
     * including null from a failed lookup, yields null, which isTouchInside treats as outside.
     */
    private Rect getViewBounds(View paramView) {
        if (paramView instanceof BaseView) {
            return this.context.getViewRect((BaseView) paramView);
        }
        if (paramView instanceof StatKey) {
            return this.context.getStatRect((StatKey) paramView);
        }
        return null;
    }

    // With "1", reports a single "onGlobalLayout" event after the first layout pass.
    private void registerLayoutListener(String paramString) {
        try {
            if ((!TextUtils.isEmpty(paramString)) && ("1".equals(paramString))) {
                this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // When the context or its event handler is missing, this returns
                            // before removing the listener, so it stays registered and tries again
                            // on the next layout pass.
                            if ((TouchToggleView.this.context == null) || (TouchToggleView.this.context.eventHandler == null)) {
                                return;
                            }
                            Map localHashMap = new HashMap();
                            if (!TextUtils.isEmpty(TouchToggleView.this.viewName)) {
                                localHashMap.put("name", TouchToggleView.this.viewName);
                            }
                            localHashMap.put("type", "onGlobalLayout");
                            TouchToggleView.this.context.eventHandler.dispatchEvent(TouchToggleView.this, localHashMap);
                            // Removing the listener right after the first dispatch is what limits
                            // the report to a single event.
                            TouchToggleView.this.getViewTreeObserver().removeOnGlobalLayoutListener(TouchToggleView.this.layoutListener);
                            TouchToggleView.this.layoutListener = null;
                            return;
                        } catch (Exception localException) {
                            localException.printStackTrace();
                        }
                    }
                };
                getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
                return;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    // Checks whether the touch falls inside the bounds of the "jump" view, looked up on ACTION_DOWN.
    private boolean isTouchInside(MotionEvent paramMotionEvent) {
        // Action 0 is ACTION_DOWN, and only then is the jump view looked up again.
        if (paramMotionEvent.getAction() == 0) {
            this.touchBounds = getViewBounds(this.context.findView("jump"));
        }
        Rect localRect = this.touchBounds;
        if (localRect != null) {
            // Event coordinates are relative to this view and are truncated to int before the
            // containment test.
            return localRect.contains((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY());
        }
        return false;
    }

    public void setListener(OverlayListener paramOverlayListener) {
    }

    // Accepts "true", "false" or "toggle"; other values are ignored.
    @Override
    public void setToggle(String paramString) {
        // Example: with clickable true, "toggle" sets bool to false, so clickable becomes false,
        // and a second "toggle" leaves bool true and turns it back on. A null argument throws at
        // the first equals.
        boolean bool = true;
        if (paramString.equals("true")) {
            this.clickable = true;
        } else {
            if (paramString.equals("false")) {
                this.clickable = false;
            } else if (paramString.equals("toggle")) {
                if (this.clickable) {
                    bool = false;
                }
                this.clickable = bool;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // Returning false tells the parent the event was not handled, so neither this view nor its
        // children receive it.
        boolean bool = this.clickable;
        int i = 0;
        if (!bool) {
            return false;
        }
        if (isTouchInside(paramMotionEvent)) {
            i = 1;
        }
        if (i != 0) {
            return false;
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public void draw(Canvas paramCanvas) {
        BitmapSource localBitmapSource = this.backgroundImage;
        if ((localBitmapSource != null) && (localBitmapSource.getBitmap() != null)) {
            // Drawn before super.draw, so the view's own content and children paint over the
            // bitmap.
            paramCanvas.drawBitmap(this.backgroundImage.getBitmap(), 0.0F, 0.0F, null);
        }
        super.draw(paramCanvas);
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    public boolean parseXml(XmlPullParser p_parser, String value) {
        boolean result;
        // Every step shares one try, so any exception makes parseXml return false; this includes
        // charAt(0) on an empty bg value.
        try {
            this.parseBaseAttributes(p_parser);
            this.registerLayoutListener(p_parser.getAttributeValue(((String) null), "viewlistener"));
            String bg = p_parser.getAttributeValue(((String) null), "bg");
            if (bg != null) {
                // '#' prefix means a color value, otherwise an image resource
                if (bg.charAt(0) == 35) {
                    this.setBackgroundColor(Color.parseColor(bg));
                } else {
                    this.backgroundImage = this.context.loadBackground(bg, this, 3);
                }
            }
            // The return value comes from parseAttributes, and earlier steps affect it only by
            // throwing.
            result = this.parseAttributes(p_parser, value);
        } catch (Exception e) {
            return false;
        }
        if (result == false) {
            return false;
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Children are dropped on detach, and any Throwable from the removal is swallowed.
            if (getChildCount() > 0) {
                removeAllViews();
            }
        } catch (Throwable localThrowable) {
            return;
        }
    }

    @Override
    public void onVisibilityChanged(View paramView, int paramInt) {
        super.onVisibilityChanged(paramView, paramInt);
        if (getVisibility() == 0) {
            return;
        }
    }
}
