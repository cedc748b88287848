/*
 * Shows a draggable floating ad image in a non-focusable, wrap-content popup over an activity,
 * keeping its position in offsetX and offsetY. show() builds a DragCloseView, wires the close,
 * click, drag and exposure listeners into it, and places it; each drag event then moves the
 * offsets and the window together. Only dismissPopup() closes the window. A lifecycle callback
 * registered at construction tracks whether the host activity is resumed and removes itself when
 * that activity is destroyed.
 */
package com.vivo.mobilead.unified.base.popup;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PopupPositioner;

import java.io.File;

public class DragPopup extends PopupWindow {
    private final Activity activity;
    private int offsetX;
    private int offsetY;
    /**
     * Starts true, then follows the host activity's resume and pause events; isResumed() reports
     * it.
     */
    private boolean resumed = true;
    private DragCloseView contentView;

    public DragPopup(Activity activity, int offsetX, int offsetY) {
        super(activity);
        this.activity = activity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        setFocusable(false);
        // -2 is WRAP_CONTENT, so the window takes the size of its content view.
        setWidth(-2);
        setHeight(-2);
        setBackgroundDrawable(new ColorDrawable(0));
        // lifecycleCallbacks is a field initializer, so it is already assigned when the
        // constructor body runs here; only onActivityDestroyed for this same activity removes it.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    // Ignores outside dismiss requests; dismissPopup() closes the window.
    @Override
    public void dismiss() {

    }

    public void dismissPopup() {
        super.dismiss();
    }

    public void updateContent(AdInfo ad, Bitmap bitmap, byte[] bytes, File file) {
        // Has no effect until show() has built the content and the window is showing.
        if (contentView != null && isShowing()) {
            contentView.showImage(bitmap, bytes, file, ad.getCreativeId(), ad.getReportUrl(), ad.getErrorMessage());
        }

    }

    public void show(AdInfo ad, Bitmap bitmap, byte[] bytes, File file,
                     View.OnClickListener closeClickAction, AdWidgetClickListener imageClickAction,
                     ExposureListener exposureListener) {
        // Each call replaces contentView with a new DragCloseView, but offsets changed by earlier
        // drags are kept, so a later show() reopens where the last drag left the window.
        contentView = new DragCloseView(this.activity);
        contentView.setCloseListener(closeClickAction);
        contentView.bindClickListener(imageClickAction, ad);
        contentView.setDragListener(this.dragListener);
        contentView.setExposureListener(exposureListener);
        contentView.showImage(bitmap, bytes, file, ad.getCreativeId(), ad.getReportUrl(), ad.getErrorMessage());
        setContentView(contentView);
        // A negative offset on either axis selects the default spot: a quarter of the screen
        // height down, and 14dp plus a 60dp float width in from the right edge. On a 1080x2340 px
        // screen where dip2px gives 42 and 180, offsetX = 1080 - 42 - 180 = 858 and offsetY = 585.
        if (offsetX < 0 || offsetY < 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            offsetY = metrics.heightPixels / 4;
            int floatWidth = DensityUtils.dip2px(activity, 60);
            offsetX = metrics.widthPixels - DensityUtils.dip2px(activity, 14) - floatWidth;
        }
        PopupPositioner.showAtLocation(this.activity, this, contentView, 51, offsetX, offsetY);
    }

    public Rect getBounds() {
        if (contentView != null) {
            // The bounds use the same coordinates as the offsets; before show() the rect is empty
            // at the current offset.
            return new Rect(offsetX, offsetY,
                    offsetX + contentView.getWidth(),
                    offsetY + contentView.getHeight());
        } else {
            return new Rect(offsetX, offsetY, offsetX, offsetY);
        }
    }

    public int getContentVisibility() {
        if (contentView != null) {
            return contentView.getVisibility();
        }
        // -1 is not a View visibility value, so callers can tell "no content yet" apart from
        // VISIBLE, INVISIBLE or GONE.
        return -1;
    }

    public boolean isResumed() {
        return resumed;
    }

    private DragCloseView.DragListener dragListener = new DragCloseView.DragListener() {
        @Override
        public void onDrag(float offsetX, float offsetY) {
            // The float deltas are added to int fields, and the compound assignment truncates each
            // sum: 858 + 2.7 becomes 860. Passing -1 for width and height to update() keeps the
            // window's current size while moving it.
            DragPopup.this.offsetX += offsetX;
            DragPopup.this.offsetY += offsetY;
            update(DragPopup.this.offsetX, DragPopup.this.offsetY, -1, -1);
        }
    };

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity.equals(DragPopup.this.activity)) {
                resumed = true;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity.equals(DragPopup.this.activity)) {
                resumed = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the host activity's destruction removes the callback, which ends the resumed
            // tracking.
            if (activity.equals(DragPopup.this.activity)) {
                DragPopup.this.activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    };
}
