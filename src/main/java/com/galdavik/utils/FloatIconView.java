/*
 * Shows a draggable icon in its own application panel window over an activity, snaps it to the
 * nearer side after a drag, and later tucks it half off that side, rotated and dimmed. initFloat
 * must run first, because it builds the WindowManager.LayoutParams that every position method
 * edits and then passes to updateViewLayout. Touch events drive the states. A press cancels
 * pending hide tasks and pulls the icon fully back on screen, a drag moves it within clamped
 * bounds, and a release snaps it and schedules a five-second hide. Hide tasks run on a Timer
 * thread and sit in a static queue shared by all instances.
 */
package com.galdavik.utils;

import app.config2.AdHost;
import crypto.StringDecoderB;
import app.crypto.StringDecryptor;
import app.image.MainThread;
import app.device.NativeLogger;
import ads.AdManager;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FloatIconView extends RelativeLayout {

    private static final String TAG=StringDecryptor.decryptString(
            new byte[]{},
            209);
    /**
     * Declared but not read anywhere in this class.
     */
    private static final int DEFAULT_FLOAT_SIZE = 150;

    /**
     * Gap in pixels on every side of the icon inside this layout, so the window is 30 px wider and
     * taller than the drawable.
     */
    private static final int FLOAT_ICON_MARGIN = 15;

    // 视图的宽度
    public int mWidth;
    // 视图的高度
    public int mHeight;
    // 悬浮位置 (x正为右，负为左，y正为上，负为下)
    private int mFloatDirectionX = -1;
    private int mFloatDirectionY = 1;

    private static final String KEY_FLOAT_DIRECTION=StringDecryptor.decryptString(
            new byte[]{},
            86);
    // 触摸时候的坐标
    public float yInView;
    private float xInView;
    /**
     * -1 means no touch has been seen yet; isRightFloat then falls back to the window's x.
     */
    private float xInScreen = -1;
    // 屏幕的宽度
    public int mScreenWidth;
    // 屏幕的高度
    public int mScreenHeight;
    //状态栏高度
    private int mStatusBarHeight;
    // 窗口管理者
    WindowManager mWindowManager;
    // 窗口的布局样式
    WindowManager.LayoutParams mFloatLayoutParams;
    // 图标
    private ImageView mFloatIcon;
    // 是否正处于拖拽状态
    private boolean isDrag = false;
    // 触摸的判断值
    private int mTouchSlop = 5;
    // 每次新Down事件时候的坐标
    private int mStartX;
    private int mStartY;

    /**
     * Set to true by each snap animation frame and cleared by every down or move, so the
     * release-time hide task only hides an icon that was just snapped to an edge.
     */
    private boolean isWelt = true;
    /**
     * Target x of the latest snap animation: 0 on the left, or the right-edge x.
     */
    private int mWeltMoveDistance = 0;
    /**
     * True while the icon sits half off screen; hiddenFloat refuses to run again until popFloat or
     * a move clears it.
     */
    private boolean mHidden = false;
    /**
     * True only while a drag is in progress, which blocks hiddenFloat from tucking the icon away
     * mid-drag.
     */
    private boolean isMove = false;
    /**
     * Each instance has its own Timer thread, while the queue below is static. Clearing it
     * therefore cancels hide tasks scheduled by any instance.
     */
    private Timer mTimer = new Timer();
    private static ConcurrentLinkedQueue<TimerTask> mHiddenTaskQeque = new ConcurrentLinkedQueue<>();
    public FloatIconView(Context context) {
        this(context, null);
    }

    public FloatIconView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public FloatIconView(Context context, AttributeSet attr, int attrStyle) {
        super(context, attr, attrStyle);
        //获取状态栏高度
        mStatusBarHeight = getStatusBarHeight();
        // A zero from getStatusBarHeight means the dimension was not found; 100 px is used instead
        // so the vertical limits still leave room at the top.
        if (mStatusBarHeight<=0){
            mStatusBarHeight = 100;
        }
        Pair<Integer, Integer> screenPixelSize = DeviceUtils.getPhysicalScreenSize(context);
        mScreenWidth = screenPixelSize.first;
        mScreenHeight = screenPixelSize.second;
        // With a fullscreen activity in landscape, the status bar height is added to the reported
        // width. For example, 1920 plus 100 gives 2020.
        if (isHiddenStatusBar(AdHost.getInstance().getActivity())&&isLandscape()){
            mScreenWidth += mStatusBarHeight;
        }
        NativeLogger.log(StringDecoderB.decryptString(
                new byte[]{},
                254), StringDecryptor.decryptString(
                new byte[]{},
                52) + mScreenWidth + StringDecoderB.decryptString(
                new byte[]{},
                154) + mScreenHeight + StringDecoderB.decryptString(
                new byte[]{},
                54) + mStatusBarHeight);
        // The system service is cast to WindowManager; it is later used to add this view as a
        // window and to move it.
        mWindowManager = (WindowManager) getContext().getSystemService(
                StringDecoderB.decryptString(
                        new byte[]{},
                        10));

        // Clickable, so the layout itself consumes the touch stream after dispatchTouchEvent has
        // inspected it.
        setClickable(true);

        mFloatIcon = new ImageView(context);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 169)));
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.setMargins(FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN, FLOAT_ICON_MARGIN);
        addView(mFloatIcon, imageLayoutParams);

    }

    /**
     * Cancels every queued hide task and empties the queue. Cancelling stops tasks that have not
     * yet run, and tasks that have already run are dropped here as well.
     */
    private static void clearHiddenQeque() {
        if (mHiddenTaskQeque.isEmpty()) {
            return;
        }
        Iterator<TimerTask> iterator = mHiddenTaskQeque.iterator();
        TimerTask task;
        while (iterator.hasNext()) {
            task = iterator.next();
            if (task != null) {
                task.cancel();
            }
        }
        mHiddenTaskQeque.clear();
    }

    /**
     * Looks up a dimension resource by name. getIdentifier returns 0 when nothing matches, so the
     * method returns 0 and the constructor applies its fallback.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier(
                StringDecoderB.decryptString(
                        new byte[]{},
                        199),
                StringDecryptor.decryptString(
                        new byte[]{},
                        184),
                StringDecryptor.decryptString(
                        new byte[]{},
                        237));
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Needs initFloat to have run first. It makes the window visible, swaps in a second drawable
     * and recomputes the position. By now onLayout has set mWidth, so a right-side x lands at
     * screen width minus icon width instead of at the raw screen width.
     */
    public void firstShowFloat() {
        setVisibility(VISIBLE);
        setClickable(true);
        mFloatIcon.setImageResource(ResourceIds.getDrawableId(AdHost.getInstance().getContext(), StringDecoderB.decryptString(new byte[]{}, 231)));
        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * 初始化窗口
     *
     * @param width  视图的宽度
     * @param height 视图的高度
     */
    public void initFloat(int width, int height) {
        // 设置LayoutParams(全局变量）相关参数
        mFloatLayoutParams = new WindowManager.LayoutParams(
                width, height,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, // 应用面板窗口类型
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, // 不能抢占聚焦点//窗口外的触摸事件由后面的窗口处理//窗口可以超出屏幕
                PixelFormat.RGBA_8888);
        // With top-left gravity, x and y are plain pixel offsets from the screen's top-left
        // corner. Every position calculation in this class relies on that.
        mFloatLayoutParams.gravity = Gravity.START | Gravity.TOP; // 调整悬浮窗口至左上角

        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        Pair<Integer, Integer> position = getFloatPosition();
        mFloatLayoutParams.x = position.first;
        mFloatLayoutParams.y = position.second;
        // 添加View到窗口
        mWindowManager.addView(this, mFloatLayoutParams);

        // Posted to this view's queue, so the window is added and laid out first and then hidden
        // until firstShowFloat makes it visible.
        post(new Runnable() {
            @Override
            public void run() {
                NativeLogger.log(StringDecryptor.decryptString(
                        new byte[]{},
                        146),
                        StringDecryptor.decryptString(
                                new byte[]{},
                                222));
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * 返回悬浮点位置
     */
    public Pair<Integer, Integer> getFloatPosition() {
        NativeLogger.log(StringDecoderB.decryptString(
                new byte[]{},
                109),
                StringDecoderB.decryptString(
                        new byte[]{},
                        61) + mFloatDirectionX+StringDecryptor.decryptString(
                        new byte[]{},
                        133) + mFloatDirectionY);
        // Maps the direction codes to pixels. For X, -1 or any value ≤ 0 gives 0, 1 gives
        // mScreenWidth - mWidth, and any other positive value passes through unchanged as a raw x.
        int x = mFloatDirectionX;
        int y = mFloatDirectionY;
        if (mFloatDirectionX != -1) {
            if (mFloatDirectionX == 1) {
                x = mScreenWidth - mWidth;
            } else if (mFloatDirectionX <= 0) {
                x = 0;
            }
        } else {
            x = 0;
        }
        // For Y on a 1920-px screen, 1 gives 192 (plus the status bar height in landscape), -1
        // gives 1728 (1536 in landscape), 0 gives 960, and other negatives give 192. Positives
        // other than 1 pass through unchanged.
        if (mFloatDirectionY == 1) {
            y = (int)(mScreenHeight * 0.1);
            if (isLandscape()) {
                y += mStatusBarHeight;
            }
        } else if (mFloatDirectionY == -1) {
            y = (int)(mScreenHeight * 0.9);
            if (isLandscape()) {
                y = (int)(mScreenHeight * 0.8);
            }
        } else if (mFloatDirectionY == 0) {
            y = (int)(mScreenHeight * 0.5);
        } else if (mFloatDirectionY <= 0) {
            y = (int)(mScreenHeight * 0.1);
        }
        NativeLogger.log(StringDecoderB.decryptString(
                new byte[]{},
                20),
                StringDecryptor.decryptString(
                        new byte[]{},
                        223) + x+ StringDecryptor.decryptString(
                        new byte[]{},
                        55) + y);
        return new Pair<>(x, y);
    }

    public boolean isRightFloat() {
        // Compares against half the screen width. With a 1080-px screen, a last touch at x 600
        // counts as right, while a touch at 540 counts as left.
        if (xInScreen != -1) {
            return xInScreen > (mScreenWidth / 2);
        } else {
            // Reads mFloatLayoutParams, so this path needs initFloat to have run.
            return mFloatLayoutParams.x > (mScreenWidth / 2);
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A null activity counts as not fullscreen. Otherwise it tests the fullscreen bit of the decor
     * view's system UI flags.
     */
    private boolean isHiddenStatusBar(Activity activity) {
        if (activity == null) return false;
        int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
        return (uiOptions & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Records the window's laid-out size, which all edge and clamp calculations subtract from
        // the screen size.
        mWidth = getWidth();
        mHeight = getHeight();
    }


    /**
     * 开启隐藏的Task
     */
    public void hiddenFloat2(long delay) {
        // Hides unconditionally after delay milliseconds, apart from hiddenFloat's own
        // isMove/mHidden check. It skips the isWelt test used after a release. Timer.schedule
        // rejects a negative delay.
        TimerTask task = genHiddenTask2();
        mHiddenTaskQeque.add(task);
        mTimer.schedule(task, delay);
    }

    private TimerTask genHiddenTask1() {
        return new TimerTask() {
            @Override
            public void run() {
                NativeLogger.log(StringDecryptor.decryptString(
                        new byte[]{},
                        50),
                        StringDecryptor.decryptString(
                                new byte[]{},
                                132));
                NativeLogger.log(StringDecoderB.decryptString(
                        new byte[]{},
                        19),
                        StringDecryptor.decryptString(
                                new byte[]{},
                                153) + isWelt + StringDecoderB.decryptString(
                                new byte[]{},
                                221) + isRightFloat() + StringDecryptor.decryptString(
                                new byte[]{},
                                174) + mHidden);
                // Reads isWelt and mHidden on the Timer thread. The hide itself is handed to
                // MainThread.post3 because it changes the view and the window layout.
                if (isWelt) {
                    if (!mHidden) {
                        MainThread.post3(new Runnable() {
                            @Override
                            public void run() {
                                hiddenFloat();
                            }
                        });
                    }
                }
            }
        };
    }

    private TimerTask genHiddenTask2() {
        return new TimerTask() {
            @Override
            public void run() {
                NativeLogger.log(StringDecryptor.decryptString(
                        new byte[]{},
                        121),
                        StringDecryptor.decryptString(
                                new byte[]{},
                                122));
                MainThread.post3(new Runnable() {
                    @Override
                    public void run() {
                        hiddenFloat();
                    }
                });
            }
        };
    }

    /**
     * Posts the WindowManager update through MainThread.post3. It skips the update once this view
     * is no longer attached, where WindowManager would reject it. Because the shared params object
     * is passed, the posted update applies whatever x and y it holds when it runs.
     */
    private void updateViewLayout(final WindowManager.LayoutParams layoutParams) {
        MainThread.post3(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    mWindowManager.updateViewLayout(FloatIconView.this, layoutParams);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press starts a fresh gesture. Drag state is cleared, and pending hides are
                // cancelled so the icon does not tuck away while touched.
                isMove = false;
                isWelt = false;
                // 获取移动坐标
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();

                // 获取相对View的坐标，即以此View左上角为原点
                yInView = event.getY();
                xInView = event.getX();

                // 初始化屏幕坐标
                xInScreen = event.getRawX();
                NativeLogger.log(StringDecryptor.decryptString(
                        new byte[]{},
                        214),
                        StringDecoderB.decryptString(
                                new byte[]{},
                                21) + event.getRawX() + StringDecoderB.decryptString(
                                new byte[]{},
                                163) + event.getRawY() + StringDecoderB.decryptString(
                                new byte[]{},
                                132) + event.getX() + StringDecoderB.decryptString(
                                new byte[]{},
                                218) + event.getY());
                clearHiddenQeque();
                // Restores full opacity and no rotation, then popFloat brings a tucked icon fully
                // back on its current side.
                restFloatStatus();
                break;

            case MotionEvent.ACTION_MOVE:
                isWelt = false;
                // 获取移动坐标
                int moveX = (int) event.getRawX() - mStartX;
                int moveY = (int) event.getRawY() - mStartY;
                // 判断是否满足拖动的移动距离
                if (Math.abs(moveX) > mTouchSlop || Math.abs(moveY) > mTouchSlop) {
                    isDrag = true;
                    isMove = true;
                    // The popup is dismissed as soon as a drag begins.
                    PopWindowHelper.dismissPopWindow();
                }

                NativeLogger.log(StringDecoderB.decryptString(
                        new byte[]{},
                        136),
                        StringDecoderB.decryptString(
                                new byte[]{},
                                56) + isDrag + StringDecryptor.decryptString(
                                new byte[]{},
                                55)
                                + event.getRawX() + StringDecoderB.decryptString(
                                new byte[]{},
                                10) + event.getRawY() + StringDecryptor.decryptString(
                                new byte[]{},
                                169) + event.getX() + StringDecryptor.decryptString(
                                new byte[]{},
                                94) + event.getY());
                // Moves the window only when isDrag is set; below the slop the params stay
                // unchanged and the update is a no-op move.
                layoutUpDate(event);
                updateViewLayout(mFloatLayoutParams);
                xInScreen = event.getRawX();
                // A drag always leaves the icon fully on screen, so it is no longer tucked.
                mHidden = false;
                break;

            case MotionEvent.ACTION_UP:
                isMove = false;
                xInScreen = event.getRawX();
                // A tap without a drag skips the snap. Then isWelt stays false from the down
                // event, and the five-second task below does nothing.
                if (isDrag) {
                    // 贴边动画
                    startAnim();
                    isDrag = false;
                }
                NativeLogger.log(StringDecryptor.decryptString(
                        new byte[]{},
                        110),
                        StringDecoderB.decryptString(
                                new byte[]{},
                                88) + event.getRawX() + StringDecoderB.decryptString(
                                new byte[]{},
                                38) + event.getRawY() + StringDecryptor.decryptString(
                                new byte[]{},
                                167) + event.getX() + StringDecryptor.decryptString(
                                new byte[]{},
                                218) + event.getY());
                // Queued so that a later press can cancel it through clearHiddenQeque.
                TimerTask task = genHiddenTask1();
                mHiddenTaskQeque.add(task);
                mTimer.schedule(task, 5000);
                break;
        }
        // Always passes the event on, so the child icon and this view's click handling still
        // receive it.
        return super.dispatchTouchEvent(event);
    }

    public int getFloatDirectionX() {
        return mFloatDirectionX;
    }

    public int getFloatDirectionY() {
        return mFloatDirectionY;
    }

    /**
     * Places the window so the finger keeps its offset inside the view. For example, raw (500,
     * 800) with an in-view point of (40, 60) gives (460, 740), which is then clamped.
     */
    private void layoutUpDate(MotionEvent event) {
        if (!isDrag) {
            return;
        }
        int rowX = (int) (event.getRawX() - xInView);
        int rowY = (int) (event.getRawY() - yInView);
        int topLimit;
        int maxWidth = mScreenWidth - mWidth;
        int maxHeight;
        int minHeight;
        if (isLandscape()) {
            topLimit = mStatusBarHeight;
            // In landscape the top limit is the status bar height. The bottom limit keeps a third
            // of the popup menu height free, for example 1080 - 180 - 133 = 767 with a 400-px
            // menu.
            maxHeight = mScreenHeight - mHeight - (PopWindowHelper.getPopMenuHeight()/3);
            minHeight = mStatusBarHeight;
            NativeLogger.log(StringDecoderB.decryptString(
                    new byte[]{},
                    150),
                    StringDecryptor.decryptString(
                            new byte[]{},
                            56) + rowY + StringDecryptor.decryptString(
                            new byte[]{},
                            111) + rowX + StringDecoderB.decryptString(
                            new byte[]{},
                            249) + topLimit + StringDecoderB.decryptString(
                            new byte[]{},
                            233) + maxHeight);
        } else {
            // In portrait the top limit also adds a quarter of the popup menu height, for example
            // 100 + 100 = 200 with a 400-px menu.
            topLimit = mStatusBarHeight + (PopWindowHelper.getPopMenuHeight()/4);
            maxHeight = mScreenHeight - mHeight - (PopWindowHelper.getPopMenuHeight()/3);
            minHeight = topLimit;
            NativeLogger.log(StringDecoderB.decryptString(
                    new byte[]{},
                    123),
                    StringDecryptor.decryptString(
                            new byte[]{},
                            215) + rowY + StringDecoderB.decryptString(
                            new byte[]{},
                            242) + rowX + StringDecoderB.decryptString(
                            new byte[]{},
                            101) + topLimit + StringDecryptor.decryptString(
                            new byte[]{},
                            131) + maxHeight);
        }
        // minHeight equals topLimit on both paths, so any y at or above the top limit snaps to it.
        if (rowY <= minHeight) {
            rowY = topLimit;
        } else if (rowY >= maxHeight) {
            rowY = maxHeight;
        }
        // Keeps the whole icon horizontally on screen: x is clamped to between 0 and mScreenWidth
        // - mWidth.
        if (rowX < 0) {
            rowX = 0;
        } else if (rowX > maxWidth) {
            rowX = maxWidth;
        }
        mFloatLayoutParams.x = rowX;
        mFloatLayoutParams.y = rowY;
    }

    /**
     * 隐藏
     */
    private void hiddenFloat() {
        NativeLogger.log(StringDecoderB.decryptString(
                new byte[]{},
                106),
                StringDecryptor.decryptString(
                        new byte[]{},
                        136) + isMove + StringDecoderB.decryptString(
                        new byte[]{},
                        1) + mHidden);
        // Skipped during a drag and when already tucked, so repeated or late tasks do nothing.
        if (!isMove && !mHidden) {
            NativeLogger.log(StringDecryptor.decryptString(
                    new byte[]{},
                    217),
                    StringDecryptor.decryptString(
                            new byte[]{},
                            15) + mWidth + StringDecryptor.decryptString(
                            new byte[]{},
                            79)
                            + (mWidth / 2));
            PopWindowHelper.dismissPopWindow();
            // Dims the icon and tilts it 45° about its centre toward the screen edge that it hangs
            // over.
            mFloatIcon.setAlpha(0.8f);
            mHidden = true;
            if (isRightFloat()) {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
                mFloatIcon.setRotation(-45);
                if (isLandscape()){
                    // Leaves half the window off the right edge. For example, 1080 - 90 = 990 with
                    // a 180-px window, or 890 in landscape with a 100-px status bar.
                    mFloatLayoutParams.x = mScreenWidth - (mWidth / 2)-mStatusBarHeight;
                }else {
                    mFloatLayoutParams.x = mScreenWidth - (mWidth / 2);
                }
                NativeLogger.log(StringDecryptor.decryptString(
                        new byte[]{},
                        80),
                        StringDecryptor.decryptString(
                                new byte[]{},
                                18) + mFloatLayoutParams.x + StringDecryptor.decryptString(
                                new byte[]{},
                                200) + mFloatLayoutParams.y);

                updateViewLayout(mFloatLayoutParams);

            } else {
                mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
                mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
                mFloatIcon.setRotation(45);
                // Leaves half the window off the left edge. For example, x = -90 for a 180-px
                // window.
                mFloatLayoutParams.x = -(mWidth / 2);
                NativeLogger.log(StringDecoderB.decryptString(
                        new byte[]{},
                        28),
                        StringDecryptor.decryptString(
                                new byte[]{},
                                46) + mFloatLayoutParams.x + StringDecryptor.decryptString(
                                new byte[]{},
                                195) + mFloatLayoutParams.y);

                updateViewLayout(mFloatLayoutParams);

            }
        }
    }

    /**
     * Pulls the icon fully onto its side. Right side: x becomes mScreenWidth - mWidth, with the
     * status bar height subtracted in landscape. Left side: x becomes 0.
     */
    private void popFloat() {
        if (isRightFloat()) {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            } else if (mFloatLayoutParams.x < mScreenWidth - mWidth) {
                mFloatLayoutParams.x = mScreenWidth - mWidth;
            }
            // This subtraction applies on every right-side call in landscape, so the result is the
            // same fixed value each time. For example, 1080 - 180 - 100 = 800.
            if (isLandscape()){
                mFloatLayoutParams.x = mFloatLayoutParams.x - mStatusBarHeight;
            }
        } else {
            if (mHidden) {
                mHidden = false;
                mFloatLayoutParams.x = 0;
            } else if (mFloatLayoutParams.x > 0) {
                mFloatLayoutParams.x = 0;
            }
        }
        NativeLogger.log(StringDecryptor.decryptString(
                new byte[]{},
                86),
                StringDecryptor.decryptString(
                        new byte[]{},
                        227) + mFloatLayoutParams.x);

        updateViewLayout(mFloatLayoutParams);
    }

    /**
     * Called on each press. It undoes hiddenFloat's alpha and rotation before popFloat moves the
     * window back.
     */
    private void restFloatStatus(){
        mFloatIcon.setAlpha(1f);
        mFloatIcon.setPivotX(mFloatIcon.getWidth() / 2f);
        mFloatIcon.setPivotY(mFloatIcon.getHeight() / 2f);
        mFloatIcon.setRotation(0);

        NativeLogger.log(StringDecoderB.decryptString(
                new byte[]{},
                55),
                StringDecryptor.decryptString(
                        new byte[]{},
                        33) + mHidden + StringDecryptor.decryptString(
                        new byte[]{},
                        241)
                + isRightFloat());

        popFloat();
    }

    private void startAnim() {
        ValueAnimator animator;
        // Snaps to the nearer side. With a 1080-px screen and a 180-px window, x 300 animates to
        // 0, while x 600 animates to 900 (800 in landscape with a 100-px status bar).
        if (mFloatLayoutParams.x < mScreenWidth / 2) {
            mWeltMoveDistance = 0;
            NativeLogger.log(StringDecoderB.decryptString(
                    new byte[]{},
                    56),
                    StringDecryptor.decryptString(
                            new byte[]{},
                            170)
                            + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        } else {
            if (isLandscape()){
                mWeltMoveDistance = mScreenWidth - mWidth-mStatusBarHeight;
            }else {
                mWeltMoveDistance = mScreenWidth - mWidth;
            }

            NativeLogger.log(StringDecoderB.decryptString(
                    new byte[]{},
                    253),
                    StringDecryptor.decryptString(
                            new byte[]{},
                            178)
                            + mWeltMoveDistance);
            animator = ValueAnimator.ofInt(mFloatLayoutParams.x, mWeltMoveDistance);
        }
        // A 200 ms animation. Each frame writes the animated x into the shared params and posts a
        // window update.
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Marks the icon as resting on an edge, which the five-second hide task requires.
                isWelt = true;
                mFloatLayoutParams.x = (int) animation.getAnimatedValue();
                updateViewLayout(mFloatLayoutParams);
            }
        });
        animator.start();
    }

    public boolean isHidden() {
        return mHidden;
    }

    /**
     * Reads an optional stored position and, when present, replaces both direction codes that
     * getFloatPosition reads. Positions computed after this call use the new codes. An empty
     * value, or one without the expected separator, leaves the defaults of -1 and 1.
     */
    public void loadFloatInitPosition() {
        String position = AdManager.getInstance().getStringExtra(StringDecryptor.decryptString(
                new byte[]{},
                150));
        if (TextUtils.isEmpty(position)) {
            return;
        }
        if (!position.contains(StringDecryptor.decryptString(
                new byte[]{},
                235))) {
            return;
        }
        String[] split = position.split(StringDecryptor.decryptString(
                new byte[]{},
                179));
        // Both codes are assigned only after both have parsed. Any parse or index failure is
        // caught and leaves the previous directions in place.
        if (split != null && split.length <= 2) {
            try {
                Integer x = Integer.valueOf(split[0]);
                Integer y = Integer.valueOf(split[1]);
                NativeLogger.log(StringDecoderB.decryptString(
                        new byte[]{},
                        90),
                        StringDecryptor.decryptString(
                                new byte[]{},
                                250) + x + StringDecryptor.decryptString(
                                new byte[]{},
                                173) + y);

                mFloatDirectionX = x;
                mFloatDirectionY = y;
            } catch (Exception e) {

            }
        }
    }
}
