/*
 * A 60dp square floating ad widget. It shows a centered clickable image (a bitmap or GIF data), a
 * bottom-left label with the app icon, name and title, and a top-right close button. Once a finger
 * moves past the system touch slop, onInterceptTouchEvent takes the gesture away from the
 * children. onTouchEvent then reports each step of movement to the DragListener. A pre-draw
 * listener, registered only while the view is attached, fires the exposure callback once, the
 * first time the view is shown with a listener set.
 */
package com.vivo.mobilead.unified.base.popup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.widget.AdTagView;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ExposureListener;
import com.vivo.mobilead.unified.base.clickview.ClickAreaView;
import com.vivo.mobilead.util.AdClickBinder;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import java.io.File;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public final class DragCloseView extends FrameLayout {

    /**
     * Each call carries the movement since the previous report, in raw screen pixels, not the
     * distance from where the gesture started.
     */
    public interface DragListener {
        public void onDrag(float offsetX, float offsetY);
    }

    private ClickAreaView closeImage;
    private AdTagView labelView;
    private RelativeLayout closeLayout;
    /**
     * Reference point in raw screen coordinates; it is reset on ACTION_DOWN and again after every
     * reported drag step.
     */
    private float downX, downY;
    /**
     * System touch slop in pixels, scaled for the display; a move shorter than this on both axes
     * is not treated as a drag.
     */
    private float touchSlop;
    /**
     * True from the first move past the slop until ACTION_UP; while it is set, onTouchEvent
     * consumes events.
     */
    private boolean dragging = false;
    /**
     * One-shot guard that is cleared when exposure is reported and never set back, so exposure
     * fires at most once per instance.
     */
    private boolean ready = true;
    private DragListener dragListener;
    private ExposureListener exposureListener;

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Runs before every frame; if no listener is set when the view first shows, exposure
            // is reported on a later frame once one is set.
            if (ready && isShown() && exposureListener != null) {
                ready = false;
                exposureListener.onExposure();
            }
            // Returning true lets the frame draw as normal.
            return true;
        }
    };

    /**
     * Delegates to the four-argument constructor, whose FrameLayout super constructor needs API
     * 21, hence its TargetApi annotation.
     */
    public DragCloseView(@NonNull Context context) {
        this(context, null, 0, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DragCloseView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Read before initViews so the slop is ready before any touch can arrive.
        touchSlop = configuration.getScaledTouchSlop();
        initViews();
    }

    private void initViews() {
        // The 8dp radius is used for the container and for the outer corners of the label and
        // close button; the 1dp radius is for the close button's inner corners.
        int radius = DensityUtils.dp2px(getContext(), 8);
        int radius2 = DensityUtils.dp2px(getContext(), 1);
        int btn_dim = DensityUtils.dip2px(getContext(), 60);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        setBackground(bg);

        setContentDescription(StringDecryptor.decryptString(new byte[]{}, 222));

        closeImage = new ClickAreaView(getContext(), radius);
        closeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeImage.setContentDescription(StringDecoderB.decode(new byte[]{}, 106));

        // The image fills the whole 60dp square, the same size onMeasure forces on this view.
        LayoutParams lp = new LayoutParams(btn_dim, btn_dim);
        lp.gravity = Gravity.CENTER;
        addView(closeImage, lp);

        labelView = new AdTagView(getContext());
        // Radii run top-left, top-right, bottom-right, bottom-left as x/y pairs, so only the
        // label's bottom corners are rounded, matching the container.
        labelView.setBackgroundStyle(Color.parseColor(StringDecoderB.decode(new byte[]{}, 255)), new float[]{
                0f, 0f, 0f, 0f, radius, radius, radius, radius
        });
        labelView.setTextStyle(10, Color.WHITE);

        lp = new LayoutParams(btn_dim, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addView(labelView, lp);

        GradientDrawable closeBgDraw = new GradientDrawable();
        // Only the top-right corner gets 8dp, to follow the container corner it sits in; the other
        // three corners get 1dp.
        closeBgDraw.setCornerRadii(new float[]{
                radius2, radius2, radius, radius, radius2, radius2, radius2, radius2
        });
        closeBgDraw.setColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 154)));
        int padding = DensityUtils.dp2px(getContext(), 4.33f);
        int iconSize = DensityUtils.dp2px(getContext(), 6.67f);
        closeLayout = new RelativeLayout(getContext());
        closeLayout.setPadding(padding, padding, padding, padding);
        closeLayout.setBackground(closeBgDraw);
        closeLayout.setContentDescription(StringDecoderB.decode(new byte[]{}, 5));

        ImageView closeIv = new ImageView(getContext());
        closeIv.setContentDescription(StringDecryptor.decryptString(new byte[]{}, 181));
        closeIv.setImageDrawable(ResourceUtils.getDrawable(getContext(),
                StringDecoderB.decode(new byte[]{}, 219)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // A 6.67dp icon inside 4.33dp padding on each side gives a close button about 15.33dp
        // square.
        closeLayout.addView(closeIv, layoutParams);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(closeLayout, lp);
    }

    /**
     * The bitmap is used only when both bytes and iconFile are null; otherwise the GIF data is
     * shown and the bitmap is ignored. md5 is the cache key for the label's app icon, which may
     * not be cached.
     */
    public void showImage(Bitmap bitmap, byte[] bytes, File iconFile, String md5, String appName, String adTitle) {
        if (bytes == null && iconFile == null) {
            closeImage.setImageBitmap(bitmap);
        } else {
            closeImage.setGifData(bytes, iconFile);
        }
        int textLen = 0;
        if (!TextUtils.isEmpty(adTitle)) {
            textLen = adTitle.length();
        }
        int nameTextLen = 0;
        if (!TextUtils.isEmpty(appName)) {
            nameTextLen = appName.length();
        }
        Bitmap bmp = ImageCache.getInstance().getBitmap(md5);
        labelView.setContent(bmp, appName, adTitle);
        // Shrink the label text when it would not fit
        if (textLen > 6 || (bmp == null && nameTextLen + textLen > 6)) {
            // Example: a 7-character title always drops to 7sp; a 4-character title with a
            // 3-character name also drops when no icon is cached, but stays at 10sp when the icon
            // is found.
            labelView.setTextStyle(7, Color.WHITE);
        }
    }

    /**
     * Only the center image is bound here; the close area has its own listener. A null ad, missing
     * bid info or an empty app name attaches the listener directly.
     */
    public void bindClickListener(final AdWidgetClickListener listener, final AdInfo ad) {
        if (getContext() != null && ad != null && ad.getBidInfo() != null &&
                !TextUtils.isEmpty(ad.getBidInfo().getAppName())) {
            // When the app name is longer than 18 characters, clicks are routed through
            // AdClickBinder.handleClick with the ad and listener instead of calling the listener
            // directly.
            if (ad.getBidInfo().getAppName().length() > 18) {
                closeImage.setOnADWidgetClickListener(new
                                                              AdWidgetClickListener() {
                                                                  @Override
                                                                  public void onClick(View
                                                                                              view,
                                                                                      AdClickInfo
                                                                                              clickInfo) {
                                                                      // The clicked view and clickInfo from the widget are
                                                                      // not passed on in this path.
                                                                      AdClickBinder.handleClick(getContext(),
                                                                              ad,
                                                                              listener);
                                                                  }
                                                              });
            } else {
                closeImage.setOnADWidgetClickListener(listener);
            }
        } else {
            closeImage.setOnADWidgetClickListener(listener);
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        // Only the top-right close area reacts; it is separate from the image's ad click.
        closeLayout.setOnClickListener(listener);
    }

    public void setDragListener(DragListener l) {
        dragListener = l;
    }

    public void setExposureListener(ExposureListener l) {
        exposureListener = l;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener is only on the tree
        // while the view is attached.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once this returns true, the children get a cancel and the rest of the gesture goes to
        // onTouchEvent. That method measures from the same stored down point, so its first move is
        // already past the slop.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view may move under the finger,
                // which would shift local coordinates; the int cast drops the fraction.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by super first; the result is then overridden to a 60dp square
        // whatever the parent allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = DensityUtils.dip2px(getContext(), 60);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Example with a slop of 8: after a down at (100,200), a move to (105,200) is
                // ignored. A move to (110,203) reports (10,3) and resets the reference point. A
                // following move to (112,204) is below the slop and is not reported.
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    dragging = true;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (dragListener != null) {
                        dragListener.onDrag(dx, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Cleared before the return check, so the up event falls through to the default
                // FrameLayout handling.
                dragging = false;
                break;
        }
        // Before the slop is crossed, events go to the default handling, so ordinary presses on
        // the container behave as usual.
        return dragging ? true : super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
