/*
 * Plays a Lottie animation as soon as the view is attached and ties it to window state. Playback
 * runs only while the window is focused and visible, and each focus or visibility change also
 * starts or stops an optional AnimationController and the shake animation through
 * updateShakeState. When type is 7, play and cancel drive a looping ValueAnimator that scrubs
 * progress instead of normal Lottie playback. Compositions can be loaded from a file, with success
 * or failure reported to a CompositionLoadedListener. Touches are recorded so getClickInfo can
 * report them alongside visibility, alpha, overlap and on-screen location.
 */
package com.vivo.ad.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.listener.ClickInfoProvider;
import com.vivo.mobilead.lottie.FontAssetDelegate;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieListener;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.model.ViewClickInfo;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.sec.ViewPropertyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipInputStream;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

import org.json.JSONArray;

/**
 * 支持摇一摇的Lottie动画，主要实现了以下几个点：
 * <ul>
 * <li>Lottie动画最开始播放</li>
 * <li>提供了接口，用来判断Lottie是否加载成功</li>
 * </ul>
 */
public class ShakeLottieView extends LottieAnimationView implements S14View, ClickInfoProvider {

    private static final String TAG = "";
    /**
     * Starts true so that a window made visible before any focus callback can still resume
     * playback.
     */
    private boolean windowFocused = true;
    /**
     * Only the value 7 changes behaviour. Every other value, including the default 4, uses
     * ordinary Lottie playback.
     */
    private int type = 4;
    private ValueAnimator progressAnimator;
    private int sceneType;

    private AnimationController shakeManager;
    private String primaryText = StringDecoderA.decode(new byte[]{}, 126);
    private String secondaryText = StringDecoderA.decode(new byte[]{}, 209);
    private String tertiaryText = StringDecoderA.decode(new byte[]{}, 192);
    private boolean shakeEnabled = false;

    /**
     * Collects touch events from onTouchEvent until getClickInfo takes a copy and resets it.
     */
    private final ViewClickInfo clickInfo = new ViewClickInfo();
    private CompositionLoadedListener compositionListener;



    public ShakeLottieView(Context context) {
        this(context, null, 0);
    }

    public ShakeLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every font family the composition asks for resolves to the default typeface, so no font
        // assets are loaded.
        this.setFontAssetDelegate(new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Playback resumes only when the window is both focused and visible. Otherwise it pauses,
        // which also stops the controller.
        if (windowFocused && visibility == VISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }
        updateShakeState(visibility, windowFocused);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus is cached because onWindowVisibilityChanged has no focus argument and reads it
        // from this field.
        windowFocused = hasWindowFocus;

        if (windowFocused && getVisibility() == VISIBLE) {
            resumeAnimation();
        } else {
            pauseAnimation();
        }

        // Uses the view's own visibility, whereas the other callback passes the window visibility.
        updateShakeState(getVisibility(), windowFocused);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();

        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        // After resuming, the controller and the shake restart only if the view is still visible
        // and focused.
        updateShakeState(getVisibility(), windowFocused);
    }

    public void updateShakeState(int visibility, boolean hasWindowFocus) {
        // When hidden or unfocused, the controller's disabled flag is cleared, the controller is
        // stopped and the shake is stopped. When visible and focused, the controller is disabled
        // unless setShakeEnabled(true) was called, and is then started along with the shake.
        if (!hasWindowFocus || visibility != VISIBLE) {
            if (shakeManager != null) {
                shakeManager.setDisabled(false);
                shakeManager.stop();
            }
            stopShake();
        } else {
            if (shakeManager != null) {
                shakeManager.setDisabled(!shakeEnabled);
                shakeManager.start();
            }
            startShake();
        }
    }

    /**
     * The load listeners call this at callback time, so a listener set after loading began is
     * still notified.
     */
    public static CompositionLoadedListener getCompositionListener(ShakeLottieView shakeLottieView) {
        return shakeLottieView.compositionListener;
    }

