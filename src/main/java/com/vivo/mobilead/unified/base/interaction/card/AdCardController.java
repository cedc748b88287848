/*
 * Drives a card-style ad built from virtual views: it looks up named child views under a supplied
 * root, sets their first visibility values, and then switches them between ad, interaction and
 * end-card states. Callers run init first, then bindViews, then the show and hide methods, because
 * the later steps read the ad data, listeners and AdContext that init stores. showAd wires the
 * close view to an AdViewBinder and, when the second ad allows it, a ClickTracker, then starts a
 * scheduler that ticks once a second and slides a countdown view in at one tick and out at
 * another. destroy and cancelTimer shut that scheduler down and reset its counter and animation
 * flag.
 */
package com.vivo.mobilead.unified.base.interaction.card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdGroupInfo;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.model.CountLimit;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.model.AdContext;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.card.virtual.CountdownController;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.interactive.touch.CardPresenter;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.vaf.ClickTracker;
import com.vivo.mobilead.unified.base.vaf.AdViewBinder;
import com.vivo.mobilead.unified.base.views.ActionView;
import com.vivo.mobilead.unified.base.views.TextNativeView;
import com.vivo.mobilead.unified.base.views.VideoComponent;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdCardController {
    /**
     * Card root found in bindViews. Every method null-checks it because bindViews can return
     * before assigning it.
     */
    private ViewBase rootView;
    private ViewBase skipView;
    private ViewBase endCardView;
    private ViewBase inlineView;
    private ViewBase closeView;
    private ViewBase bottomLayout;
    private ViewBase actionButton;
    /**
     * Moved by the scheduled task in startCountdown. bindViews starts it at visibility 2, and the
     * slide-in sets it to 1.
     */
    private ViewBase countdownView;
    private ViewBase titleView;
    private NativeText textView;
    private NativeImage iconView;
    private NativeImage imageView;
    private AdContext adContext;
    private AdInfo adData;
    /**
     * Taken from AdColorUtils.isAutoShow in init. When true, bindViews builds videoComponent
     * inside the end card.
     */
    private boolean autoShow;
    /**
     * Picks ad type 4 rather than 3 in bindTitleItems, so set it before that call.
     */
    private boolean detailMode;
    /**
     * Read only in showAd to pause endCardComponent and cardPresenter, so it must be set before
     * showAd to have any effect.
     */
    private boolean autoPlay;
    /**
     * closeView cast to ActionView and assigned only inside showAd's wiring branch. It stays null
     * until then, so resumeProgress does nothing before that.
     */
    private ActionView actionView;
    private Context context;
    /**
     * Created only when showAd picks display type 1. Otherwise it stays null and reaches
     * AdViewBinder.setHostCallback as null.
     */
    private ClickTracker interactionHelper = null;
    protected CountdownController adPresenter = new CountdownController();
    /**
     * Single-thread scheduler that owns the countdown task. destroy and cancelTimer both shut it
     * down and set it to null, and only then can startCountdown create another one.
     */
    private ScheduledExecutorService timer;
    /**
     * Set when the slide-in animation starts. The slide-out branch runs only while it is true, so
     * a slide-out never happens without an earlier slide-in.
     */
    private boolean animating;
    private int tick; //计时器计时， ++
    /**
     * Supplies maxCount, the tick that triggers the slide-in, and perDay, the tick that triggers
     * the slide-out. When it is null, every timer run returns without counting.
     */
    private CountLimit adInfo;
    private CardPresenter cardPresenter;
    private VideoComponent videoComponent;
    /**
     * Binder created in showAd and handed to actionView. pauseAll also forwards to it.
     */
    private AdViewBinder endCardComponent;
    private BackUrlInfo backUrlInfo;
    private String sourceId;
    private int sourceType;
    private int index;
    protected AdActionListener interactor;
    protected AdWidgetClickListener listener;

    /**
     * Stores the Android context, which showAd later passes to AdViewBinder. bindAdImage uses its
     * own parameter instead.
     */
    public AdCardController(Context ctx) {
        this.context = ctx;
    }

    /**
     * Only stores what later steps read. data must be non-null because methods are called on it
     * here, and bindViews and showAd dereference adData and adContext without checks, so init has
     * to come first.
     */
    public void init(AdInfo data, String sourceId, BackUrlInfo backUrlInfo, int sourceType, int index,
        CountLimit adInfo, CardPresenter cardPresenter, AdContext ctx,
        AdActionListener interactionListener, AdWidgetClickListener clickListener) {
        this.adData = data;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        data.getSceneName();
        this.sourceType = sourceType;
        this.index = index;
        this.autoShow = AdColorUtils.isAutoShow(data);

        this.adInfo = adInfo;
        this.cardPresenter = cardPresenter;
        this.adContext = ctx;

        this.interactor = interactionListener;
        this.listener = clickListener;
    }

    /**
     * Returns without binding anything if either argument is null. It also stops after the first
     * two lookups if the card root or the skip view is missing, leaving every other view field
     * null, which is why all later methods null-check them.
     */
    public void bindViews(AdContext ctx, ViewBase virtualRootView) {
        if (virtualRootView == null || ctx == null) {
            return;
        }
        rootView = virtualRootView.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 148));
        skipView = virtualRootView.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 116));
        if (rootView == null || skipView == null) {
            return;
        }
        rootView.setVisibility(0);
        skipView.setVisibility(0);

        // The title text comes from the ad params' description. With no config or an empty
        // description, the title gets visibility 2 instead of text.
        titleView = rootView.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 107));
        if (titleView != null) {
            titleView.setVisibility(1);
            if (titleView instanceof NativeText) {
                NativeText textView = (NativeText) titleView;
                AdConfig config = adData.getAdParams();
                String desc = "";
                if (config != null) {
                    desc = config.getDescription();
                }
                if (!TextUtils.isEmpty(desc)) {
                    textView.setText(desc);
                } else {
                    titleView.setVisibility(2);
                }
            }
        }

        // closeView and inlineView start at visibility 2 and actionButton at 0. showAd and
        // showInteraction later raise the first two to 1.
        closeView = rootView.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 14));
        actionButton = rootView.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 33));
        inlineView = rootView.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 14));
        if (closeView != null) {
            closeView.setVisibility(2);
        }
        if (actionButton != null) {
            actionButton.setVisibility(0);
        }
        if (inlineView != null) {
            //隐藏组件
            inlineView.setVisibility(2);
        }

        //endcard
        endCardView = rootView.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 243));
        if (endCardView != null) {
            endCardView.setVisibility(0);
        }

        if (rootView != null) {
            // Hands the whole tree to CountdownController so it can find its own countdown views.
            adPresenter.bindCountdownViews(virtualRootView);
        }
        // The video component exists only when autoShow is true, an end card was found and the
        // context has a VafContext. Otherwise videoComponent stays null and every video method
        // below does nothing.
        if (autoShow && endCardView != null && ctx.getVafContext() != null) {
            VideoComponent component = (VideoComponent) new VideoComponent.Builder()
                .setMode(0)
                .setEnabled(false)
                .build(adContext.getVafContext(), endCardView.getViewCache());

            component.setAutoShow(autoShow);
            // The component is placed in the end card only when the view factory is reachable and
            // the end card is a Layout. In any other case it is still kept in videoComponent but
            // not added to the tree.
            if (adContext != null && adContext.getVafContext() != null
                && adContext.getVafContext().getViewManager() != null
                && adContext.getVafContext().getViewManager().getViewFactory() != null) {
                //将组件添加到endcard里
                if (endCardView instanceof Layout) {
                    Layout endCardLayout = (Layout) endCardView;
                    Layout.Params params = endCardLayout.generateParams(adContext.getVafContext().getViewManager().getViewFactory());
                    // Both layout dimensions are set to -1 before the params go onto the
                    // component.
                    params.mLayoutWidth = -1;
                    params.mLayoutHeight = -1;
                    component.setComLayoutParams(params);
                    endCardLayout.addView(component);
                }
            }

            component.setVisibility(0);
            videoComponent = component;
        }

        // The text and image children found here are later filled by setIcon. The layout itself
        // starts at visibility 2, and showAd sets it to 1.
        bottomLayout = virtualRootView.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 14));
        if (bottomLayout != null) {
            ViewBase text = bottomLayout.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 244));
            if (text instanceof NativeText) {
                textView = (NativeText) text;
            }

            ViewBase image = bottomLayout.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 57));
            if (image instanceof NativeImage) {
                imageView = (NativeImage) image;
            }

            // The child looked up here is set to visibility 2 and is not kept in any field.
            ViewBase ad = bottomLayout.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 56));
            if (ad != null) {
                ad.setVisibility(2);
            }
            bottomLayout.setVisibility(2);
        }

        ViewBase description = virtualRootView.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 34));
        if (description instanceof NativeText) {
            NativeText textView = (NativeText) description;
        }
        // 获取倒计时view
        countdownView = rootView.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 79));
        if (countdownView != null) {
            countdownView.setVisibility(2);
        }

        // Kept only if it is a NativeImage. bindAdImage fills or hides it.
        ViewBase appIcon = rootView.findViewBaseByName(StringDecryptor.decryptString(new byte[]{}, 211));
        if (appIcon instanceof NativeImage) {
            iconView = (NativeImage) appIcon;
        }
    }

    /**
     * Looks up ten numbered children, resName plus 1 through resName plus 10, and binds each
     * TextNativeView to adData. For example, i = 3 looks up resName followed by "3". Missing
     * children and children of another type are skipped, and nothing happens if rootView is null.
     */
    public void bindTitleItems() {
        String resName = StringDecryptor.decryptString(new byte[]{}, 142);
        for (int i = 1; i < 11; i++) {
            String realResName = resName + i;
            if (rootView != null) {
                ViewBase textView = rootView.findViewBaseByName(realResName);
                if (textView instanceof TextNativeView) {
                    TextNativeView textNativeView = (TextNativeView) textView;
                    // Uses ad type 4 in detail mode and 3 otherwise, so setDetailMode must run
                    // before this method.
                    textNativeView.setAdType(detailMode ? 4 : 3);
                    textNativeView.bindAd(adData);
                }
            }
        }
    }

    /**
     * Fills the icon only when the ad has a material config and the icon has no source yet, so an
     * icon already set is kept. Without a material config the icon gets visibility 2. The drawable
     * is loaded with the context argument, not the stored field.
     */
    public void bindAdImage(Context context) {
        if (adData == null) {
            return;
        }
        if (adData.getMaterialConfig() != null) {
            if (iconView != null && TextUtils.isEmpty(iconView.getSrc())) {
                String res = StringDecryptor.decryptString(new byte[]{}, 16);
                Drawable icon = ResourceUtils.getDrawable(context, res);

                iconView.setImageDrawable(icon, true);
            }
        } else {
            if (iconView != null) {
                iconView.setVisibility(2);
            }
        }
    }

    /**
     * Releases the video component and stops the countdown timer with shutdownNow. It resets tick
     * and animating so that a later startCountdown counts from zero, the same timer reset that
     * cancelTimer performs.
     */
    public void destroy() {
        if (videoComponent != null) {
            videoComponent.destroy();
        }
        if (timer != null) {
            timer.shutdownNow();
            animating = false;
            tick = 0;
            timer = null;
        }
    }

    /**
     * Each presenter method forwards only when adPresenter is set, because the field is protected
     * rather than final.
     */
    public void resumePresenter() {
        if (adPresenter != null) {
            adPresenter.reset();
        }
    }

    public void stopPresenter() {
        if (adPresenter != null) {
            adPresenter.resume();
        }
    }

    public void pausePresenter() {
        if (adPresenter != null) {
            adPresenter.reset();
        }
    }

    /**
     * Sets the root and skip views to 1, the same value showAd uses, without touching the end
     * card, video or bottom layout.
     */
    public void showRootView() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (skipView != null) {
            skipView.setVisibility(1);
        }
    }

    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    /**
     * Acts only when the close view is an ActionView and the ad's DSP config holds a second ad.
     * Otherwise it returns and the visibility stays as bindViews or showAd left it. adData is
     * dereferenced unchecked, so init must have run.
     */
    public void showInteraction() {
        if (closeView == null || adData.getDspConfig() == null
            || adData.getDspConfig().getSecondAd() == null
            || !(closeView instanceof ActionView)) {
            return;
        }

        if (inlineView != null) {
            inlineView.setVisibility(1);
        }
        closeView.setVisibility(1);
    }

    /**
     * Mirror of showInteraction with the same guard, setting the inline and close views to 2.
     */
    public void hideInteraction() {
        if (closeView == null || adData.getDspConfig() == null
            || adData.getDspConfig().getSecondAd() == null
            || !(closeView instanceof ActionView)) {
            return;
        }

        if (inlineView != null) {
            inlineView.setVisibility(2);
        }
        closeView.setVisibility(2);
    }

    /**
     * Keeps the root at 1 and sets the skip view to 2. It rewinds the video to position 0 before
     * starting it, so each call plays from the beginning.
     */
    public void showEndCard() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (skipView != null) {
            skipView.setVisibility(2);
        }
        if (videoComponent != null) {
            videoComponent.setVisibility(1);
            videoComponent.setPosition(0);
            videoComponent.start();
        }
        if (endCardView != null) {
            endCardView.setVisibility(1);
        }
    }

    /**
     * Only changes visibility to 2. Playback is handled separately by pauseComponent or
     * resetComponent.
     */
    public void hideAdViews() {
        if (videoComponent != null) {
            videoComponent.setVisibility(2);
        }
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
    }

    public VideoComponent getVideoComponent() {
        return videoComponent;
    }

    public CountdownController getAdPresenter() {
        return adPresenter;
    }

    /**
     * True only when a presenter exists and reports its progress as visible.
     */
    public boolean isPresenterReady() {
        return adPresenter != null && adPresenter.isProgressVisible();
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    public void pauseComponent() {
        if (videoComponent != null) {
            videoComponent.pause();
        }
    }

    /**
     * Turns auto-show on and rebinds the ad with the source id, back-URL info, source type and
     * index saved in init.
     */
    public void restartComponent() {
        if (videoComponent != null) {
            videoComponent.setAutoShow(true);
            videoComponent.bindAd(adData, this.sourceId, this.backUrlInfo, this.sourceType, this.index);
        }
    }

    public void resetComponent() {
        if (videoComponent != null) {
            videoComponent.reset();
        }
    }

    /**
     * Forwards setPaused(false) to the binder and the presenter when each exists. endCardComponent
     * exists only after showAd's wiring branch has run.
     */
    public void pauseAll() {
        if (endCardComponent != null) {
            endCardComponent.setPaused(false);
        }
        if (cardPresenter != null) {
            cardPresenter.setPaused(false);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPaused(boolean paused) {
        if (videoComponent != null) {
            videoComponent.setPaused(paused);
        }
    }

    /**
     * Switches to the ad state: the root, skip view and bottom layout go to 1 and the video goes
     * to 2. The close view is wired to a binder only when it is an ActionView, the ad has a second
     * ad, and ImageCache already holds a resource keyed by that second ad's title. The countdown
     * and cardPresenter steps run whenever adData is non-null.
     */
    public void showAd() {
        if (adData == null) {
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (skipView != null) {
            skipView.setVisibility(1);
        }

        if (videoComponent != null) {
            videoComponent.setVisibility(2);
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(1);
        }

        if (closeView != null && closeView instanceof ActionView) {
            if (adData.getDspConfig() != null) {
                AdDetail ad = adData.getDspConfig().getSecondAd();
                if (ad != null) {
                    if (ImageCache.getInstance().hasResource(adData.getDspConfig().getSecondAd().getTitle())) {
                        actionView = (ActionView) closeView;
                        // adContext and its VafContext are dereferenced here without checks, so
                        // init must have supplied them.
                        VafContext vafContext = adContext.getVafContext();
                        ViewManager vafViewManager = vafContext.getViewManager();
                        float scaleFactor = adContext.getFloatRatio();

                        // Filled only when an inline view exists. Without one it stays null, no
                        // ClickTracker is created, and the binder receives null for both.
                        AdDetail detailAd = null;
                        if (inlineView != null) {
                            AdGroupInfo dspConfig = adData.getDspConfig();
                            if (dspConfig != null) {
                                detailAd = dspConfig.getSecondAd();
                            }
                            // 1: the inline area is set up, 2: it is hidden
                            int displayType;
                            if (detailAd != null) {
                                AdSize element = detailAd.getImageInfo();
                                // && binds tighter than ||, so this reads (interactive and valid
                                // size and image info present) or landing style. A landing-style
                                // ad with no image info still gets type 1, while an interactive ad
                                // with a valid size but null image info gets 2.
                                if (detailAd.isInteractive() && detailAd.hasValidSize() && element != null || detailAd.isLandingStyle()) {
                                    displayType = 1;
                                } else {
                                    displayType = 2;
                                }
                            } else {
                                displayType = 2;
                            }
                            if (displayType == 1) {
                                // The tracker wraps the inline view and its native view. It takes
                                // its style, area height and area offset from the second ad,
                                // reports through interactor, and scales by the context's density
                                // ratio.
                                interactionHelper = new ClickTracker(inlineView, inlineView.getNativeView());
                                interactionHelper.setAdItem(detailAd);
                                if (detailAd != null) {
                                    interactionHelper.setStyle(detailAd.getType());
                                    AdDisplayConfig extInfo = detailAd.getExtInfo();
                                    if (extInfo != null) {
                                        interactionHelper.setAreaHeight(extInfo.getHeight());
                                        interactionHelper.setAreaOffset(extInfo.getOffset());
                                    }
                                }
                                interactionHelper.setActionListener(interactor);
                                interactionHelper.setVafContext(vafContext);
                                interactionHelper.setDensity(scaleFactor);
                            } else {
                                inlineView.setVisibility(2);
                            }
                        }
                        // The binder gets the possibly-null tracker as its host callback, the
                        // listeners from init, the VafContext and view manager, and the scale
                        // factor used in bindAd.
                        endCardComponent = new AdViewBinder(context, adData, actionView, inlineView);
                        endCardComponent.setHostCallback(interactionHelper);
                        endCardComponent.setActionListener(listener);
                        endCardComponent.setInteractionListener(interactor);
                        endCardComponent.setVafContext(vafContext);
                        endCardComponent.setViewManager(vafViewManager);
                        endCardComponent.bindAd(scaleFactor, detailAd);

                        // Links the close view to the binder before the close view becomes
                        // visible.
                        actionView.setBinder(endCardComponent);

                        closeView.setVisibility(1);
                        if (inlineView != null) {
                            inlineView.setVisibility(1);
                        }
                        // Starts the action view at state 0 with true. resumeProgress applies the
                        // same state later.
                        actionView.setState(0, true);

                        // With autoPlay the binder starts paused; otherwise it is set to unpaused.
                        if (autoPlay) {
                            endCardComponent.setPaused(true);
                        } else {
                            endCardComponent.setPaused(false);
                        }

                        // When the host view is an IContainer, its views are re-attached after the
                        // visibility changes above. Other view types are left alone.
                        View view = adContext.getView();
                        if (view instanceof IContainer) {
                            ((IContainer) view).attachViews();
                        }
                    }
                }
            }
        }

        // Runs whether or not the wiring branch ran. A timer is created only once, but each call
        // resets tick and animating.
        startCountdown(adData, true);

        // Sets the action button to 2 and hands it to cardPresenter together with actionView and
        // inlineView, which may still be null if the wiring branch was skipped.
        if (actionButton != null && cardPresenter != null) {
            actionButton.setVisibility(2);
            cardPresenter.bindViews(actionButton, actionView, inlineView);
            if (autoPlay) {
                cardPresenter.setPaused(true);
            }
        }

        // autoPlay is read at this point, so changing it afterwards does not reach cardPresenter.
        if (autoPlay && cardPresenter != null) {
            cardPresenter.setAutoPlay(true);
        }
    }

    public void setAdText(String text) {
        if (adPresenter != null) {
            adPresenter.setCountdownText(text);
        }
    }

    public void setMuted(boolean mute) {
        if (videoComponent != null) {
            videoComponent.setMuted(mute);
        }
    }

    /**
     * A null bitmap sets the image to 2 instead of clearing it. The title is applied separately
     * and only when non-empty, so an empty title keeps the view's earlier text.
     */
    public void setIcon(String title, Bitmap bitmap) {
        if (bitmap != null) {
            if (imageView != null) {
                imageView.setBitmap(bitmap);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(2);
            }
        }
        if (textView != null && !android.text.TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
    }

    /**
     * Does nothing until showAd has assigned actionView.
     */
    public void resumeProgress() {
        if (actionView != null) {
            actionView.setState(0, true);
        }
    }

    public void setClickListener(WebCallback callback) {
        if (videoComponent != null) {
            videoComponent.setCallback(callback);
        }
    }

    public void setDisplayMode(int mode) {
        if (videoComponent != null) {
            videoComponent.setDisplayMode(mode);
        }
    }

    /**
     * Schedules a task every 1000 ms with no initial delay, so tick counts whole seconds from 0. A
     * timer is created only when none exists and the countdown view has a native view. Calling
     * this again while a timer runs only resets tick and animating, which restarts the count on
     * the existing task.
     */
    private void startCountdown(AdInfo adData, boolean autoShow) {
        tick = 0;
        animating = false;
        if (this.timer == null
            && countdownView != null && countdownView.getNativeView() != null) {
            this.timer = Executors.newScheduledThreadPool(1);
            this.timer.scheduleAtFixedRate(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // With no limits set, the task returns before tick++, so tick stays at 0.
                    if (adInfo == null) {
                        return;
                    }

                    // The slide-in fires on the tick equal to maxCount. Because this branch is
                    // checked first, a perDay equal to maxCount never triggers the slide-out on
                    // that tick.
                    if (timer != null
                        && tick == adInfo.maxCount) {
                        View nativeView = countdownView.getNativeView();
                        // Layout changes are posted to the countdown view's thread because the
                        // scheduled task runs on the scheduler's own thread.
                        nativeView.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (countdownView.getParent() == null) {
                                    return;
                                }

                                // topOffset is the negative of the parent's top padding. For
                                // example, a padding of 40 gives -40, a top margin of -40 applied
                                // before the view becomes visible.
                                float topOffset = -countdownView.getParent().getComPaddingTop();

                                Layout.Params para = countdownView.getComLayoutParams();
                                if (para == null) {
                                    return;
                                }

                                para.mLayoutMarginTop = (int) topOffset;
                                countdownView.setComLayoutParams(para);
                                countdownView.setVisibility(1);

                                // Animates from 0 to the padding value, and each frame sets the
                                // margin to topOffset plus that value. With a padding of 40, the
                                // margin moves from -40 to 0 over 1200 ms.
                                final ValueAnimator animator = ValueAnimator.ofInt(0, (int) -topOffset);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int leftmargin = 0;
                                        if (animation.getAnimatedValue() instanceof Integer) {
                                            leftmargin = (Integer) animation.getAnimatedValue();
                                        }
                                        final Layout.Params para = countdownView.getComLayoutParams();
                                        // Rewrites the margin on every frame, then re-attaches
                                        // views on an IContainer host so the new position is laid
                                        // out.
                                        para.mLayoutMarginTop = (int) topOffset + leftmargin;
                                        countdownView.setComLayoutParams(para);
                                        View view = adContext.getView();
                                        if (view instanceof IContainer) {
                                            ((IContainer) view).attachViews();
                                        }
                                    }
                                });
                                animator.setDuration(1200);
                                animator.start();
                                // Marks the slide-in as started, which allows the later slide-out
                                // branch to run.
                                animating = true;
                            }
                        });
                    } else if (tick == adInfo.perDay) {
                        if (animating && countdownView != null) {
                            final View nativeView = countdownView.getNativeView();
                            nativeView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    // Animates from 0 to the view's measured height and sets the
                                    // top margin to the negative of that value. For example, a
                                    // height of 60 moves the margin from 0 to -60 over 1200 ms.
                                    ValueAnimator animator = ValueAnimator.ofInt(0, (int) countdownView.getComMeasuredHeight());
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            int leftmargin = 0;
                                            if (animation.getAnimatedValue() instanceof Integer) {
                                                leftmargin = (Integer) animation.getAnimatedValue();
                                            }
                                            Layout.Params para = countdownView.getComLayoutParams();
                                            if (para == null) {
                                                return;
                                            }
                                            para.mLayoutMarginTop = -leftmargin;
                                            countdownView.setComLayoutParams(para);

                                            View view = adContext.getView();
                                            if (view instanceof IContainer) {
                                                ((IContainer) view).attachViews();
                                            }
                                        }
                                    });
                                    animator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(@NonNull Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(@NonNull Animator animation) {
                                            if (countdownView != null) {
                                                countdownView.setVisibility(2);
                                            }
                                            cancelTimer();
                                        }

                                        @Override
                                        public void onAnimationCancel(@NonNull Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(@NonNull Animator animation) {

                                        }
                                    });
                                    animator.setDuration(1200);
                                    animator.start();
                                }
                            });
                        }
                    }
                    // tick advances after both checks, so maxCount and perDay are compared against
                    // 0, 1, 2 and so on in successive seconds.
                    tick++;
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Performs the same timer reset as destroy but leaves the video component alone. Setting the
     * field to null lets startCountdown create a fresh scheduler.
     */
    private void cancelTimer() {
        if (this.timer != null) {
            this.timer.shutdownNow();
            animating = false;
            tick = 0;
            this.timer = null;
        }
    }
}
