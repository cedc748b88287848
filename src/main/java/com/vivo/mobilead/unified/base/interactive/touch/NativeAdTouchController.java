/*
 * Wires a VAF ad template's root, action button, hint and bottom views to touch, press and shake
 * interaction. bindView must run first to locate the child views; bind then runs setupInteraction,
 * which installs a touch listener on the root's native view. The listener turns a swipe into an
 * actionListener click, or a tap or long press into a viewListener click, while ClickTracker
 * records the touch points. renderState records whether setup succeeded and gates
 * setAdVisible(true). The shake getters and click value getters return 0 until the matching helper
 * has been created.
 */
package com.vivo.mobilead.unified.base.interactive.touch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AdExtension;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.widget.AnimationController;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.ad.widget.SlideAnimationHandler;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.interactive.floating.InteractionListener;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.vaf.ClickTracker;
import com.vivo.mobilead.unified.base.vaf.VafUtils;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.views.ActionView;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ColorUtils2;

import java.util.concurrent.atomic.AtomicInteger;

import app.crypto.StringDecryptor;
import crypto.StringDecoderB;

/**
 * 自定义样式原生广告交互处理类
 */
public class NativeAdTouchController {

    /**
     * Log tag used for every warning this class writes.
     */
    private final static String TAG = StringDecryptor.decrypt(new byte[]{}, 169);

    /**
     * 广告数据
     */
    private AdInfo adData;
    /**用于解析VAF模板的上下文对象*/
    private VafContext vafContext;
    /**VAF模板根View*/
    private com.vivo.advv.vaf.virtualview.core.ViewBase adView;

    /**
     * Found by name in bindView only when the named view is an ActionView; setupInteraction later
     * casts its native view to ShakeLottieView.
     */
    private ActionView actionButton;
    private com.vivo.advv.vaf.virtualview.core.ViewBase bottomView;
    private com.vivo.advv.vaf.virtualview.core.ViewBase hintView;

    /**摇一摇管理器*/
    private AnimationController shakeManager;
    /**摇一摇控制器*/
    private SlideAnimationHandler shakeInteraction;

    private Context context;
    /**滑动拦截模块*/
    private ClickTracker clickTracker;

    protected AdWidgetClickListener viewListener;

    /**广告交互监听回调*/
    private AdActionListener actionListener;

    /**
     * Largest finger travel, in raw pixels, that still counts as a tap rather than a swipe; set in
     * setupInteraction.
     */
    private double clickSlop;
    private InteractionListener callback;

    /**
     * Created together with handler in initHandler; it counts presses so that only the first
     * ACTION_DOWN starts the press timer and only the matching release ends it.
     */
    private AtomicInteger pressCount;
    /**
     * Main-looper handler: message 0 marks a long press and calls onPressStart, any other message
     * calls onPressEnd.
     */
    private Handler handler;

    /**
     * Set only by the delayed message 0, so it is true at ACTION_UP when the finger was held for
     * at least the 200 ms delay.
     */
    private boolean clickPending;

    /**
     * Set in bindView to the action button's native view; reportClick and the press callbacks pass
     * this view, not the root view that receives touches.
     */
    protected View nativeView;

    // 0: 未初始化, 1: 初始化成功, 2: 初始化失败
    private int renderState = 0;
    /**
     * While true the touch listener returns false, so touches are not consumed and no click is
     * reported.
     */
    private boolean touchLocked;

    /**
     * Item kept from the constructor; getClickValue() measures against it, while the touch
     * listener uses the item passed to bind.
     */
    private AdExtension adItem;

    /**
     * Only stores the arguments; views are attached later through bindView, and the width argument
     * is not stored.
     */
    public NativeAdTouchController(VafContext vafContext, Context context, AdInfo adData, int width, AdWidgetClickListener listener, AdExtension extension, AdActionListener actionListener) {
        this.vafContext = vafContext;
        this.context = context;
        this.adData = adData;
        viewListener = listener;
        this.actionListener = actionListener;
        adItem = extension;
    }

