/*
 * Binds an ad's detail data onto a template action view and its virtual-view parent, then decides
 * how touches on the native view become tap or slide clicks. bindAd checks the detail and the
 * image cache, and bindAdView then scales the size info, installs a touch listener, and may wire a
 * shake animation and a click-mask layer before it records renderState; any failure goes to
 * showFallback. The touch listener reads the binder's listeners, tracker, paused flag and
 * vafContext through the static accessors when each event arrives, so setters called after binding
 * still take effect there. showContent does nothing unless binding succeeded.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdBounds;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.widget.AnimationController;
import com.vivo.ad.widget.ShakeLottieView;
import com.vivo.ad.widget.SlideAnimationHandler;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.views.ActionView;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VADLog;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdViewBinder {
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 228);

    /**
     * Used for the density factor in bindAdView and to build the AnimationController.
     */
    private Context context;
    private VafContext vafContext;
    /**
     * Supplies the view factory that generates layout params for the click-mask layer; it must be
     * set before bindAd when a mask is built, or the exception is caught and the fallback is
     * shown.
     */
    private ViewManager viewManager;

    private AdInfo adModel;
    private ActionView actionView;
    private ViewBase viewBase;
    private View contentView;

    /**
     * Created only for download-style details and null otherwise, which is why setPaused,
     * showFallback and showContent null-check it.
     */
    private AnimationController shakeManager;
    /**
     * Progress listener of shakeManager; it receives the paused value at bind time and is updated
     * later by setPaused.
     */
    private SlideAnimationHandler shakeListener;
    /**
     * Collects the raw touch points of each gesture and is reset on every ACTION_DOWN; also
     * receives the click mask when one is built.
     */
    private ClickTracker hostCallback;
    /**
     * Mask layer laid over a Layout parent for countdown details with a valid size; its visibility
     * decides the parent's visibility in showContent.
     */
    private ClickMaskView dynamicView;

    /**
     * Starts at -1 and is compared with 2, together with platform 5, in the touch listener.
     */
    private int actionType = -1;
    /**
     * While true, the touch listener returns false for every event.
     */
    private boolean paused;
    /**
     * Largest raw distance, in pixels, between DOWN and UP that still counts as a tap: 0 for type
     * 9, so any movement makes a slide, and 24 otherwise.
     */
    private double touchSlop;
    private AdWidgetClickListener actionListener;
    private AdActionListener interactionListener;

    // 0: not rendered, 1: rendered, 2: failed
    private int renderState = 0;

    /**
     * Only stores the collaborators; nothing is bound or shown until bindAd.
     */
    public AdViewBinder(Context context, AdInfo adModel,
                        ActionView actionView, ViewBase viewBase) {
        this.context = context;
        this.adModel = adModel;
        this.actionView = actionView;
        this.viewBase = viewBase;
    }

    /**
     * These static accessors let the anonymous touch listener read the binder's current fields
     * when an event arrives, rather than values captured when it was created.
     */
    public static AdInfo getAdInfo(AdViewBinder binder) {
        return binder.adModel;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Wrapped in one try block: if any step throws, renderState becomes 2 and the fallback is
     * shown, so a partly bound view is never marked rendered.
     */
    private void bindAdView(final AdDetail detail, AdInfo adModel, final float scale,
                            ActionView actionView, ViewBase viewBase) {
        try {
            // Data is bound first so that getNativeView and getBounds below reflect the bound
            // view.
            actionView.bindData(adModel, viewBase, detail);

            contentView = actionView.getNativeView();

            if (detail.getType() == 9) {
                touchSlop = 0;
            } else {
                touchSlop = 24;
            }

            AdDisplayConfig config = null;
            final AdSize imageInfo = detail.getImageInfo();
            final AdSize iconInfo = detail.getIconInfo();
            // The end-card size info; like the others it gets the density factor only when
            // present.
            AdSize logoInfo = detail.getEndCardInfo();
            config = detail.getExtInfo();

            // Each non-null size info and the display config receive the same factor from
            // DensityUtils.getModules.
            float modules = DensityUtils.getModules(context);
            if (imageInfo != null) {
                imageInfo.setScale(modules);
            }
            if (iconInfo != null) {
                // When the action view has bounds, their width and height replace the icon's, and
                // isTouchInArea and the UP handler later use these as the icon's left and top
                // offsets.
                AdBounds bounds = actionView.getBounds();
                if (bounds != null) {
                    iconInfo.setWidth(bounds.getWidth());
                    iconInfo.setHeight(bounds.getHeight());
                }
                iconInfo.setScale(modules);
            }
            if (logoInfo != null) {
                logoInfo.setScale(modules);
            }
            if (config != null) {
                config.setScale(modules);
            }

            View nativeView = actionView.getNativeView();
            if (nativeView != null) {
                // Copied to a final local so the anonymous listener can capture it.
                final AdDisplayConfig finalConfig = config;
                nativeView.setOnTouchListener(new View.OnTouchListener() {
                    // Raw screen coordinates of the last ACTION_DOWN, kept per listener so
                    // ACTION_UP can measure the gesture distance.
                    private float startX;
                    private float startY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            AdInfo adModel = getAdInfo(AdViewBinder.this);
                            // For types 5, 6 and 17, and type 3 on any platform other than 2,
                            // returning false leaves the event to the view's own onTouchEvent and
                            // no click is reported here.
                            if (detail.getType() == 5 || detail.getType() == 6 || (detail.getType() == 3 && adModel.getPlatform() != 2) || detail.getType() == 17) {
                                return false;
                            } else if (isPaused(AdViewBinder.this)) {
                                return false;
                            } else if (getAdInfo(AdViewBinder.this).getPlatform() == 5 && getActionType(AdViewBinder.this) == 2 && (detail.getType() == 7 || detail.getType() == 4)) {
                                return false;
                            } else if (finalConfig != null && finalConfig.getUnscaledHeight() > 0f && (detail.getType() == 1 || detail.getType() == 2 || detail.getType() == 6)) {
                                return false;
                            } else {
                                // A new gesture resets the tracker so its trail starts at this
                                // DOWN point.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    startX = event.getRawX();
                                    startY = event.getRawY();
                                    if (getClickTracker(AdViewBinder.this) != null) {
                                        getClickTracker(AdViewBinder.this).reset();
                                        getClickTracker(AdViewBinder.this).addTouchPoint(new Pair<Float, Float>(startX, startY));
                                    }
                                    float x = event.getX();
                                    float y = event.getY();
                                    // The hit test uses view-local coordinates, while the distance
                                    // check uses raw screen coordinates.
                                    boolean touchInArea = isTouchInArea(detail, iconInfo, imageInfo, x, y, scale);

                                    // For countdown details and types 12, 13, 14 and 18, a DOWN
                                    // outside the circular icon returns false and leaves the
                                    // gesture to the view.
                                    if (!touchInArea && (detail.isCountdownType() || detail.getType() == 12 || detail.getType() == 13 || detail.getType() == 14 || detail.getType() == 18)) {
                                        return false;
                                    }
                                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                    float endX = event.getRawX();
                                    float endY = event.getRawY();
                                    if (getClickTracker(AdViewBinder.this) != null) {
                                        getClickTracker(AdViewBinder.this).addTouchPoint(new Pair<Float, Float>(endX, endY));
                                    }
                                    // Euclidean distance of the raw points; for example a DOWN at
                                    // (100,100) and an UP at (130,140) give 50, which is above 24
                                    // and takes the slide path.
                                    double distance = Math.sqrt(Math.pow((endX - startX), 2) + Math.pow((endY - startY), 2));
                                    if (distance > touchSlop) {
                                        // Only landing-style details report slides; for the rest a
                                        // long gesture ends with no click.
                                        if (detail.isLandingStyle()) {
                                            if (getClickTracker(AdViewBinder.this) != null) {
                                                double price = getClickTracker(AdViewBinder.this).getClickValue(detail);
                                                // A slide needs a valid value from getClickValue
                                                // and, because distance is positive in this branch,
                                                // a tracker click count of at least 2.
                                                boolean canSlideAd = getClickTracker(AdViewBinder.this).isClickValueValid(price) && (distance <= 0 || (distance > 0 && (getClickTracker(AdViewBinder.this).getClickCount() >= 2)));
                                                if (canSlideAd) {
                                                    boolean isSlideTypeValid = true;
                                                    int slideState = -1;
                                                    // For show-type details the click ratio must also be
                                                    // valid, and the click target sent becomes 1 instead
                                                    // of -1.
                                                    if (detail.isShowType(detail.getType()) && distance > 0) {
                                                        detail.isLinkType();
                                                        double clickRatio = getClickTracker(AdViewBinder.this).getClickRatio(detail);
                                                        isSlideTypeValid = getClickTracker(AdViewBinder.this).isClickRatioValid(clickRatio);
                                                        slideState = 1;
                                                    }

                                                    // An invalid ratio consumes the UP without reporting
                                                    // anything.
                                                    if (!isSlideTypeValid) {
                                                        return true;
                                                    }
                                                    // Slides go to interactionListener, not
                                                    // actionListener, with the computed value as the
                                                    // slide distance and a direction derived from the
                                                    // start and end points.
                                                    if (getInteractionListener(AdViewBinder.this) != null) {
                                                        getInteractionListener(AdViewBinder.this).onClick(v, new AdClickInfo()
                                                                .setClickTarget(slideState)
                                                                .setSlideDistance(price)
                                                                .setSource(ClickSource.source)
                                                                .setRawX((int) event.getRawX())
                                                                .setRawY((int) event.getRawY())
                                                                .setX((int) event.getX())
                                                                .setY((int) event.getY())
                                                                .setDirection(CounterUtils.getDirection(startX, startY, endX, endY))
                                                                .setClickMode(1)
                                                                .setArea(getActionView(AdViewBinder.this) != null ? getActionView(AdViewBinder.this).getClickArea() : 0)
                                                                .setClickView(v)
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Taps on types 1, 2 and 6 with no positive unscaled
                                        // height are reported at once and return; with no
                                        // actionListener set, execution falls through to the area
                                        // checks below.
                                        if (finalConfig != null && finalConfig.getUnscaledHeight() <= 0f && (detail.getType() == 1 || detail.getType() == 2 || detail.getType() == 6)) {
                                            if (getActionListener(AdViewBinder.this) != null) {
                                                getActionListener(AdViewBinder.this).onClick(v, new AdClickInfo()
                                                        .setRawX((int) event.getRawX())
                                                        .setRawY((int) event.getRawY())
                                                        .setX((int) event.getX())
                                                        .setY((int) event.getY())
                                                        .setTracked(true)
                                                        .setClickMode(1)
                                                        .setArea(getActionView(AdViewBinder.this) != null ? getActionView(AdViewBinder.this).getClickArea() : 0)
                                                        .setTriggerType(detail.getType())
                                                        .setSource(ClickSource.source)
                                                        .setClickView(v));
                                                return true;
                                            }
                                        } else if (!detail.isSkippable() || iconInfo == null || imageInfo == null) {
                                            return true;
                                        }
                                        boolean showAdArea = true;
                                        VADLog.d(TAG, StringDecryptor.decrypt(new byte[]{}, 65) + event.getX() + StringDecryptor.decrypt(new byte[]{}, 146) + event.getY());
                                        float xCut = event.getX();
                                        float yCut = event.getY();

                                        // Card style uses the circular hit test when the icon info
                                        // is valid and accepts the whole view otherwise.
                                        if (detail.isCardStyle()) {
                                            showAdArea = iconInfo.isValid() ? isTouchInArea(detail, iconInfo, imageInfo, xCut, yCut, scale) : true;
                                        } else {
                                            // The y range runs from the icon's height offset down
                                            // to the smaller of the image length and the icon
                                            // offset plus icon length; with scale 1, an offset of
                                            // 20px, an icon length of 40px and an image length of
                                            // 200px, only y from 20 to 60 is accepted.
                                            float iconHeight = VafUtils.rpToPx(getVafContext(AdViewBinder.this), iconInfo.getHeight()) * scale;
                                            float moduleHeight = VafUtils.rpToPx(getVafContext(AdViewBinder.this), imageInfo.getLength()) * scale;
                                            float logoHeight = VafUtils.rpToPx(getVafContext(AdViewBinder.this), iconInfo.getLength()) * scale + VafUtils.rpToPx(getVafContext(AdViewBinder.this), iconInfo.getHeight()) * scale;
                                            boolean isYCannotHandle = yCut < iconHeight || yCut > moduleHeight || yCut > logoHeight;

                                            // The x range is built the same way from the icon's
                                            // width offset and the radius fields of the image and
                                            // the icon.
                                            float iconLeft = VafUtils.rpToPx(getVafContext(AdViewBinder.this), iconInfo.getWidth()) * scale;
                                            float moduleLeft = VafUtils.rpToPx(getVafContext(AdViewBinder.this), imageInfo.getRadius()) * scale;
                                            float logoLeft = VafUtils.rpToPx(getVafContext(AdViewBinder.this), iconInfo.getRadius()) * scale + VafUtils.rpToPx(getVafContext(AdViewBinder.this), iconInfo.getWidth()) * scale;
                                            boolean isXInCannotHandle = xCut < iconLeft || xCut > moduleLeft || xCut > logoLeft;

                                            // A y outside its range returns at once, and an x
                                            // outside its range only suppresses the click; neither
                                            // reports a click.
                                            if (isYCannotHandle) {
                                                return true;
                                            }

                                            if (isXInCannotHandle) {
                                                showAdArea = false;
                                            }
                                        }
                                        // A tap inside the area goes to actionListener marked as
                                        // tracked, with the detail type as trigger type.
                                        if (getActionListener(AdViewBinder.this) != null && showAdArea) {
                                            getActionListener(AdViewBinder.this).onClick(v, new AdClickInfo()
                                                    .setRawX((int) event.getRawX())
                                                    .setRawY((int) event.getRawY())
                                                    .setX((int) event.getX())
                                                    .setY((int) event.getY())
                                                    .setTracked(true)
                                                    .setClickMode(1)
                                                    .setArea(getActionView(AdViewBinder.this) != null ? getActionView(AdViewBinder.this).getClickArea() : 0)
                                                    .setTriggerType(detail.getType())
                                                    .setSource(ClickSource.source)
                                                    .setClickView(v));
                                        }
                                    }
                                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                    // Each move point is added so the tracker holds the whole
                                    // gesture from DOWN to UP.
                                    float x = event.getRawX();
                                    float y = event.getRawY();
                                    if (getClickTracker(AdViewBinder.this) != null) {
                                        getClickTracker(AdViewBinder.this).addTouchPoint(new Pair<Float, Float>(x, y));
                                    }
                                }
                                // Consuming the event keeps the rest of the gesture coming to this
                                // listener, so the UP handling above can run.
                                return true;
                            }
                        } catch (Throwable throwable) {
                            VADLog.e(TAG, StringDecoderB.decrypt(new byte[]{}, 37) + throwable.getMessage());
                            return true;
                        }
                    }
                });
            }
            AdDisplayConfig finalConfig2 = config;
            // The image info, under this name, supplies the layout width and height below from its
            // radius and length fields.
            AdSize finalLogoInfo = imageInfo;
            // For download style the native view is cast to ShakeLottieView, so it must be one;
            // the handler gets the current paused value and interactionListener, and later changes
            // to that listener do not reach it.
            if (detail.isDownloadStyle()) {
                shakeManager = new AnimationController(context);
                shakeManager.setType(detail.getType());
                shakeManager.setDisplayConfig(finalConfig2);

                ShakeLottieView shakeLottieView = (ShakeLottieView) actionView.getNativeView();
                shakeListener = new SlideAnimationHandler(context, detail, shakeManager, shakeLottieView, interactionListener, actionView, paused);
                shakeManager.setProgressListener(shakeListener);
                shakeLottieView.setShakeManager(shakeManager);
            }

            Layout.Params params = actionView.getComLayoutParams();
            // A value of -1 is passed through unchanged, and any other value is converted from rp
            // to px without the scale factor.
            if (finalLogoInfo.getRadius() == -1) {
                params.mLayoutWidth = -1;
            } else {
                params.mLayoutWidth = VafUtils.rpToPx(vafContext, finalLogoInfo.getRadius());
            }
            if (finalLogoInfo.getLength() == -1) {
                params.mLayoutHeight = -1;
            } else {
                params.mLayoutHeight = VafUtils.rpToPx(vafContext, finalLogoInfo.getLength());
            }
            actionView.setComLayoutParams(params);

            // The mask is built only when viewBase is a Layout, the detail is a countdown type and
            // it has a valid size.
            if (viewBase != null && viewBase instanceof Layout && detail.isCountdownType()) {
                if (detail.hasValidSize()) {
                    Layout parentView = (Layout) viewBase;

                    // The mask is built from the parent's view cache, fills the parent in both
                    // directions and is added before it is configured; it gets actionListener as
                    // it stands at bind time.
                    ClickMaskView clickMaskView = (ClickMaskView) new ClickMaskView.Builder()
                            .build(vafContext, viewBase.getViewCache());

                    Layout.Params layerParams = parentView.generateParams(viewManager.getViewFactory());
                    layerParams.mLayoutWidth = -1;
                    layerParams.mLayoutHeight = -1;
                    clickMaskView.setComLayoutParams(layerParams);
                    parentView.addView(clickMaskView);

                    clickMaskView.setBaseView(viewBase);
                    clickMaskView.setClickArea(viewBase.getClickArea());
                    if (finalConfig2 != null) {
                        clickMaskView.setHeight(finalConfig2.getHeight());
                    }
                    clickMaskView.setAdDetail(detail);
                    clickMaskView.setEndCardInfo(detail.getEndCardInfo());
                    clickMaskView.setClick2(1);
                    clickMaskView.setBackground(new ColorDrawable(0x66333333));
                    clickMaskView.setActionListener(actionListener);
                    // Attaching the mask to the tracker links it to the same click tracking as the
                    // native view.
                    if (hostCallback != null) {
                        hostCallback.attachView(clickMaskView);
                    }
                    dynamicView = clickMaskView;
                }
            }

            // renderState becomes 1 only after every step above has completed without an
            // exception.
            actionView.onParseValueFinished(scale);
            renderState = 1;
        } catch (Exception e) {
            renderState = 2;
            showFallback();
        }
    }

    /**
     * 点击区域为圆形时， 判断点击位置在图标内还是图标外部来控制点击的响应
     */
    private boolean isTouchInArea(final AdDetail detail, AdSize iconInfo, AdSize imageInfo,
                                  float x, float y, float scale) {
        // The circle's radius is half the scaled icon radius field, its centre x is the icon's
        // width offset plus that radius, and its centre y is the height offset plus half the
        // scaled length; with scale 1, a radius of 80px, offsets of 10 and 20, and a length of
        // 80px, the result is r=40 and centre (50,60). Returns false when the detail is not card
        // style or the icon info is null.
        if (detail.isCardStyle() && iconInfo != null) {
            float radius = VafUtils.rpToPx(vafContext, iconInfo.getRadius()) * scale / 2.0f;
            float cx = VafUtils.rpToPx(vafContext, iconInfo.getWidth()) * scale + radius;
            float cy = VafUtils.rpToPx(vafContext, iconInfo.getHeight()) * scale +
                    VafUtils.rpToPx(vafContext, iconInfo.getLength()) * scale / 2.0f;
            return CounterUtils.isInCircle(x, y, cx, cy, radius);
        }
        return false;
    }

    /**
     * Static bridge to the private hit test, in the same style as the other accessors.
     */
    public static boolean isTouchInArea(AdViewBinder binder, AdDetail detail, AdSize iconInfo, AdSize imageInfo,
                                        float x, float y, float scale) {
        return binder.isTouchInArea(detail, iconInfo, imageInfo, x, y, scale);
    }

    public static VafContext getVafContext(AdViewBinder binder) {
        return binder.vafContext;
    }

    public static boolean isPaused(AdViewBinder binder) {
        return binder.paused;
    }

    public static int getActionType(AdViewBinder binder) {
        return binder.actionType;
    }

    public static ClickTracker getClickTracker(AdViewBinder binder) {
        return binder.hostCallback;
    }

    public static double getTouchSlop(AdViewBinder binder) {
        return binder.touchSlop;
    }

    public static AdActionListener getInteractionListener(AdViewBinder binder) {
        return binder.interactionListener;
    }

    public static ActionView getActionView(AdViewBinder binder) {
        return binder.actionView;
    }

    public static AdWidgetClickListener getActionListener(AdViewBinder binder) {
        return binder.actionListener;
    }

    /**
     * Rejects a null or invalid detail, or one whose title has no resource in ImageCache, by
     * marking failure and showing the fallback without binding anything.
     */
    public void bindAd(float scale, AdDetail ad) {
        if (ad == null || !ad.isValidAd() || !ImageCache.getInstance().hasResource(ad.getTitle())) {
            renderState = 2;
            showFallback();
            return;
        }
        bindAdView(ad, adModel, scale, actionView, viewBase);
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    /**
     * Read at event time by the touch listener, but passed to the click mask at bind time, so it
     * must be set before bindAd for the mask to use it.
     */
    public void setActionListener(AdWidgetClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Must be set before bindAd for the click mask to be attached; the touch listener reads it at
     * event time.
     */
    public void setHostCallback(ClickTracker hostCallback) {
        this.hostCallback = hostCallback;
    }

    /**
     * Passed to SlideAnimationHandler at bind time, so it must be set before bindAd for
     * shake-triggered clicks; slide clicks read it at event time.
     */
    public void setInteractionListener(AdActionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Components created by binding are null-checked, so calling this before bindAd only stores
     * the flag, which bindAd then hands to SlideAnimationHandler.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (shakeManager != null) {
            shakeManager.setDisabled(paused);
        }
        if (hostCallback != null) {
            hostCallback.setPaused(paused);
        }
        if (null != contentView && contentView instanceof ShakeLottieView) {
            ((ShakeLottieView) contentView).setShakeEnabled(!paused);
        }
        if (shakeListener != null) {
            shakeListener.setDisabled(paused);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public ActionView getTemplateView() {
        return actionView;
    }

    public ClickMaskView getDynamicView() {
        return dynamicView;
    }

    public AnimationController getShakeManager() {
        return shakeManager;
    }

    public ClickTracker getHostCallback() {
        return hostCallback;
    }

    /**
     * Passes visibility 0 to both views, the opposite of the 1 used by showContent, resets the
     * action view and stops any shake animation.
     */
    public void showFallback() {
        if (actionView != null) {
            actionView.setVisibility(0);
            actionView.reset();
        }
        if (viewBase != null) {
            viewBase.setVisibility(0);
        }
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    /**
     * Calls release on the lottie view and acts only when the content view is a ShakeLottieView.
     */
    public void pauseAnimation() {
        View nativeView = getContentView();
        if (nativeView instanceof ShakeLottieView) {
            ((ShakeLottieView) nativeView).release();
        }
    }

    /**
     * Calls resumeAnimation on the lottie view and, like pauseAnimation, acts only when the
     * content view is a ShakeLottieView.
     */
    public void resumeAnimation2() {
        View nativeView = getContentView();
        if (nativeView instanceof ShakeLottieView) {
            ((ShakeLottieView) nativeView).resumeAnimation();
        }
    }

    public void showContent() {
        // Does nothing unless binding succeeded, so a failed or not yet bound ad never shows its
        // content or starts its animation.
        if (renderState != 1) {
            return;
        }
        if (actionView != null) {
            actionView.setVisibility(1);
            actionView.startAnimation();
        }
        if (viewBase != null) {
            // The parent gets visibility 1 when there is no mask or the mask's visibility is 1,
            // and 0 otherwise.
            if (dynamicView == null || dynamicView.getVisibility() == 1) {
                viewBase.setVisibility(1);
            } else {
                viewBase.setVisibility(0);
            }
        }
        if (shakeManager != null) {
            shakeManager.start();
        }
    }
}