    /**
     * folderPath is opened as the animation file itself, while filename only picks the parser by
     * its suffix, and the cache key is the last path segment of folderPath. Empty arguments, a
     * missing path or an unknown suffix return without changing anything.
     */
    public void setAnimationFile(String folderPath, String filename) throws FileNotFoundException {
        if(!TextUtils.isEmpty(folderPath) && !TextUtils.isEmpty(filename)) {
            File lottieFile = new File(folderPath);
            if(lottieFile.exists()) {
                LottieTask<LottieComposition> task;
                if(filename.endsWith(StringDecoderB.decode(new byte[]{}, 39))) {
                    // FileInputStream throws FileNotFoundException, which reaches the caller, for
                    // example when the path exists but is a directory.
                    task = LottieCompositionFactory.fromJsonInputStream(new FileInputStream(folderPath), lottieFile.getName());
                } else if(filename.endsWith(StringDecoderA.decode(new byte[]{}, 182))) {
                    ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(folderPath));
                    task = LottieCompositionFactory.fromZipStream(zipInputStream, lottieFile.getName());
                } else {
                    return;
                }
                setCompositionTask(task);
            }
        }
    }

    public void setShakeEnabled(boolean enabled) {
        this.shakeEnabled = enabled;
    }

    /**
     * 设置动画元素类型
     *
     * @param type 自定义类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置摇一摇动画manager
     *
     * @param shakeManager 操作管理器
     */
    public void setShakeManager(AnimationController shakeManager) {
        this.shakeManager = shakeManager;
    }

    /**
     * 执行摇一摇动画
     */
    public void startShake() {
        // Progress runs from 0 to 0.15 over 800 ms and then back down, forever, so one full swing
        // takes 1.6 s. A running animator is left alone, so repeated calls from focus and
        // visibility changes don't stack animators.
        if (type == 7) {
            if (progressAnimator != null && progressAnimator.isRunning()) return;
            progressAnimator = ValueAnimator.ofFloat(0f, 0.15f);
            progressAnimator.setDuration(800L);
            progressAnimator.setRepeatMode(ValueAnimator.REVERSE); //激励动画正着走反着再走一遍
            progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.isRunning()) {
                        Object animatedValue = animation.getAnimatedValue();
                        if (animatedValue instanceof Float) {
                            // Each value is written straight to the Lottie progress, so type 7
                            // only ever shows the first 15% of the composition.
                            setProgress((Float) animatedValue);
                        }
                    }
                }
            });
            progressAnimator.start();
        }
    }

    /**
     * 暂停摇一摇
     */
    public void pauseShake() {
        // Pause, resume and stop act only for type 7 and only on an animator that already exists.
        // For other types they do nothing.
        if (type == 7) {
            if (progressAnimator != null)
                progressAnimator.pause();
        }
    }

    /**
     * 恢复摇一摇
     */
    public void resumeShake() {
        if (type == 7) {
            if (progressAnimator != null) {
                progressAnimator.resume();
            }
        }
    }

    /**
     * 停止摇一摇
     */
    public void stopShake() {
        if (type == 7) {
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts on attach whatever the focus is, and the focus and visibility callbacks
        // pause it if needed.
        playAnimation();
    }

    @Override
    public void draw(Canvas canvas) {
        // An exception thrown while drawing is logged and that frame is skipped instead of being
        // propagated.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void cancelAnimation() {
        // For type 7, cancel only stops the progress animator and leaves the Lottie animation
        // itself alone.
        if (type == 7) {
            stopShake();
        } else {
            try {
                super.cancelAnimation();
            } catch (Exception exception) {
                VADLog.e(TAG, "" + exception.getMessage());
            }
        }
    }

    @Override
    public void loop(boolean loop) {
        try {
            super.loop(loop);
        } catch (Exception exception) {
            VADLog.e(TAG, "" + exception.getMessage());
        }
    }

    @Override
    public void playAnimation() {
        if (type == 7) {
            startShake();
        } else {
            try {
                // Normal types always play in a loop, and a failure in loop or playAnimation is
                // logged, not thrown.
                loop(true);
                super.playAnimation();
            } catch (Exception exception) {
                VADLog.e(TAG, "" + exception.getMessage());
            }
        }
    }

    @Override
    public void setAnimation(String animationName) {
        try {
            super.setAnimation(animationName);

        } catch (Exception exception) {
            VADLog.e(TAG, "" + exception.getMessage());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is recorded before default handling, so getClickInfo sees the gesture that
        // produced the click.
        clickInfo.onTouch(event);
        return super.onTouchEvent(event);
    }

    public void release() {
        // Clearing the controller keeps later focus or visibility changes from restarting it.
        if (shakeManager != null) {
            shakeManager.stop();
            shakeManager = null;
        }
        stopShake();
        cancelAnimation();
    }

    public void setCompositionTask(LottieTask<LottieComposition> lottieTask) {
        // Two no-argument methods declared on LottieAnimationView are looked up by name and
        // invoked, then the listeners are attached, then the task is written into a private field
        // of that class. Any reflection failure is only logged, and steps that already ran are not
        // undone.
        try {
            Method method = LottieAnimationView.class.getDeclaredMethod(
                    StringDecoderB.decode(new byte[]{}, 88));
            method.setAccessible(true);
            method.invoke(this);

            Method method2 = LottieAnimationView.class.getDeclaredMethod(
                    StringDecoderB.decode(new byte[]{}, 66));
            method2.setAccessible(true);
            method2.invoke(this);

            lottieTask.addListener(lottieCompositionLottieListener).addFailureListener(lottieThrowableLottieListener);

            Field field = LottieAnimationView.class.getDeclaredField(
                    StringDecoderB.decode(new byte[]{}, 2));
            field.setAccessible(true);
            field.set(this, lottieTask);

        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    private LottieListener<LottieComposition> lottieCompositionLottieListener = new LottieListener<LottieComposition>() {
        @Override
        public void onResult(LottieComposition result) {
            setComposition(result);
            if (getCompositionListener(ShakeLottieView.this) != null) {
                getCompositionListener(ShakeLottieView.this).onLoaded(true);
            }
        }
    };

    private LottieListener<Throwable> lottieThrowableLottieListener = new LottieListener<Throwable>() {
        @Override
        public void onResult(Throwable result) {
            // On failure a message is logged and false is reported, and the current composition is
            // left unchanged.
            VADLog.e(TAG, StringDecoderA.decode(new byte[]{}, 232));
            if (getCompositionListener(ShakeLottieView.this) != null) {
                getCompositionListener(ShakeLottieView.this).onLoaded(false);
            }
        }
    };

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getVisible() {
        return ViewPropertyUtil.getEffectiveVisibility(this);
    }

    public int getViewAlpha() {
        return ViewPropertyUtil.getEffectiveAlpha(this);
    }

    public JSONArray getAreaCover() {
        return ViewPropertyUtil.getSiblingViewInfos(this);
    }

    public Rect getLocation() {
        // The Rect starts at all zeros and is filled with the part of the view visible on screen,
        // in global coordinates.
        Rect rect = new Rect();
        getGlobalVisibleRect(rect);
        return rect;
    }

    public int getSceneType() {
        return sceneType;
    }

    @Override
    public ViewClickInfo getClickInfo() {
        // Returns a copy and resets the recorded data, so two calls in a row don't report the same
        // touch twice.
        return clickInfo.copyAndReset();
    }

    public void setOnCompositionLoadedListener(CompositionLoadedListener compositionListener) {
        this.compositionListener = compositionListener;
    }

    /**
     * Receives true after a loaded composition has been applied, or false when loading fails.
     */
    public interface CompositionLoadedListener {
        void onLoaded(boolean isSuccess);
    }

}