    /**
     * 为ActionView绑定自定义样式广告数据
     * @param density 屏幕密度
     * @param curAdItem 对应的广告Item
     */
    public void bind(float density, AdExtension curAdItem) {

        // 模板资源可用时才初始化交互
        if (curAdItem != null && curAdItem.isValidAd() &&
                ImageCache.getInstance().hasResource(curAdItem.getTitle())) {
            // Setup reads adView, actionButton and bottomView, so bindView must have been called
            // first; a missing view fails inside setupInteraction, which then records state 2 and
            // restores the views.
            setupInteraction(curAdItem, adData, density, actionButton, bottomView);
        } else {
            // Without a valid item whose title resource is cached, setup is marked failed, so
            // setAdVisible(true) will not show the views.
            renderState = 2;
            restoreViews();
        }
    }

    /**
     * Returns 0 until setupInteraction has created a ClickTracker, which only happens for
     * interactive or landing-style items.
     */
    public double getClickRatio(AdDetail adItem) {
        if (clickTracker == null || adItem == null) {
            return 0;
        }
        return clickTracker.getClickRatio(adItem);
    }

    public void setHintVisibility(int visibility) {
        if (hintView != null) {
            hintView.setVisibility(visibility);
        }
    }

    /**
     * Any exception thrown here sets renderState to 2 and calls restoreViews; renderState becomes
     * 1 only if every step finishes.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupInteraction(AdExtension item, AdInfo adInfo, float density, ActionView actionButton, ViewBase bottomView) {
        View nativeView;
        try {
            // Binding the button comes first; its failure leaves the listener uninstalled and goes
            // to the catch.
            actionButton.bindData(adInfo, bottomView, item);

            // The local nativeView is the root template's view and receives the touch listener; it
            // shadows the field, which holds the action button's view.
            nativeView = adView.getNativeView();
            AdDisplayConfig displayConfig = item.getExtInfo();
            if (item.getSize() != null) {
                AdSize adSize = item.getImageInfo();
                // && binds tighter than ||, so a landing-style item alone is enough; otherwise the
                // item must be interactive, have a valid size and have image info.
                int clickType = item.isInteractive() && item.hasValidSize() && adSize != null || item.isLandingStyle() ? 1 : 2;
                if (clickType == 1) {
                    // The tracker is given the root view and its native view, and collects the
                    // touch points used for the swipe value and ratio.
                    clickTracker = new ClickTracker(adView, adView.getNativeView());
                    clickTracker.setAdItem(item);
                    clickTracker.setStyle(item.getType());
                    if (displayConfig != null) {
                        clickTracker.setAreaHeight(displayConfig.getHeight());
                        clickTracker.setAreaOffset(displayConfig.getOffset());
                    }
                    clickTracker.setActionListener(actionListener);
                    clickTracker.setVafContext(vafContext);
                    clickTracker.setDensity(density);
                } else {
                    if (bottomView != null) {
                        // Without a tracker the bottom view gets visibility value 2, the same
                        // value bindView gives the hint view.
                        bottomView.setVisibility(2);
                    }
                }
            }

            // Type 9 uses a 5-pixel tap slop, every other type 24; for example, down at (100,100)
            // and up at (103,104) is a distance of 5, which counts as a tap for type 9.
            this.clickSlop = item.getType() == 9 ? 5 : 24;

            AdSize imageInfo = item.getImageInfo();
            AdSize size = item.getSize();
            // Screen-dependent factors from DensityUtils are applied to the image info, the size
            // (separate x and y) and the display config before the listener reads them.
            float sw = DensityUtils.getModules(context);
            float sx = DensityUtils.getFloatViewXModules(context);
            float sh = DensityUtils.getFloatViewYModules(context);
            imageInfo.setScale(sw);
            size.setScaleX(sx);
            size.setScaleY(sh);
            if (displayConfig != null) {
                displayConfig.setScale(sw);
            }
            // The listener keeps the raw down position for distance and the view-relative down Y
            // for the no-movement tap test.
            nativeView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;
                private float downViewY;

                private boolean handleTouch(View view, MotionEvent event) {
                    // Returning false leaves the event unconsumed, so a locked view does not react
                    // at all.
                    if (touchLocked) {
                        return false;
                    }
                    float currentX;
                    float currentY;
                    // Every new gesture resets the tracker and records the down point as its first
                    // sample.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        downViewY = event.getY();
                        // Only the first of overlapping presses clears clickPending and starts the
                        // 200 ms long-press timer.
                        if (item.isSpecialType()) {
                            initHandler();
                            if (pressCount.get() == 0) {
                                clickPending = false;
                                pressCount.incrementAndGet();
                                handler.sendEmptyMessageDelayed(0,200);
                            }
                        }
                        // The tracker gets a sample on DOWN, each MOVE and UP, so the swipe value
                        // reflects the whole path.
                        if (clickTracker != null) {
                            clickTracker.reset();
                            clickTracker.addTouchPoint(new Pair<Float, Float>(downX, downY));
                        }
                    }

                    // On release the final point is recorded, any long press is ended, and the
                    // gesture becomes either a swipe click or a tap click.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getRawX();
                        float y = event.getRawY();
                        if (clickTracker != null) {
                            clickTracker.addTouchPoint(new Pair<Float, Float>(x, y));
                        }
                        // The count reaching 0 means the last press ended: the pending long-press
                        // message is dropped, and message 1 is posted so onPressEnd runs on the
                        // main looper.
                        if (item.isSpecialType()) {
                            if (pressCount.decrementAndGet() == 0) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }
                        // Euclidean distance between raw down and up points, in pixels, compared
                        // against clickSlop.
                        double distance = Math.sqrt(Math.pow(x - downX, 2) + Math.pow(y - downY, 2));
                        // A landing-style item moved past the slop never reaches the tap branch;
                        // if the tracker is missing or the value fails its check, the gesture ends
                        // with no click.
                        if (item.isLandingStyle() && distance > clickSlop) {
                            if (clickTracker != null) {
                                double clickValue = clickTracker.getClickValue(item);
                                if (clickTracker.isClickValueValid(clickValue)) {
                                    // Click target -1 is sent unless the show-type ratio check
                                    // passes, in which case 1 is sent.
                                    int swipeDirection = -1;
                                    if (item.isShowType(item.getType())) {
                                        item.isLinkType();
                                        double pointClickValue = clickTracker.getClickRatio(item);
                                        boolean shouldClick = clickTracker.isClickRatioValid(pointClickValue);
                                        // A failed ratio check consumes the event without
                                        // reporting any click.
                                        if (!shouldClick) {
                                            return true;
                                        }
                                        // Reached only after the ratio check passes, so the
                                        // actionListener receives target 1.
                                        swipeDirection = 1;
                                    }
                                    if (actionListener != null) {
                                        AdClickInfo adClickInfo = new AdClickInfo()
                                                .setClickTarget(swipeDirection)
                                                .setSlideDistance(clickValue)
                                                .setRawX((int) event.getRawX())
                                                .setRawY((int) event.getRawY())
                                                .setX((int) event.getX())
                                                .setY((int) event.getY())
                                                .setAdDetail(item)
                                                .setTriggerType(1)
                                                .setArea(adView != null ? adView.getClickArea() : 0)
                                                .setClickView(view);
                                        actionListener.onClick(view, adClickInfo);
                                    }
                                    // A reported swipe consumes the event.
                                    return true;
                                }
                            }
                        } else {
                            // A tap clicks for popup items, for special items after a long press,
                            // or for click mode 1 with a valid size when the view-relative Y at up
                            // equals the Y at down exactly.
                            boolean isTapEnabled = item.isPopupType() || (item.isSpecialType() && clickPending)
                                    || (item.getClickMode() == 1
                                    && item.isSizeValid() && Math.abs(downViewY - event.getY()) == 0);
                            if (isTapEnabled) {
                                reportClick(event, view, item);
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // Move samples only feed the tracker; no click is decided until ACTION_UP.
                        currentX = event.getRawX();
                        currentY = event.getRawY();
                        if (clickTracker != null) {
                            clickTracker.addTouchPoint(new Pair<Float, Float>(currentX, currentY));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture ends the long press the same way a release does, but
                        // reports no click.
                        if (item.isSpecialType()) {
                            if (pressCount.decrementAndGet() == 0) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                    // Every other outcome consumes the event, so the view keeps receiving the rest
                    // of the gesture.
                    return true;
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any Throwable from gesture handling is logged and the event is still
                    // consumed, so one bad event does not end the gesture.
                    try {
                        return handleTouch(v, event);
                    } catch (Throwable throwable) {
                        VOpenLog.w(TAG, StringDecoderB.decrypt(new byte[]{}, 102) + throwable.getMessage());
                    }
                    return true;
                }
            });
            // The cast assumes the action button's native view is a ShakeLottieView; otherwise the
            // catch marks setup failed.
            ShakeLottieView shakeNativeView = (ShakeLottieView) actionButton.getNativeView();

            // Only download-style items get a shake controller; the others switch shake off and
            // clear shakeManager, so the shake getters return 0.
            if (item.isDownloadStyle()) {
                //初始化摇一摇动画管理器
                shakeManager = new AnimationController(context);
                shakeManager.setType(item.getType());
                shakeManager.setDisplayConfig(displayConfig);
                shakeManager.setDisabled(false);
                // The handler receives the lock state current at setup; setTouchLocked keeps it
                // updated afterwards.
                shakeInteraction = new SlideAnimationHandler(context, item, shakeManager, shakeNativeView, actionListener, null, touchLocked);
                shakeManager.setProgressListener(shakeInteraction);
                shakeNativeView.setShakeManager(shakeManager);
            } else {
                shakeNativeView.setShakeEnabled(false);
                shakeManager = null;
            }
            // The template root's layout width and height are set from the item size, converted
            // from rp to pixels.
            Layout.Params adViewLp = adView.getComLayoutParams();
            AdSize viewSize = item.getSize();
            if (adViewLp != null && viewSize != null) {
                adViewLp.mLayoutWidth = VafUtils.rpToPx(vafContext, viewSize.getRadius());
                adViewLp.mLayoutHeight = VafUtils.rpToPx(vafContext, viewSize.getLength());
            }

            // The item value is scaled onto a 0–255 alpha for the background: 40 gives (int)(40 ×
            // 2.55) = 102, and 100 gives 255.
            adView.setBackground(ColorUtils2.applyAlpha(adView.getBackground(), (int)(item.getMinHeight() * 2.55D)));
            AdConfig config = adInfo.getAdParams();
            // When bit 2 of the ad params' count value is 1, the hint view gets visibility value
            // 2.
            if (config != null && CommonHelper.getBit(config.getAdCount(), 2) == 1) {
                if (this.hintView != null) {
                    this.hintView.setVisibility(2);
                }
            }
            // Reached only when every step above succeeded; setAdVisible(true) is allowed from
            // here on.
            renderState = 1;
        } catch (Exception e) {
            // Setup failure leaves renderState at 2, so later show requests are ignored.
            VOpenLog.w(TAG, StringDecoderB.decrypt(new byte[]{}, 123) + e.getMessage());
            renderState = 2;
            restoreViews();
        }
    }

    /**
     * Builds a non-automatic click with the event's raw and view coordinates and the template's
     * click area, or 0 when no root is bound.
     */
    private void reportClick(MotionEvent event, View view, AdExtension item) {
        if (viewListener != null) {
            AdClickInfo adClickInfo = new AdClickInfo()
                    .setRawX((int) event.getRawX())
                    .setRawY((int) event.getRawY())
                    .setX((int) event.getX())
                    .setY((int) event.getY())
                    .setAutoClick(false)
                    .setAdDetail(item)
                    .setTriggerType(1)
                    .setArea(adView != null ? adView.getClickArea() : 0)
                    .setSource(ClickSource.source)
                    .setClickView(view);
            // The click is reported against the action button's view held in the field, not the
            // root view that was touched.
            viewListener.onClick(nativeView, adClickInfo);
        }
    }

