/*
 * Shows an inflated layout as a floating window and turns touches on its image view into either a
 * drag or a click. The constructor inflates the layout and registers this object as the image
 * view's touch listener. show adds the view to the window manager with top-left gravity, and hide
 * removes it. Drags only work after show, because onTouch moves the window by editing the layout
 * params that addView attached. A touch released without dragging calls the listener given to
 * setOnClickListener.
 */
package com.galdavik.views;

import app.device.NativeLogger;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

public class FloatButton implements View.OnTouchListener {
   private String TAG = StringDecoderB.decrypt(new byte[]{}, 28);

   private Context mContext;
    private WindowManager mWindowManager;
    private View mFloatView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. They are not updated while moving, so the
     * drag threshold is always measured from where the finger went down.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Set once any move passes the threshold and read on ACTION_UP to decide whether the gesture
     * was a click.
     */
    private boolean isMove;
    /**
     * Read once at construction and subtracted from every dragged Y coordinate. It is 0 when the
     * dimension resource is not found.
     */
    private int mStatusBarHeight;
    private ImageView mImageView;
    private View.OnClickListener mClickListener;

    public FloatButton(Context context, int layoutId, int floatButtonId) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(StringDecoderB.decrypt(new byte[]{}, 182));
        mStatusBarHeight = getStatusBarHeight();
        // The view is inflated without a parent, so it has no window layout params until show adds
        // it.
        mFloatView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mImageView = mFloatView.findViewById(floatButtonId);
        mImageView.setOnTouchListener(this);
    }

    /**
     * Looks up a dimension resource by name. getIdentifier returns 0 when nothing matches, so the
     * check leaves the result at 0 in that case.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier(StringDecoderB.decrypt(new byte[]{}, 67), StringDecryptor.decryptString(new byte[]{}, 192), StringDecoderB.decrypt(new byte[]{}, 126));
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reuses the WindowManager.LayoutParams that addView attached in show. Because gravity is
     * LEFT|TOP, x and y are absolute offsets from the top-left.
     */
    private void updateViewPosition(int moveX, int moveY) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mFloatView.getLayoutParams();
        params.x = moveX;
        params.y = moveY;
        mWindowManager.updateViewLayout(mFloatView, params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                // Half transparency marks the pressed state and is restored to opaque on
                // ACTION_UP.
                mImageView.setAlpha(0.5f);
                isMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                // The window's top-left corner jumps to the finger rather than keeping the grab
                // offset. For example, a finger at raw (300, 900) with a 60 px status bar puts the
                // window at (300, 840).
                int moveY = (int) event.getRawY() - mStatusBarHeight;
                float dX = event.getRawX() - mLastX;
                float dY = event.getRawY() - mLastY;
                // The threshold is more than 10 px on either axis from the down point. With a down
                // at x=100, a move to 108 does nothing and a move to 111 drags. Later moves back
                // within 10 px do not reposition the window, but isMove stays true.
                if (Math.abs(dX) > 10 || Math.abs(dY) > 10) {
                    updateViewPosition(moveX, moveY);
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                mImageView.setAlpha(1f);
                // Any drag past the threshold suppresses the click, even if the finger returns to
                // where it started.
                if (!isMove) {
                    mClickListener.onClick(v);
                }
                break;
        }
        // Returning true consumes every event, so the view keeps getting this gesture's move and
        // up events.
        return true;
    }

    public void show(int x, int y) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        String model = Build.MODEL;
        NativeLogger.log(TAG,StringDecryptor.decryptString(new byte[]{}, 215) + model);
        // The window type depends on whether the device model equals one specific model string.
        // The comparison ignores case.
        if (model.equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 38))) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input goes to the windows behind the button.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mWindowManager.addView(mFloatView, params);
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public void hide() {
        mWindowManager.removeView(mFloatView);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mClickListener = onClickListener;
    }
}
