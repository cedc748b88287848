/*
 * Builds and drives the view for one banner ad. It makes either an animated Lottie view that turns
 * taps and slides into click callbacks, or a rounded text button styled from server config. The
 * constructor builds the Lottie view only when the ad detail is valid and its animation resource
 * is cached. createTextWidget later builds the text button and replaces contentView with it.
 * Clicks go to the listeners handed to the constructor, while the AdInteractionListener from
 * setAdListener collects touch points and judges slide distance and angle. setPaused passes the
 * paused flag on to the touch handler, shake manager, listener and Lottie view.
 */
package com.vivo.ad.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.card.DrawableUtil;
import com.vivo.ad.model.AdButtonStyle;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdDisplayConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.model.NewsItem;
import com.vivo.mobilead.cache3.ImageCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.click.ClickSource;
import com.vivo.mobilead.unified.base.component.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.ViewPropertyClickView;
import com.vivo.mobilead.unified.base.popup.listener.AdActionListener;
import com.vivo.mobilead.unified.base.popup.listener.AdInteractionListener;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.ColorUtils2;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.CounterUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.SdkConfig;
import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;

import crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class BannerAdView {

    private static final String TAG = StringDecryptor.decode(new byte[]{}, 64);
    private View contentView;
    private AdInteractionListener adListener;
    private AnimationController shakeManager;
    /**
     * Set by setPaused; while true the touch handler declines every event and the shake parts are
     * disabled.
     */
    private boolean paused;
    private SlideAnimationHandler shakeHandler;
    /**
     * Largest finger travel, in raw coordinates, still counted as a tap; set to 0 or 24 when the
     * Lottie view is built and left at 0.0 otherwise.
     */
    private double touchSlop;
    /**
     * Stays -1 until setTouchType; only the value 2 is checked, in scene 5, where it makes types 7
     * and 4 ignore touches.
     */
    private int touchType = -1;
    private int orientation = -1;
    /**
     * Multiplier for the circle geometry in checkTouchInside; setScale keeps it above 0.
     */
    private float scale = 1.0f;
    /**
     * Appended to the click info in both touch-handler click paths and passed to the shake
     * manager.
     */
    private String sourceTag = StringDecoderB.decode(new byte[]{}, 74);
    private Context context;
    private AdWidgetClickListener widgetClickListener;
    private AdActionListener clickListener;
    private AdDetail adData;

    public BannerAdView(Context context, AdDetail adData, int adScene, AdWidgetClickListener adWidgetClickListener, AdActionListener buttonAdClickListener) {
        this.context = context;
        this.widgetClickListener = adWidgetClickListener;
        this.clickListener = buttonAdClickListener;
        this.adData = adData;
        // A null or invalid detail, or a title with no cached resource, leaves contentView null
        // until createTextWidget succeeds.
        if (adData != null && adData.isValidAd() && ImageCache.getInstance().hasResource(this.adData.getTitle())) {
            setupLottieView(adData, adScene);
        }
    }

    /**
     * Builds the button style from the server-side style map, falling back to the defaults when no entry fits.
     */
    private AdButtonStyle buildButtonStyle(final AdInfo adInfo, final boolean isButtonText) {
        // Only the entry for key 2 is used; a null outer map or no entry for 2 falls through to
        // applyDefaultText.
        HashMap<Integer, HashMap<String, AdButtonStyle>> htStyleMap = SdkConfig.getInstance().buttonStyleMap;
        final AdButtonStyle buttonStyle = new AdButtonStyle();
        AdButtonStyle serverStyle;
        // Defaults are 18 text size, 16 vertical and 24 horizontal padding; server values replace
        // them below.
        buttonStyle.setTextColor(StringDecryptor.decode(new byte[]{}, 31));
        buttonStyle.setTextSize(18);
        buttonStyle.setPaddingVertical(16);
        buttonStyle.setPaddingHorizontal(24);

        if (htStyleMap != null) {
            final HashMap<String, AdButtonStyle> map = htStyleMap.get(2);
            if (map != null) {
                // Feed-like and custom-template ads copy the server padding, size and colour, but
                // return early only when the entry also has button text. Otherwise they reach the
                // default text below with the server metrics kept.
                if (adInfo.isFeedLike() || adInfo.isCustomTemplate()) {
                    serverStyle = map.get(StringDecoderB.decode(new byte[]{}, 225));
                    if (serverStyle != null) {
                        buttonStyle.setPaddingHorizontal(serverStyle.getPaddingHorizontal());
                        buttonStyle.setPaddingVertical(serverStyle.getPaddingVertical());
                        buttonStyle.setTextSize(serverStyle.getTextSize());
                        buttonStyle.setTextColor(serverStyle.getTextColor());
                        if (!TextUtils.isEmpty(serverStyle.getButtonText())) {
                            buttonStyle.setText(serverStyle.getButtonText());
                            return buttonStyle;
                        }
                    }
                } else {
                    // Other ads pick one entry by H5, then closeable, then anything else, and fill
                    // blank installed text with a default. These writes change the object held by
                    // the shared SdkConfig map, so they persist for later calls.
                    if (adInfo.isH5Type()) {
                        serverStyle = map.get(StringDecryptor.decode(new byte[]{}, 132));
                        if (serverStyle != null && TextUtils.isEmpty(serverStyle.getInstalledText())) {
                            serverStyle.setInstalledText(StringDecoderB.decode(new byte[]{}, 77));
                        }
                    } else if (adInfo.isCloseable()) {
                        serverStyle = map.get(StringDecryptor.decode(new byte[]{}, 251));
                        if (serverStyle != null && TextUtils.isEmpty(serverStyle.getInstalledText())) {
                            serverStyle.setInstalledText(StringDecryptor.decode(new byte[]{}, 209));
                        }
                    } else {
                        serverStyle = map.get(StringDecryptor.decode(new byte[]{}, 115));
                        if (serverStyle != null && TextUtils.isEmpty(serverStyle.getInstalledText())) {
                            serverStyle.setInstalledText(StringDecoderB.decode(new byte[]{}, 184));
                        }
                    }
                    // A blank button text is filled first, so copyStyle always has both texts to
                    // choose from.
                    if (serverStyle != null) {
                        if (TextUtils.isEmpty(serverStyle.getButtonText())) {
                            serverStyle.setButtonText(StringDecoderB.decode(new byte[]{}, 113));
                        }
                        copyStyle(buttonStyle, serverStyle, isButtonText);
                        return buttonStyle;
                    }
                }
                // Reached when a map exists but no server entry returned above.
                buttonStyle.setText(StringDecryptor.decode(new byte[]{}, 59));
                return buttonStyle;
            }
        }
        applyDefaultText(adInfo, buttonStyle);
        return buttonStyle;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Gives the style its fixed default label when no server style map is available.
     */
    private void applyDefaultText(AdInfo adInfo, AdButtonStyle buttonStyle) {
        if (!adInfo.isFeedLike() && !adInfo.isCustomTemplate()) {
            NewsItem materialConfig = adInfo.getMaterialConfig();
            CommonHelper.isAppInstalled(this.context, materialConfig == null ? "" : materialConfig.getAuthor());
            if (!adInfo.isH5Type()) {
                adInfo.isCloseable();
            }
        }
        buttonStyle.setText(StringDecryptor.decode(new byte[]{}, 41));
    }

    private void setupLottieView(final AdDetail adDetail, final int adScene) {
        // Any exception here is caught and dropped; contentView may already point to the partly
        // set-up Lottie view by then.
        try {
            ShakeLottieView shakeLottieView = new ShakeLottieView(context);
            contentView = shakeLottieView;
            shakeLottieView.setAnimationFile(ImageCache.getInstance().buildCachePath(context, adDetail.getTitle()), adDetail.getTitle());
            shakeLottieView.setSceneType(adDetail.getHeight());
            // Type 7 plays the animation once; every other type loops.
            if (adDetail.getType() == 7) {
                shakeLottieView.loop(false);
            } else {
                shakeLottieView.loop(true);
            }
            // The text delegate is attached before any text is set and caches replaced text.
            TextDelegate textDelegate = new TextDelegate(shakeLottieView);
            shakeLottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);
            // Type 9 makes any movement a slide. With slop 24, a down at (100,100) and an up at
            // (110,115) travel about 18, which counts as a tap.
            if (adDetail.getType() == 9) {
                touchSlop = 0.0d;
            } else {
                touchSlop = 24.0d;
            }
            // iconInfo holds getImageInfo() and imageInfo holds getIconInfo(); the touch code and
            // layout below rely on this assignment.
            final AdSize iconInfo = adDetail.getImageInfo();
            final AdSize imageInfo = adDetail.getIconInfo();
            AdSize endCardInfo = adDetail.getEndCardInfo();
            AdDisplayConfig adDisplayConfig = adDetail.getExtInfo();
            // All four size objects get the same density factor, so their scaled getters agree
            // with each other.
            float modules = DensityUtils.getModules(context);
            if (iconInfo != null) {
                iconInfo.setScale(modules);
            }
            if (imageInfo != null) {
                imageInfo.setScale(modules);
            }
            if (endCardInfo != null) {
                endCardInfo.setScale(modules);
            }
            if (adDisplayConfig != null) {
                adDisplayConfig.setScale(modules);
            }
            shakeLottieView.setType(adDetail.getType());

            // Taps inside the button area go to the widget listener, long enough slides to the action listener.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                // Raw screen coordinates of the last ACTION_DOWN; the up branch measures travel
                // from them.
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // These type and scene pairs never handle touches; returning false passes the
                    // event on to the view's own handling.
                    if (adDetail.getType() == 5 || adDetail.getType() == 6 || ((adDetail.getType() == 3 && adScene != 2) || adDetail.getType() == 17)) {
                        return false;
                    }
                    // isInteractive returns the paused flag, so a paused view handles no touch.
                    if (BannerAdView.isInteractive(BannerAdView.this)) {
                        return false;
                    }
                    // In scene 5 with touch type 2, types 7 and 4 are left to other handling.
                    if (adScene == 5) {
                        if (BannerAdView.getTouchType(BannerAdView.this) == 2 && (adDetail.getType() == 7 || adDetail.getType() == 4)) {
                            return false;
                        }
                    }
                    // A new gesture clears the listener's point trail and seeds it with the down
                    // point; moves and the up point are added later.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = motionEvent.getRawX();
                        downY = motionEvent.getRawY();
                        if (getAdListener(BannerAdView.this) != null) {
                            getAdListener(BannerAdView.this).clearPoints();
                            getAdListener(BannerAdView.this).addPoint(new Pair<Float, Float>(downX, downY));
                        }
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        // For countdown types, a down outside the button circle is not consumed by
                        // this listener.
                        if (!checkTouchInside(BannerAdView.this, adDetail, imageInfo, iconInfo, x, y)) {
                            if (adDetail.isCountdownType()) {
                                return false;
                            }
                        }
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        float upX = motionEvent.getRawX();
                        float upY = motionEvent.getRawY();
                        if (getAdListener(BannerAdView.this) != null) {
                            getAdListener(BannerAdView.this).addPoint(new Pair<Float, Float>(upX, upY));
                        }
                        // Travel at or below touchSlop is a tap; anything beyond it is treated as
                        // a slide.
                        if (!(Math.sqrt(Math.pow(upX - downX, 2D) + Math.pow(upY - downY, 2D)) > getTouchSlop(BannerAdView.this))) {
                            // Taps click only for skippable ads with both size objects; every
                            // other tap is consumed with no callback.
                            if (adDetail.isSkippable() && imageInfo != null && iconInfo != null) {
                                VADLog.d(BannerAdView.getTag(), StringDecoderB.decode(new byte[]{}, 176) + motionEvent.getX() + StringDecoderB.decode(new byte[]{}, 197) + motionEvent.getY());
                                float touchX = motionEvent.getX();
                                float touchY = motionEvent.getY();
                                boolean checkTouchInside = true;
                                // Card styles hit-test the circle only when imageInfo is valid;
                                // otherwise checkTouchInside stays true and any tap clicks.
                                if (adDetail.isCardStyle()) {
                                    if (imageInfo.isValid()) {
                                        checkTouchInside = checkTouchInside(BannerAdView.this, adDetail, imageInfo, iconInfo, touchX, touchY);
                                    }
                                } else if (touchY < imageInfo.scaledHeight() || touchY > iconInfo.scaledLength() || touchY > imageInfo.scaledLength() + imageInfo.scaledHeight() || touchX < imageInfo.scaledWidth() || touchX > iconInfo.scaledRadius() || touchX > imageInfo.scaledRadius() + imageInfo.scaledWidth()) {
                                    // Non-card taps must fall in the box starting at imageInfo's
                                    // scaledWidth and scaledHeight and spanning its scaledRadius
                                    // by scaledLength, also capped by iconInfo's scaledRadius and
                                    // scaledLength. For example, offsets 10 and 20 with size 100
                                    // by 50 accept x 10 to 110 and y 20 to 70.
                                    return true;
                                }
                                if (getWidgetClickListener(BannerAdView.this) != null && checkTouchInside) {
                                    // Tap clicks go to the widget listener with direction 0 and
                                    // the ad type as trigger type.
                                    getWidgetClickListener(BannerAdView.this).onClick(getContentView(BannerAdView.this), AdClickInfo.create((int) motionEvent.getRawX(), (int) motionEvent.getRawY(), (int) motionEvent.getX(), (int) motionEvent.getY(), true, ClickSource.source).setTriggerType(adDetail.getType()).setSourceAppend(getSourceTag(BannerAdView.this)).setAdDetail(adDetail).setDirection(0).setClickView(view));
                                }
                                return true;
                            }
                            return true;
                        }
                        // Slides act only for landing styles; any other slide is consumed
                        // silently.
                        if (!adDetail.isLandingStyle()) {
                            return true;
                        }
                        if (getAdListener(BannerAdView.this) != null) {
                            // The listener judges the slide length; a slide that is too short
                            // falls through to the final return and is consumed.
                            double slideDistance = getAdListener(BannerAdView.this).getSlideDistance(adDetail);
                            if (getAdListener(BannerAdView.this).isDistanceReached(slideDistance)) {
                                adDetail.getType();
                                int clickTarget;
                                // Show types must also pass the angle check and click with target
                                // 1; other types click with target -1 on distance alone.
                                if (adDetail.isShowType(adDetail.getType())) {
                                    adDetail.isLinkType();
                                    double slideAngle = getAdListener(BannerAdView.this).getSlideAngle(adDetail);
                                    if (!getAdListener(BannerAdView.this).isAngleReached(slideAngle)) {
                                        return true;
                                    }
                                    clickTarget = 1;
                                } else {
                                    clickTarget = -1;
                                }
                                if (getClickListener(BannerAdView.this) != null) {
                                    // Slide clicks go to the action listener, with direction
                                    // computed from the down and up points.
                                    getClickListener(BannerAdView.this).onClick(view, AdClickInfo.create((int) motionEvent.getRawX(), (int) motionEvent.getRawY(), (int) motionEvent.getX(), (int) motionEvent.getY(), false, ClickSource.source).setClickTarget(clickTarget).setSlideDistance(slideDistance).setSourceAppend(getSourceTag(BannerAdView.this)).setAdDetail(adDetail).setDirection(CounterUtils.getDirection(downX, downY, upX, upY)).setClickView(view));
                                }
                                return true;
                            }
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        // Moves only extend the point trail used by the listener's distance and
                        // angle checks.
                        float rawX = motionEvent.getRawX();
                        float rawY = motionEvent.getRawY();
                        if (getAdListener(BannerAdView.this) != null) {
                            getAdListener(BannerAdView.this).addPoint(new Pair<Float, Float>(rawX, rawY));
                        }
                    }
                    // Consuming ACTION_DOWN keeps the later events of the gesture coming to this
                    // listener.
                    return true;
                }
            });
            // Only download-style ads get a shake manager and handler; without them the shake
            // getters return 0 and setPaused skips them.
            if (adDetail.isDownloadStyle()) {
                shakeManager = new AnimationController(context);
                shakeManager.setType(adDetail.getType());
                if (adDisplayConfig != null) {
                    shakeManager.setDisplayConfig(adDisplayConfig);
                }
                shakeManager.setSourceTag(sourceTag);
                // The handler gets the paused flag as it is now; later changes reach it only
                // through setPaused calling setDisabled.
                SlideAnimationHandler handler = shakeHandler = new SlideAnimationHandler(context, adDetail, shakeManager, shakeLottieView, this.clickListener, null, paused);
                shakeManager.setProgressListener(handler);
                shakeLottieView.setShakeManager(shakeManager);
            }
            // The view is scaledRadius wide and scaledLength high from iconInfo. Width value 1
            // centres it horizontally; otherwise it sits bottom-left, offset by scaledWidth. Both
            // cases lift it by scaledHeight.
            RelativeLayout.LayoutParams content_layoutParams = new RelativeLayout.LayoutParams((int) iconInfo.scaledRadius(), (int) iconInfo.scaledLength());
            if (adDetail.getWidth() == 1) {
                content_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                content_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                content_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                content_layoutParams.leftMargin = (int) iconInfo.scaledWidth();
            }
            content_layoutParams.bottomMargin = (int) iconInfo.scaledHeight();
            contentView.setLayoutParams(content_layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * Copies all metrics and both texts, then shows the installed text when the flag is true and
     * the button text when it is false.
     */
    private void copyStyle(AdButtonStyle buttonStyle, AdButtonStyle adButtonStyle, boolean isButtonText) {
        buttonStyle.setPaddingHorizontal(adButtonStyle.getPaddingHorizontal());
        buttonStyle.setPaddingVertical(adButtonStyle.getPaddingVertical());
        buttonStyle.setTextSize(adButtonStyle.getTextSize());
        buttonStyle.setTextColor(adButtonStyle.getTextColor());
        buttonStyle.setButtonText(adButtonStyle.getButtonText());
        buttonStyle.setInstalledText(adButtonStyle.getInstalledText());
        if (isButtonText) {
            buttonStyle.setText(adButtonStyle.getInstalledText());
        } else {
            buttonStyle.setText(adButtonStyle.getButtonText());
        }
    }

    /**
     * Checks whether the touch point lies inside the circular button area; only card styles have one.
     */
    private boolean checkTouchInside(AdDetail detail, AdSize adSize, AdSize adSize1, float x, float y) {
        // Radius is half of adSize.scaledRadius; centre x is radius plus scaledWidth, centre y is
        // scaledHeight plus half of scaledLength. Touch y is flipped against adSize1.scaledLength,
        // and every value is multiplied by scale. At scale 1, values 100, 20, 30 and 80 give
        // radius 50 and centre (70, 70); with length 400, a touch at y 330 maps to 70.
        if (detail.isCardStyle()) {
            float scaledRadius = adSize.scaledRadius() / 2.0f;
            float scaledLength = scaledRadius + adSize.scaledWidth();
            float scaledHeight = adSize.scaledHeight() + (adSize.scaledLength() / 2.0f);
            return CounterUtils.isInCircle(x, (adSize1.scaledLength() * this.scale) - y, scaledLength * this.scale, scaledHeight * this.scale, this.scale * scaledRadius);
        }
        // Non-card styles have no circle, so every touch counts as outside.
        return false;
    }

    /**
     * These static accessors let the anonymous touch listener read this instance's fields.
     */
    public static boolean isInteractive(BannerAdView bannerAdView) {
        return bannerAdView.paused;
    }

    public static boolean checkTouchInside(BannerAdView bannerAdView, AdDetail detail, AdSize adSize, AdSize adSize1, float x, float y) {
        return bannerAdView.checkTouchInside(detail, adSize, adSize1, x, y);
    }

    public static int getTouchType(BannerAdView bannerAdView) {
        return bannerAdView.touchType;
    }

    public static AdInteractionListener getAdListener(BannerAdView bannerAdView) {
        return bannerAdView.adListener;
    }

    public static double getTouchSlop(BannerAdView bannerAdView) {
        return bannerAdView.touchSlop;
    }

    public static AdActionListener getClickListener(BannerAdView bannerAdView) {
        return bannerAdView.clickListener;
    }

    public static String getSourceTag(BannerAdView bannerAdView) {
        return bannerAdView.sourceTag;
    }

    public static AdWidgetClickListener getWidgetClickListener(BannerAdView bannerAdView) {
        return bannerAdView.widgetClickListener;
    }

    public static View getContentView(BannerAdView bannerAdView) {
        return bannerAdView.contentView;
    }

    /**
     * Returns the listener's slide angle for the given detail, or 0 when the listener or detail is
     * null.
     */
    public double getBidPrice(AdDetail adDetail) {
        if (this.adListener == null || adDetail == null) {
            return 0.0d;
        }
        return this.adListener.getSlideAngle(adDetail);
    }

    public View createTextWidget(final AdInfo adInfo) {
        // Only platform 2 with a max count other than 1 gets a button; any other ad returns null
        // and leaves contentView as it was.
        if (adInfo.getPlatform() == 2 && adInfo.getMaxCount() != 1) {
            final boolean isTextLike;
            // For ads that are not feed-like or custom templates, the flag says whether the app
            // named by the material config author is installed; a missing config checks an empty
            // name.
            if (!adInfo.isFeedLike() && !adInfo.isCustomTemplate()) {
                NewsItem materialConfig = adInfo.getMaterialConfig();
                isTextLike = CommonHelper.isAppInstalled(this.context, materialConfig == null ? "" : materialConfig.getAuthor());
            } else {
                isTextLike = false;
            }

            final AdButtonStyle buttonStyle = buildButtonStyle(adInfo, isTextLike);
            final ViewPropertyClickView clickView = new ViewPropertyClickView(this.context);
            // Replaces any Lottie view built by the constructor, so the Lottie controls then do
            // nothing and isNotLottie returns true.
            contentView = clickView;

            clickView.setTextColor(ColorUtils2.parseColor(buttonStyle.getTextColor()));
            clickView.setGravity(Gravity.CENTER);
            clickView.setMaxLines(1);
            // The length filter caps the shown text at 14 characters, suffix included, on a single
            // line.
            clickView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            // A server text size of 0 or less falls back to 18dip.
            if (buttonStyle.getTextSize() <= 0) {
                clickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            } else {
                clickView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonStyle.getTextSize());
            }
            clickView.setBackground(DrawableUtil.createRoundDrawable(this.context, 23.3f, StringDecryptor.decode(new byte[]{}, 194)));
            final RelativeLayout.LayoutParams content_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            content_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int horizontalPadding = DensityUtils.dp2px(this.context, buttonStyle.getPaddingHorizontal());
            int verticalPadding = DensityUtils.dp2px(this.context, buttonStyle.getPaddingVertical());
            clickView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // Paddings and this bottom margin are dp values converted to pixels for the current
            // density.
            content_layoutParams.bottomMargin = DensityUtils.dp2px(this.context, 33.3f);
            clickView.setLayoutParams(content_layoutParams);

            // The label is the ad params title only for apps not installed, non-feed, non-custom,
            // non-H5 ads with a valid config; otherwise it is the style text.
            String author = "";
            if (!isTextLike) {
                if (!adInfo.isFeedLike() && !adInfo.isCustomTemplate()) {
                    if (!adInfo.isH5Type()) {
                        final AdConfig adParams = adInfo.getAdParams();
                        if (AdColorUtils.isValidConfig(adParams) && adParams != null) {
                            author = adParams.getTitle();
                        }
                    }
                }
            }

            String text;
            if (TextUtils.isEmpty(author)) {
                author = buttonStyle.getText();
            }
            // Labels longer than 12 characters keep their first 12; a 16-character title shows its
            // first 12 before the suffix.
            if (!TextUtils.isEmpty(author) && author.length() > 12) {
                text = author.substring(0, 12);
            } else {
                text = author;
            }
            clickView.setText(text + StringDecryptor.decode(new byte[]{}, 177));

            // The arrow is sized 6 by 10 dip and set on the right; a missing drawable leaves the
            // button without it.
            final Drawable arrowDrawable = ResourceUtils.getDrawable(this.context, StringDecryptor.decode(new byte[]{}, 186));
            if (arrowDrawable != null) {
                arrowDrawable.setBounds(0, 0, DensityUtils.dip2px(this.context, 6.0f), DensityUtils.dip2px(this.context, 10.0f));
                clickView.setCompoundDrawables(null, null, arrowDrawable, null);
            }

            // Text-button clicks go straight to the widget listener; the touch handler above is
            // not attached to this view.
            clickView.setOnADWidgetClickListener(this.widgetClickListener);
            return this.contentView;
        }
        return null;
    }

    /**
     * Values of 0 or less are ignored, so the circle test is never scaled by zero or a negative
     * factor.
     */
    public void setScale(float scale) {
        if (scale > 0.0f) {
            this.scale = scale;
        }
    }

    /**
     * Stored only for getOrientation; nothing else in this class reads it.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAdListener(AdInteractionListener shakeListener) {
        this.adListener = shakeListener;
    }

    /**
     * Updates each part that exists; the Lottie view's shake is enabled as the inverse of the
     * flag.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (this.shakeManager != null) {
            this.shakeManager.setDisabled(paused);
        }
        if (this.adListener != null) {
            this.adListener.setPaused(paused);
        }
        View view = this.contentView;
        if (view instanceof ShakeLottieView) {
            ((ShakeLottieView) view).setShakeEnabled(!paused);
        }
        SlideAnimationHandler handler = this.shakeHandler;
        if (handler != null) {
            handler.setDisabled(paused);
        }
    }

    public View getView() {
        return this.contentView;
    }

    public void setTouchType(int touchType) {
        this.touchType = touchType;
    }

    /**
     * Returns the detail's title, the same key used to find the cached animation, or an empty
     * string when it or the detail is null.
     */
    public String getAdToken() {
        if (this.adData == null || this.adData.getTitle() == null) {
            return "";
        }
        return this.adData.getTitle();
    }

    /**
     * Each shake getter reads the manager and returns 0 when there is none, as for any ad without
     * a download-style Lottie view.
     */
    public double getShakeSensitivity() {
        if (this.shakeManager != null) {
            return this.shakeManager.getSensitivity();
        }
        return 0.0d;
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Returns the listener's slide distance for the stored detail; 0 without a listener, detail or
     * context.
     */
    public double getEcpm() {
        if (adListener != null) {
            if (adData != null && context != null) {
                return adListener.getSlideDistance(adData);
            }
        }
        return 0.0d;
    }

    public double getShakeSpeed() {
        if (this.shakeManager != null) {
            return this.shakeManager.getSpeed();
        }
        return 0.0d;
    }

    public double getShakeAngle() {
        if (this.shakeManager != null) {
            return this.shakeManager.getAngle();
        }
        return 0.0d;
    }

    public double getShakeForce() {
        if (this.shakeManager != null) {
            return this.shakeManager.getForce();
        }
        return 0.0d;
    }

    public double getShakeDuration() {
        if (this.shakeManager != null) {
            return this.shakeManager.getDuration();
        }
        return 0.0d;
    }

    public double getShakeRange() {
        if (this.shakeManager != null) {
            return this.shakeManager.getRange();
        }
        return 0.0d;
    }

    public double getShakeCount() {
        if (this.shakeManager != null) {
            return this.shakeManager.getCount();
        }
        return 0.0d;
    }

    /**
     * Also true when no view has been built yet.
     */
    public boolean isNotLottie() {
        return !(contentView instanceof ShakeLottieView);
    }

    /**
     * Lottie controls act only while contentView is the Lottie view; after createTextWidget, or
     * without a view, they do nothing.
     */
    public void pauseLottie() {
        View view = getView();
        if (view instanceof ShakeLottieView) {
            ((ShakeLottieView) view).pauseAnimation();
        }
    }

    /**
     * Releases the Lottie view's resources; the view is still returned by getView afterwards.
     */
    public void releaseLottie() {
        View view = getView();
        if (view instanceof ShakeLottieView) {
            ((ShakeLottieView) view).release();
        }
    }

    public void resumeLottie() {
        View view = getView();
        if (view instanceof ShakeLottieView) {
            ((ShakeLottieView) view).resumeAnimation();
        }
    }
}