    /**
     * Resets the root, action button and bottom views with visibility value 0, the value
     * setAdVisible(false) uses, and stops the button animation and any shake.
     */
    private void restoreViews() {
        if (adView != null) {
            adView.setVisibility(0);
        }
        if (actionButton != null) {
            actionButton.setVisibility(0);
            actionButton.stopAnimation();
        }
        if (bottomView != null) {
            bottomView.setVisibility(0);
        }
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    public void setCallback(InteractionListener callback) {
        this.callback = callback;
    }

    /**
     * Lazy and idempotent: the counter and handler are created on the first special-type press and
     * reused after that.
     */
    private void initHandler() {
        if (handler != null) {
            return;
        }
        pressCount = new AtomicInteger();
        // Bound to the main looper, so both callbacks run on the UI thread after the current touch
        // event is handled.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (callback != null) {
                    // Without a callback the message is ignored and clickPending stays false, so
                    // long-press taps never click.
                    if (msg.what == 0) {
                        clickPending = true;
                        callback.onPressStart(nativeView);
                    } else {
                        callback.onPressEnd(nativeView);
                    }
                }
            }
        };
    }

    /**
     * 锁定触屏事件
     * @param touchLocked
     */
    public void setTouchLocked(boolean touchLocked) {
        // The flag is read on each touch; the shake handler, if present, is disabled or enabled to
        // match.
        this.touchLocked = touchLocked;
        if (shakeInteraction != null) {
            shakeInteraction.setDisabled(touchLocked);
        }
    }


    /**
     * Each of these four getters asks shakeManager and returns 0 when no shake controller exists.
     */
    public double getShakeLevel() {
        double shakeLevel = 0;
        if (shakeManager != null) {
            shakeLevel = shakeManager.getTriggerParams();
        }
        return shakeLevel;
    }

    public double getShakeValue() {
        double shakeValue = 0;
        if (shakeManager != null) {
            shakeValue = shakeManager.getTriggerValue();
        }
        return shakeValue;
    }

    public double getShakeSpeed() {
        double shakeSpeed = 0;
        if (shakeManager != null) {
            shakeSpeed = shakeManager.getSpeed();
        }
        return shakeSpeed;
    }

    public double getShakeAccel() {
        double shakeAccel = 0;
        if (shakeManager != null) {
            shakeAccel = shakeManager.getForce();
        }
        return shakeAccel;
    }

    /**
     * Uses the item from the constructor and returns 0 when the tracker, that item or the context
     * is missing.
     */
    public double getClickValue() {
        if (clickTracker == null || adItem == null || context == null) {
            return 0;
        }
        return clickTracker.getClickValue(adItem);
    }

    /**
     * Notifies the callback first, then hides the views if a root has been bound.
     */
    public void destroy() {
        if (this.callback != null) {
            this.callback.onDestroy();
        }
        resetVisibility();
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (actionButton != null) {
            actionButton.stopAnimation();
        }
    }

    public void resetVisibility() {
        if (this.adView == null) {
            return;
        }
        setAdVisible(false);
    }

    public ViewBase getAdView() {
        return this.adView;
    }

    /**
     * Showing gives each view visibility value 1, starts the button animation and the shake;
     * hiding gives value 0 and stops both.
     */
    public void setAdVisible(boolean visible) {
        if (visible) {
            // Show requests are ignored unless setup finished successfully.
            if (renderState != 1) {
                return;
            }
            if (actionButton != null) {
                actionButton.setVisibility(1);
            }
            startAnimation();
            if (bottomView != null) {
                bottomView.setVisibility(1);
            }
            if (adView != null) {
                adView.setVisibility(1);
            }
            if (shakeManager != null) {
                shakeManager.start();
            }
        } else {
            // Hiding does not check renderState, so it also works after a failed setup.
            if (actionButton != null) {
                actionButton.setVisibility(0);
            }
            stopAnimation();
            if (bottomView != null) {
                bottomView.setVisibility(0);
            }
            if (adView != null) {
                adView.setVisibility(0);
            }
            if (shakeManager != null) {
                shakeManager.stop();
            }
        }
    }

    /**
     * 开启动画
     */
    public void startAnimation() {
        if (actionButton != null) {
            actionButton.startAnimation();
        }
    }

    /**
     * 绑定根布局
     * @param vafView vaf模板根View
     */
    public void bindView(com.vivo.advv.vaf.virtualview.core.ViewBase vafView) {
        // A null root leaves the previous bindings unchanged.
        if (vafView == null) {
            return;
        }
        this.adView = vafView;

        //获取行动按钮vaf view
        ViewBase actionView = vafView.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 168));
        // The action button and the nativeView field are set only when the named view is an
        // ActionView; otherwise both keep their earlier values.
        if (actionView instanceof ActionView) {
            actionButton = (ActionView) actionView;
            nativeView = actionButton.getNativeView();
        }

        // The hint view starts with visibility value 2; setHintVisibility can change it later.
        hintView = vafView.findViewBaseByName(StringDecoderB.decrypt(new byte[]{}, 4));
        if (hintView != null) {
            if (hintView instanceof NativeImage) {
                NativeImage hintImage = (NativeImage) hintView;
                // Only a hint image with an empty source gets the bundled asset drawable, so a
                // template-supplied image is kept.
                if (TextUtils.isEmpty(hintImage.getSrc())) {
                    hintImage.setImageDrawable(ResourceUtils.getAssetDrawable(context, StringDecoderB.decrypt(new byte[]{}, 39)), true);
                }
            }
            hintView.setVisibility(2);
        }

        // The bottom view's background is cleared to 0 as soon as it is found.
        bottomView = vafView.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 214));
        if (bottomView != null) {
            bottomView.setBackground(0);
        }
    }
}
